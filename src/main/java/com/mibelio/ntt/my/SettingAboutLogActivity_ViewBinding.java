/*
 * Binds the log/debug screen's views, including a custom arc progress widget, into fields of its
 * activity, and releases them on unbind. The pattern matches the other bindings here. Base fields
 * are bound first from the same root, then each id is looked up as its required type. unbind
 * throws if called twice, nulls the eight fields it set, then calls the base unbind.
 */
package com.mibelio.ntt.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmArcProgress;

public class SettingAboutLogActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Non-null only between construction and unbind; its null state guards against a second
     * unbind.
     */
    private SettingAboutLogActivity target;

    public SettingAboutLogActivity_ViewBinding(SettingAboutLogActivity target) {
        // Defaults the lookup root to the window's decor view, so the layout must already be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public SettingAboutLogActivity_ViewBinding(SettingAboutLogActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mDeviceNetworkStatus = Utils.findRequiredViewAsType(source, R.id.device_network_status, "field 'mDeviceNetworkStatus'", TextView.class);
        target.mDeviceBaseDebugInfo = Utils.findRequiredViewAsType(source, R.id.device_base_debug_info, "field 'mDeviceBaseDebugInfo'", TextView.class);
        target.mDeviceBaseInfoLayout = Utils.findRequiredViewAsType(source, R.id.device_base_info_layout, "field 'mDeviceBaseInfoLayout'", LinearLayout.class);
        target.mDeviceDebugInfo = Utils.findRequiredViewAsType(source, R.id.device_debug_info, "field 'mDeviceDebugInfo'", TextView.class);
        target.mDeviceDebugInfoLayout = Utils.findRequiredViewAsType(source, R.id.device_debug_info_layout, "field 'mDeviceDebugInfoLayout'", LinearLayout.class);
        // The required type is the app's own CmArcProgress, so the view under this id must be that
        // widget or a subclass, or the lookup throws an IllegalStateException.
        target.mSettingDebugProgress = Utils.findRequiredViewAsType(source, R.id.setting_debug_progress, "field 'mSettingDebugProgress'", CmArcProgress.class);
        target.mSettingDebugProgressText = Utils.findRequiredViewAsType(source, R.id.setting_debug_progress_text, "field 'mSettingDebugProgressText'", TextView.class);
        // Bound as a RelativeLayout, so the container in the layout must be one for the lookup to
        // succeed.
        target.mSettingDebugProgressLayout = Utils.findRequiredViewAsType(source, R.id.setting_debug_progress_layout, "field 'mSettingDebugProgressLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SettingAboutLogActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before clearing fields means any repeated unbind fails at the
        // check above.
        this.target = null;

        target.mDeviceNetworkStatus = null;
        target.mDeviceBaseDebugInfo = null;
        target.mDeviceBaseInfoLayout = null;
        target.mDeviceDebugInfo = null;
        target.mDeviceDebugInfoLayout = null;
        target.mSettingDebugProgress = null;
        target.mSettingDebugProgressText = null;
        target.mSettingDebugProgressLayout = null;
        // The base class releases its own bindings after this class's fields are cleared.
        super.unbind();
    }
}
