/*
 * Attaches the voice list activity's recycler view field by id from the window's decor view or
 * from a given root. `findRequiredViewAsType` fails if the view is missing or has the wrong type.
 * `unbind` sets the field back to null and then calls the base `unbind` for the parent class's
 * bindings.
 */
package com.mibelio.ntt.my.warningTone;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class WarningToneBellListDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WarningToneBellListDetailActivity target;

  public WarningToneBellListDetailActivity_ViewBinding(WarningToneBellListDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WarningToneBellListDetailActivity_ViewBinding(WarningToneBellListDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WarningToneBellListDetailActivity target = this.target;
    // Calling `unbind` twice throws, because the first call sets `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCmRecycleView = null;

    super.unbind();
  }
}
