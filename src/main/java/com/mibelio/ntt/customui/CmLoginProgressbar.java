/*
 * Shows a login progress dialog with a message. The two-argument constructor applies a custom
 * style and stores the message, and onCreate inflates the loading layout and shows the message.
 * setMessage replaces the text later.
 */
package com.mibelio.ntt.customui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.mibelio.ntt.R;

/**
 * 
 * 提示对话框
 * 
 */
public class CmLoginProgressbar extends Dialog {

	/**
	 * Stays null unless the message constructor is used, and onCreate then passes null to setText.
	 */
	private String mMessage;
	private TextView mTextView = null;

	public CmLoginProgressbar(Context context) {
		super(context);
	}

	public CmLoginProgressbar(Context context, String message) {
		super(context, R.style.CustomProgressDialog);
		mMessage = message;
	}

	protected CmLoginProgressbar(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login_loading_view);

		mTextView = (TextView) findViewById(R.id.progress_message_text);
		mTextView.setText(mMessage);
	}

	/**
	 * Has no effect before onCreate runs, because mTextView is still null and the message is not
	 * stored anywhere.
	 */
	public void setMessage(String message) {
		if (null != mTextView) {
			mTextView.setText(message);
		}
	}
}
