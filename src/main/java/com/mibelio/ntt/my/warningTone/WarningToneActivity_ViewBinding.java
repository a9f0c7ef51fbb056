/*
 * Attaches the activity's recycler view field by id from the window's decor view or from a given
 * root. `findRequiredViewAsType` fails if the view is missing or has the wrong type. `unbind`
 * clears the field before the base class clears its own bindings.
 */
package com.mibelio.ntt.my.warningTone;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class WarningToneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WarningToneActivity target;

  public WarningToneActivity_ViewBinding(WarningToneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WarningToneActivity_ViewBinding(WarningToneActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WarningToneActivity target = this.target;
    // A second `unbind` throws, because `target` is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCmRecycleView = null;

    super.unbind();
  }
}
