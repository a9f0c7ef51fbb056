package com.mibelio.ntt.const_

/**
 * Setting option keys, each a dotted string used exactly as written.
 */
object SettingOptionId {

    const val SysLocationSettingGpsEnable = "sys.location.setting.gps.enable"
    const val SysLockPwd = "sys.core.guard.lock.pwd"

    const val SysScheduleChildLock = "sys.core.childlock.setting.enable"
}
