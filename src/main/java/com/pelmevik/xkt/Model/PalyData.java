package com.pelmevik.xkt.Model;

/**
 * One course video: the name shown in the list and the url it plays from.
 */
public class PalyData {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
