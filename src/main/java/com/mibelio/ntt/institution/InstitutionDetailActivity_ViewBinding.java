/*
 * Looks up the content image and pay button by ID in the activity's view tree, stores them in its
 * fields, and clears them again on unbind.
 */
package com.mibelio.ntt.institution;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class InstitutionDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InstitutionDetailActivity target;

  public InstitutionDetailActivity_ViewBinding(InstitutionDetailActivity target) {
    // Without an explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InstitutionDetailActivity_ViewBinding(InstitutionDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mContentImg = Utils.findRequiredViewAsType(source, R.id.content_img, "field 'mContentImg'", ImageView.class);
    target.mPayCommit = Utils.findRequiredViewAsType(source, R.id.pay_commit, "field 'mPayCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    InstitutionDetailActivity target = this.target;
    // A second unbind throws, because the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentImg = null;
    target.mPayCommit = null;

    super.unbind();
  }
}
