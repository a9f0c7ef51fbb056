/*
 * Shows a centered dialog for copied text that can be closed by back or by touching outside. Its
 * button dismisses the dialog, clears the clipboard and asks DJumpManager to jump to the
 * BaiduSpaceList code, with the text under the pasteText key. The dialog is not shown directly; it
 * is wrapped and handed to DDialogsManager.
 */
package com.mibelio.ntt.cloud

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.view.View
import com.mibelio.dialogmodule.DDialog
import com.mibelio.dialogmodule.IDialog
import com.mibelio.dialogmodule.manager.DDialogsManager
import com.mibelio.dialogmodule.manager.DialogWrapper
import com.mibelio.ntt.R
import com.mibelio.ntt.manager.jumper.DJumpManager
import com.mibelio.ntt.model.JumpModel
import com.blankj.utilcode.util.ClipboardUtils

class CloudLinkDialog {

    var dialog: AlertDialog? = null

    fun show(context: Context?, text: String){
        val builder = DDialog.Builder(context)
        builder.setDialogView(R.layout.dialog_cloud_link)
            .setAnimStyle(R.style.CustomAlertDialog)
            .setGravity(Gravity.CENTER)
            .setWindowBackgroundP(0.7f)
            .setCancelable(true)
            .setCancelableOutSide(true)
            .setBuildChildListener(object : IDialog.OnBuildListener {
                override fun onBuildChildView(dialog: IDialog?, view: View?, layoutRes: Int) {
                    val btnCapsule = view?.findViewById<View>(R.id.tv_btn)
                    btnCapsule?.setOnClickListener {
                        dialog?.dismiss()
                        ClipboardUtils.clear()
                        doJumpBaiduCapsule(text)
                    }
                }
            })
        // Showing goes through DDialogsManager.requestShow with the wrapped builder, not through
        // the builder itself.
        val showDialog = DialogWrapper(builder)
        DDialogsManager.getInstance().requestShow(showDialog)
    }

    private fun doJumpBaiduCapsule(text: String) {
        val jumpModel = JumpModel()
        jumpModel.code = "BaiduSpaceList"
        // A new map is made for params, and the text is the only entry stored in it before the
        // jump.
        jumpModel.params = LinkedHashMap<String, Any>()
        jumpModel.params["pasteText"] = text
        DJumpManager.getInstance().jumpTo(jumpModel)
    }


}
