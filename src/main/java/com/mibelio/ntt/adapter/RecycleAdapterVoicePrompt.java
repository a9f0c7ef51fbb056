/*
 * Binds rows of warning-tone settings, each with a type name, a chosen ringtone name and an on/off
 * SwitchButton. Turning a switch reports that row's VoicePromptInfo and the new state to the
 * listener set with setVoicePromptChildItemClickListener. setCanUpdate controls whether the
 * switches can be touched at all.
 */
package com.mibelio.ntt.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.VoicePromptInfo;
import com.mibelio.ntt.util.UtStringHelper;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

public class RecycleAdapterVoicePrompt extends BaseTrackQuickAdapter<VoicePromptInfo, DTrackBaseViewHolder> {
    private OnVoicePromptChildItemListener mOnVoicePromptChildItemListener;
    /**
     * Applied to every switch on bind; it defaults to true, so switches start enabled.
     */
    private boolean isCanUpdate = true;

    public RecycleAdapterVoicePrompt(int layoutResId, @Nullable List<VoicePromptInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, VoicePromptInfo item) {
        super.convert(helper, item);
        if (item != null) {
            if (item.getName() != null) {
                helper.setText(R.id.warning_tone_type, item.getName());
            }
            if (item.getTrack() != null) {
                TextView vinename = (TextView) helper.getView(R.id.warning_tone_voice_name);
                vinename.setText(item.getTrack().getName());
            } else {
                TextView vinename = (TextView) helper.getView(R.id.warning_tone_voice_name);
                String name = "默认铃声";
                if (!UtStringHelper.isBlank(item.getInfo())) {
                    name = "默认铃声（" + item.getInfo() + "）";
                }
                vinename.setText(name);
            }
            SwitchButton switchButton = (SwitchButton) helper.getView(R.id.warning_tone_item_switch_btn);
            // The no-event setter changes the state without firing the listener left over from an
            // earlier bind of this recycled view, so binding itself never reports a toggle.
            if (item.isEnable()) {
                switchButton.setCheckedImmediatelyNoEvent(true);
            } else {
                switchButton.setCheckedImmediatelyNoEvent(false);
            }
            // The listener reads the item from the tag rather than capturing it, so it reports the
            // item of the latest bind.
            switchButton.setTag(item);
            switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // With no listener set, a toggle changes only the switch and is not reported
                // anywhere.
                if(mOnVoicePromptChildItemListener!=null){
                    VoicePromptInfo voicePromptInfo = (VoicePromptInfo) buttonView.getTag();
                    mOnVoicePromptChildItemListener.setOnVoicePromptChildItemClickListener(voicePromptInfo,isChecked);
                }
            });
            switchButton.setEnabled(isCanUpdate);
        }
    }
    public void setVoicePromptChildItemClickListener(OnVoicePromptChildItemListener OnVoicePromptChildItemListener){
        mOnVoicePromptChildItemListener = OnVoicePromptChildItemListener;
    }

    public void setCanUpdate(boolean canUpdate){
        // Only stores the flag; switches already bound keep their enabled state until they are
        // rebound.
        isCanUpdate = canUpdate;
    }
    public interface OnVoicePromptChildItemListener{
        void setOnVoicePromptChildItemClickListener(VoicePromptInfo voicePromptInfo,boolean isChecked);
    }
}
