/*
 * Wraps one autoUpgrade boolean, false until set, with a getter and setter.
 */
package com.mibelio.ntt.model;

public class AutoUpgrade {

    private boolean autoUpgrade;

    public boolean isAutoUpgrade() {
        return autoUpgrade;
    }

    public void setAutoUpgrade(boolean autoUpgrade) {
        this.autoUpgrade = autoUpgrade;
    }
}
