/*
 * Runs a questionnaire screen: it first checks shared preferences for a payload whose earlier post
 * failed and offers to discard it or resubmit it, and otherwise fetches the questionnaire from the
 * server. Each question becomes a map holding the question text and five answer maps with an
 * "isSelected" flag, shown one per page through EvaluationQuestionPagerAdapter. That adapter
 * writes selections into these same maps and then calls onItemClickListener, which moves to the
 * next page and updates the progress bar. Submitting collects one selected answer index per
 * question. If any question is unanswered, it lists them in a dialog and records their indexes in
 * mNoAnswerList, which then steers page moves from one gap to the next. A failed post stores the
 * payload as JSON under "question", and a successful one clears it, sets RESULT_OK with a refresh
 * flag and finishes.
 */
package com.mibelio.ntt.my.evaluation;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmScroller;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.Questionnaire;
import com.mibelio.ntt.model.QuestionnairePost;
import com.mibelio.ntt.model.QuestionnaireResult;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtToast;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationQuestionActivity extends BaseActivity implements EvaluationQuestionPagerAdapter.IQuestionClickListener {

    /**
     * When this extra is true, a successful submit skips the jump to the "EvaluationHome" code and
     * only returns a result.
     */
    public final static String INTENT_PARAMS_FROM_EVALUATION = "fromEval";

    @BindView(R.id.evaluation_question_count_txt)
    TextView mEvaluationQuestionCountTxt;

    @BindView(R.id.evaluation_question_progress_bar)
    ProgressBar mEvaluationQuestionProgressBar;

    @BindView(R.id.evaluation_question_progress_txt)
    TextView mEvaluationQuestionProgressTxt;

    @BindView(R.id.evaluation_question_viewpager)
    ViewPager mEvaluationQuestionViewpager;

    @BindView(R.id.submit_button)
    Button mSubmitButton;

    /**
     * Set only by a successful fetch; submit returns early while it is null, and its uid becomes
     * the posted questionnaire id.
     */
    private Questionnaire mQuestionnaire;

    /**
     * One map per question with keys "question" and "answers". The pager adapter holds this same
     * list and flips "isSelected" in place, so submit reads the user's choices straight from here.
     */
    private List<Map<String, Object>> mQuestionList;

    private Context mContext;

    /**
     * Zero-based indexes of the questions left unanswered at the last submit attempt. It is null
     * until the first attempt, and onItemClickListener removes entries as they get answered.
     */
    private List<Integer> mNoAnswerList;

    private boolean isFromEvaluation;

    @Override
    protected void loadView() {
        // Loading state is set first; setUpViews may switch it to normal right away if a cached
        // payload exists.
        setBaseViewState(VIEW_STATE_LOADING);
        setUpViews();
        isFromEvaluation = getIntent().getBooleanExtra(INTENT_PARAMS_FROM_EVALUATION, false);
    }

    @Override
    protected void onRefreshData() {
        showNaireQuestion();
    }

    private void setUpViews() {
        mContext = this;
        setBaseActionBarView("问卷调查");
        mSubmitButton.setOnClickListener(onClickListener);
        showCommitQuestionDialog();
    }

    private void showCommitQuestionDialog() {
        // A non-empty value is a payload whose post failed earlier; a successful post and the
        // discard button both overwrite it with "".
        String mNoCommitQuestion = UtSharePreferences.getInstance("ntt_sp_file_question").getString("question");
        if (mNoCommitQuestion.length() > 0) {
            setBaseViewState(VIEW_STATE_NORMAL);
            // Parsed before the dialog so the resubmit button posts exactly what was stored.
            final QuestionnairePost mQuestionnairePost = new GsonBuilder().create().fromJson(mNoCommitQuestion, QuestionnairePost.class);
            CmAlertDialog cmAlertDialog = new CmAlertDialog(mContext).getInstance()
                    .setTitle(getString(R.string.commit_question_dialog_title))
                    .setMessage(getString(R.string.commit_question_dialog_message))
                    .setPositiveButton(getString(R.string.commit_question_dialog_pos_btn), (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        UtSharePreferences.getInstance("ntt_sp_file_question").put("question", "");
                        showNaireQuestion();
                    })
                    .setNegativeButton(getString(R.string.commit_question_dialog_neg_btn), (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        commitQuestion(mQuestionnairePost);
                    })
                    .create();
            // Neither button's path would run if the dialog could be dismissed, which would leave
            // an empty screen in the normal state.
            cmAlertDialog.setCancelable(false);
            cmAlertDialog.show();
        } else {
            showNaireQuestion();
        }
    }

    private void showNaireQuestion() {
        // Also called from onRefreshData, so the error state set on failure can lead to a retry.
        BenewApi.getInstance().getQuestionnaire(new BaseObserver<Questionnaire>() {
            @Override
            public void onSuccess(Questionnaire questionnaire) {
                setBaseViewState(VIEW_STATE_NORMAL);
                mQuestionnaire = questionnaire;
                loadLayoutView(questionnaire);
            }

            @Override
            public void onFailure(ResponseError t) {
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    private void loadLayoutView(Questionnaire questionnaire) {
        // Returns before any page is built; mQuestionList keeps whatever value it had before.
        if (questionnaire == null || questionnaire.getQuestions() == null || questionnaire.getQuestions().size() == 0) {
            return;
        }
        // Order matters: the posted answer is the index into this array, so 0 means the first
        // label and 4 the last.
        String[] answer = new String[]{"完全符合", "比较符合", "有些符合", "比较不符合", "完全不符合"};
        mQuestionList = new ArrayList<>();
        for (int i = 0; i < questionnaire.getQuestions().size(); i++) {
            Map<String, Object> questionMap = new HashMap<>();
            questionMap.put("question", questionnaire.getQuestions().get(i));
            // Each question gets its own fresh answer maps, so a selection on one page never marks
            // another page.
            List<Map<String, Object>> answerList = new ArrayList<>();
            for (int j = 0; j < answer.length; j++) {
                String s = answer[j];
                Map<String, Object> answerMap = new HashMap<>();
                answerMap.put("answer", s);
                answerMap.put("isSelected", false);
                answerList.add(answerMap);
            }
            questionMap.put("answers", answerList);
            mQuestionList.add(questionMap);
        }
        EvaluationQuestionPagerAdapter mEvaluationQuestionPagerAdapter = new EvaluationQuestionPagerAdapter(mContext, mQuestionList, this);
        mEvaluationQuestionViewpager.setAdapter(mEvaluationQuestionPagerAdapter);
        mEvaluationQuestionViewpager.addOnPageChangeListener(onPageChangeListener);
        mEvaluationQuestionCountTxt.setText("总共 " + questionnaire.getQuestions().size() + "题");

        // The pager starts on page 0, so the bar starts at 0%.
        viewQuestionProgress();

        // Replace the ViewPager's scroller to shorten the page switch animation
        try {
            // Reads ViewPager's private scroller field by reflection. If the field is missing or
            // not accessible, the exception is only printed and the default scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Interpolator sInterpolator = new AccelerateInterpolator();
            CmScroller cmScroller = new CmScroller(mEvaluationQuestionViewpager.getContext(), sInterpolator);
            cmScroller.setDuration(200);
            mScroller.set(mEvaluationQuestionViewpager, cmScroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void viewQuestionProgress() {
        // Divides the current page by the last index, so the last page shows 100%. For example,
        // with 5 questions, page 2 gives 2 / 4 * 100 = 50. With one question, 0 / 0f is NaN, which
        // the int cast turns into 0.
        int i = (int) ((mEvaluationQuestionViewpager.getCurrentItem() / (mQuestionList.size() - 1f)) * 100);
        mEvaluationQuestionProgressBar.setProgress(i);
        mEvaluationQuestionProgressTxt.setText(i + "%");
    }

    /**
     * Only the submit button is registered with this listener.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.submit_button:
                submitQuestionEvaluation();
                break;
        }
    };

    private void submitQuestionEvaluation() {
        if (mQuestionnaire == null) return;
        List<Integer> answers = new ArrayList<>();
        mNoAnswerList = new ArrayList<>();
        // The adapter keeps at most one answer selected per question, so breaking at the first
        // selected one loses nothing.
        for (int i = 0; i < mQuestionList.size(); i++) {
            Map<String, Object> questionMap = mQuestionList.get(i);
            if (questionMap != null) {
                List<Map<String, Object>> answerMapList = (List<Map<String, Object>>) questionMap.get("answers");
                boolean isSelect = false;
                for (int j = 0; j < answerMapList.size(); j++) {
                    if (UtMapGetter.getMapObjectBoolen(answerMapList.get(j), "isSelected")) {
                        isSelect = true;
                        // Index 0..4 of the chosen label; entries line up with question order only
                        // when no question is skipped, which is the only case that gets posted.
                        answers.add(j);
                        break;
                    }
                }
                if (!isSelect) {
                    mNoAnswerList.add(i);
                }
            }
        }

        QuestionnairePost mQuestionnairePost = new QuestionnairePost();
        // Set on both paths, but the payload is posted only when every question is answered.
        mQuestionnairePost.setQuestionnaireId(mQuestionnaire.getUid());
        if (mNoAnswerList.size() > 0) {
            // Lists one-based question numbers joined by commas; for example, indexes [1, 3]
            // produce 2,4.
            StringBuilder stringBuilder = new StringBuilder().append("您还有第");
            for (int i = 0; i < mNoAnswerList.size(); i++) {
                if (i == 0) {
                    stringBuilder.append((mNoAnswerList.get(i) + 1));
                } else {
                    stringBuilder.append(",").append((mNoAnswerList.get(i) + 1));
                }
            }
            stringBuilder.append("题未选择答案");
            new CmAlertDialog(mContext).getInstance()
                    .setTitle("提示")
                    .setMessage(stringBuilder.toString())
                    .setNegativeButton("选择答案", (dialogInterface, i) -> {
                        // Opens the first unanswered page; later answers are routed through
                        // mNoAnswerList in onItemClickListener.
                        mEvaluationQuestionViewpager.setCurrentItem(mNoAnswerList.get(0));
                        dialogInterface.dismiss();
                    })
                    .create().show();
        } else {
            // Every question is answered here, so answers has exactly one entry per question.
            mQuestionnairePost.setAnswers(answers);
            commitQuestion(mQuestionnairePost);
        }
    }

    private void commitQuestion(final QuestionnairePost mQuestionnairePost) {
        // Shared by a normal submit and by the resubmit of a cached payload.
        showLoadingDialog("正在提交...", false);
        BenewApi.getInstance().postQuestionnaire(mQuestionnairePost, new BaseObserver<QuestionnaireResult>() {
            @Override
            public void onSuccess(QuestionnaireResult questionnaireResult) {
                dismissLoadingDialog();
                // Clears the cache so the next opening does not offer a resubmit.
                UtSharePreferences.getInstance("ntt_sp_file_question").put("question", "");
                if (!isFromEvaluation) {
                    JumpModel model = new JumpModel();
                    model.setCode("EvaluationHome");
                    DJumpManager.getInstance().jumpTo(model);
                }
                Intent intent = new Intent();
                // Tells the caller to refresh; the extra is set on every success, whatever
                // isFromEvaluation holds.
                intent.putExtra(AppData.INTENT_EVALUATION_REFRESH_ENABLE, true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
                UtToast.showToast(getString(R.string.commit_question_failure_tips));
                // The payload is kept as JSON for showCommitQuestionDialog to offer on the next
                // opening. The activity stays open, so the user can also submit again.
                Gson gson = new Gson();
                String mCacheToJson = gson.toJson(mQuestionnairePost);
                UtSharePreferences.getInstance("ntt_sp_file_question").put("question", mCacheToJson);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation_question;
    }

    @Override
    public void onActionBarBackViewClick() {
        onBackPressed();
    }

    /**
     * Back never closes the screen directly; only the dialog's negative button finishes. Before
     * setUpViews sets mContext, back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (mContext != null) {
            new CmAlertDialog(mContext).getInstance()
                    .setTitle("提示")
                    .setMessage("问卷调查尚未完成，确定放弃吗？")
                    .setPositiveButton("取消", null)
                    .setNegativeButton("确定", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        finish();
                    })
                    .create().show();
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Submit is visible only on the last page and fades in over 1000 ms. Any other page
            // hides it but keeps its layout space.
            if (mQuestionList != null && i == mQuestionList.size() - 1) {
                mSubmitButton.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(mSubmitButton, "alpha", 0f, 1f).setDuration(1000).start();
            } else {
                mSubmitButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * Called by the pager adapter with the page index of the question just answered.
     */
    @Override
    public void onItemClickListener(int position) {
        if (mQuestionList == null || mQuestionList.size() == 0) return;
        if (mEvaluationQuestionViewpager == null) return;
        int i = position + 1;
        // Answering the last page neither moves the pager nor updates progress or mNoAnswerList.
        // For example, with 5 questions, position 4 gives i = 5 and returns here.
        if (i >= mQuestionList.size()) return;

        // After a failed submit, navigation walks the gaps. Integer.valueOf makes remove() drop
        // the value rather than the element at that index. When no gaps remain, the pager jumps to
        // the last page, where submit shows.
        if (mNoAnswerList != null && mNoAnswerList.size() > 0) {
            mNoAnswerList.remove(Integer.valueOf(position));
            if (mNoAnswerList.size() > 0) {
                mEvaluationQuestionViewpager.setCurrentItem(mNoAnswerList.get(0));
            } else {
                mEvaluationQuestionViewpager.setCurrentItem(mQuestionList.size() - 1);
            }
        } else {
            mEvaluationQuestionViewpager.setCurrentItem(i);
        }
        // Runs after setCurrentItem, so getCurrentItem already returns the new page.
        viewQuestionProgress();
    }
}
