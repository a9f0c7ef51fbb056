/*
 * Pairs an ear-protection switch with three optional, mutable lists of ear-protection settings,
 * one per named target.
 */
package com.mibelio.ntt.model.setting

import com.mibelio.ntt.model.EarProtectionSetting

data class SettingEarProtections(
    val earProtect: Boolean,
    val DEVICE: MutableList<EarProtectionSetting>?,
    val PEDESTAL: MutableList<EarProtectionSetting>?,
    val BUDS: MutableList<EarProtectionSetting>?
)
