/*
 * Binds the calendar album parameter screen's algorithm, voice-repeat, circle-count, play-mode,
 * tip and button views into the activity's fields. The parent class first binds the base activity
 * views from the same root. unbind clears this class's fields and then calls the parent's unbind,
 * which reverses the constructor's order. A layout missing any of these ids makes the constructor
 * throw IllegalStateException.
 */
package com.mibelio.ntt.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class CalendarAlbumParamActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Separate from the parent's own target so this class can detect a repeat unbind of its own
   * fields.
   */
  private CalendarAlbumParamActivity target;

  @UiThread
  public CalendarAlbumParamActivity_ViewBinding(CalendarAlbumParamActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarAlbumParamActivity_ViewBinding(CalendarAlbumParamActivity target, View source) {
    // Base bindings are made before this class's fields, so a missing base view throws before any
    // field here is set.
    super(target, source);

    this.target = target;

    // Every lookup below is required, so an id dropped from the layout throws here instead of
    // leaving a null field.
    target.mSetAlgorithmCountTxt = Utils.findRequiredViewAsType(source, R.id.set_algorithm_count_txt, "field 'mSetAlgorithmCountTxt'", TextView.class);
    target.mAlgorithmRightIcon = Utils.findRequiredViewAsType(source, R.id.algorithm_right_icon, "field 'mAlgorithmRightIcon'", ImageView.class);
    target.mSetAlgorithmLayout = Utils.findRequiredViewAsType(source, R.id.set_algorithm_layout, "field 'mSetAlgorithmLayout'", LinearLayout.class);
    target.mSetAlgorithmDes = Utils.findRequiredViewAsType(source, R.id.set_algorithm_des, "field 'mSetAlgorithmDes'", TextView.class);
    target.mSetVoiceRepeatCountTxt = Utils.findRequiredViewAsType(source, R.id.set_voice_repeat_count_txt, "field 'mSetVoiceRepeatCountTxt'", TextView.class);
    target.mSetVoiceRepeatLayout = Utils.findRequiredViewAsType(source, R.id.set_voice_repeat_layout, "field 'mSetVoiceRepeatLayout'", LinearLayout.class);
    target.mSetCircleCountTxt = Utils.findRequiredViewAsType(source, R.id.set_circle_count_txt, "field 'mSetCircleCountTxt'", TextView.class);
    target.mSetCircleLayout = Utils.findRequiredViewAsType(source, R.id.set_circle_layout, "field 'mSetCircleLayout'", LinearLayout.class);
    target.mSetParamPlayMode = Utils.findRequiredViewAsType(source, R.id.set_param_play_mode, "field 'mSetParamPlayMode'", TextView.class);
    target.mSetParamTips1 = Utils.findRequiredViewAsType(source, R.id.set_param_tips_1, "field 'mSetParamTips1'", TextView.class);
    target.mSetParamTips2 = Utils.findRequiredViewAsType(source, R.id.set_param_tips_2, "field 'mSetParamTips2'", TextView.class);
    target.mSetParamTips3 = Utils.findRequiredViewAsType(source, R.id.set_param_tips_3, "field 'mSetParamTips3'", TextView.class);
    target.mSetParamButton = Utils.findRequiredViewAsType(source, R.id.set_param_button, "field 'mSetParamButton'", TextView.class);
    target.mSetParamTips4 = Utils.findRequiredViewAsType(source, R.id.set_param_tips_4, "field 'mSetParamTips4'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarAlbumParamActivity target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field keeps the activity from holding the views after the bindings are
    // released.
    target.mSetAlgorithmCountTxt = null;
    target.mAlgorithmRightIcon = null;
    target.mSetAlgorithmLayout = null;
    target.mSetAlgorithmDes = null;
    target.mSetVoiceRepeatCountTxt = null;
    target.mSetVoiceRepeatLayout = null;
    target.mSetCircleCountTxt = null;
    target.mSetCircleLayout = null;
    target.mSetParamPlayMode = null;
    target.mSetParamTips1 = null;
    target.mSetParamTips2 = null;
    target.mSetParamTips3 = null;
    target.mSetParamButton = null;
    target.mSetParamTips4 = null;

    // Called last so the base fields are released only after this class has let go of its own.
    super.unbind();
  }
}
