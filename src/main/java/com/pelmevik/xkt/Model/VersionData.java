/*
 * Plain holder for four values read and written through accessors: the integers appversion,
 * filelength and id, and the string name.
 */
package com.pelmevik.xkt.Model;

public class VersionData {
    /**
     * Until set, the int fields default to 0 and name to null, so a stored 0 cannot be told apart
     * from a value that was never set.
     */
    private int appversion;
    private int filelength;
    private int id;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setAppversion(int appversion) {
        this.appversion = appversion;
    }

    public int getAppversion() {
        return appversion;
    }

    public void setFilelength(int filelength) {
        this.filelength = filelength;
    }

    public int getFilelength() {
        return filelength;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
