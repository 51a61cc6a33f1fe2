package com.pelmevik.xkt.Model;

/**
 * Answer of the SMS code, register and password reset calls: a code (200 on success) and a msg.
 */
public class UserSms {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
