/*
 * Shows a screen whose four images each open another activity in this package, plus an action bar
 * handled through CmCustomActionBar.OnActionBarClickListener. onCreate has to run setContentView,
 * then ButterKnife.bind, then setUpViews, because each step needs the views or fields the step
 * before it supplies. One shared click listener tells the images apart by view id and starts the
 * matching activity, building each intent from mContext.
 */
package com.mibelio.ntt.find.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmCustomActionBar;
import com.bralanor.tracker.base.BaseAutoTrackerActivity;

public class FindPsychAboutActivity extends BaseAutoTrackerActivity implements CmCustomActionBar.OnActionBarClickListener {

    @BindView(R.id.find_psych_about_actionbar)
    CmCustomActionBar mFindPsychAboutActionbar;
    @BindView(R.id.find_psych_about_img)
    ImageView mFindPsychAboutImg;
    @BindView(R.id.find_psych_about_first_img)
    ImageView mFindPsychAboutFirstImg;
    @BindView(R.id.find_psych_about_second_img)
    ImageView mFindPsychAboutSecondImg;
    @BindView(R.id.find_psych_about_third_img)
    ImageView mFindPsychAboutThirdImg;

    /**
     * Set to this activity in onCreate; the click listener reads it only on a tap, which cannot
     * come before onCreate has run.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_psych_about);
        // Must come after setContentView, because the binding looks each id up in the inflated
        // layout and throws IllegalStateException if a required view is absent.
        ButterKnife.bind(this);
        mContext = FindPsychAboutActivity.this;
        setUpViews();
    }

    //设置控件
    private void setUpViews() {
        mFindPsychAboutActionbar.setViewResource("关于",0);

        mFindPsychAboutFirstImg.setOnClickListener(onClickListener);
        mFindPsychAboutSecondImg.setOnClickListener(onClickListener);
        mFindPsychAboutThirdImg.setOnClickListener(onClickListener);
        mFindPsychAboutImg.setOnClickListener(onClickListener);
    }
    //监听
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Routes by view id; a click from any view outside the four cases falls through and
            // does nothing.
            switch (view.getId()){
                case R.id.find_psych_about_first_img:
                    startActivity(new Intent(mContext,FindPsychAboutFirstActivity.class));
                    break;
                case R.id.find_psych_about_second_img:
                    startActivity(new Intent(mContext,FindPsychAboutSecondActivity.class));
                    break;
                case R.id.find_psych_about_third_img:
                    startActivity(new Intent(mContext,FindPsychAboutThirdActivity.class));
                    break;
                case R.id.find_psych_about_img:
                    startActivity(new Intent(mContext,FindPsychAboutSolveActivity.class));
                    break;
            }
        }
    };

    /**
     * actionbar返回点击监听
     */
    @Override
    public void onActionBarBackViewClick() {
        // Ends this activity, which removes it from the back stack.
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
