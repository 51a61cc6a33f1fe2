/*
 * Plain holder pairing a question number with an option string, read and written directly through
 * its getters and setters.
 */
package com.pelmevik.xkt.user;

public class SaveState {
    private int Questions;
    private String Options;

    public int getQuestions() {
        return Questions;
    }

    public void setQuestions(int questions) {
        Questions = questions;
    }

    public String getOptions() {
        return Options;
    }

    public void setOptions(String options) {
        Options = options;
    }
}
