/*
 * Read-only holder of the sign-in reply: code, message and data with the user's id, username,
 * mobile and nickname. The same shape serves both sign-in and registration, so callers read it the
 * same way for either.
 */
package com.dalribex.template.bean;

/**
 * Reply of /customer/login and /customer/doRegister: the signed-in user.
 */
public class LoginedBean {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String username;
        private String mobile;
        private String nickName;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
