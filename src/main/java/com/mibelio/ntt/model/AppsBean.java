/*
 * Holds two boolean flags, storeAtBaby and storeAtPoint, both false until set; the fields carry no
 * @Expose, so a Gson instance that excludes unannotated fields skips them.
 */
package com.mibelio.ntt.model;

public class AppsBean {

    private boolean storeAtBaby;
    private boolean storeAtPoint;

    public boolean isStoreAtBaby() {
        return storeAtBaby;
    }

    public void setStoreAtBaby(boolean storeAtBaby) {
        this.storeAtBaby = storeAtBaby;
    }

    public boolean isStoreAtPoint() {
        return storeAtPoint;
    }

    public void setStoreAtPoint(boolean storeAtPoint) {
        this.storeAtPoint = storeAtPoint;
    }
}
