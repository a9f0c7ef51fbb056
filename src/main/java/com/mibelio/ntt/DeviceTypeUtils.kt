/*
 * Answers questions about which device model is currently bound, based on one code name string.
 * The code name comes from the AccountManager singleton. It uses the account's deviceCodeName
 * first, then the current baby's codeName, then an empty string. Each no-argument predicate calls
 * codeName() again, so results follow account changes without caching. The overloads that take a
 * codeName compare a caller-supplied string instead, and null never matches. The upgrade check
 * picks a version threshold by model and passes it to UtStringHelper.versionCompareUpdate.
 */
package com.mibelio.ntt

import com.mibelio.ntt.manager.account.AccountManager
import com.mibelio.ntt.model.account.AccountBaby
import com.mibelio.ntt.util.UtStringHelper

object DeviceTypeUtils {

    /**
     * 根据当前用户获取绑定的设备
     */
    fun currentBaby(): AccountBaby {
        // When no baby is bound this returns a new default AccountBaby rather than null. Callers
        // such as isN1PRO then read that placeholder's fields.
        return AccountManager.getInstance().currentBaby ?: AccountBaby()
    }


    /**
     * 获取设备代号
     */
    fun codeName(): String {
        // The account-level code name takes precedence. For example, deviceCodeName "nttm1w" wins
        // over a baby codeName "nttm2", and both null give "", which matches none of the
        // predicates below.
        return AccountManager.getInstance().deviceCodeName ?: (currentBaby().codeName ?: "")
    }

    /**
     * 获取设备名称
     */
    fun deviceName(): String {
        return currentBaby().getDeviceName() ?: "牛听听"
    }

    /**
     * 是否为M1
     */
    fun isM1(): Boolean {
        return codeName() == "nttm1"
    }


    /**
     * 是否为M1C
     */
    fun isM1C(): Boolean {
        return codeName() == "nttm1c"
    }

    /**
     * 是不是M1Wifi
     */
    fun isM1Wifi(): Boolean {
        return codeName() == "nttm1wifi"
    }

    /**
     * 是不是M1O
     */
    fun isM1O(): Boolean {
        return codeName() == "nttm1o"
    }

    fun isM1OS(): Boolean {
        return codeName() == "nttm1os"
    }

    fun isM1OS(codeName: String?): Boolean {
        return codeName == "nttm1os"
    }

    /**
     * This tests the same "device" value as isDesktopDevice.
     */
    fun isNtt(): Boolean {
        return codeName() == "device"
    }

    fun isM1OrM1Wifi(): Boolean {
        val codeName: String = codeName()
        return codeName == "nttm1" || codeName == "nttm1wifi"
    }

    fun isM1OOrM1OS(): Boolean {
        val codeName: String = codeName()
        return codeName == "nttm1o" || codeName == "nttm1os"
    }

    /**
     * Unlike isM1Wifi, this also accepts "nttm1cwifi".
     */
    fun isM1WifiSeries(): Boolean {
        val codeName: String = codeName()
        return codeName == "nttm1wifi" || codeName == "nttm1cwifi"
    }

    fun isM1Series(): Boolean {
        return isM1Series(codeName())
    }

    /**
     * This list is isM1Series minus "nttl1", "nttm1cwifi" and "nttm1wifi".
     */
    fun isM1SIMSeries(): Boolean {
        val codeName: String = codeName()
        return codeName == "nttm1op" || codeName == "nttm1os" || codeName == "nttm1c" || codeName == "nttm1o" || codeName == "nttm1s"
                || codeName == "nttm1w" || codeName == "nttm1" || codeName == "nttm2" || codeName == "nttm1wssfe"
                || codeName == "nttm2ultra" || codeName == "nttm2max" || codeName == "nttm2pro"
    }

    fun isHaveLocationDevice(): Boolean {
        val codeName: String = codeName()
        return codeName == "nttm1os" || codeName == "nttm1o" || codeName == "nttm1w"
                || codeName == "nttm1wssfe"
    }

    /**
     * 是否是M1系列
     */
    fun isM1Series(codeName: String?): Boolean {
        // Null and any unlisted value, including the empty fallback from codeName(), give false.
        if (codeName == null) return false
        return when (codeName) {
            "nttm1op", "nttm1os", "nttm1c", "nttm1o", "nttm1s", "nttm1w" -> true
            "nttl1", "nttm1", "nttm2", "nttm1cwifi", "nttm1wssfe" -> true
            "nttm2ultra", "nttm2max", "nttm2pro", "nttm1wifi" -> true
            else -> false
        }
    }

    fun isM1W(): Boolean {
        return codeName() == "nttm1w"
    }

    /**
     * 是否是R2
     */
    fun isR2(): Boolean {
        return codeName() == "nttr2"
    }

    fun isR2(codeName: String?): Boolean {
        return codeName == "nttr2"
    }

    /**
     * 是否是L1
     */
    fun isL1(): Boolean {
        return isL1(codeName())
    }

    fun isL1(codeName: String?): Boolean {
        return codeName == "nttl1"
    }

    /**
     * 是否是N1PRO
     */
    fun isN1PRO(): Boolean {
        val codeName: String = codeName()
        return if (codeName == "ntta3c1" ||
            codeName == "ntta3w" ||
            codeName == "ntta3wc1" ||
            codeName == "nttn1pro")
        {
            // These four codes qualify regardless of firmware.
            true
        } else if (codeName == "nttm2" || codeName == "nttm2pro") {
            UtStringHelper.versionCompareUpdate("5.0.0.0", currentBaby().swVer)
        } else {
            false
        }
    }

    /**
     * 是否是M2 Max或M2 Ultra
     */
    @JvmStatic
    fun isMax (): Boolean {
        return isMax(codeName())
    }

    @JvmStatic
    fun isMax(codeName: String?): Boolean {
        return codeName == "nttm2max" || codeName == "nttm2ultra"
    }

    /**
     * 是否是桌面设备
     */
    fun isDesktopDevice(): Boolean {
        return codeName() == "device"
    }
    fun isDesktopDevice(codeName: String?): Boolean {
        return codeName == "device"
    }

    /**
     * 是否有点读版
     */
    fun isHavePlayLine(): Boolean {
        val codeName: String = codeName()
        return codeName == "device" || codeName == "nttp1s" || codeName == "redBoy"
    }

    /**
     * 是否能打电话，视频通话功能
     */
    fun isCanCallPhone(): Boolean {
        val codeName: String = codeName()
        return "nttm1c" == codeName || "nttm1o" == codeName || "nttm1w" == codeName || "nttm1" == codeName || codeName == "nttm1wssfe"
    }


    /**
     * 设备版本是否需要升级
     */
    fun isM1DeviceUpUpgrade(version: String?): Boolean {
        if (isM1W()) {
            return UtStringHelper.versionCompareUpdate("3.3.22.0", version) // M1W升级的版本
        } else if (isM1Series()) {
            return UtStringHelper.versionCompareUpdate("3.4.1.0", version) // M1升级的版本
        }
        // Models outside the M1 series always return false here, whatever version is passed.
        return false
    }
}
