package com.mibelio.ddynamiccards.model;

import java.util.Map;

/**
 * What a card element does when it is clicked: a type naming the action (for example "jump",
 * "playTrack", "switchTab") and its data map, both as given in the card data. data is null when
 * the card gives none.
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
}
