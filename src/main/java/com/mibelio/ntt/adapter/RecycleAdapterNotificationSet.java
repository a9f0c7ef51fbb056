/*
 * Shows one notification setting per row, with a title, an expandable detail text and an on/off
 * switch. Tapping the title toggles the detail through switchMsgDisplay. Toggling the switch sends
 * a single-key request through BenewApi. On success the item keeps the new value; on failure the
 * switch is set back without firing its listener.
 */
package com.mibelio.ntt.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.NotificationsSetting;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtToast;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

public class RecycleAdapterNotificationSet extends BaseTrackQuickAdapter<NotificationsSetting.SettingBean, DTrackBaseViewHolder> {

    public RecycleAdapterNotificationSet(int layoutResId) {
        super(layoutResId,null);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, NotificationsSetting.SettingBean item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_info, getText(item.getInfo()));

        // 设置标题点击事件
        helper.getView(R.id.tv_title).setOnClickListener(v -> {
            switchMsgDisplay((TextView) helper.getView(R.id.tv_title), (TextView) helper.getView(R.id.tv_info));
        });

        // 设置开关
        SwitchButton switchButton = helper.getView(R.id.switch_button);
        // The state is set without an event, so binding a fresh or recycled view does not reach
        // the change listener and does not send a request.
        switchButton.setCheckedImmediatelyNoEvent(item.isOpen());
        switchButton.setOnCheckedChangeListener((buttonView, isCheck) -> {
            // The listener captures this row's item and switch, so the result is written back to
            // the matching setting and button.
            putNotificationsSetting(switchButton, item, item.getTitle(), item.getType(), isCheck);
        });

    }

    /**
     * 修改通知设置
     *
     * @param item   该行的设置
     * @param title  标题
     * @param type   类型
     * @param isCheck 是否开启
     */
    private void putNotificationsSetting(SwitchButton switchButton, NotificationsSetting.SettingBean item, String title, String type, boolean isCheck) {
        // The body holds one property, named by the setting's type and holding the new boolean;
        // for example, type "x" turned on sends {"x": true}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(type, isCheck);

        BenewApi.getInstance().putNotificationsSetting(jsonObject, new BaseObserver<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                UtToast.showToast("已" + (isCheck ? "打开" : "关闭") + title);
                // The row keeps the new state, so binding it again shows it.
                item.setOpen(isCheck);
            }

            @Override
            public void onFailure(ResponseError responseError) {
                UtToast.showToast((isCheck ? "打开" : "关闭") + title + "失败");
                // Reverting with NoEvent stops the listener from firing again and sending a
                // second, opposite request.
                switchButton.setCheckedImmediatelyNoEvent(!isCheck);
            }
        });
    }

    /**
     * 点击显示隐藏详情
     *
     * @param title 标题
     * @param msg   信息内容
     */
    private void switchMsgDisplay(TextView title, TextView msg) {
        // The tag is absent until the first tap, so the first tap always expands the detail and
        // each later tap flips it. The state lives on the title view, not on the item.
        Object isShowed = title.getTag(R.id.notification_setting_showed);
        Drawable drawable = null;
        if (isShowed != null && (boolean) isShowed) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.cm_item_down);
            msg.setVisibility(View.GONE);
            title.setTag(R.id.notification_setting_showed, false);
        } else {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.cm_item_up);
            msg.setVisibility(View.VISIBLE);
            title.setTag(R.id.notification_setting_showed, true);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            title.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * 将信息列表拼接为文本，每项一行
     */
    private String getText(List<String> info) {
        // Each entry, including the last, is followed by a newline, so ["a","b"] gives "a\nb\n"; a
        // null list gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        if (info != null) {
            for (String s : info) {
                stringBuilder.append(s).append("\n");
            }
        }
        return stringBuilder.toString();
    }

}
