/*
 * Binds and clears the one action bar field of FindPsychAboutThirdActivity. The activity's
 * ButterKnife.bind(this) reaches the two-argument constructor with the decor view as root, and
 * unbind works once per instance.
 */
package com.mibelio.ntt.find.about;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmCustomActionBar;

public class FindPsychAboutThirdActivity_ViewBinding implements Unbinder {
    private FindPsychAboutThirdActivity target;

    public FindPsychAboutThirdActivity_ViewBinding(FindPsychAboutThirdActivity target){
        // Resolves views under the window's decor view, so the content view must already be set.
        this(target,target.getWindow().getDecorView());
    }

    public FindPsychAboutThirdActivity_ViewBinding(FindPsychAboutThirdActivity target, View source) {
        this.target = target;

        target.mFindPsychAboutThirdActionbar = Utils.findRequiredViewAsType(source,R.id.find_psych_about_third_actionbar,"field 'mFindPsychAboutThirdActionbar'",CmCustomActionBar.class);
    }

    @Override
    public void unbind() {
        FindPsychAboutThirdActivity target = this.target;
        if (target == null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFindPsychAboutThirdActionbar = null;
    }
}
