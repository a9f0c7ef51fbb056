/*
 * Binds one of two option lists, depending on the constructor used: playback-mode options, or
 * standby and daily-shutdown options. In playback mode the check icon marks the item whose
 * playback mode equals the "playMode" value stored in the "ntt_sp_file_play" preferences.
 * Otherwise item.getMode selects the rule: mode 1 shows the daily shutdown time or an off label,
 * mode 40 hides the icon, modes 3 to 39 compare against the device's current standby type, and
 * mode 0 is marked when no standby type in that range is active.
 */
package com.mibelio.ntt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.play.manager.DevicePlayControlManager;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

public class RecycleAdapterCmData1 extends BaseTrackQuickAdapter<CmData, DTrackBaseViewHolder> {

    /**
     * Set only by the first constructor; the second leaves it false, so that adapter always takes
     * the standby branch.
     */
    private boolean IS_PLAYBACK_MODE = false;
    /**
     * Shutdown settings from the second constructor; with the first they stay false and 0.
     */
    private boolean mDailyShutDownEnable;
    private int mHour;
    private int mMin;
    private MusicApplication mApplication;

    public RecycleAdapterCmData1(int layoutResId, @Nullable List<CmData> datas, boolean IS_PLAYBACK_MODE) {
        super(layoutResId, datas);
        this.IS_PLAYBACK_MODE = IS_PLAYBACK_MODE;
    }

    public RecycleAdapterCmData1(int layoutResId, @Nullable List<CmData> datas, boolean mDailyShutDownEnable, int hour, int min) {
        super(layoutResId, datas);
        this.mDailyShutDownEnable = mDailyShutDownEnable;
        this.mHour = hour;
        this.mMin = min;
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, CmData item) {
        super.convert(helper, item);
        if (!IS_PLAYBACK_MODE) {
            if (mApplication == null) {
                mApplication = (MusicApplication) mContext.getApplicationContext();
            }
            if (item != null) {
                helper.setText(R.id.title, item.getName());
                ImageView iconView = helper.getView(R.id.icon);
                if (item.getMode() == 1) {
                    TextView desText = helper.getView(R.id.des);
                    desText.setVisibility(View.VISIBLE);
                    if (mDailyShutDownEnable) {
                        // The time comes from mHour and mMin and is shown in yellow; when shutdown
                        // is off, a fixed label is shown in gray instead.
                        desText.setText(UtStringHelper.formatTime(mHour, mMin));
                        desText.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.yellow_type_1));
                    } else {
                        desText.setText("未开启");
                        desText.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.gray_type_1));
                    }
                    iconView.setVisibility(View.GONE);
                } else if (item.getMode() == 40) {//更多
                    iconView.setVisibility(View.GONE);
                } else if (item.getMode() > 2 && item.getMode() < 40) {
                    int standBy = DevicePlayControlManager.getInstance().getStandbyType();
                    if (standBy == item.getMode()) {
                        iconView.setVisibility(View.VISIBLE);
                    } else {
                        iconView.setVisibility(View.GONE);
                    }
                } else if (item.getMode() == 0) {//不待机
                    int standBy = DevicePlayControlManager.getInstance().getStandbyType();
                    // Values of 2 or less and 40 or more fall outside the timed range, so the mode
                    // 0 row gets the check.
                    if (standBy <= 2 || standBy >= 40) {
                        iconView.setVisibility(View.VISIBLE);
                    } else {
                        iconView.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            helper.setText(R.id.title, item.getName());
            ImageView iconView = helper.getView(R.id.icon);
            // A missing preference value leaves every row unchecked.
            String value = UtSharePreferences.getInstance("ntt_sp_file_play").getString("playMode");
            if (value != null && value.equals(item.getPlaybackMode())) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }
}
