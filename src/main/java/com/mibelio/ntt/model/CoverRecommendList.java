/*
 * Bundles recommendation entries, category entries, an updated value and a refresh prompt for
 * Gson. The two lists start out empty.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CoverRecommendList {

    /**
     * Because it starts as an empty list, the field stays non-null when the key is missing from
     * the data, unless a setter or an explicit null replaces it.
     */
    @Expose
    private List<CoverRecommend> recommends = new ArrayList<>();

    @Expose
    private List<CategoryMain> categories = new ArrayList<>();

    @Expose
    private String updated;

    @Expose
    private String refreshPrompt;

    /**
     * Gson binds fields rather than accessors, so the JSON key follows the field name recommends
     * and not this method's name.
     */
    public List<CoverRecommend> getCoverRecommendList() {
        return recommends;
    }

    public void setCoverRecommendList(List<CoverRecommend> coverRecommendList) {
        this.recommends = coverRecommendList;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getRefreshPrompt() {
        return refreshPrompt;
    }

    public void setRefreshPrompt(String refreshPrompt) {
        this.refreshPrompt = refreshPrompt;
    }

    public List<CategoryMain> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryMain> categories) {
        this.categories = categories;
    }
}
