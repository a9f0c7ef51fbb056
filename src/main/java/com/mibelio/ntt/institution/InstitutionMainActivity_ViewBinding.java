/*
 * Finds the required RecyclerView with ID cm_recycle_view in the activity's view tree, assigns it
 * to mCmRecycleView, and nulls it again on unbind.
 */
package com.mibelio.ntt.institution;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class InstitutionMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InstitutionMainActivity target;

  public InstitutionMainActivity_ViewBinding(InstitutionMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InstitutionMainActivity_ViewBinding(InstitutionMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InstitutionMainActivity target = this.target;
    // Unbinding twice throws, since the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCmRecycleView = null;

    super.unbind();
  }
}
