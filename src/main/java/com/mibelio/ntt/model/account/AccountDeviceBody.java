/*
 * Pairs a numeric device id with a signature string; no field has @Expose. The signature accessors
 * are spelled getSignture and setSignture.
 */
package com.mibelio.ntt.model.account;

public class AccountDeviceBody {
    private long deviceId;
    private String signature;


    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }


    public void setSignture(String signture) {
        this.signature = signture;
    }

    public String getSignture() {
        return signature;
    }
}
