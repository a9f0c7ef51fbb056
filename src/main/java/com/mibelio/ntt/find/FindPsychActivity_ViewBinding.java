/*
 * Binds FindPsychActivity's four view fields to views looked up by id under a source view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the source, and the superclass binds BaseActivity's views first. Each lookup fails with an
 * exception naming the field if the id is missing or the view has another type.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmArcMenu;

public class FindPsychActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FindPsychActivity target;

    public FindPsychActivity_ViewBinding(FindPsychActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FindPsychActivity_ViewBinding(FindPsychActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mFindPsychTipsTxt = Utils.findRequiredViewAsType(source, R.id.find_psych_tips_txt, "field 'mFindPsychTipsTxt'", TextView.class);
        target.mFindPsyArcMenu = Utils.findRequiredViewAsType(source, R.id.find_psy_arc_menu, "field 'mFindPsyArcMenu'", CmArcMenu.class);
        target.mFindPsychTipsLayout = Utils.findRequiredViewAsType(source, R.id.find_psych_tips_layout, "field 'mFindPsychTipsLayout'", RelativeLayout.class);
        target.mFindPsyParentLayout = Utils.findRequiredViewAsType(source, R.id.find_psy_parent_layout, "field 'mFindPsyParentLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FindPsychActivity target = this.target;
        if (target == null) {
            // A second unbind throws, because target was set to null by the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFindPsychTipsTxt = null;
        target.mFindPsyArcMenu = null;
        target.mFindPsychTipsLayout = null;
        target.mFindPsyParentLayout = null;

        // The superclass unbinds its views after this class clears its own fields.
        super.unbind();
    }
}
