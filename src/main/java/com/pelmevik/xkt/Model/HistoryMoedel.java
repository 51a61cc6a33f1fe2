/*
 * Carries one history record as five strings (Achievement, Subject, Date, Time and Pass), all set
 * by the constructor and each replaceable later through its setter.
 */
package com.pelmevik.xkt.Model;

public class HistoryMoedel {
    /**
     * These fields have package access, so classes in this package can read or write them directly
     * without going through the accessors.
     */
    String Achievement;
    String Subject;
    String Date ;
    String Time;
    String Pass;

    public HistoryMoedel(String achievement, String subject, String date, String time, String pass) {
        Achievement = achievement;
        Subject = subject;
        Date = date;
        Time = time;
        Pass = pass;
    }

    public String getAchievement() {
        return Achievement;
    }

    public void setAchievement(String achievement) {
        Achievement = achievement;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getPass() {
        return Pass;
    }

    public void setPass(String pass) {
        Pass = pass;
    }
}
