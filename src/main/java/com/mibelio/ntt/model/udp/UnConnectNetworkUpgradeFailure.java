/*
 * Single boolean flag for an upgrade failure, set through the constructor. The setter allows it to
 * be changed afterwards.
 */
package com.mibelio.ntt.model.udp;

public class UnConnectNetworkUpgradeFailure {
    private boolean isUpgradeFailure;
    public UnConnectNetworkUpgradeFailure(boolean isUpgradeFailure) {
        this.isUpgradeFailure = isUpgradeFailure;
    }

    public boolean isUpgradeFailure() {
        return isUpgradeFailure;
    }

    public void setIsUpgradeFailure(boolean isUpgradeFailure) {
        this.isUpgradeFailure = isUpgradeFailure;
    }

}
