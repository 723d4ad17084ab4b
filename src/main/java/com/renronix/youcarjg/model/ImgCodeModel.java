package com.renronix.youcarjg.model;

/**
 * 图形验证码
 */
public class ImgCodeModel {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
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
