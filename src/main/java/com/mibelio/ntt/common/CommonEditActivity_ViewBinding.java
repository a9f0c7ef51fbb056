/*
 * Binds and releases the edit screen's text field. The constructor looks up R.id.edit_text in the
 * source view and stores it in mEditText, failing if the view is missing or of another type.
 * unbind clears the field and then the base bindings.
 */
package com.mibelio.ntt.common;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class CommonEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommonEditActivity target;

  public CommonEditActivity_ViewBinding(CommonEditActivity target) {
    // When no source view is given, the activity's window decor view serves as the root for the
    // lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CommonEditActivity_ViewBinding(CommonEditActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    CommonEditActivity target = this.target;
    // A second unbind call fails, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;

    super.unbind();
  }
}
