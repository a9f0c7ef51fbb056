/*
 * Shows the current child's questionnaire history. It fetches the history from BenewApi and then
 * shows either an empty state with a start button or two tabs: a report fragment fed with the
 * history and a recommendation fragment. When the edit-info or questionnaire screen returns with a
 * refresh flag, it reloads the history. If content was already shown it refreshes the existing
 * fragments; otherwise it rebuilds the page. After each first load it starts the newbie guide,
 * whose step chain depends on whether history exists.
 */
package com.mibelio.ntt.my.evaluation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.TabPagerAdapter;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.QuestionnaireHistorys;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.my.account.AccountBabyInfoActivity;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class EvaluationActivity extends BaseActivity {
    /**
     * These request codes let onActivityResult tell the baby-info editor apart from the
     * questionnaire screen.
     */
    private final static int REQUEST_CODE_EDIT_INFO = 0;
    private final static int REQUEST_CODE_EVALUATION_RESULT = 1;

    @BindView(R.id.evaluation_slid_tab)
    SlidingTabLayout mEvaluationSlidTab;
    @BindView(R.id.evaluation_tab_viewpager)
    ViewPager mEvaluationTabViewpager;
    @BindView(R.id.report_retest_layout)
    LinearLayout mReportRetestLayout;

    private Context mContext;

    /**
     * Holds the last history received. Whether it has entries decides in onActivityResult between
     * refreshing the existing tabs and building the page again.
     */
    private QuestionnaireHistorys mEvaluationHistoryList;
    /**
     * Both fragments stay null until viewContentEvaluation runs, which is why the refresh helpers
     * check for null.
     */
    private EvaluationReportFragment mEvaluationReportFragment;
    private EvaluationRecommendFragment mEvaluationRecommendFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected void loadView() {
        // Stays in the loading state until the history request succeeds or fails.
        setBaseViewState(VIEW_STATE_LOADING);
        setupViews();
    }

    @Override
    protected void setBaseStatusBar() {
        // Below API 23 the light status bar flag does not exist, so a solid white bar is set
        // instead of a translucent one drawn under the layout.
        if (Build.VERSION.SDK_INT < 23) { //android 6.0改动
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        } else {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            getWindow().getDecorView().setSystemUiVisibility (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Reloads through the same path as the first load, so a retry builds the whole content again.
     */
    @Override
    protected void onRefreshData() {
        getEvaluationHistory();
    }

    private void setupViews(){
        mContext = this;

        setStatusBarVisible(true);

        // The title falls back to "测试报告" when there is no current baby or the name is blank.
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        if(currentBaby == null || UtStringHelper.isBlank(currentBaby.getName())){
            setBaseActionBarView("测试报告", "修改资料");
        }else{
            setBaseActionBarView(currentBaby.getName(), "修改资料");
        }
        getEvaluationHistory();
    }

    private void getEvaluationHistory(){
        BenewApi.getInstance().getQuestionNaireHistory(new BaseObserver<QuestionnaireHistorys>() {
            @Override
            public void onSuccess(QuestionnaireHistorys questionnaireHistorys) {
                initContentView(questionnaireHistorys);
            }

            @Override
            public void onFailure(ResponseError e) {
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    /**
     * A null result, a null list or an empty list all lead to the empty state. In both branches
     * the guide is posted 500 ms later, with a flag that tells it whether history exists.
     */
    private void initContentView(QuestionnaireHistorys questionnaireHistorys){
        mEvaluationHistoryList = questionnaireHistorys;
        if(mEvaluationHistoryList == null || mEvaluationHistoryList.getHistories() == null || mEvaluationHistoryList.getHistories().size() <= 0){
            viewEmptyEvaluation();
            new Handler().postDelayed(() -> {
                executeNewbieGuide(false);
            },500);
        }else{
            viewContentEvaluation(mEvaluationHistoryList);
            new Handler().postDelayed(() -> {
                executeNewbieGuide(true);
            },500);
        }
    }

    /**
     * The empty state's button is handled by onClickEmptyStatus, which opens the questionnaire.
     */
    private void viewEmptyEvaluation(){
        setActionBarGone(false);

        setBaseViewState("呀，还没有开始测试呢~", "开始测试", R.drawable.icon_app_status_2);
    }

    /**
     * New fragments and a new adapter are made on every call, so a later full reload replaces the
     * previous tabs.
     */
    private void viewContentEvaluation(QuestionnaireHistorys questionnaireHistory){
        setBaseViewState(VIEW_STATE_NORMAL);

        mReportRetestLayout.setOnClickListener(onClickListener);

        String titles[] = {"测试报告","专家推荐"};
        mEvaluationReportFragment = EvaluationReportFragment.newInstance(questionnaireHistory);
        mEvaluationRecommendFragment = EvaluationRecommendFragment.newInstance();
        List<Fragment> mEvaluationFragmentList = new ArrayList<>();
        mEvaluationFragmentList.add(mEvaluationReportFragment);
        mEvaluationFragmentList.add(mEvaluationRecommendFragment);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), mEvaluationFragmentList, titles);
        mEvaluationTabViewpager.setAdapter(adapter);

        // Half of the screen width less 2 dp, converted to dp: on a 1080 px screen at density 3,
        // (1080 - 6) / 2 = 537 px, which is 179 dp. The division is an integer division.
        mEvaluationSlidTab.setTabWidth(UtUIHelper.px2dp(mContext.getResources(), (UtUIHelper.getScreenWidth(getApplicationContext()) - UtUIHelper.dipToPx(mContext.getApplicationContext(), 2)) / 2));
        mEvaluationSlidTab.setViewPager(mEvaluationTabViewpager);
        mEvaluationTabViewpager.setCurrentItem(0);

        setTrackDataContent();
    }

    private void setTrackDataContent(){
        TrackBindDataHelper.bindTrackSlidingTabViewContent(mEvaluationSlidTab, EvaluationActivity.this, R.id.evaluation_tab_item);
    }

    @Override
    public void onClickEmptyStatus() {
        executeStartEvaluation();
    }

    private void executeStartEvaluation(){
        Intent intent = new Intent(mContext, EvaluationQuestionActivity.class);
        // The "fromEval" extra marks that the questionnaire was opened from this screen.
        intent.putExtra("fromEval",true);
        startActivityForResult(intent, REQUEST_CODE_EVALUATION_RESULT);
    }

    private void handleEditInfo() {
        Intent intent = new Intent(mContext, AccountBabyInfoActivity.class);
        // Opens the baby-info screen with function type 0.
        intent.putExtra(AppData.INTENT_BABY_FUNC_TYPE, 0);
        startActivityForResult(intent, REQUEST_CODE_EDIT_INFO);
    }

    private void executeRefreshEvaluation(QuestionnaireHistorys questionnaireHistorys){
        if (mEvaluationReportFragment != null){
            mEvaluationReportFragment.executeRefreshData(questionnaireHistorys);
        }
    }

    private void executeRefreshRecommendData(){
        if (mEvaluationRecommendFragment != null){
            mEvaluationRecommendFragment.executeRefreshData();
        }
    }

    /**
     * Unlike getEvaluationHistory, this keeps the current fragments: it passes the new history to
     * the report tab and tells the recommendation tab to reload. A failure still switches the
     * whole page to the error state.
     */
    private void refreshEvaluationHistory(){
        BenewApi.getInstance().getQuestionNaireHistory(new BaseObserver<QuestionnaireHistorys>() {
            @Override
            public void onSuccess(QuestionnaireHistorys questionnaireHistorys) {
                mEvaluationHistoryList = questionnaireHistorys;
                executeRefreshEvaluation(mEvaluationHistoryList);
                executeRefreshRecommendData();
            }

            @Override
            public void onFailure(ResponseError e) {
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that closes without a result intent leaves this page unchanged.
        if(data == null){
            return;
        }
        switch (requestCode){
            case REQUEST_CODE_EDIT_INFO:
                boolean editEnable = data.getBooleanExtra(AppData.INTENT_EVALUATION_REFRESH_ENABLE, false);
                if(editEnable){
                    // Tabs exist only if history was shown, so they are refreshed; otherwise the
                    // empty state is shown again without a new request.
                    if(mEvaluationHistoryList != null && mEvaluationHistoryList.getHistories() != null && mEvaluationHistoryList.getHistories().size() > 0){
                        refreshEvaluationHistory();
                    }else{
                        viewEmptyEvaluation();
                    }
                    AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
                    if(currentBaby != null && !UtStringHelper.isBlank(currentBaby.getName())){
                        setBaseActionBarView(currentBaby.getName(), "修改资料");
                    }
                    // Passes the same intent back as this activity's result, so the caller also
                    // sees the refresh flag.
                    setResult(RESULT_OK, data);
                }
                break;
            case REQUEST_CODE_EVALUATION_RESULT:
                boolean evalEnable = data.getBooleanExtra(AppData.INTENT_EVALUATION_REFRESH_ENABLE, false);
                if(evalEnable){
                    if(mEvaluationHistoryList != null && mEvaluationHistoryList.getHistories() != null && mEvaluationHistoryList.getHistories().size() > 0){
                        refreshEvaluationHistory();
                    }else{
                        // If nothing had been shown before, a full load builds the tabs for the
                        // first time after the first questionnaire.
                        getEvaluationHistory();
                    }
                }
                break;
        }
    }

    /**
     * Only the retest row uses this listener; it opens the questionnaire just like the empty-state
     * button.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.report_retest_layout:
                executeStartEvaluation();
                break;
            default:
                break;
        }
    };

    @Override
    public void onActionBarMenuViewClick() {
        handleEditInfo();
    }

    private void executeNewbieGuide(boolean isData){
        // The callback acts only for guide uid 112: with history it starts the chain from step 4
        // to step 7, and without history it shows only step 3.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("EvaluationHome", (map) -> {
            int uid = UtMapGetter.getMapObject2Int(map, "uid");
            if(uid == 112) {
                if(isData){
                    showGuide112Step4();
                }else{
                    showGuide112Step3();
                }
            }
        });
    }

    private void showGuide112Step3(){
        // Step 3 points at the empty-state button and is skipped silently if that view or button
        // cannot be found.
        View view_empty = getBaseStateView().getEmptyView();
        if(view_empty == null){
            return;
        }
        TextView view_action = view_empty.findViewById(R.id.empty_status_btn);
        if(view_action == null){
            return;
        }
        NewbieGuideUIHelper.getInstance().showGuide112Step3(view_action, this, () -> {
        });
    }

    private void showGuide112Step4(){
        NewbieGuideUIHelper.getInstance().showGuide112Step4(this, () -> {
            showGuide112Step5();
        });
    }

    private void showGuide112Step5(){
        NewbieGuideUIHelper.getInstance().showGuide112Step5(this, () -> {
            showGuide112Step6();
        });
    }

    private void showGuide112Step6(){
        NewbieGuideUIHelper.getInstance().showGuide112Step6(this, () -> {
            // Switches to the second tab, "专家推荐", before step 7 is shown.
            mEvaluationSlidTab.setCurrentTab(1);
            showGuide112Step7();
        });
    }

    private void showGuide112Step7(){
        NewbieGuideUIHelper.getInstance().showGuide112Step7(this, () -> {
        });
    }


}
