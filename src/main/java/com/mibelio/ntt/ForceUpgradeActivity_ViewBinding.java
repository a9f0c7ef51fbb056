/*
 * Binds the six @BindView fields of ForceUpgradeActivity to views found by id in a source tree,
 * after the base class has done its own bindings. Each lookup goes through Butter Knife's
 * Utils.findRequiredViewAsType. unbind nulls the same fields and then calls the base unbind, and
 * it may run only once.
 */
package com.mibelio.ntt;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

/**
 * 强制升级界面
 */

public class ForceUpgradeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ForceUpgradeActivity target;

    public ForceUpgradeActivity_ViewBinding(ForceUpgradeActivity target) {
        // With no source given, the activity's window decor view is searched, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ForceUpgradeActivity_ViewBinding(ForceUpgradeActivity target, View source) {
        super(target, source);

        this.target = target;

        // Butter Knife throws if an id is missing or the view has a different type; the quoted
        // field name is used in that error message.
        target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
        target.mDes = Utils.findRequiredViewAsType(source, R.id.des, "field 'mDes'", TextView.class);
        target.mDes1 = Utils.findRequiredViewAsType(source, R.id.des_1, "field 'mDes1'", TextView.class);
        target.mUpgradeProgress = Utils.findRequiredViewAsType(source, R.id.upgrade_progress, "field 'mUpgradeProgress'", ProgressBar.class);
        target.mUpgradeButton = Utils.findRequiredViewAsType(source, R.id.upgrade_button, "field 'mUpgradeButton'", Button.class);
        target.mUpgradeProgressDes = Utils.findRequiredViewAsType(source, R.id.upgrade_progress_des, "field 'mUpgradeProgressDes'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read and cleared before the fields are nulled, so a second unbind finds
        // null and throws instead of running twice.
        ForceUpgradeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCover = null;
        target.mDes = null;
        target.mDes1 = null;
        target.mUpgradeProgress = null;
        target.mUpgradeButton = null;
        target.mUpgradeProgressDes = null;

        // Subclass fields are cleared first, then the base class releases its own bindings.
        super.unbind();
    }
}
