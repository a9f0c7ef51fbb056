/*
 * Shows a loading dialog with a message. The two-argument constructor applies a custom style and
 * stores the message, and onCreate inflates the layout and puts that message in its text view.
 * setMessage changes the text afterwards, and setCancel controls whether touches outside close the
 * dialog.
 */
package com.mibelio.ntt.customui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.mibelio.ntt.R;

/**
 * 
 * 提示对话框
 * 
 */
public class CmLoadDialog extends Dialog {
    /**
     * Stays empty when the one-argument constructor is used, so the dialog then shows no text.
     */
    private String mMessage = "";
    private TextView mLoadText;

    public CmLoadDialog(Context context) {
        super(context);
    }

    public CmLoadDialog(Context context, String message) {
        super(context, R.style.CustomNetLoadProgressDialog);
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_network_load_progressbar);

        mLoadText = (TextView) findViewById(R.id.progress_message);
        mLoadText.setText(mMessage);
    }

    /**
     * Works only after onCreate has found the text view; earlier calls are dropped and do not
     * update mMessage.
     */
    public void setMessage(String message) {
        if (null != mLoadText) {
            mLoadText.setText(message);
        }
    }

    public void setCancel(boolean isEnable) {
        setCanceledOnTouchOutside(isEnable);
    }
}
