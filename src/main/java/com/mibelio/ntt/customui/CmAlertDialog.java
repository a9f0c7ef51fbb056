/*
 * Builds and shows a custom alert dialog with an optional title, icon, message or custom content
 * view, text input, close icon and up to two buttons, one of which can be held behind a countdown.
 * A caller configures a Builder, an inner class that writes its view references onto the
 * CmAlertDialog instance it belongs to, then calls create(). create() inflates the layout, binds
 * the stored settings to the views and returns a new themed dialog linked back to the builder.
 * Before create() the setters only store values; after it, most of them also update the live
 * views. The countdown uses a Timer whose ticks are posted to the UI thread, and it stops when the
 * count reaches zero or the positive button is clicked.
 */
package com.mibelio.ntt.customui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bralanor.tracker.plugins.track.AutoTrackManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Dialog whose views are filled in by its inner Builder; the instance used to reach the Builder
 * supplies the context and holds the view fields that the Builder's setters update.
 */
public class CmAlertDialog extends Dialog {
    /**
     * create() sets this on each dialog it builds, and getInstance() sets it lazily; while it is
     * null, the delegating setters below do nothing and getInputMessage returns an empty string.
     */
    public Builder builder = null;


    /**
     * Used by the Builder for inflating, resource text and image loading, and checked by both show
     * methods, which skip showing when it is null.
     */
    private Context context = null;

    private TextView titleTextView;

    private ImageView ivCloseIcon;
    private ImageView iconView;
    private LinearLayout iconLayout;
    private LinearLayout contentLayout;
    /**
     * The only view field that create() also copies onto the built dialog; the other view fields
     * stay on the instance the Builder belongs to.
     */
    private EditText dialogEditText;
    private ScrollView svMessage;
    private TextView messageTextView;
    private Button positiveButton;
    private Button negativeButton;


    public CmAlertDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CmAlertDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Returns the same Builder on every call and creates it on the first; it is bound to this
     * instance, so its create() uses this instance's context.
     */
    public Builder getInstance() {
        if (builder == null) {
            builder = new Builder();
        }
        return builder;
    }


    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public void setTitle(String text) {
        if (builder != null) {
            builder.setTitle(text);
        }
    }

    public void setMessage(String text) {
        if (builder != null) {
            builder.setMessage(text);
        }
    }

    public void setPositiveButtonText(String text) {
        if (builder != null) {
            builder.setPositiveButtonText(text);
        }
    }

    public void setPositiveButtonShowOrHide(int visible) {
        if (builder != null) {
            builder.setPositiveButtonShowOrHide(visible);
        }
    }

    public void setNegativeButtonShowOrHide(int visible) {
        if (builder != null) {
            builder.setNegativeButtonShowOrHide(visible);
        }
    }

    public String getInputMessage() {
        if (builder != null) {
            return builder.getInputMessage();
        }
        return "";
    }

    /**
     * Shows the window only when a context is present, then asks the input method service to open
     * the soft keyboard for the input view; an IllegalStateException thrown here is caught and
     * ignored, so the caller gets no signal.
     */
    public void show() {
        try {
            if (context != null) {
                super.show();
                if (dialogEditText != null) { //弹起软键盘
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(dialogEditText, 0);
                }
            }
        } catch (IllegalStateException e) {
            // 显示失败时忽略
        }
    }

    /**
     * Same as show(), but first puts the given hint on the input view, replacing any hint applied
     * from setInputHint.
     */
    public void show(String hint) {
        try {
            if (context != null) {
                super.show();
                if (dialogEditText != null) { //弹起软键盘
                    dialogEditText.setHint(hint);
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(dialogEditText, 0);
                }
            }
        } catch (IllegalStateException e) {
            // 显示失败时忽略
        }
    }


    /**
     * 定义一个builder类你来动态配置对象的 属性和实例化，相当于外部工厂
     */
    public class Builder {
        /**
         * Plain message text; create() uses the message view only when this is non-null, otherwise
         * it falls back to contentView.
         */
        private String message;
        private String title;
        private String iconUrl;
        private boolean isShowCloseIcon = false;
        private int messageGravity = Gravity.CENTER;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * When set, create() shows this instead of message and makes its links clickable.
         */
        private SpannableStringBuilder messageSpannable;
        private View contentView;
        private String inputHint;
        private boolean isShowInput = false;
        private boolean isShowMessage = true;
        private boolean isCancelable = true;

        /**
         * When isShowCountDown is on, the negative button starts disabled and countDown drops by
         * one each second through mTime until it reaches zero; cancelTime clears mTime.
         */
        private boolean isShowCountDown = false;
        private int countDown;
        private Timer mTime;


        public Builder() {
        }


        /**
         * Stores the text and, once create() has found the message view, updates it immediately; a
         * null value before create() makes create() skip the message view and use contentView
         * instead.
         */
        public Builder setMessage(String msg) {
            this.message = msg;
            if (messageTextView != null) {
                messageTextView.setText(this.message);
            }
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.isCancelable = cancelable;
            return this;
        }

        public Builder setShowMessage(boolean showMessage) {
            isShowMessage = showMessage;
            if (svMessage != null) {
                svMessage.setVisibility(showMessage ? View.VISIBLE : View.GONE);
            }
            return this;
        }

        /**
         * Besides storing the flag, this updates a built input view's visibility and gives it the
         * same rounded background that create() uses; before create() only the flag is stored.
         */
        public Builder setInputVisible(boolean visible) {
            isShowInput = visible;
            if (dialogEditText != null) {
                dialogEditText.setVisibility(isShowInput ? View.VISIBLE : View.GONE);
                dialogEditText.setBackground(UtUIHelper.getGradientDrawable(12, ContextCompat.getColor(getContext(), R.color.bg_3)));
            }

            return this;
        }

        /**
         * Reads the input view after create() and returns the trimmed text, so "  abc " gives
         * "abc"; before create() it returns an empty string.
         */
        public String getInputMessage() {
            if (dialogEditText != null) {
                return dialogEditText.getText().toString().trim();
            } else {
                return "";
            }

        }

        /**
         * A null argument becomes an empty builder, so message is "" rather than null and create()
         * still uses the message view instead of contentView.
         */
        public Builder setMessage(SpannableStringBuilder spanMsg) {
            if (spanMsg == null) {
                spanMsg = new SpannableStringBuilder();
            }
            this.messageSpannable = spanMsg;
            this.message = spanMsg.toString();
            if (messageTextView != null) {
                messageTextView.setText(this.messageSpannable);
            }
            return this;
        }


        /**
         * Resolves the string resource through the context at call time; unlike
         * setMessage(String), it leaves an already built message view unchanged.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setInputHint(String hint) {
            this.inputHint = hint;
            return this;
        }

        /**
         * Resolves the resource at call time and, unlike setTitle(String), leaves an already built
         * title view unchanged.
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setIconUrl(String url) {
            this.iconUrl = url;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            if (titleTextView != null) {
                titleTextView.setText(this.title);
            }
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Stores the text and listener only; they take effect at the next create().
         */
        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Changes only the label; a built button keeps the click handler that create() gave it.
         */
        public Builder setPositiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            if (positiveButton != null) {
                positiveButton.setText(this.positiveButtonText);
            }
            return this;
        }

        /**
         * Takes a View visibility constant such as View.GONE; it has no effect until create() has
         * assigned negativeButton, which happens only when negative text was set.
         */
        public Builder setNegativeButtonShowOrHide(int visible) {
            if (negativeButton != null) {
                negativeButton.setVisibility(visible);
            }
            return this;
        }

        public Builder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            if (negativeButton != null) {
                negativeButton.setText(this.negativeButtonText);
            }

            return this;
        }

        /**
         * Same rule as the negative variant: create() assigns positiveButton only when positive
         * text was set.
         */
        public Builder setPositiveButtonShowOrHide(int visible) {
            if (positiveButton != null) {
                positiveButton.setVisibility(visible);
            }
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setShowCloseIcon(boolean isShowCloseIcon) {
            this.isShowCloseIcon = isShowCloseIcon;
            return this;
        }

        public Builder setShowCountDown(boolean isShowCountDown) {
            this.isShowCountDown = isShowCountDown;
            return this;
        }

        public Builder setCountDownNumber(int countDownNumber) {
            this.countDown = countDownNumber;
            return this;
        }

        /**
         * Inflates a fresh layout into a new dialog styled with CustomAlertDialog and applies
         * every stored setting. Because view references are written onto the outer instance's
         * fields, later live setter calls change the views of the most recently created dialog.
         */
        public CmAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CmAlertDialog dialog = new CmAlertDialog(context, R.style.CustomAlertDialog);


            View layout = inflater.inflate(R.layout.cm_alert_dialog, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            titleTextView = layout.findViewById(R.id.title);
            ivCloseIcon = layout.findViewById(R.id.iv_close_icon);
            dialogEditText = layout.findViewById(R.id.input_message);
            svMessage = layout.findViewById(R.id.sv_message);
            // The built dialog also gets the input view and this builder, so its show() raises
            // the keyboard and its getInputMessage reads the input.
            dialog.dialogEditText = dialogEditText;
            dialog.setBuilder(this);

            // Decides whether the dialog can be cancelled, for example with back; the default is
            // true.
            dialog.setCancelable(isCancelable);

            // 配置标题
            titleTextView.setText(UtFontSizeHelper.formatFontStyleBold(this.title, 20));

            //设置动态图片
            iconView = layout.findViewById(R.id.icon);
            iconLayout = layout.findViewById(R.id.icon_layout);
            contentLayout = layout.findViewById(R.id.content_layout);

            // A non-blank icon URL shows the icon area, loads the image with the icon_medal_show
            // drawable, and pushes the content block down with an 80 dp top margin.
            if (!UtStringHelper.isBlank(this.iconUrl)) {
                iconLayout.setVisibility(View.VISIBLE);
                UtImageLoader.displayImage(context.getApplicationContext(), this.iconUrl, iconView, R.drawable.icon_medal_show);
                RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                contentLayoutParams.setMargins(0, UtUIHelper.dipToPx(context.getApplicationContext(), 80), 0, 0);
            } else {
                iconLayout.setVisibility(View.GONE);
            }
            // 按钮1
            if (positiveButtonText != null) {
                positiveButton = layout.findViewById(R.id.positiveButton);
                positiveButton.setText(this.positiveButtonText);
                positiveButton.setBackground(UtUIHelper.get360GradientDrawableOnlyStroke(ContextCompat.getColor(context, R.color.main_text), 1));

                // With a listener, a click calls it with BUTTON_POSITIVE but does not dismiss, so
                // the listener must dismiss if the dialog should close; without a listener, the
                // click dismisses. Either way cancelTime runs, so a pending countdown stops.
                if (positiveButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(v -> {
                                positiveButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_POSITIVE);
                                cancelTime();
                            });
                } else {
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(v -> {
                                dialog.dismiss();
                                cancelTime();
                            });
                }
            } else {
                ((Button) layout.findViewById(R.id.positiveButton)).setVisibility(View.GONE);
            }
            // 按钮2
            if (negativeButtonText != null) {
                negativeButton =
                        layout.findViewById(R.id.negativeButton);
                negativeButton.setText(this.negativeButtonText);

                // In countdown mode the button gets the common look and is disabled; the timer
                // switches it to the active look and re-enables it when the count ends.
                if (isShowCountDown) {
                    GradientDrawableWidget bgWidget = new GradientDrawableWidget();
                    bgWidget.setupCommonStatus(negativeButton);
                    negativeButton.setEnabled(false);
                    createTimer(negativeButton);
                } else {
                    GradientDrawableWidget bgWidget = new GradientDrawableWidget();
                    bgWidget.setupActiveStatus(negativeButton);
                }


                // Unlike the positive handlers, these never call cancelTime; with a listener the
                // dialog stays open unless the listener dismisses it.
                if (negativeButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(v -> {
                                negativeButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                            });
                } else {
                    ((Button) layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(v -> {
                                dialog.dismiss();
                            });
                }
            } else {
                ((Button) layout.findViewById(R.id.negativeButton)).setVisibility(View.GONE);
            }

            // 内容
            if (message != null) {
                messageTextView = layout.findViewById(R.id.message);
                // messageGravity defaults to Gravity.CENTER.
                messageTextView.setGravity(messageGravity);

                // 配置消息内容
                if (messageSpannable != null) {
                    // LinkMovementMethod lets clickable spans in the spannable respond to taps.
                    messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    messageTextView.setText(this.messageSpannable);
                } else {
                    messageTextView.setText(message);
                }

            } else if (contentView != null) {
                // 如果没有消息文本，那么我们应该添加提供的contentView（如果有的话）
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView,
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // The close icon only dismisses; it does not call any button listener or cancel the
            // countdown.
            if (isShowCloseIcon) {
                ivCloseIcon.setOnClickListener(v -> {
                    dialog.dismiss();
                });
                ivCloseIcon.setVisibility(View.VISIBLE);
            } else {
                ivCloseIcon.setVisibility(View.GONE);
            }
            //控制是否显示输入框
            if (isShowInput) {
                // The input view is shown with a rounded background of radius 12; the hint is
                // applied only when non-empty, so show(hint) can still supply one later.
                dialogEditText.setVisibility(View.VISIBLE);
                dialogEditText.setBackground(UtUIHelper.getGradientDrawable(12, ContextCompat.getColor(getContext(), R.color.bg_3)));
                if (!TextUtils.isEmpty(inputHint)) {
                    dialogEditText.setHint(inputHint);
                }
            } else {
                dialogEditText.setVisibility(View.GONE);
            }

            if (isShowMessage) {
                svMessage.setVisibility(View.VISIBLE);
            } else {
                svMessage.setVisibility(View.GONE);
            }

            // Called after all views are configured, which leaves the inflated layout as the
            // dialog's content.
            dialog.setContentView(layout);
            AutoTrackManager.wrapWindowCallback(dialog);
            return dialog;
        }


        /**
         * Schedules the task with no delay and a 1000 ms period. The Timer runs it on its own
         * thread, so each tick posts its work to the UI thread, where the button and countDown
         * change. With countDown 3, the label reads "(2)" at once, "(1)" after one second and
         * "(0)" after two; at three seconds the original text returns, the button gets the active
         * look and is enabled, and the timer is cancelled. With countDown 0, the first tick
         * enables the button immediately.
         */
        private void createTimer(Button button) {
            mTime = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    ThreadUtils.runOnUiThread(() -> {
                        LogUtils.d("定时器启动中！！！" + countDown);
                        if (countDown <= 0) {
                            button.setText(negativeButtonText);
                            GradientDrawableWidget bgWidget = new GradientDrawableWidget();
                            bgWidget.setupActiveStatus(negativeButton);
                            button.setEnabled(true);
                            cancelTime();
                        } else {
                            countDown--; //每秒递减1
                            button.setText(negativeButtonText + "(" + countDown + ")");
                        }
                    });
                }
            };
            // 执行定时器，立即执行，每秒执行一次
            mTime.schedule(timerTask, 0, 1000);
        }

        /**
         * Cancels and drops the timer; when no timer exists it only logs, so repeated calls do
         * nothing further.
         */
        private void cancelTime() {
            LogUtils.d("关闭定时器");
            if (mTime != null) {
                mTime.cancel();
                mTime = null;
            }
        }

    }

}
