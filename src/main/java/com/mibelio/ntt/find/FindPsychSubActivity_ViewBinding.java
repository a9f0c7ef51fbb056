/*
 * Binds FindPsychSubActivity's five view fields to views looked up by id under a source view, and
 * clears them on unbind. The one-argument constructor uses the activity window's decor view as the
 * source, and the superclass binds BaseActivity's views first. A missing id or a view of the wrong
 * type raises an exception whose message names the field.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class FindPsychSubActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FindPsychSubActivity target;

    public FindPsychSubActivity_ViewBinding(FindPsychSubActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FindPsychSubActivity_ViewBinding(FindPsychSubActivity target, View source) {
        super(target, source);

        this.target = target;

        // The lookups run after super, so the base views are already bound when these fields are
        // set.
        target.mFindPsychSubInfoTxt = Utils.findRequiredViewAsType(source, R.id.find_psych_sub_info_txt, "field 'mFindPsychSubInfoTxt'", TextView.class);
        target.mFindPsychTitleLeftTxt = Utils.findRequiredViewAsType(source, R.id.find_psych_title_left_txt, "field 'mFindPsychTitleLeftTxt'", TextView.class);
        target.mFindPsychTitleRightTxt = Utils.findRequiredViewAsType(source, R.id.find_psych_title_right_txt, "field 'mFindPsychTitleRightTxt'", TextView.class);
        target.mAgeLayout = Utils.findRequiredViewAsType(source, R.id.age_layout, "field 'mAgeLayout'", LinearLayout.class);
        target.mFindPsychSubRecycleView = Utils.findRequiredViewAsType(source, R.id.find_psych_sub_recycle_view, "field 'mFindPsychSubRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FindPsychSubActivity target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later unbind call hits the check above.
        this.target = null;

        target.mFindPsychSubInfoTxt = null;
        target.mFindPsychTitleLeftTxt = null;
        target.mFindPsychTitleRightTxt = null;
        target.mAgeLayout = null;
        target.mFindPsychSubRecycleView = null;

        // The superclass unbinds its views after this class clears its own fields.
        super.unbind();
    }
}
