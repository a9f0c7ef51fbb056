/*
 * Binds and clears the one action bar field of FindPsychAboutSolveActivity. The activity's
 * ButterKnife.bind(this) reaches the two-argument constructor with the decor view as root, and
 * unbind works once per instance.
 */
package com.mibelio.ntt.find.about;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmCustomActionBar;

public class FindPsychAboutSolveActivity_ViewBinding implements Unbinder {
    private FindPsychAboutSolveActivity target;

    public FindPsychAboutSolveActivity_ViewBinding(FindPsychAboutSolveActivity target){
        this(target,target.getWindow().getDecorView());
    }

    public FindPsychAboutSolveActivity_ViewBinding(FindPsychAboutSolveActivity target, View source) {
        this.target = target;

        target.mFindPsychAboutSolveActionbar = Utils.findRequiredViewAsType(source, R.id.find_psych_about_solve_actionbar,"field 'mFindPsychAboutSolveActionbar'",CmCustomActionBar.class);
    }

    @Override
    public void unbind() {
        FindPsychAboutSolveActivity target = this.target;
        // A repeated unbind fails here, because the first call has already set target to null.
        if (target == null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFindPsychAboutSolveActionbar = null;
    }
}
