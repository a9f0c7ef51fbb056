/*
 * Binds the two view fields of EdifyTodayFragment, its timeline container and its scroll view,
 * from the fragment's view, and clears them on unbind. A missing or mistyped view throws during
 * binding, and a second unbind throws IllegalStateException.
 */
package com.mibelio.ntt.edify;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class EdifyTodayFragment_ViewBinding implements Unbinder {
  private EdifyTodayFragment target;

  public EdifyTodayFragment_ViewBinding(EdifyTodayFragment target, View source) {
    this.target = target;

    target.mEdifyTodayTimeLineLayout = Utils.findRequiredViewAsType(source, R.id.edify_today_time_line_layout, "field 'mEdifyTodayTimeLineLayout'", LinearLayout.class);
    target.mEdifyTodayScrollView = Utils.findRequiredViewAsType(source, R.id.edify_today_scroll_view, "field 'mEdifyTodayScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    EdifyTodayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.mEdifyTodayTimeLineLayout = null;
    target.mEdifyTodayScrollView = null;
  }
}
