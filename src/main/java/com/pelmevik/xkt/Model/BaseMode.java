package com.pelmevik.xkt.Model;

/**
 * Answer of the upload calls (results, wrong questions); only its data is read, whatever the server
 * puts there.
 */
public class BaseMode {
    private Object data;

    public Object getData() {
        return data;
    }
}
