/*
 * Binds AlarmInfo items to list rows showing the time, repeat days, a shortened label and an
 * on/off switch, and forwards switch toggles to a listener set by the caller. Each bind formats
 * the day list from day numbers 0 to 6, Sunday through Saturday, following weekArray. It also
 * stores the item as the switch's tag, so the toggle callback reports the item currently bound to
 * that row.
 */
package com.mibelio.ntt.adapter;

import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.AlarmInfo;
import com.mibelio.ntt.util.UtStringHelper;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

public class RecycleAdapterAlarmInfo extends BaseTrackQuickAdapter<AlarmInfo, DTrackBaseViewHolder> {


    /**
     * Indexed by day number: 0 is Sunday, 6 is Saturday.
     */
    private String[] weekArray = {"周日","周一","周二","周三","周四","周五","周六"};


    public RecycleAdapterAlarmInfo(int layoutResId, List<AlarmInfo> data) {
        super(layoutResId, data);
    }


    /**
     * Optional; while null, switch toggles are ignored.
     */
    private  OnAlarmItemClickListener mOnAlarmItemClickListener;


    @Override
    protected void convert(DTrackBaseViewHolder helper, AlarmInfo item) {
        super.convert(helper, item);
        if (item != null) {
            helper.setText(R.id.alarm_item_time, UtStringHelper.formatDateStrHM(item.getTime()));
            TextView days = helper.getView(R.id.alarm_item_days);
            TextView label = helper.getView(R.id.alarm_item_label);
            SwitchButton switchButton = helper.getView(R.id.alarm_item_switch_btn);
            List<Integer> weekList = item.getWeekly();
            StringBuffer stringBuffer = new StringBuffer();
            if (weekList != null) {
                // Seven entries show the every-day text and zero entries the never text. Five
                // entries without 0 and 6 show the weekday text; any other list spells out the
                // days.
                if (weekList.size() == 7) {
                    days.setText("每天");
                } else if (weekList.size() == 0) {
                    days.setText("一律不");
                } else if (weekList.size() == 5) {
                    if (!weekList.contains(0) && !weekList.contains(6)) {
                        days.setText("工作日");
                    } else {
                        // Monday to Saturday are listed first and Sunday last, so {0, 2, 4} shows
                        // "周二 周四 周日".
                        for (int i = 1; i < 7; i++) {
                            if (weekList.contains(i)) {
                                stringBuffer.append(weekArray[i]);
                                stringBuffer.append(" ");
                            }
                        }
                        if (weekList.contains(0)) {
                            stringBuffer.append(weekArray[0]);
                        }
                        days.setText(stringBuffer);
                    }

                } else {
                    for (int i = 1; i < 7; i++) {
                        if (weekList.contains(i)) {
                            stringBuffer.append(weekArray[i]);
                            stringBuffer.append(" ");
                        }
                    }
                    if (weekList.contains(0)) {
                        stringBuffer.append(weekArray[0]);
                    }
                    days.setText(stringBuffer);
                }
            }
            String labelStr = item.getName();
            // Labels over four characters are cut to four plus "...", so "Morning" becomes
            // "Morn..."; a null label is passed through.
            if (labelStr != null && labelStr.length() > 4) {
                label.setText(labelStr.substring(0, 4) + "...");
            } else {
                label.setText(labelStr);
            }

            // Sets the switch without firing the change listener, so binding or recycling a row
            // does not report a toggle.
            if (item.getEnable()) {
                switchButton.setCheckedImmediatelyNoEvent(true);
            } else {
                switchButton.setCheckedImmediatelyNoEvent(false);
            }

            // The callback reads the item from the tag, which ties it to the item last bound to
            // this recycled view.
            switchButton.setTag(item);
            switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if(mOnAlarmItemClickListener !=null){
                    AlarmInfo alarmInfo= (AlarmInfo)buttonView.getTag();
                    if(alarmInfo !=null)
                    mOnAlarmItemClickListener.onItemClickListener(alarmInfo,isChecked);
                }
            });


        }

    }

    /**
     * Replaces any previous listener. Rows bound earlier use the new one, because the field is
     * read when the toggle happens.
     */
    public void setOnAlarmItemClickListener(OnAlarmItemClickListener onAlarmItemClickListener) {
        mOnAlarmItemClickListener = onAlarmItemClickListener;
    }

    /**
     * Receives the toggled item and its new checked state.
     */
    public interface OnAlarmItemClickListener {
         void onItemClickListener(AlarmInfo itemData, boolean chked);
    }
}
