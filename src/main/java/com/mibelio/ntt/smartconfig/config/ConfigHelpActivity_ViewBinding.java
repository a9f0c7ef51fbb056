/*
 * Binds the eight view fields of ConfigHelpActivity by id from a root view and sets them back to
 * null on unbind. The one-argument constructor takes the root from the activity window's decor
 * view, so the layout must already be set. Each lookup is required: a missing id, or a view whose
 * type differs from the field's, fails while binding and names the field in the error.
 */
package com.mibelio.ntt.smartconfig.config;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.kyleduo.switchbutton.SwitchButton;

public class ConfigHelpActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the bound activity until unbind. Its null value marks the bindings as already cleared.
     */
    private ConfigHelpActivity target;

    public ConfigHelpActivity_ViewBinding(ConfigHelpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConfigHelpActivity_ViewBinding(ConfigHelpActivity target, View source) {
        // The base class binds its shared views first, and only then are this screen's fields
        // filled.
        super(target, source);

        this.target = target;

        target.mConfigFailureTipsTitle = Utils.findRequiredViewAsType(source, R.id.config_failure_tips_title, "field 'mConfigFailureTipsTitle'", TextView.class);
        target.mTvPowerSaving = Utils.findRequiredViewAsType(source, R.id.tv_power_saving, "field 'mTvPowerSaving'", TextView.class);
        target.mTvPowerSavingTipsOne = Utils.findRequiredViewAsType(source, R.id.tv_power_saving_tips_one, "field 'mTvPowerSavingTipsOne'", TextView.class);
        target.mConfigFailureTipsListView = Utils.findRequiredViewAsType(source, R.id.config_failure_tips_list_view, "field 'mConfigFailureTipsListView'", ExpandableListView.class);
        // The view with id switch_btn_power_saving must be a SwitchButton, or the cast fails here.
        target.mSwitchBtnPowerSaving = Utils.findRequiredViewAsType(source, R.id.switch_btn_power_saving, "field 'mSwitchBtnPowerSaving'", SwitchButton.class);
        target.mClPowerSaving = Utils.findRequiredViewAsType(source, R.id.cl_power_saving, "field 'mClPowerSaving'", ConstraintLayout.class);
        target.mLlBlackout = Utils.findRequiredViewAsType(source, R.id.ll_blackout, "field 'mLlBlackout'", LinearLayout.class);
        // The id is coverSwitchButton in camel case, unlike the snake-case ids above, so the
        // layout must use exactly this spelling.
        target.mCoverSwitchButton = Utils.findRequiredViewAsType(source, R.id.coverSwitchButton, "field 'mCoverSwitchButton'", Button.class);
    }

    @Override
    public void unbind() {
        ConfigHelpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so calling unbind again throws IllegalStateException.
        this.target = null;

        target.mConfigFailureTipsTitle = null;
        target.mTvPowerSaving = null;
        target.mTvPowerSavingTipsOne = null;
        target.mConfigFailureTipsListView = null;
        target.mSwitchBtnPowerSaving = null;
        target.mClPowerSaving = null;
        target.mLlBlackout = null;
        target.mCoverSwitchButton = null;

        // The base bindings are released only after all eight fields here are null.
        super.unbind();
    }
}
