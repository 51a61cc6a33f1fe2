package com.pelmevik.xkt.uitls;

public interface Constant {
    interface URL {
        String TEXT_ = "http://203.0.113.10:8081/app/";
    }
}
