/*
 * Shows the detail screen that FindPsychAboutActivity opens from its third image: onCreate
 * inflates the layout, binds the action bar and passes it a label, and a back click finishes the
 * activity.
 */
package com.mibelio.ntt.find.about;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmCustomActionBar;
import com.bralanor.tracker.base.BaseAutoTrackerActivity;

public class FindPsychAboutThirdActivity extends BaseAutoTrackerActivity implements CmCustomActionBar.OnActionBarClickListener {

    @BindView(R.id.find_psych_about_third_actionbar)
    CmCustomActionBar mFindPsychAboutThirdActionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_psych_about_third);
        // Must follow setContentView, since the bound action bar is looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        mFindPsychAboutThirdActionbar.setViewResource("关于",0);
    }

    /**
     * actionbar返回点击监听
     */
    @Override
    public void onActionBarBackViewClick() {
        // Ends this activity, removing it from the back stack.
        finish();
    }

    /**
     * actionbar菜单点击监听
     */
    @Override
    public void onActionBarMenuViewClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
