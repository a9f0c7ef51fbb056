/*
 * Binds five views of ConfigNttActivity's layout into the activity's fields and clears them again.
 * The one-argument constructor uses the window's decor view as the lookup root and hands off to
 * the two-argument one. That constructor lets the base binding run first, then finds each view by
 * id and casts it to the field's type. unbind may run only once after construction: it drops the
 * target, nulls the fields, then lets the base class unbind.
 */
package com.mibelio.ntt.smartconfig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class ConfigNttActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ConfigNttActivity target;

    public ConfigNttActivity_ViewBinding(ConfigNttActivity target) {
        // The decor view is the root of the whole window, so every id set by the activity's
        // content view can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    public ConfigNttActivity_ViewBinding(ConfigNttActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup is required, so a missing id or a view of another type stops the binding
        // with an exception instead of leaving a null field.
        target.mConfigOpenWifiImg = Utils.findRequiredViewAsType(source, R.id.config_open_wifi_img, "field 'mConfigOpenWifiImg'", ImageView.class);
        target.mConfigOpenWifiDes = Utils.findRequiredViewAsType(source, R.id.config_open_wifi_des, "field 'mConfigOpenWifiDes'", TextView.class);
        target.mConfigOpenWifiBtn = Utils.findRequiredViewAsType(source, R.id.config_open_wifi_btn, "field 'mConfigOpenWifiBtn'", TextView.class);
        target.mActionBarBack = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBarBack'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ConfigNttActivity target = this.target;
        // A second unbind finds target already null and throws here, so the fields are never
        // cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mConfigOpenWifiImg = null;
        target.mConfigOpenWifiDes = null;
        target.mConfigOpenWifiBtn = null;
        target.mActionBarBack = null;
        target.mTitle = null;

        // The base unbind runs last, after this subclass has cleared its own fields.
        super.unbind();
    }
}
