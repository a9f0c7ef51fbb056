/*
 * Holds seven int scores: intelligence, EQ, behavior, mother language, art, foreign language and
 * other, each with a getter and a setter. Because they are primitives, unset scores read as 0, so
 * a missing value cannot be told apart from a real zero. With no annotations, a serializer that
 * uses field names sees the key EQ in upper case, unlike the camelCase keys of the others.
 */
package com.mibelio.ntt.model;

public class Score {
    private int intelligence;
    private int EQ;
    private int behavior;
    private int motherLanguage;
    private int art;
    private int foreignLanguage;
    private int other;

    public int getIntelligence() {
        return intelligence;
    }

    public void setIntelligence(int intelligence) {
        this.intelligence = intelligence;
    }

    public int getEQ() {
        return EQ;
    }

    public void setEQ(int EQ) {
        this.EQ = EQ;
    }

    public int getBehavior() {
        return behavior;
    }

    public void setBehavior(int behavior) {
        this.behavior = behavior;
    }

    public int getMotherLanguage() {
        return motherLanguage;
    }

    public void setMotherLanguage(int motherLanguage) {
        this.motherLanguage = motherLanguage;
    }

    public int getArt() {
        return art;
    }

    public void setArt(int art) {
        this.art = art;
    }

    public int getForeignLanguage() {
        return foreignLanguage;
    }

    public void setForeignLanguage(int foreignLanguage) {
        this.foreignLanguage = foreignLanguage;
    }

    public int getOther() {
        return other;
    }

    public void setOther(int other) {
        this.other = other;
    }

}
