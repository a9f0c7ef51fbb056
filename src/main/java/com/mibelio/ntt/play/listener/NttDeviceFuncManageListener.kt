/*
 * Lets callers show a loading dialog with text and a cancel option, then dismiss it.
 */
package com.mibelio.ntt.play.listener

/**
 * 开启/关闭 等待弹框
 */
interface NttDeviceFuncManageListener {
    fun showLoadingDialog(text : String, cancelEnable : Boolean)

    fun dismissLoadingDialog()
}
