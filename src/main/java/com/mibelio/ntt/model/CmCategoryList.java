/*
 * Wraps a list of CmCategory entries for Gson; the list starts empty, and its package-private
 * field can also be reached directly from this package.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CmCategoryList {
    @Expose
    List<CmCategory> categories = new ArrayList<>();

    public List<CmCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<CmCategory> categories) {
        this.categories = categories;
    }
}
