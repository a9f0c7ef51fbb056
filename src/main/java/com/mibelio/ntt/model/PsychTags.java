/*
 * Wraps a list of TagInfo that Gson reads from the JSON key "data"; the list stays null when that
 * key is absent.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PsychTags {

    @SerializedName("data")
    @Expose
    private List<TagInfo> tagsList;

    public List<TagInfo> getTagsList() {
        return tagsList;
    }

    public void setTagsList(List<TagInfo> tagsList) {
        this.tagsList = tagsList;
    }
}
