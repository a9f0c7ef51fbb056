package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Map;

/**
 * Cards of a main tab: its menu entries, each a map the card views read.
 */
public class MainTabData {

    @Expose
    private List<Map<String, Object>> menus;

    public List<Map<String, Object>> getMenus() {
        return menus;
    }

    public void setMenus(List<Map<String, Object>> menus) {
        this.menus = menus;
    }

}
