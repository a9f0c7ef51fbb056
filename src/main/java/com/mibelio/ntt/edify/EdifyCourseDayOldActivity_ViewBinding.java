/*
 * Binds EdifyCourseDayOldActivity's ExpandableListView and LinearLayout fields by id, and clears
 * both in unbind. The one-argument constructor searches from the window's decor view, and the
 * two-argument constructor accepts any root view.
 */
package com.mibelio.ntt.edify;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class EdifyCourseDayOldActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EdifyCourseDayOldActivity target;

  public EdifyCourseDayOldActivity_ViewBinding(EdifyCourseDayOldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EdifyCourseDayOldActivity_ViewBinding(EdifyCourseDayOldActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view has a different type than
    // the field.
    target.mEdifyCourseDayListView = Utils.findRequiredViewAsType(source, R.id.edify_course_day_list_view, "field 'mEdifyCourseDayListView'", ExpandableListView.class);
    target.mEdifyCourseDayLayout = Utils.findRequiredViewAsType(source, R.id.edify_course_day_layout, "field 'mEdifyCourseDayLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EdifyCourseDayOldActivity target = this.target;
    // A second unbind throws, because the target was already set to null; the fields are cleared
    // before the superclass unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdifyCourseDayListView = null;
    target.mEdifyCourseDayLayout = null;

    super.unbind();
  }
}
