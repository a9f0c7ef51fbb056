/*
 * Binds EdifyCourseDayActivity's content LinearLayout by id, and clears that field again in
 * unbind.
 */
package com.mibelio.ntt.edify;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class EdifyCourseDayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EdifyCourseDayActivity target;

  public EdifyCourseDayActivity_ViewBinding(EdifyCourseDayActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public EdifyCourseDayActivity_ViewBinding(EdifyCourseDayActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing from the layout or is not a LinearLayout.
    target.mEdifyCourseDayContentLayout = Utils.findRequiredViewAsType(source, R.id.edify_course_day_content_layout, "field 'mEdifyCourseDayContentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EdifyCourseDayActivity target = this.target;
    // Calling unbind twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdifyCourseDayContentLayout = null;

    super.unbind();
  }
}
