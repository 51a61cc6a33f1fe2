package com.pelmevik.xkt.Model;

/**
 * One base chapter: an int id, a name, and a level that names its parent row when it holds ":".
 */
public class ChapterBase {
    private int id;
    private String name;
    private String level;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }
}
