/*
 * Wraps a list of DataWifiInfo entries. The list is not initialized and stays null until it is
 * set.
 */
package com.mibelio.ntt.model.udp;

import java.util.List;

public class RetWifiList {
    private List<DataWifiInfo> wifiList;

    public List<DataWifiInfo> getWifiList() {
        return wifiList;
    }

    public void setWifiList(List<DataWifiInfo> wifiList) {
        this.wifiList = wifiList;
    }
}
