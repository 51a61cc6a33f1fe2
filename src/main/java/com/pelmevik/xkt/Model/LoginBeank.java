package com.pelmevik.xkt.Model;

/**
 * Answer of the login call: a code (200 on success), a msg, and the user's uid and phone as data.
 */
public class LoginBeank {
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
        private int uid;
        private String phone;

        public int getUid() {
            return uid;
        }

        public String getPhone() {
            return phone;
        }
    }
}
