/*
 * Looks up eleven required views in the activity's layout, stores them in fields of
 * CalendarEdifyParamActivity, and clears those fields again on unbind. Construction binds the base
 * class's views first through super, then this class's own views. Unbind runs in reverse: it
 * clears its own fields first and then delegates to the base class. A missing id or a view of the
 * wrong type makes the lookup throw, so the layout must contain every listed id.
 */
package com.mibelio.ntt.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class CalendarEdifyParamActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CalendarEdifyParamActivity target;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups fail and the constructor throws.
   */
  public CalendarEdifyParamActivity_ViewBinding(CalendarEdifyParamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalendarEdifyParamActivity_ViewBinding(CalendarEdifyParamActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent, and
    // fails if the view is not of the given class, so binding stops at the first missing or
    // mismatched view.
    target.mSetEdifyContentTimeAbout = Utils.findRequiredViewAsType(source, R.id.set_edify_content_time_about, "field 'mSetEdifyContentTimeAbout'", ImageView.class);
    target.mSetEdifyContentTimeTxt = Utils.findRequiredViewAsType(source, R.id.set_edify_content_time_txt, "field 'mSetEdifyContentTimeTxt'", TextView.class);
    target.mSetEdifyContentTimeMark = Utils.findRequiredViewAsType(source, R.id.set_edify_content_time_mark, "field 'mSetEdifyContentTimeMark'", ImageView.class);
    target.mSetEdifyContentTimeLayout = Utils.findRequiredViewAsType(source, R.id.set_edify_content_time_layout, "field 'mSetEdifyContentTimeLayout'", LinearLayout.class);
    target.mSetEdifyContentAbout = Utils.findRequiredViewAsType(source, R.id.set_edify_content_about, "field 'mSetEdifyContentAbout'", ImageView.class);
    target.mSetEdifyContentCountTxt = Utils.findRequiredViewAsType(source, R.id.set_edify_content_count_txt, "field 'mSetEdifyContentCountTxt'", TextView.class);
    target.mSetEdifyContentMark = Utils.findRequiredViewAsType(source, R.id.set_edify_content_mark, "field 'mSetEdifyContentMark'", ImageView.class);
    target.mSetEdifyContentCountLayout = Utils.findRequiredViewAsType(source, R.id.set_edify_content_count_layout, "field 'mSetEdifyContentCountLayout'", LinearLayout.class);
    target.mSetParamTips2 = Utils.findRequiredViewAsType(source, R.id.set_param_tips_2, "field 'mSetParamTips2'", TextView.class);
    target.mSetParamTips3 = Utils.findRequiredViewAsType(source, R.id.set_param_tips_3, "field 'mSetParamTips3'", TextView.class);
    target.mSetEdifyParamButton = Utils.findRequiredViewAsType(source, R.id.set_edify_param_button, "field 'mSetEdifyParamButton'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarEdifyParamActivity target = this.target;
    // Because this.target is cleared before the fields are reset, a second unbind call hits this
    // check and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetEdifyContentTimeAbout = null;
    target.mSetEdifyContentTimeTxt = null;
    target.mSetEdifyContentTimeMark = null;
    target.mSetEdifyContentTimeLayout = null;
    target.mSetEdifyContentAbout = null;
    target.mSetEdifyContentCountTxt = null;
    target.mSetEdifyContentMark = null;
    target.mSetEdifyContentCountLayout = null;
    target.mSetParamTips2 = null;
    target.mSetParamTips3 = null;
    target.mSetEdifyParamButton = null;

    // Base-class bindings are released last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
