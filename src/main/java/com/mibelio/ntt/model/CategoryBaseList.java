/*
 * A Gson model holding one list of CategoryBase; the getter hands back the stored list itself, so
 * changes to it show through, and it stays null until set or parsed.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The tabs of a subject page.
 */
public class CategoryBaseList {

    @Expose
    private List<CategoryBase> categories;

    public List<CategoryBase> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryBase> categories) {
        this.categories = categories;
    }

}
