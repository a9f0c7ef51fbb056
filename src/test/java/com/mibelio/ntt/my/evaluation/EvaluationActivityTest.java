/*
 * Drives the child evaluation flow under Robolectric. The evaluation screen starts the question
 * screen for a result, and the test taps answers page by page in its ViewPager. Submitting posts
 * the answer numbers, and the result handed back makes the evaluation screen load and draw the
 * report. A second test opens the question screen directly and checks that a missing answer blocks
 * the submit. Both tests stub the questionnaire endpoints with MyScreens.holds before the screens
 * ask for them, and the answer helper picks the current page out of those the pager keeps laid
 * out.
 */
package com.mibelio.ntt.my.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.RadarChart;
import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EvaluationActivityTest {

    private ActivityController<EvaluationActivity> page;

    @After
    public void leave() {
        AppHarness.closeScreens();
        Screen.leaveDevices(9161);
    }

    @Test
    public void aFirstTestIsAnsweredAndSentAndItsReportShows() {
        AppHarness.signIn("13800001611");
        AppHarness.bindDevice(9161, "nttr1");
        MyScreens.holds("/questionnaire", "{uid:7,questions:[{content:'喜欢听故事'},{content:'爱唱歌'}]}");
        page = Robolectric.buildActivity(EvaluationActivity.class).setup();
        EvaluationActivity evaluation = page.get();
        // The start text is awaited before the tap, since the screen fills in after setup.
        AppHarness.idleUntil(() -> MyScreens.shows(evaluation, "开始测试"));
        AppHarness.tap(MyScreens.find(evaluation.getWindow().getDecorView(), "开始测试"));
        // Robolectric records a started activity rather than running it. The intent is taken from
        // the shadow and opened by hand, and it is reused at the end to route the result back.
        Intent started = shadowOf(evaluation).getNextStartedActivityForResult().intent;
        EvaluationQuestionActivity questions = (EvaluationQuestionActivity) AppHarness.open(started);

        ViewPager pages = questions.findViewById(R.id.evaluation_question_viewpager);
        AppHarness.idleUntil(() -> pages.getAdapter() != null);
        answer(pages, "比较符合"); // moves on to the next question
        // After the first answer the pager moves to item 1, the second question, where the submit
        // button shows.
        AppHarness.idleUntil(() -> pages.getCurrentItem() == 1 && questions.findViewById(R.id.submit_button).isShown());
        answer(pages, "有些符合");
        AppHarness.tap(questions.findViewById(R.id.submit_button));
        AppHarness.idleUntil(questions::isFinishing);
        // The two taps are sent in question order as the numbers 1 and 2.
        assertEquals("[1,2]", MyScreens.sent("/questionnaire/answer").getAsJsonObject().get("answers").toString());

        MyScreens.holds("/questionnaire/histories", "{histories:[{preface:'宝宝很有语言天赋',summary:'多听多唱',"
                + "scores:[{name:'语言',average:3,info:'语言能力强',comment:'继续保持'},{name:'音乐',average:2}]}]}");
        // The question screen's result code and intent are handed to the evaluation screen by
        // hand, which makes it load the histories stubbed just above.
        ShadowActivity result = shadowOf(questions);
        shadowOf(evaluation).receiveResult(started, result.getResultCode(), result.getResultIntent());
        AppHarness.idleUntil(() -> MyScreens.shows(evaluation, "宝宝很有语言天赋"));
        RadarChart radar = evaluation.findViewById(R.id.report_radar_chat); // a score's points: average x 14 + 30
        // With average 3 the label works out to 3 x 14 + 30 = 72 points.
        assertEquals("语言(72分)", radar.getXAxis().getFormattedLabel(0));
    }

    @Test
    public void aQuestionLeftUnansweredHoldsTheSubmitAndLeadsBackToIt() {
        AppHarness.signIn("13800001612");
        AppHarness.bindDevice(9161, "nttr1");
        MyScreens.holds("/questionnaire", "{uid:7,questions:[{content:'喜欢听故事'},{content:'爱唱歌'}]}");
        EvaluationQuestionActivity questions = (EvaluationQuestionActivity) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(),
                EvaluationQuestionActivity.class).putExtra(EvaluationQuestionActivity.INTENT_PARAMS_FROM_EVALUATION, true));
        ViewPager pages = questions.findViewById(R.id.evaluation_question_viewpager);
        AppHarness.idleUntil(() -> pages.getAdapter() != null);
        // Jumping straight to item 1 leaves question 1 without an answer.
        pages.setCurrentItem(1); // swiped on past the first question
        answer(pages, "完全符合");
        AppHarness.tap(questions.findViewById(R.id.submit_button));

        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(MyScreens.find(prompt, "您还有第1题未选择答案"));
        // The prompt's button leads the pager back to item 0, the unanswered question, and no
        // answer is posted.
        AppHarness.tap(MyScreens.find(prompt, "选择答案"));
        assertEquals(0, pages.getCurrentItem());
        assertNull(MyScreens.sent("/questionnaire/answer"));
    }

    /** Taps the answer on the question page now current (its title starts with its number), once it is laid out. */
    private static void answer(ViewPager pages, String text) {
        // A one-element array lets the lambda store the row it finds.
        View[] row = new View[1];
        Screen.until(() -> {
            // The pager keeps neighbouring pages as children too, so each is checked. Only the one
            // whose title starts with the current number matches, e.g. "2. " when getCurrentItem
            // is 1.
            for (int i = 0; i < pages.getChildCount(); i++) {
                View page = pages.getChildAt(i);
                RecyclerView answers = page.findViewById(R.id.recycle_view);
                if (((TextView) page.findViewById(R.id.title)).getText().toString().startsWith((pages.getCurrentItem() + 1) + ". ")
                        && MyScreens.find(answers, text) != null) {
                    // findContainingItemView climbs from the answer's text to the whole list row,
                    // which is the view that takes the tap.
                    row[0] = answers.findContainingItemView(MyScreens.find(answers, text));
                }
            }
            return row[0] != null;
        });
        AppHarness.tap(row[0]);
    }
}
