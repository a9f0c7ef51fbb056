/*
 * Wraps a list of SmsInfo entries that Gson reads from or writes under the exposed name countries.
 */
package com.mibelio.ntt.model.login;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class SmsInfoList {

    /**
     * Starts as an empty list, so getCountries gives a non-null value until setCountries replaces
     * it, possibly with null.
     */
    @Expose
    private List<SmsInfo> countries = new ArrayList<SmsInfo>();

    /**
     *
     * @return
     * The countries
     */
    public List<SmsInfo> getCountries() {
        return countries;
    }

    /**
     *
     * @param countries
     * The countries
     */
    public void setCountries(List<SmsInfo> countries) {
        this.countries = countries;
    }
}
