/*
 * Gson model of a search keyword: its name plus a searchCnt that stays 0 when the JSON omits it.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class Keyword {

    /**
     * name : 数学
     * searchCnt : 0
     */

    @Expose
    private String name;
    @Expose
    private int searchCnt;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSearchCnt() {
        return searchCnt;
    }

    public void setSearchCnt(int searchCnt) {
        this.searchCnt = searchCnt;
    }
}
