/*
 * Decides which device features are supported from the current device's type and its software
 * version string. The feature checks combine DeviceTypeUtils type tests with a dotted version
 * comparison against the current baby's swVer.
 */
package com.mibelio.ntt.util

import com.mibelio.ntt.DeviceTypeUtils
import com.mibelio.ntt.manager.account.AccountManager

object UtDeviceVersionManager {
    /**
     * Compares up to four dot-separated numeric parts, padding missing ones with 0, so "3.10"
     * against "3.8" is true at the second part and "3.8.0" equals "3.8". No current baby or no
     * swVer gives false; a non-numeric part makes toInt throw NumberFormatException.
     */
    private fun isGreaterThanOrEquals(requiredVersion: String): Boolean {
        val baby = AccountManager.getInstance().currentBaby ?: return false
        baby.swVer?.let {
            val versions = it.split(".")
            val requiredVersionList = requiredVersion.split(".")
            for (i in 0 until 4) {
                val int = if (versions.size > i) versions[i].toInt() else 0
                val other = if (requiredVersionList.size > i) requiredVersionList[i].toInt() else 0
                if (int != other) {
                    return int > other
                }
            }
            return true
        }
        return false
    }

    fun isSupportNewEdify(): Boolean {
        return (DeviceTypeUtils.isM1Series() && isGreaterThanOrEquals("3.8")) || DeviceTypeUtils.isN1PRO()
    }

    fun isSupportCollectionJumpSimpleMode(): Boolean {
        return "nttl1" != DeviceTypeUtils.codeName() && DeviceTypeUtils.isM1Series() && isGreaterThanOrEquals("3.5")
    }

    fun isSupportBindCollection(): Boolean {
        return "nttl1" == DeviceTypeUtils.codeName()
    }

    fun isSupportSettings(): Boolean {
        return isGreaterThanOrEquals("4.2.1.1")
    }

    fun isSupportMqttReply(): Boolean {
        // Returns true for every device and version.
        return true
    }
}
