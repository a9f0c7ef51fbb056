/*
 * Attaches LightManagerActivity's twenty-one view fields (image views, switch buttons, seek bars,
 * text views and linear layouts) to the views with matching ids, and detaches them in unbind.
 * Construction binds the base class's views first, then stores the target and fills the fields.
 * unbind reverses this, nulling the same fields before handing over to the superclass. Binding
 * must finish before the activity uses these fields, and unbind may run only once per binding.
 */
package com.mibelio.ntt.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.kyleduo.switchbutton.SwitchButton;

public class LightManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The activity whose fields are filled. It becomes null after unbind, which is how a repeated
     * call is detected.
     */
    private LightManagerActivity target;

    @UiThread
    public LightManagerActivity_ViewBinding(LightManagerActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be in its window when this runs, or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LightManagerActivity_ViewBinding(LightManagerActivity target, View source) {
        // The superclass binding goes first, so its fields are ready before this class's own are
        // looked up.
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the named
        // class. A layout missing any of these views therefore fails here, rather than later when
        // the field is used.
        target.mLightManagerDeviceIcon = Utils.findRequiredViewAsType(source, R.id.light_manager_device_icon, "field 'mLightManagerDeviceIcon'", ImageView.class);
        // mLightManagerDeviceSwitchButton and mLightManagerSwitchBtn must be instances of the
        // imported third-party SwitchButton class, not a platform switch.
        target.mLightManagerDeviceSwitchButton = Utils.findRequiredViewAsType(source, R.id.light_manager_device_switch_button, "field 'mLightManagerDeviceSwitchButton'", SwitchButton.class);
        target.mLightManagerBrightnessTxt = Utils.findRequiredViewAsType(source, R.id.light_manager_brightness_txt, "field 'mLightManagerBrightnessTxt'", TextView.class);
        // Both seek bars are plain android.widget.SeekBar views, checked against that exact class.
        target.mLightManagerBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.light_manager_brightness_seek_bar, "field 'mLightManagerBrightnessSeekBar'", SeekBar.class);
        target.mLightManagerFrequencyTxt = Utils.findRequiredViewAsType(source, R.id.light_manager_frequency_txt, "field 'mLightManagerFrequencyTxt'", TextView.class);
        target.mTickStart = Utils.findRequiredViewAsType(source, R.id.tick_start, "field 'mTickStart'", ImageView.class);
        target.mTickEnd = Utils.findRequiredViewAsType(source, R.id.tick_end, "field 'mTickEnd'", ImageView.class);
        target.mLightManagerFrequencySeekBar = Utils.findRequiredViewAsType(source, R.id.light_manager_frequency_seek_bar, "field 'mLightManagerFrequencySeekBar'", SeekBar.class);
        target.mLightManagerAdjustLayout = Utils.findRequiredViewAsType(source, R.id.light_manager_adjust_layout, "field 'mLightManagerAdjustLayout'", LinearLayout.class);
        target.mLightManagerSwitchBtn = Utils.findRequiredViewAsType(source, R.id.light_manager_switch_btn, "field 'mLightManagerSwitchBtn'", SwitchButton.class);
        target.mLightManagerTimeTxt = Utils.findRequiredViewAsType(source, R.id.light_manager_time_txt, "field 'mLightManagerTimeTxt'", TextView.class);
        target.mLightManagerTimeIcon = Utils.findRequiredViewAsType(source, R.id.light_manager_time_icon, "field 'mLightManagerTimeIcon'", ImageView.class);
        target.mLightManagerTimeLayout = Utils.findRequiredViewAsType(source, R.id.light_manager_time_layout, "field 'mLightManagerTimeLayout'", LinearLayout.class);
        target.mLightManagerScreenBrightnessValue = Utils.findRequiredViewAsType(source, R.id.light_manager_screen_brightness_value, "field 'mLightManagerScreenBrightnessValue'", TextView.class);
        target.mLightManagerScreenBrightnessLayout = Utils.findRequiredViewAsType(source, R.id.light_manager_screen_brightness_layout, "field 'mLightManagerScreenBrightnessLayout'", LinearLayout.class);
        target.mLightManagerScreenOutValue = Utils.findRequiredViewAsType(source, R.id.light_manager_screen_out_value, "field 'mLightManagerScreenOutValue'", TextView.class);
        target.mLightManagerScreenOutLayout = Utils.findRequiredViewAsType(source, R.id.light_manager_screen_out_layout, "field 'mLightManagerScreenOutLayout'", LinearLayout.class);
        target.mLightManagerScreenSettingLayout = Utils.findRequiredViewAsType(source, R.id.light_manager_screen_setting_layout, "field 'mLightManagerScreenSettingLayout'", LinearLayout.class);
        target.tvScreenContent = Utils.findRequiredViewAsType(source, R.id.tv_screen_content, "field 'tvScreenContent'", TextView.class);
        target.llScreenDisplay = Utils.findRequiredViewAsType(source, R.id.ll_screen_display, "field 'llScreenDisplay'", LinearLayout.class);
        target.mPercentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'mPercentage'", TextView.class);
    }

    @Override
    public void unbind() {
        LightManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any repeated unbind finds null and throws
        // instead of clearing twice.
        this.target = null;

        // Nulling every field drops the activity's references to its view tree, so the views can
        // be collected after destruction. Any later access to these fields sees null.
        target.mLightManagerDeviceIcon = null;
        target.mLightManagerDeviceSwitchButton = null;
        target.mLightManagerBrightnessTxt = null;
        target.mLightManagerBrightnessSeekBar = null;
        target.mLightManagerFrequencyTxt = null;
        target.mTickStart = null;
        target.mTickEnd = null;
        target.mLightManagerFrequencySeekBar = null;
        target.mLightManagerAdjustLayout = null;
        target.mLightManagerSwitchBtn = null;
        target.mLightManagerTimeTxt = null;
        target.mLightManagerTimeIcon = null;
        target.mLightManagerTimeLayout = null;
        target.mLightManagerScreenBrightnessValue = null;
        target.mLightManagerScreenBrightnessLayout = null;
        target.mLightManagerScreenOutValue = null;
        target.mLightManagerScreenOutLayout = null;
        target.mLightManagerScreenSettingLayout = null;
        target.tvScreenContent = null;
        target.llScreenDisplay = null;
        target.mPercentage = null;

        // The base class releases its own bindings last, mirroring the order used in the
        // constructor.
        super.unbind();
    }
}
