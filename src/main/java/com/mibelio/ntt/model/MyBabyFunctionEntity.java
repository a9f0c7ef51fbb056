/*
 * Gson-mapped pair of a group name and its BabyFunctionEntity list, both stored and returned as
 * given.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A titled group of the baby page's functions.
 */
public class MyBabyFunctionEntity {

    @Expose
    private String name;
    /**
     * Null, not empty, when the reply omits the key; the getter hands out the stored list itself.
     */
    @Expose
    private List<BabyFunctionEntity> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BabyFunctionEntity> getList() {
        return list;
    }

    public void setList(List<BabyFunctionEntity> list) {
        this.list = list;
    }

}
