/*
 * Gives every subclass activity one fixed startup sequence, and reopens an ongoing call screen
 * when the activity comes back from the background. onCreate sets the content view, then calls the
 * hooks in a set order: initSystemFit, initIntent, initView, initListener and initData. Subclasses
 * fill in only the hooks they need. A single field holds a loading dialog, which shows at most
 * once until it is dismissed.
 */
package com.hyphenate.easeim.section.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.hyphenate.easecallkit.EaseCallKit;
import com.hyphenate.easecallkit.base.EaseCallFloatWindow;
import com.hyphenate.easecallkit.base.EaseCallType;
import com.hyphenate.easecallkit.ui.dialog.HxCmLoadDialog;
import com.hyphenate.easecallkit.utils.EaseCallState;
import com.hyphenate.easeim.section.av.MultipleVideoActivity;
import com.hyphenate.easeim.section.av.VideoCallActivity;
import com.hyphenate.util.EMLog;

public abstract class BaseInitActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An id of 0 means no layout resource, so getContentView is used instead; both defaults
        // give 0 and null, so a subclass must override one of them.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            setContentView(getContentView());
        }
        initSystemFit();
        initIntent(getIntent());
        // initView runs before initListener and initData, so views found here already exist when
        // listeners are attached and data is loaded.
        initView(savedInstanceState);
        initListener();
        initData();
    }

    /**
     * If you want to take over all system views display then just override this method.
     */
    protected void initSystemFit(){
        setFitSystemForTheme(true);
    }

    /**
     * layout resource id
     * 返回布局文件id
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Set contentView for Activity
     */
    protected View getContentView() {
        return null;
    }

    protected void initIntent(Intent intent) {

    }

    protected void initView(Bundle savedInstanceState) {

    }

    protected void initListener() {

    }

    protected void initData() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Handler() binds to the main looper that onRestart runs on, and the call state is read
        // only after a 200 ms delay.
        new Handler().postDelayed(() -> {
            EMLog.e("通话测试", EaseCallKit.getInstance().getCallState().toString());
            // A missing call ID means no call is in progress, so any leftover state is reset to
            // idle.
            if (EaseCallKit.getInstance().getCallID() == null){
                EaseCallKit.getInstance().setCallState(EaseCallState.CALL_IDLE);
            }else {
                // The call screen is restarted only for a non-idle call whose floating window is
                // not showing; conference calls go to MultipleVideoActivity and all other call
                // types go to VideoCallActivity.
                if (EaseCallKit.getInstance().getCallState() != EaseCallState.CALL_IDLE &&
                        !EaseCallFloatWindow.getInstance(mContext).isShowing()) {
                    if (EaseCallKit.getInstance().getCallType() == EaseCallType.CONFERENCE_CALL){
                        Intent intent = new Intent(mContext, MultipleVideoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }else {
                        EMLog.e("通话测试","onRestart");
                        Intent intent = new Intent(mContext, VideoCallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }
            }
        },200);
    }

    /**
     * Null means no loading dialog is showing; dialogDismissLoadStatus resets it to null.
     */
    private HxCmLoadDialog mCmLoadDialog;

    public void dialogShowLoading(String text, Boolean cancelEnable) {
        if (isFinishing())
            return;
        // If a dialog already exists, this call does nothing, so its text and cancelEnable are
        // ignored.
        runOnUiThread(() -> {
            if (mCmLoadDialog == null) {
                mCmLoadDialog = new HxCmLoadDialog(mContext, text);
                mCmLoadDialog.setCancelable(cancelEnable);
                mCmLoadDialog.show();
            }
        });
    }

    /**
     * Clearing the field lets the next dialogShowLoading create a new dialog; this does nothing
     * when no dialog is showing.
     */
    public void dialogDismissLoadStatus() {
        runOnUiThread(() -> {
            if (mCmLoadDialog != null) {
                mCmLoadDialog.dismiss();
                mCmLoadDialog = null;
            }
        });
    }
}
