/*
 * Holds an ear protection range with default and maximum volumes, and maps a play info's earMode
 * to a device type string.
 */
package com.mibelio.ntt.model

import com.mibelio.ntt.model.mqtt.PlayInfoRec

data class EarProtectionSetting(
    val from: Int,
    val to: Int,
    val defaultVolume: Int,
    val maxVolume: Int
) {
    companion object {
        const val TYPE_DEVICE = "DEVICE"
        const val TYPE_PEDESTAL = "PEDESTAL"
        const val TYPE_BUDS = "BUDS"

        /**
         * Maps earMode 1 to PEDESTAL and 2 to BUDS; any other value falls back to DEVICE.
         */
        fun getTypeByEarMode(playInfo: PlayInfoRec): String {
            return when (playInfo.earMode) {
                1 -> TYPE_PEDESTAL
                2 -> TYPE_BUDS
                else -> TYPE_DEVICE
            }
        }
    }
}
