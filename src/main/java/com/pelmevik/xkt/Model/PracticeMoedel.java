/*
 * Pairs an integer Identifyid with a string Identifyname; with no constructor declared, a new
 * instance starts with id 0 and a null name until the setters run.
 */
package com.pelmevik.xkt.Model;

public class PracticeMoedel {
    int Identifyid;
    String Identifyname;

    public String getIdentifyname() {
        return Identifyname;
    }

    public void setIdentifyname(String identifyname) {
        Identifyname = identifyname;
    }

    public int getIdentifyid() {
        return Identifyid;
    }

    public void setIdentifyid(int identifyid) {
        Identifyid = identifyid;
    }
}
