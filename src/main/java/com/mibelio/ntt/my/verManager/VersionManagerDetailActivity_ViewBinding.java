/*
 * Assigns the activity's five annotated view fields from a view tree, after the base binding
 * handles BaseActivity's own fields, and clears them again. Each lookup goes through
 * Utils.findRequiredViewAsType with the field's name for the error text, so binding has to run
 * after the layout is set. unbind nulls the fields once and throws IllegalStateException on a
 * second call.
 */
package com.mibelio.ntt.my.verManager;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class VersionManagerDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VersionManagerDetailActivity target;

  public VersionManagerDetailActivity_ViewBinding(VersionManagerDetailActivity target) {
    // The single-argument form searches the window's decor view, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public VersionManagerDetailActivity_ViewBinding(VersionManagerDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mVersionManagerDetailCode = Utils.findRequiredViewAsType(source, R.id.version_manager_detail_code, "field 'mVersionManagerDetailCode'", TextView.class);
    target.mVersionManagerDetailDate = Utils.findRequiredViewAsType(source, R.id.version_manager_detail_date, "field 'mVersionManagerDetailDate'", TextView.class);
    target.mVersionManagerDetailInfo = Utils.findRequiredViewAsType(source, R.id.version_manager_detail_info, "field 'mVersionManagerDetailInfo'", TextView.class);
    target.mVersionManagerDetailUpdateBtn = Utils.findRequiredViewAsType(source, R.id.version_manager_detail_update_btn, "field 'mVersionManagerDetailUpdateBtn'", Button.class);
    target.mVersionManagerDetailUpdateLayout = Utils.findRequiredViewAsType(source, R.id.version_manager_detail_update_layout, "field 'mVersionManagerDetailUpdateLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VersionManagerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes a second unbind call throw.
    this.target = null;

    target.mVersionManagerDetailCode = null;
    target.mVersionManagerDetailDate = null;
    target.mVersionManagerDetailInfo = null;
    target.mVersionManagerDetailUpdateBtn = null;
    target.mVersionManagerDetailUpdateLayout = null;

    super.unbind();
  }
}
