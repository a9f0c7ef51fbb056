package com.mibelio.ntt.const_

/**
 * Per-model capabilities: location, child lock and line-in support.
 */
enum class DeviceModel(val codeName: String, val hasLocation: Boolean, val hasChildLock: Boolean, val hasLineIn:  Boolean) {

}
