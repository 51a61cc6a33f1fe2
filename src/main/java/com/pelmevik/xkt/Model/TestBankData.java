/*
 * Holds one question as read from the question calls' JSON; nothing here sets the fields, so they
 * are filled by name through reflection, as Gson does from a JSON string in the practice test, and
 * read back only through the getters.
 */
package com.pelmevik.xkt.Model;

/**
 * One question: type 1 single, 2 multiple, 3 true/false, 4 question and answer; options A to H
 * (null when absent), the correct answer, the analysis and the ";"-separated picture names.
 */
public class TestBankData {
    private int id;
    /**
     * Type codes run 1 to 4 as the class comment lists them; a type 4 question can come with no
     * options at all, as the spoken question in the practice test does.
     */
    private int type;
    private String title;
    /**
     * An option the question lacks is null, so for most questions E to H are null and only an
     * eight-option multiple choice fills all eight.
     */
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String optionE;
    private String optionF;
    private String optionG;
    private String optionH;
    private String correct;
    private String analysis;
    /**
     * One string for all of a question's pictures, with ";" as the separator per the class
     * comment, so callers must split it rather than treat it as a single name.
     */
    private String picture1_url;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public String getOptionF() {
        return optionF;
    }

    public String getOptionG() {
        return optionG;
    }

    public String getOptionH() {
        return optionH;
    }

    public String getCorrect() {
        return correct;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getPicture1_url() {
        return picture1_url;
    }
}
