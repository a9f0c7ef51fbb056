/*
 * Shows two entries with caller-set titles and a cancel entry, stacked in a rounded white panel
 * that spans the width at the bottom of the screen. The titles are read in onCreate, which a
 * Dialog runs on its first show, so both title setters must be called before show. The listener,
 * by contrast, is read at click time. Tapping an entry only reports its position and leaves
 * dismissal to the listener, while cancel just dismisses.
 */
package com.hyphenate.easecallkit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easecallkit.utils.GradientUtils;

/**
 * A choice of two at the bottom of the screen (such as video or voice call) above a cancel entry.
 * The listener gets position 0 for the first item and 1 for the second.
 */
public class BottomDialog extends Dialog {
    private String itemOneTitle;
    private String itemTwoTitle;
    private OnItemClickListener listener;

    public BottomDialog(Context context) {
        super(context);
    }

    /**
     * Returns this so the two title setters can be chained before show.
     */
    public BottomDialog setItemOneTitle(String title) {
        itemOneTitle = title;
        return this;
    }

    public BottomDialog setItemTwoTitle(String title) {
        itemTwoTitle = title;
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(GradientUtils.getGradientDrawableDp(14, Color.WHITE));
        root.addView(item(itemOneTitle, v -> click(v, 0)));
        root.addView(item(itemTwoTitle, v -> click(v, 1)));
        root.addView(item("取消", v -> dismiss()));
        setContentView(root);
        Window window = getWindow();
        // Makes the window's own background transparent so only the panel's rounded shape shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private TextView item(String title, View.OnClickListener onClick) {
        TextView item = new TextView(getContext());
        item.setText(title);
        item.setTextSize(16);
        item.setTextColor(Color.BLACK);
        item.setGravity(Gravity.CENTER);
        int pad = (int) GradientUtils.dp2px(getContext().getResources(), 16);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(onClick);
        return item;
    }

    private void click(View view, int position) {
        // With no listener set, tapping an entry does nothing and the dialog stays open.
        if (listener != null) listener.onItemClick(view, position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
