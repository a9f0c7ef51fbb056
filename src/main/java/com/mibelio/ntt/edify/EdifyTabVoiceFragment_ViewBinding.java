/*
 * Binds EdifyTabVoiceFragment's recycler, refresh layout and count label from the inflated view,
 * and sets those fields back to null on unbind.
 */
package com.mibelio.ntt.edify;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EdifyTabVoiceFragment_ViewBinding implements Unbinder {
    private EdifyTabVoiceFragment target;

    /**
     * Each lookup throws if the id is missing or the view has another type, and the error message
     * names the field.
     */
    public EdifyTabVoiceFragment_ViewBinding(EdifyTabVoiceFragment target, View source) {
        this.target = target;

        target.mAudioRecycler = Utils.findRequiredViewAsType(source, R.id.audio_recyclerview, "field 'mAudioRecycler'", RecyclerView.class);
        target.mTabSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.album_sort_smart_refreshLayout, "field 'mTabSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mSoundNumber = Utils.findRequiredViewAsType(source, R.id.sound_number, "field 'mSoundNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        EdifyTabVoiceFragment target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAudioRecycler = null;
        target.mTabSmartRefreshLayout = null;
        target.mSoundNumber = null;
    }
}
