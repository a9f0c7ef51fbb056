/*
 * Binds NotificationSettingActivity's views for ButterKnife: the two-argument constructor finds
 * three required views under source, writes them into the activity's fields and hooks the control
 * row's clicks, and unbind undoes all of it. The one-argument form binds against the window's
 * decor view, so the content view must already be set.
 */
package com.mibelio.ntt.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

/**
 * Binds NotificationSettingActivity's list, control row and tips, and sends taps on the control
 * row to onViewClicked.
 */
public class NotificationSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    private NotificationSettingActivity target;

    /**
     * Kept so unbind can detach the listener from the very view it was set on.
     */
    private View rlNotificationControlClickView;

    public NotificationSettingActivity_ViewBinding(NotificationSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NotificationSettingActivity_ViewBinding(final NotificationSettingActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRvNotificationSetting = Utils.findRequiredViewAsType(source, R.id.rv_notification_setting, "field 'mRvNotificationSetting'", RecyclerView.class);
        // A missing id throws; the string names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.rl_notification_control, "field 'rlNotificationControl' and method 'onViewClicked'");
        target.rlNotificationControl = Utils.castView(view, R.id.rl_notification_control, "field 'rlNotificationControl'", RelativeLayout.class);
        rlNotificationControlClickView = view;
        // The debouncing listener drops extra taps until the main thread next runs, so a fast
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    }

    @Override
    public void unbind() {
        NotificationSettingActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvNotificationSetting = null;
        target.rlNotificationControl = null;
        target.tvTips = null;

        rlNotificationControlClickView.setOnClickListener(null);
        rlNotificationControlClickView = null;

        super.unbind();
    }
}
