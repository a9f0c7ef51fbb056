/*
 * Binds CropPhotoActivity's crop layout field from its view tree and clears it on unbind; the
 * one-argument constructor searches the window's decor view.
 */
package com.mibelio.ntt.my.evaluation;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.crop.CropImageLayout;

public class CropPhotoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CropPhotoActivity target;

  @UiThread
  public CropPhotoActivity_ViewBinding(CropPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropPhotoActivity_ViewBinding(CropPhotoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if clip_image_layout is missing or is not a CropImageLayout.
    target.mClipImageLayout = Utils.findRequiredViewAsType(source, R.id.clip_image_layout, "field 'mClipImageLayout'", CropImageLayout.class);
  }

  @Override
  public void unbind() {
    CropPhotoActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClipImageLayout = null;

    super.unbind();
  }
}
