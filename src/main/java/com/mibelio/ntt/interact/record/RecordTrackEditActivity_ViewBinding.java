/*
 * Binds the record track edit screen's views to fields on the activity and clears them again. The
 * constructor lets the base binding attach its own views first, then looks up nine views by
 * resource id in the given root view. It fails on any id that is missing or has the wrong view
 * type. unbind must be called only once: it nulls the same nine fields, then lets the base class
 * release its bindings. A second call throws.
 */
package com.mibelio.ntt.interact.record;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

public class RecordTrackEditActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Remembers which activity to clear in unbind; it becomes null after unbind, which marks the
     * binding as used up.
     */
    private RecordTrackEditActivity target;

    public RecordTrackEditActivity_ViewBinding(RecordTrackEditActivity target) {
        // With no root given, views are searched in the activity's whole window, from its decor
        // view down.
        this(target, target.getWindow().getDecorView());
    }

    public RecordTrackEditActivity_ViewBinding(RecordTrackEditActivity target, View source) {
        super(target, source);

        this.target = target;

        // A missing view or a view of another type throws here, and the quoted field name appears
        // in the error message, so the screen fails as soon as it is bound rather than later on a
        // null field.
        target.mRecordTrackEditCover = Utils.findRequiredViewAsType(source, R.id.record_track_edit_cover, "field 'mRecordTrackEditCover'", RoundedImageView.class);
        target.mRecordTrackEditCoverLayout = Utils.findRequiredViewAsType(source, R.id.record_track_edit_cover_layout, "field 'mRecordTrackEditCoverLayout'", LinearLayout.class);
        target.mRecordTrackEditNameTxt = Utils.findRequiredViewAsType(source, R.id.record_track_edit_name_txt, "field 'mRecordTrackEditNameTxt'", EditText.class);
        target.mRecordTrackAlbumTitle = Utils.findRequiredViewAsType(source, R.id.record_track_album_title, "field 'mRecordTrackAlbumTitle'", TextView.class);
        target.mRecordTrackAlbumText = Utils.findRequiredViewAsType(source, R.id.record_track_album_text, "field 'mRecordTrackAlbumText'", TextView.class);
        target.mRecordTrackAlbumImageview = Utils.findRequiredViewAsType(source, R.id.record_track_album_imageview, "field 'mRecordTrackAlbumImageview'", ImageView.class);
        target.mRecordTrackAlbumLayout = Utils.findRequiredViewAsType(source, R.id.record_track_album_layout, "field 'mRecordTrackAlbumLayout'", RelativeLayout.class);
        target.mRecordTrackEditTimeTxt = Utils.findRequiredViewAsType(source, R.id.record_track_edit_time_txt, "field 'mRecordTrackEditTimeTxt'", TextView.class);
        target.mRecordTrackDeleteBtn = Utils.findRequiredViewAsType(source, R.id.record_track_delete_btn, "field 'mRecordTrackDeleteBtn'", Button.class);
    }

    @Override
    public void unbind() {
        RecordTrackEditActivity target = this.target;
        // Guards against a second unbind, which would otherwise null fields on an activity that is
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields so any later call reaches the check above.
        this.target = null;

        target.mRecordTrackEditCover = null;
        target.mRecordTrackEditCoverLayout = null;
        target.mRecordTrackEditNameTxt = null;
        target.mRecordTrackAlbumTitle = null;
        target.mRecordTrackAlbumText = null;
        target.mRecordTrackAlbumImageview = null;
        target.mRecordTrackAlbumLayout = null;
        target.mRecordTrackEditTimeTxt = null;
        target.mRecordTrackDeleteBtn = null;

        // The base class is released last, the reverse of the constructor, where it binds first.
        super.unbind();
    }
}
