/*
 * Gson body carrying a single long announcer id under the JSON key "announcerId"; it is 0 until
 * set.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnnouncerPost {
    @Expose @SerializedName("announcerId") private long announcerId;

    public long getAnnouncerId() {
        return announcerId;
    }

    public void setAnnouncerId(long announcerId) {
        this.announcerId = announcerId;
    }
}
