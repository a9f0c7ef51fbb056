/*
 * Binds ConfigFailureActivity's three view fields by id from a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root. Each lookup is
 * required, so a missing id or a wrong view type fails at bind time with a message naming the
 * field.
 */
package com.mibelio.ntt.smartconfig.config;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ConfigFailureActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ConfigFailureActivity target;

    public ConfigFailureActivity_ViewBinding(ConfigFailureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConfigFailureActivity_ViewBinding(ConfigFailureActivity target, View source) {
        // The base class binds its own views first.
        super(target, source);

        this.target = target;

        target.mConfigFailureVideoView = Utils.findRequiredViewAsType(source, R.id.config_failure_video_view, "field 'mConfigFailureVideoView'", StandardGSYVideoPlayer.class);
        target.mConfigFailureDes = Utils.findRequiredViewAsType(source, R.id.config_failure_des, "field 'mConfigFailureDes'", TextView.class);
        target.mCustomerService = Utils.findRequiredViewAsType(source, R.id.customer_service, "field 'mCustomerService'", TextView.class);
    }

    @Override
    public void unbind() {
        ConfigFailureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind throws instead of running twice.
        this.target = null;

        target.mConfigFailureVideoView = null;
        target.mConfigFailureDes = null;
        target.mCustomerService = null;

        // The base bindings are released last, after this class's fields.
        super.unbind();
    }
}
