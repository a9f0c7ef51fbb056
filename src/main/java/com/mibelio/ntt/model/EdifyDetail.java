/*
 * Extends Edify with schedule data: today's syllabus, the full list of syllabus lessons, an
 * untyped mask list and a list of calendar times, all exposed to Gson. The inherited fields and
 * defaults still apply.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Map;

public class EdifyDetail extends Edify {

    @Expose
    private SyllabuToday syllabus;

    @Expose
    private List<Syllabu> syllabusLessons;

    /**
     * Each entry is an untyped map, so with Gson's defaults its numbers arrive as Double.
     */
    @Expose
    private List<Map<String, Object>> mask;

    /**
     * Null until it is parsed or set, as with the other lists here.
     */
    @Expose
    private List<CalendarTime> edifyTimes;

    public SyllabuToday getSyllabus() {
        return syllabus;
    }

    public void setSyllabus(SyllabuToday syllabus) {
        this.syllabus = syllabus;
    }

    public List<Syllabu> getSyllabusLessons() {
        return syllabusLessons;
    }

    public void setSyllabusLessons(List<Syllabu> syllabusLessons) {
        this.syllabusLessons = syllabusLessons;
    }

    public List<Map<String, Object>> getMask() {
        return mask;
    }

    public void setMask(List<Map<String, Object>> mask) {
        this.mask = mask;
    }

    public List<CalendarTime> getEdifyTimes() {
        return edifyTimes;
    }

    public void setEdifyTimes(List<CalendarTime> edifyTimes) {
        this.edifyTimes = edifyTimes;
    }
}
