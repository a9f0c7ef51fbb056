/*
 * Gson-mapped card of three contact strings and a list of QYIndexInfo items; under Gson's default
 * naming the snake_case field names serve as the JSON keys.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The user card handed to customer service.
 */
public class QYUserInfo {

    @Expose
    private String real_name;
    @Expose
    private String mobile_phone;
    /**
     * Held as given; nothing here checks its format.
     */
    @Expose
    private String email;
    /**
     * Null when the reply lacks index; the getter returns the stored list, not a copy.
     */
    @Expose
    private List<QYIndexInfo> index;

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<QYIndexInfo> getIndex() {
        return index;
    }

    public void setIndex(List<QYIndexInfo> index) {
        this.index = index;
    }

}
