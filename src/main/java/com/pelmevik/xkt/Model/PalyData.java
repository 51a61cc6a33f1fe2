package com.pelmevik.xkt.Model;

/**
 * One course video: an int id, the name shown in the list and the url it plays from.
 */
public class PalyData {
    private int id;
    private String name;
    private String url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
