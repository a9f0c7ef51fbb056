/*
 * Butter Knife binding that looks up each view by id under a root view, casts it and assigns it to
 * the activity's fields; a missing or wrongly typed view throws. unbind nulls those fields and
 * works once only.
 */
package com.mibelio.ntt.my.developer;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class NTTDeveloperActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NTTDeveloperActivity target;

  public NTTDeveloperActivity_ViewBinding(NTTDeveloperActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public NTTDeveloperActivity_ViewBinding(NTTDeveloperActivity target, View source) {
    // The base class binds its own views before this class binds the screen's fields.
    super(target, source);

    this.target = target;

    target.serviceRadioGroup = Utils.findRequiredViewAsType(source, R.id.serviceRadioGroup, "field 'serviceRadioGroup'", RadioGroup.class);
    target.smartConfigBtn = Utils.findRequiredViewAsType(source, R.id.smartConfigBtn, "field 'smartConfigBtn'", CheckBox.class);
    target.pcmAudioBtn = Utils.findRequiredViewAsType(source, R.id.pcmAudioBtn, "field 'pcmAudioBtn'", CheckBox.class);
    target.bleFiBtn = Utils.findRequiredViewAsType(source, R.id.bleFiBtn, "field 'bleFiBtn'", CheckBox.class);
    target.etDevice = Utils.findRequiredViewAsType(source, R.id.etDevice, "field 'etDevice'", EditText.class);
    target.btDevice = Utils.findRequiredViewAsType(source, R.id.btDevice, "field 'btDevice'", Button.class);
    // No type check here because the field is a plain View.
    target.rlSetting = Utils.findRequiredView(source, R.id.rlSetting, "field 'rlSetting'");
  }

  @Override
  public void unbind() {
    NTTDeveloperActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceRadioGroup = null;
    target.smartConfigBtn = null;
    target.pcmAudioBtn = null;
    target.bleFiBtn = null;
    target.etDevice = null;
    target.btDevice = null;
    target.rlSetting = null;

    // The base bindings are released after this class's fields, the reverse of binding order.
    super.unbind();
  }
}
