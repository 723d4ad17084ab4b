/*
 * Gson shape of the login response: uid, username, avatar, realname status and token.
 * MyApplication.saveUserInfo splits these between the user preferences and the token store.
 */
package com.renronix.youcarjg.model;

/**
 * 登录返回
 */
public class LoginBean extends BaseModel<LoginBean.DataBean> {
    public static class DataBean {
        private int uid;
        private String username;
        private String avatar;
        private String token;
        private String realname_status;

        public int getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getToken() {
            return token;
        }

        public String getRealname_status() {
            return realname_status;
        }
    }
}
