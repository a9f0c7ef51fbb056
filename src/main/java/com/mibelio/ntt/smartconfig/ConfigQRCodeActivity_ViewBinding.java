/*
 * Generated ButterKnife binder that finds ConfigQRCodeActivity's four @BindView views in a source
 * view and assigns them; unbind clears them.
 */
package com.mibelio.ntt.smartconfig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class ConfigQRCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ConfigQRCodeActivity target;


    public ConfigQRCodeActivity_ViewBinding(ConfigQRCodeActivity target) {
        // Without an explicit source view, the lookup is done in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ConfigQRCodeActivity_ViewBinding(ConfigQRCodeActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view is not the expected type; the quoted
        // name appears in that error.
        target.mQrCodeView = Utils.findRequiredViewAsType(source, R.id.qr_code_view, "field 'mQrCodeView'", ImageView.class);
        target.mConfigExitBtn = Utils.findRequiredViewAsType(source, R.id.config_exit_btn, "field 'mConfigExitBtn'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_connect, "field 'mTitle'", TextView.class);
        target.mActionBarBack = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBarBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        ConfigQRCodeActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped first, so the guard above catches a repeated call.
        this.target = null;

        target.mQrCodeView = null;
        target.mConfigExitBtn = null;
        target.mTitle = null;
        target.mActionBarBack = null;

        super.unbind();
    }
}
