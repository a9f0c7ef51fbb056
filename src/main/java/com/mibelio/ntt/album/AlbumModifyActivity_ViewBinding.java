/*
 * Attaches the views of AlbumModifyActivity's edit screen by id: the name label and its edit row,
 * the rounded icon image and its edit row, a button, an EditText, a tips count label and an edit
 * layout. Unbinding sets every one of these fields back to null and may happen only once.
 */
package com.mibelio.ntt.album;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

public class AlbumModifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumModifyActivity target;

  @UiThread
  public AlbumModifyActivity_ViewBinding(AlbumModifyActivity target) {
    // Without an explicit root, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumModifyActivity_ViewBinding(AlbumModifyActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup casts to the declared type; a missing id raises an error that names the field,
    // so the layout must contain all eight ids.
    target.mAlbumName = Utils.findRequiredViewAsType(source, R.id.album_name, "field 'mAlbumName'", TextView.class);
    target.mEditAlbumName = Utils.findRequiredViewAsType(source, R.id.edit_album_name, "field 'mEditAlbumName'", RelativeLayout.class);
    target.mAlbumIcon = Utils.findRequiredViewAsType(source, R.id.album_icon, "field 'mAlbumIcon'", RoundedImageView.class);
    target.mEditAlbumIcon = Utils.findRequiredViewAsType(source, R.id.edit_album_icon, "field 'mEditAlbumIcon'", RelativeLayout.class);
    target.mPreservationBtn = Utils.findRequiredViewAsType(source, R.id.preservation_btn, "field 'mPreservationBtn'", Button.class);
    target.mEdifyAlbumInformation = Utils.findRequiredViewAsType(source, R.id.edify_album_information, "field 'mEdifyAlbumInformation'", EditText.class);
    target.mTipsCount = Utils.findRequiredViewAsType(source, R.id.tips_count, "field 'mTipsCount'", TextView.class);
    target.mRlEditLayout = Utils.findRequiredViewAsType(source, R.id.rl_edit_layout, "field 'mRlEditLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AlbumModifyActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, and the superclass unbind then runs last.
    target.mAlbumName = null;
    target.mEditAlbumName = null;
    target.mAlbumIcon = null;
    target.mEditAlbumIcon = null;
    target.mPreservationBtn = null;
    target.mEdifyAlbumInformation = null;
    target.mTipsCount = null;
    target.mRlEditLayout = null;

    super.unbind();
  }
}
