/*
 * ButterKnife view binding for AlarmDetailActivity that assigns its @BindView fields. The
 * constructor finds each id under the given root view (the window's decor view by default), checks
 * it against the field's declared type and stores it on the activity; a missing view makes the
 * lookup throw. unbind nulls those same fields and clears the target, so a second unbind throws.
 */
package com.mibelio.ntt.my.alarm;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmTimePicker;

public class AlarmDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlarmDetailActivity target;

  @UiThread
  public AlarmDetailActivity_ViewBinding(AlarmDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmDetailActivity_ViewBinding(AlarmDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mSettingAddAlarmTimepicker = Utils.findRequiredViewAsType(source, R.id.setting_add_alarm_timepicker, "field 'mSettingAddAlarmTimepicker'", CmTimePicker.class);
    target.mAlarmRepeatView = Utils.findRequiredViewAsType(source, R.id.alarm_repeat_view, "field 'mAlarmRepeatView'", TextView.class);
    target.mAlarmRepeatImg = Utils.findRequiredViewAsType(source, R.id.alarm_repeat_img, "field 'mAlarmRepeatImg'", ImageView.class);
    target.mAlarmRepeatLayout = Utils.findRequiredViewAsType(source, R.id.alarm_repeat_layout, "field 'mAlarmRepeatLayout'", LinearLayout.class);
    target.mAlarmLabelView = Utils.findRequiredViewAsType(source, R.id.alarm_label_view, "field 'mAlarmLabelView'", TextView.class);
    target.mAlarmLabelLayout = Utils.findRequiredViewAsType(source, R.id.alarm_label_layout, "field 'mAlarmLabelLayout'", LinearLayout.class);
    target.mAlarmBellView = Utils.findRequiredViewAsType(source, R.id.alarm_bell_view, "field 'mAlarmBellView'", TextView.class);
    target.mAlarmBellLayout = Utils.findRequiredViewAsType(source, R.id.alarm_bell_layout, "field 'mAlarmBellLayout'", LinearLayout.class);
    target.mAlarmDeleteButton = Utils.findRequiredViewAsType(source, R.id.alarm_delete_button, "field 'mAlarmDeleteButton'", Button.class);
  }

  @Override
  public void unbind() {
    AlarmDetailActivity target = this.target;
    // Guards against a second unbind; the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so view code must not run
    // after unbind.
    target.mSettingAddAlarmTimepicker = null;
    target.mAlarmRepeatView = null;
    target.mAlarmRepeatImg = null;
    target.mAlarmRepeatLayout = null;
    target.mAlarmLabelView = null;
    target.mAlarmLabelLayout = null;
    target.mAlarmBellView = null;
    target.mAlarmBellLayout = null;
    target.mAlarmDeleteButton = null;

    super.unbind();
  }
}
