/*
 * Fills the activity's @BindView fields from its view tree when ButterKnife.bind(this) runs in
 * onCreate, and clears those fields again in unbind.
 */
package com.mibelio.ntt.play;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmArcProgress;
import com.mibelio.ntt.customui.CmCustomActionBar;

public class LyricEditActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only until unbind, which sets it to null and uses that null to detect a
     * second call.
     */
    private LyricEditActivity target;

    public LyricEditActivity_ViewBinding(LyricEditActivity target) {
        // Binds against the decor view, so lookups search the layout set by setContentView, which
        // has to run first.
        this(target, target.getWindow().getDecorView());
    }

    public LyricEditActivity_ViewBinding(LyricEditActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name appears in that message.
        target.mLyricEditActionBar = Utils.findRequiredViewAsType(source, R.id.lyric_edit_action_bar, "field 'mLyricEditActionBar'", CmCustomActionBar.class);
        target.mLyricEditText = Utils.findRequiredViewAsType(source, R.id.lyric_edit_text, "field 'mLyricEditText'", EditText.class);
        target.mLyricEditBtn = Utils.findRequiredViewAsType(source, R.id.lyric_edit_btn, "field 'mLyricEditBtn'", Button.class);
        target.mUploadProgress = Utils.findRequiredViewAsType(source, R.id.upload_progress, "field 'mUploadProgress'", CmArcProgress.class);
        target.mUploadProgressText = Utils.findRequiredViewAsType(source, R.id.upload_progress_text, "field 'mUploadProgressText'", TextView.class);
        target.mUploadLayout = Utils.findRequiredViewAsType(source, R.id.upload_layout, "field 'mUploadLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LyricEditActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLyricEditActionBar = null;
        target.mLyricEditText = null;
        target.mLyricEditBtn = null;
        target.mUploadProgress = null;
        target.mUploadProgressText = null;
        target.mUploadLayout = null;
    }
}
