package com.pelmevik.xkt.Model;

import java.util.Date;

/**
 * The signed-in user (id, username) and the latest mock exam: right answers (fraction), time taken
 * in ms (fractiontimer), start time and number of wrong answers.
 */
public class Examination {
    private int id;
    private String username;
    private int fraction;
    private long fractiontimer;
    public Date Start;
    public int Wrongquestion;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setFraction(int fraction) {
        this.fraction = fraction;
    }

    public int getFraction() {
        return fraction;
    }

    public void setFractiontimer(long fractiontimer) {
        this.fractiontimer = fractiontimer;
    }

    public long getFractiontimer() {
        return fractiontimer;
    }

    public void setStart(Date start) {
        Start = start;
    }

    public void setWrongquestion(int wrongquestion) {
        Wrongquestion = wrongquestion;
    }
}
