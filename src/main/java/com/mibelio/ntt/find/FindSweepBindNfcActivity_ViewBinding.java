/*
 * Looks up ten views by id in a root view and assigns them to FindSweepBindNfcActivity's fields.
 * It extends BaseActivity_ViewBinding, whose constructor runs first and whose unbind runs last.
 * unbind nulls every field it set and refuses to run twice, because target is cleared on the first
 * call.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class FindSweepBindNfcActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FindSweepBindNfcActivity target;

  public FindSweepBindNfcActivity_ViewBinding(FindSweepBindNfcActivity target) {
    // With no root given, the lookup runs over the activity window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FindSweepBindNfcActivity_ViewBinding(FindSweepBindNfcActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at once if the id is missing or the view is not of the stated type. The
    // quoted field name appears in that error.
    target.mSweepResultIdCover = Utils.findRequiredViewAsType(source, R.id.sweep_result_id_cover, "field 'mSweepResultIdCover'", ImageView.class);
    target.mSweepResultId = Utils.findRequiredViewAsType(source, R.id.sweep_result_id, "field 'mSweepResultId'", TextView.class);
    target.mSweepResultBindType = Utils.findRequiredViewAsType(source, R.id.sweep_result_bind_type, "field 'mSweepResultBindType'", TextView.class);
    target.mSweepResultItemLayout = Utils.findRequiredViewAsType(source, R.id.sweep_result_item_layout, "field 'mSweepResultItemLayout'", LinearLayout.class);
    target.mSweepResultBindContentLayout = Utils.findRequiredViewAsType(source, R.id.sweep_result_bind_content_layout, "field 'mSweepResultBindContentLayout'", LinearLayout.class);
    target.mSweepResultTips = Utils.findRequiredViewAsType(source, R.id.sweep_result_tips, "field 'mSweepResultTips'", TextView.class);
    target.mFindSweepTitle = Utils.findRequiredViewAsType(source, R.id.find_sweep_title, "field 'mFindSweepTitle'", TextView.class);
    target.mFindSweepResultBtn = Utils.findRequiredViewAsType(source, R.id.find_sweep_result_btn, "field 'mFindSweepResultBtn'", Button.class);
    target.mFindSweepButtonLayout = Utils.findRequiredViewAsType(source, R.id.find_sweep_button_layout, "field 'mFindSweepButtonLayout'", LinearLayout.class);
    // Field mFindSweepResultBg is bound to the id sweep_result_bg, whose name lacks the find_ part
    // of the field name.
    target.mFindSweepResultBg = Utils.findRequiredViewAsType(source, R.id.sweep_result_bg, "field 'mFindSweepResultBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FindSweepBindNfcActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSweepResultIdCover = null;
    target.mSweepResultId = null;
    target.mSweepResultBindType = null;
    target.mSweepResultItemLayout = null;
    target.mSweepResultBindContentLayout = null;
    target.mSweepResultTips = null;
    target.mFindSweepTitle = null;
    target.mFindSweepResultBtn = null;
    target.mFindSweepButtonLayout = null;
    target.mFindSweepResultBg = null;

    // The superclass unbinds after this class's own fields are cleared.
    super.unbind();
  }
}
