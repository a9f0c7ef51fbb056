/*
 * Looks up the title text, the more icon and the cover image in CoverEditActivity's view tree and
 * stores them in the activity's fields; unbind sets them back to null. The one-argument
 * constructor searches the window's decor view.
 */
package com.mibelio.ntt.my.evaluation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class CoverEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CoverEditActivity target;

  @UiThread
  public CoverEditActivity_ViewBinding(CoverEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoverEditActivity_ViewBinding(CoverEditActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong view type, and the
    // quoted field name is used in that error message.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mMoreImg = Utils.findRequiredViewAsType(source, R.id.more_img, "field 'mMoreImg'", ImageView.class);
    target.mCoverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'mCoverImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    CoverEditActivity target = this.target;
    // Target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mMoreImg = null;
    target.mCoverImg = null;

    super.unbind();
  }
}
