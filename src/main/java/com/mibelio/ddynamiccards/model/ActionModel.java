package com.mibelio.ddynamiccards.model;

import java.util.Map;

/**
 * What a card element does when it is clicked: a type naming the action (for example "jump",
 * "playTrack", "switchTab") and its data map, both as given in the card data. data is null when
 * the card gives none, except on schedule buttons and track rows, which get a map of their own.
 */
public class ActionModel {
    private String type;
    private Map<String, Object> data;

    public String getType() {
        return type;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
