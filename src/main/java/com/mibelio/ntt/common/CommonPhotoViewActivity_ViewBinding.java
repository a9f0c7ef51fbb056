/*
 * Binds and releases the photo viewer's views. The constructor looks up the photo view and the
 * download and share images in the source view and stores them in the activity's fields, failing
 * if any is missing or of the wrong type. unbind clears all of them and then the base bindings.
 */
package com.mibelio.ntt.common;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.github.chrisbanes.photoview.PhotoView;

public class CommonPhotoViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommonPhotoViewActivity target;

  public CommonPhotoViewActivity_ViewBinding(CommonPhotoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonPhotoViewActivity_ViewBinding(CommonPhotoViewActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup checks both that the view exists and that it has the expected class. The quoted
    // field name shows up in the error when the check fails.
    target.mCommonPhotoView = Utils.findRequiredViewAsType(source, R.id.common_photo_view, "field 'mCommonPhotoView'", PhotoView.class);
    target.mCommonPhotoDownload = Utils.findRequiredViewAsType(source, R.id.common_photo_download, "field 'mCommonPhotoDownload'", ImageView.class);
    target.mCommonPhotoShare = Utils.findRequiredViewAsType(source, R.id.common_photo_share, "field 'mCommonPhotoShare'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommonPhotoViewActivity target = this.target;
    // Dropping the target on the first call makes a second unbind throw, which guards against
    // clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonPhotoView = null;
    target.mCommonPhotoDownload = null;
    target.mCommonPhotoShare = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
