package com.pelmevik.xkt.Model;

import java.util.List;

/**
 * Answer of the question calls: a list of questions as data (null when there are none) and a msg.
 */
public class TestBank {
    private List<TestBankData> data;
    private String msg;

    public List<TestBankData> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
