/*
 * Connects StateSmsActivity's list field to the view with id login_state_list_view, searching the
 * window's decor view unless a root is given, and fails at construction if that view is missing.
 * unbind clears the field and lets the base binding release its own views.
 */
package com.mibelio.ntt.login;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class StateSmsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StateSmsActivity target;

  public StateSmsActivity_ViewBinding(StateSmsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StateSmsActivity_ViewBinding(StateSmsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLoginStateListView = Utils.findRequiredViewAsType(source, R.id.login_state_list_view, "field 'mLoginStateListView'", ListView.class);
  }

  @Override
  public void unbind() {
    StateSmsActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginStateListView = null;

    super.unbind();
  }
}
