/*
 * Holds the RecCategory list read by Gson; it starts as an empty ArrayList, so the getter returns
 * a list unless setCategories(null) was called.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class RecCategoryList {
    @Expose
    private List<RecCategory> categories = new ArrayList<>();

    public List<RecCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<RecCategory> categories) {
        this.categories = categories;
    }
}
