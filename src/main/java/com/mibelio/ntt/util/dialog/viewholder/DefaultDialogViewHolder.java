/*
 * Binds a DialogViewInfo onto an alert-style dialog view and routes button taps back to the
 * caller. The constructor finds every child view by id and takes its context from the dialog, so
 * it must run after the dialog's view exists; refreshUI then fills those views. Optional parts are
 * hidden when their data is absent: the icon when its URL is blank, and each button when its label
 * is empty. Both buttons dismiss the dialog before calling the matching IDialogClickListener
 * method, and a null listener is allowed.
 */
package com.mibelio.ntt.util.dialog.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.dialogmodule.IDialog;
import com.mibelio.ntt.R;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;

public class DefaultDialogViewHolder {
    private TextView titleTextView;
    private ImageView iconView;
    private LinearLayout iconLayout;
    private LinearLayout contentLayout;
    private Button positiveButton;
    private Button negativeButton;
    private TextView messageTextView;
    private Context mContext;
    private DialogViewInfo dialogViewInfo;
    private IDialog dialog;
    private IDialogClickListener dialogClickListener;

    /**
     * The passed view must contain all of these ids, because refreshUI uses the title, buttons,
     * message, icon layout and content layout without null checks.
     */
    public DefaultDialogViewHolder(IDialog dialog, View view, DialogViewInfo dialogViewInfo, IDialogClickListener dialogClickListener) {
        this.titleTextView = (TextView) view.findViewById(R.id.title);
        this.iconView = (ImageView) view.findViewById(R.id.icon);
        this.iconLayout = (LinearLayout) view.findViewById(R.id.icon_layout);
        this.contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
        this.positiveButton = (Button) view.findViewById(R.id.positiveButton);
        this.negativeButton = (Button) view.findViewById(R.id.negativeButton);
        this.messageTextView = (TextView) view.findViewById(R.id.message);

        this.dialog = dialog;
        this.mContext = dialog.getContext();
        this.dialogViewInfo = dialogViewInfo;
        this.dialogClickListener = dialogClickListener;
    }

    public void refreshUI() {
        // The title is always set, passed through the bold formatter with a size argument of 20.
        titleTextView.setText(UtFontSizeHelper.formatFontStyleBold(dialogViewInfo.getTitle(), 20));

        if (!UtStringHelper.isBlank(dialogViewInfo.getIconUrl())) {
            iconLayout.setVisibility(View.VISIBLE);
            UtImageLoader.displayImage(mContext.getApplicationContext(), dialogViewInfo.getIconUrl(), iconView, R.drawable.icon_medal_show);
            // Pushes the content down with an 80 dp top margin, converted to pixels, to make room
            // for the icon. The cast requires contentLayout's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.setMargins(0, UtUIHelper.dipToPx(mContext.getApplicationContext(), 80), 0, 0);
        } else {
            iconLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(dialogViewInfo.getPositiveName())) {
            positiveButton.setText(dialogViewInfo.getPositiveName());
            // The outline background, with a stroke width argument of 1, and the text both use
            // R.color.main_text.
            positiveButton.setBackground(UtUIHelper.get360GradientDrawableOnlyStroke(ContextCompat.getColor(mContext, R.color.main_text), 1));
            positiveButton.setTextColor(ContextCompat.getColor(mContext, R.color.main_text));

            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed first and the listener is notified after, so the
                    // callback runs with the dialog already closed.
                    dialog.dismiss();
                    if (dialogClickListener != null) {
                        dialogClickListener.onPositiveButtonClick();
                    }
                }
            });
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty((dialogViewInfo.getNegativeName()))) {
            negativeButton.setText(dialogViewInfo.getNegativeName());
            GradientDrawableWidget drawableWidget = new GradientDrawableWidget();
            drawableWidget.setupActiveStatus(negativeButton);

            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (dialogClickListener != null) {
                        // Unlike the positive callback, this one receives the view that was
                        // clicked.
                        dialogClickListener.onNegativeButtonClick(view);
                    }
                }
            });
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(dialogViewInfo.getMessage())) {
            messageTextView.setText(dialogViewInfo.getMessage());
        }
        // If both a message and a spannable string are present, the spannable one is set second
        // and replaces the message. LinkMovementMethod lets clickable spans in it respond to taps.
        if (!TextUtils.isEmpty(dialogViewInfo.getSpannableString())) {
            messageTextView.setText(dialogViewInfo.getSpannableString());
            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Callbacks for the two buttons and for the dismiss listener that DialogUtil registers.
     */
    public interface IDialogClickListener {
        void onPositiveButtonClick();

        void onNegativeButtonClick(View view);

        void onDismissListener();

    }
}
