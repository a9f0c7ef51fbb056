/*
 * Wraps one NFC id string, which stays null until setNfcId is called.
 */
package com.mibelio.ntt.model.event;

public class EventScanNfcBind {

    private String nfcId;

    public String getNfcId() {
        return nfcId;
    }

    public void setNfcId(String nfcId) {
        this.nfcId = nfcId;
    }
}
