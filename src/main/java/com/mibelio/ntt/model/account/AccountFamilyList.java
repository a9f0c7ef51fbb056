/*
 * Wraps the families list, which stays null, not empty, if the reply has no families key.
 */
package com.mibelio.ntt.model.account;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The families of the signed-in user.
 */
public class AccountFamilyList {

    @Expose
    private List<Family> families;

    public List<Family> getFamilies() {
        return families;
    }

    public void setFamilies(List<Family> families) {
        this.families = families;
    }

}
