/*
 * Holds two lists, base entries and skill entries, through plain accessors; the setters store the
 * given list references and the getters return them with no copying or null checks.
 */
package com.pelmevik.xkt.Model;

import java.util.List;

public class ChapterData {
    private List<ChapterBase> base;
    private List<ChapterSkill> skill;

    public void setBase(List<ChapterBase> base) {
        this.base = base;
    }

    public List<ChapterBase> getBase() {
        return base;
    }

    public void setSkill(List<ChapterSkill> skill) {
        this.skill = skill;
    }

    public List<ChapterSkill> getSkill() {
        return skill;
    }
}
