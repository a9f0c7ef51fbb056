/*
 * Dialog button callbacks whose methods default to no-ops, so implementers override only what they
 * need.
 */
package com.mibelio.ntt.util.nttinterface

import com.orhanobut.dialogplus.DialogPlus

interface UniversalCallbackInterface {
    fun onLeftButton(obj: Any? = null, dialog: DialogPlus? = null) {}
    fun onRightButton(obj: Any? = null, type: String? = null, dialog: DialogPlus? = null) {}
}
