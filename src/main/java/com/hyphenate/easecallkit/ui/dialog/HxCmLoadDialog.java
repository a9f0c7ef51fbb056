/*
 * Shows a spinner above a line of white text on a dark rounded panel. The text is fixed when the
 * dialog is built and drawn on its first show; showing and dismissing are left to the caller.
 */
package com.hyphenate.easecallkit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.easecallkit.utils.GradientUtils;

/**
 * A loading indicator with a line of text.
 */
public class HxCmLoadDialog extends Dialog {
    private final String text;

    public HxCmLoadDialog(Context context, String text) {
        super(context);
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, or Android refuses the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) GradientUtils.dp2px(getContext().getResources(), 20);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        // The alpha of 0xCC makes the black panel mostly opaque while the screen behind still
        // shows faintly.
        root.setBackground(GradientUtils.getGradientDrawableDp(10, Color.argb(0xCC, 0, 0, 0)));
        root.addView(new ProgressBar(getContext()));
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        root.addView(textView);
        setContentView(root);
        // Clears the window's default background so the panel's rounded corners are visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
