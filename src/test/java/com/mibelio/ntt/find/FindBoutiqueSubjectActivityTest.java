/*
 * Checks that tapping a subject on the boutique list opens the subject screen with one tab for
 * each category and shows the contents under the first tab. The subjects, categories and contents
 * routes are answered with fixed bodies written in Gson's lenient syntax, with unquoted keys and
 * single quotes. All three answers are removed after each test.
 */
package com.mibelio.ntt.find;

import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FindBoutiqueSubjectActivityTest {
    private static final String SUBJECTS = "GET /v6/music/essay/album/subjects";
    /**
     * The subjectId placeholder matches any subject, so this answer and the contents answer serve
     * subject 7.
     */
    private static final String CATEGORIES = "GET /v6/music/subject/{subjectId}/content/categories";
    private static final String CONTENTS = "GET /v6/music/subject/{subjectId}/contents";

    @After
    public void tearDown() {
        // Removes each override so later tests get the backend's own responses.
        for (String route : new String[]{SUBJECTS, CATEGORIES, CONTENTS}) AppHarness.backend().answer(route, null);
    }

    @Test
    public void aBoutiqueSubjectOpensWithItsCategoriesAsTabsListingTheirAlbums() {
        ContentScreens.signIn();
        // A total of 1 with a single subject keeps the boutique list to one row.
        AppHarness.backend().answer(SUBJECTS, JsonParser.parseString("{total:1,subjects:[{uid:7,type:'subject',name:'名著精读',info:'读经典'}]}"));
        AppHarness.backend().answer(CATEGORIES, JsonParser.parseString("{categories:[{uid:71,name:'中国名著'},{uid:72,name:'外国名著'}]}"));
        AppHarness.backend().answer(CONTENTS, JsonParser.parseString(
                "{type:'weChatPublicize',total:1,content:{weChatPublicizes:[{uid:701,name:'西游记',introduce:'取经的故事'}]}}"));
        // As the jump code SubjectClass opens it.
        Activity boutique = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindBoutiqueSubjectActivity.class));
        AppHarness.tap(ContentScreens.row(waitForText(boutique.findViewById(R.id.recycle_view), "名著精读")));

        Activity subject = AppHarness.next();
        // The tap must start the subject screen itself and not some other activity.
        assertTrue(subject instanceof FindSubjectActivity);
        SlidingTabLayout tabs = subject.findViewById(R.id.find_subject_tab);
        // Tabs appear only after the categories load, so the count is polled; two tabs match the
        // two categories in the answer.
        AppHarness.idleUntil(() -> tabs.getTabCount() == 2);
        assertEquals("外国名著", tabs.getTitleView(1).getText().toString());
        // The contents answer is the same for every category, so the first tab's page shows its
        // album.
        waitForText(subject.findViewById(R.id.find_subject_viewpager), "西游记");
    }
}
