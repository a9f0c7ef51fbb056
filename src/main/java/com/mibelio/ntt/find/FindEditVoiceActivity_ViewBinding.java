/*
 * Binds the edit-voice activity's list, its action texts and its count label to the activity's
 * fields, on top of whatever the base activity binding attaches. The base constructor runs first
 * and the base unbind runs last, so shared fields are set before these and cleared after them.
 * Each lookup throws an exception naming the field if its id is missing or its view has another
 * class.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class FindEditVoiceActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FindEditVoiceActivity target;

    public FindEditVoiceActivity_ViewBinding(FindEditVoiceActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public FindEditVoiceActivity_ViewBinding(FindEditVoiceActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
        target.mFindEditVoiceDevicePlay = Utils.findRequiredViewAsType(source, R.id.find_edit_voice_device_play, "field 'mFindEditVoiceDevicePlay'", TextView.class);
        target.mFindEditVoicePhonePlay = Utils.findRequiredViewAsType(source, R.id.find_edit_voice_phone_play, "field 'mFindEditVoicePhonePlay'", TextView.class);
        target.mFindEditVoiceCollect = Utils.findRequiredViewAsType(source, R.id.find_edit_voice_collect, "field 'mFindEditVoiceCollect'", TextView.class);
        target.mFindEditVoiceDelete = Utils.findRequiredViewAsType(source, R.id.find_edit_voice_delete, "field 'mFindEditVoiceDelete'", TextView.class);
        target.mFindEditVoiceMove = Utils.findRequiredViewAsType(source, R.id.find_edit_voice_move, "field 'mFindEditVoiceMove'", TextView.class);
        target.mTvAllCount = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'mTvAllCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading into a local before nulling the field lets the fields be cleared afterwards. A
        // repeated call fails fast with IllegalStateException.
        FindEditVoiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCmRecycleView = null;
        target.mFindEditVoiceDevicePlay = null;
        target.mFindEditVoicePhonePlay = null;
        target.mFindEditVoiceCollect = null;
        target.mFindEditVoiceDelete = null;
        target.mFindEditVoiceMove = null;
        target.mTvAllCount = null;

        // Called after this class's own fields are cleared, mirroring the constructor, where super
        // runs before them.
        super.unbind();
    }
}
