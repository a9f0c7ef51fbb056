/*
 * Looks up the album edit screen's four views by id and assigns them to the activity's fields.
 * Utils.findRequiredViewAsType fails if a view is missing or has the wrong type. unbind nulls
 * those fields, and the activity must not touch them afterwards.
 */
package com.mibelio.ntt.interact.record;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

public class RecordMainAlbumEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RecordMainAlbumEditActivity target;

  public RecordMainAlbumEditActivity_ViewBinding(RecordMainAlbumEditActivity target) {
    // With only the activity given, its window decor view is used as the root for the view
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  public RecordMainAlbumEditActivity_ViewBinding(RecordMainAlbumEditActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecordMainAlbumDetailEditCover = Utils.findRequiredViewAsType(source, R.id.record_main_album_detail_edit_cover, "field 'mRecordMainAlbumDetailEditCover'", RoundedImageView.class);
    target.mRecordMainAlbumDetailCoverLayout = Utils.findRequiredViewAsType(source, R.id.record_main_album_detail_cover_layout, "field 'mRecordMainAlbumDetailCoverLayout'", LinearLayout.class);
    target.mRecordAlbumDetailNameEdit = Utils.findRequiredViewAsType(source, R.id.record_album_detail_name_edit, "field 'mRecordAlbumDetailNameEdit'", EditText.class);
    target.mRecordAlbumDetailDesEdit = Utils.findRequiredViewAsType(source, R.id.record_album_detail_des_edit, "field 'mRecordAlbumDetailDesEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    RecordMainAlbumEditActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecordMainAlbumDetailEditCover = null;
    target.mRecordMainAlbumDetailCoverLayout = null;
    target.mRecordAlbumDetailNameEdit = null;
    target.mRecordAlbumDetailDesEdit = null;

    super.unbind();
  }
}
