/*
 * Holds a template stamp string, a script URL and a list of card maps; it has only getters, and
 * nothing in the class assigns the fields.
 */
package com.mibelio.ntt.model;

import java.util.List;
import java.util.Map;

public class CardTemplate {
    private String stamp;
    private String jsUrl;
    private List<Map<String, Object>> cards;

    public String getStamp() {
        return stamp;
    }

    public String getJsUrl() {
        return jsUrl;
    }

    public List<Map<String, Object>> getCards() {
        return cards;
    }


}
