package com.pelmevik.xkt.Model;

/**
 * Answer of the appversion call; its data is the version record.
 */
public class VersionRoot {
    private VersionData data;

    public VersionData getData() {
        return data;
    }
}
