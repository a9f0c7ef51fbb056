/*
 * Holds a device id, a baby name, and an optional agora id and icon.
 */
package com.mibelio.ntt.model

class BabyM1OLED(
        var deviceId: String = "",
        var babyName: String = "",
        var agoraId: String? = "",
        var icon: String? = ""
)
