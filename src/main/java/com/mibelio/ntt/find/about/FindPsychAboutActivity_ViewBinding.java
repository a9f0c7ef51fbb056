/*
 * Fills the five view fields of FindPsychAboutActivity from a view tree and clears them again.
 * ButterKnife.bind(this) in the activity finds this class by name and calls the two-argument
 * constructor, which resolves each id under the given root. unbind nulls the same fields and can
 * succeed only once per instance.
 */
package com.mibelio.ntt.find.about;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmCustomActionBar;

public class FindPsychAboutActivity_ViewBinding implements Unbinder {
    private FindPsychAboutActivity target;

    public FindPsychAboutActivity_ViewBinding(FindPsychAboutActivity target){
        // Uses the window's decor view as the root, so the content view must already be set or
        // every lookup fails.
        this(target,target.getWindow().getDecorView());
    }

    public FindPsychAboutActivity_ViewBinding(FindPsychAboutActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException, naming the field from the quoted text, if the id is absent
        // or the view is not a CmCustomActionBar.
        target.mFindPsychAboutActionbar = Utils.findRequiredViewAsType(source, R.id.find_psych_about_actionbar,"field 'mFindPsychAboutActionbar'",CmCustomActionBar.class);
        target.mFindPsychAboutImg = Utils.findRequiredViewAsType(source, R.id.find_psych_about_img,"field 'mFindPsychAboutImg'",ImageView.class);
        target.mFindPsychAboutFirstImg = Utils.findRequiredViewAsType(source, R.id.find_psych_about_first_img,"field 'mFindPsychAboutFirstImg'",ImageView.class);
        target.mFindPsychAboutSecondImg = Utils.findRequiredViewAsType(source, R.id.find_psych_about_second_img,"field 'mFindPsychAboutSecondImg'",ImageView.class);
        target.mFindPsychAboutThirdImg = Utils.findRequiredViewAsType(source, R.id.find_psych_about_third_img,"field 'mFindPsychAboutThirdImg'",ImageView.class);
    }

    @Override
    public void unbind() {
        FindPsychAboutActivity target = this.target;
        // target is nulled before the fields are cleared, so a second call fails here instead of
        // clearing again.
        if (target == null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFindPsychAboutActionbar = null;
        target.mFindPsychAboutImg = null;
        target.mFindPsychAboutFirstImg = null;
        target.mFindPsychAboutSecondImg = null;
        target.mFindPsychAboutThirdImg = null;
    }
}
