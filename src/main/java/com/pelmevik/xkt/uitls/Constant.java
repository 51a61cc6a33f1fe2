package com.pelmevik.xkt.uitls;

public interface Constant {
    interface URL {
        // The server's address comes from the system property xkt.server (e.g. http://127.0.0.1:18081/).
        String API = System.getProperty("xkt.server", "http://203.0.113.10:8081/") + "app/";
        String PICTURES = System.getProperty("xkt.server", "http://203.0.113.10:8081/") + "static/pictures/";
    }
}
