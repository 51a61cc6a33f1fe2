package com.pelmevik.xkt.Model;

import java.util.List;

/**
 * Answer of the results call: a code (201 when there are none) and the results as data.
 */
public class Achievement {
    private int code;
    private List<AchievementData> data;

    public int getCode() {
        return code;
    }

    public List<AchievementData> getData() {
        return data;
    }
}
