/*
 * Gson shape of the captcha response, pairing a numeric captcha_key with the image text.
 */
package com.renronix.youcarjg.model;

/**
 * 图形验证码
 */
public class ImgCodeModel extends BaseModel<ImgCodeModel.DataBean> {
    public static class DataBean {
        /**
         * A long, so keys beyond the int range still parse.
         */
        private long captcha_key;
        /**
         * base64 图片，形如 data:image/png;base64,xxxx
         */
        private String captcha;

        public long getCaptcha_key() {
            return captcha_key;
        }

        public String getCaptcha() {
            return captcha;
        }
    }
}
