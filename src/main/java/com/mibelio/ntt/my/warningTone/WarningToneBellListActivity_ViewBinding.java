/*
 * Attaches the album list activity's recycler view field by id from the window's decor view or
 * from a given root. `findRequiredViewAsType` fails if the view is missing or has the wrong type.
 * `unbind` clears the field and then lets the base class clear its own bindings.
 */
package com.mibelio.ntt.my.warningTone;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class WarningToneBellListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WarningToneBellListActivity target;

  public WarningToneBellListActivity_ViewBinding(WarningToneBellListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WarningToneBellListActivity_ViewBinding(WarningToneBellListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WarningToneBellListActivity target = this.target;
    // A second `unbind` throws, because `target` is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCmRecycleView = null;

    super.unbind();
  }
}
