package com.pelmevik.xkt.Model;

/**
 * One exam result: its level, the result ("45.0分"), and start and end times as
 * "yyyy-MM-dd HH:mm:ss" strings.
 */
public class AchievementData {
    private String level;
    private String result;
    private String btime;
    private String time;

    public String getLevel() {
        return level;
    }

    public String getResult() {
        return result;
    }

    public String getBtime() {
        return btime;
    }

    public String getTime() {
        return time;
    }
}
