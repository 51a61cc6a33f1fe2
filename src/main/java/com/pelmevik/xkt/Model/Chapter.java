package com.pelmevik.xkt.Model;

/**
 * Answer of the module call; its data holds the base and skill chapter lists.
 */
public class Chapter {
    private ChapterData data;

    public ChapterData getData() {
        return data;
    }
}
