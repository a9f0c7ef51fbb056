/*
 * Explains to the user why a runtime permission is needed, using a top-anchored dialog whose title
 * and text depend on an action key. checkShow maps the key to Android permissions; only when they
 * are not all granted does it create, show and return the dialog, and otherwise it returns null.
 * Showing waits 500 ms on the main looper and is skipped if the host activity is finishing or
 * destroyed, and dismiss cancels a show that is still pending.
 */
package com.mibelio.ntt.customui

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mibelio.ntt.R
import com.mibelio.ntt.util.UtUIHelper
import permissions.dispatcher.PermissionUtils

class PermissionRemarkDialog(context: Context,private val action: String) : Dialog(context, R.style.PermissionRemarkDialog) {

    /**
     * Bound to the main looper, so the delayed show runs on the UI thread whichever thread calls
     * show.
     */
    private val handler=Handler(Looper.getMainLooper())

    companion object {
        const val ACTION_RECORD_AUDIO = "record_audio"
        const val ACTION_CAMERA = "camera"
        const val ACTION_PHONE = "phone"
        const val ACTION_BLUETOOTH_SCAN="bluetooth_scan"
        const val ACTION_WIFI_STATE="wifi_state"
        const val ACTION_EXTERNAL_STORAGE="external_storage"
        const val ACTION_LOCATION="location"

        // Example: ACTION_BLUETOOTH_SCAN checks both BLUETOOTH_SCAN and BLUETOOTH_CONNECT, and the
        // dialog appears if either one is missing. An unknown action gives null permissions, so
        // nothing is shown and the result is null.
        fun checkShow(activity: Activity,action: String): PermissionRemarkDialog? {
            val permissions = when (action) {
                ACTION_RECORD_AUDIO -> arrayOf(Manifest.permission.RECORD_AUDIO)
                ACTION_CAMERA -> arrayOf(Manifest.permission.CAMERA)
                ACTION_PHONE -> arrayOf(Manifest.permission.READ_PHONE_STATE)
                ACTION_BLUETOOTH_SCAN -> arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
                ACTION_WIFI_STATE -> arrayOf(Manifest.permission.ACCESS_WIFI_STATE)
                ACTION_EXTERNAL_STORAGE->arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ACTION_LOCATION->arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                else -> null
            }
            permissions?.let {
                //是否有权限
                val hasPermission = PermissionUtils.hasSelfPermissions(activity, *it)
                //是否应向用户说明申请权限的原因
                val shouldShowRequestPermission = PermissionUtils.shouldShowRequestPermissionRationale(activity, *it)
                Log.d("检查权限", "是否有权限:$hasPermission 是否显示提示:$shouldShowRequestPermission")
                // Only hasPermission decides whether to show; the rationale flag is just logged.
                if (!hasPermission ) {
                    val permissionRemarkDialog = PermissionRemarkDialog(activity,action)
                    permissionRemarkDialog.show()
                    return permissionRemarkDialog
                }
            }
            return null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission_remark)
        setCancelable(true)

        // Back is consumed and dismisses on ACTION_UP; the down event returns false and falls
        // through to the default handling.
        setOnKeyListener { dialogInterface, keyCode, keyevent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && keyevent.action == KeyEvent.ACTION_UP) {
                dialogInterface.dismiss()
                return@setOnKeyListener true
            }
            false
        }

        val lcView=findViewById<View>( R.id.layoutContent)
        lcView.background= UtUIHelper.getGradientDrawable(12, Color.WHITE)
        // Tapping anywhere on the content card also closes the dialog.
        lcView.setOnClickListener {
            dismiss()
        }

        var title = ""
        var remark=""
        when (action) {
            ACTION_RECORD_AUDIO -> {
                title="录音权限申请"
                remark="\"牛听听\"需要使用设备上的录音功能，用于录制音频/语音通话等功能"
            }

            ACTION_CAMERA -> {
                title="相机权限申请"
                remark="\"牛听听\"需要使用设备上的相机，用于拍照、扫描二维码等功能"
            }

            ACTION_PHONE -> {
                title="电话权限申请"
                remark="\"牛听听\"需要读取设备上的电话状态，用于统计数据等功能"
            }

            ACTION_BLUETOOTH_SCAN -> {
                title="蓝牙扫描权限申请"
                remark="\"牛听听\"需要使用设备上的蓝牙扫描功能，用于扫描附近的蓝牙设备"
            }

            ACTION_WIFI_STATE -> {
                title="Wi-Fi状态权限申请"
                remark="\"牛听听\"需要读取设备上的Wi-Fi状态，用于读取设备的当前Wi-Fi连接状态"
            }

            ACTION_EXTERNAL_STORAGE -> {
                title="读写存储权限申请"
                remark="\"牛听听\"需要读取设备上的照片及文件，用于读取/写入图片、文件等功能"
            }

            ACTION_LOCATION -> {
                title="定位权限申请"
                remark="\"牛听听\"需要使用设备上的定位功能，用于获取设备的位置信息"
            }

            else -> {
                // An action with no text closes the dialog at once and returns before the title
                // and remark views are filled.
                dismiss()
                return
            }
        }
        findViewById<TextView>(R.id.tvTitle).text=title
        findViewById<TextView>(R.id.tvRemark).text=remark

    }

    /**
     * Window attributes are set right away, so the dialog spans the full width at the top when the
     * delayed show happens.
     */
    override fun show() {
        window?.apply {
            val params=attributes
            params.gravity=Gravity.TOP
            params.width=ViewGroup.LayoutParams.MATCH_PARENT
            params.height=ViewGroup.LayoutParams.WRAP_CONTENT
            attributes=params
        }

        // After 500 ms the host activity is checked again, and showing is skipped if it is
        // finishing or destroyed. If no Activity is found in the context chain, the dialog is
        // shown anyway.
        handler.postDelayed({
            val host = hostActivity()
            if (host == null || (!host.isFinishing && !host.isDestroyed)) {
                super.show()
            }
        },500)
    }

    /**
     * Walks through ContextWrapper layers by baseContext until it finds an Activity, and returns
     * null if the chain ends without one.
     */
    private fun hostActivity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    override fun dismiss() {
        super.dismiss()
        // Removing all callbacks cancels a pending delayed show, so dismissing within the 500 ms
        // stops the dialog from appearing later.
        handler.removeCallbacksAndMessages(null)
    }

}
