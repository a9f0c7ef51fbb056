/*
 * Tests the VIP area screen as rendered from a canned page-arrangement reply. openVipArea signs
 * in, registers the page JSON and opens the screen. The tests then wait for card content in the
 * recycler view and check the membership text, the join button and where the join button leads.
 * The route's answer is cleared after each test.
 */
package com.mibelio.ntt.find;

import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.active.CommonH5X5HomeActivity;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FindVIPAreaActivityTest {
    /**
     * {pageCode} is a placeholder, so whatever page code the screen requests receives the same
     * cards.
     */
    private static final String VIP_PAGE = "GET /v6/music/pageArrange/{pageCode}";

    @After
    public void tearDown() {
        AppHarness.backend().answer(VIP_PAGE, null);
    }

    /** Signs in and opens the VIP area, as the jump code VIPContentArea does, on this page of cards. */
    private static Activity openVipArea(String page) {
        ContentScreens.signIn();
        // The page strings use unquoted keys and single quotes; Gson's JsonParser.parseString
        // reads them leniently.
        AppHarness.backend().answer(VIP_PAGE, JsonParser.parseString(page));
        return AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindVIPAreaActivity.class));
    }

    @Test
    public void theVipAreaOfABabyWithoutMembershipListsItsContentAndOffersToJoin() {
        // A card with an empty ceil list still shows its title, and with no membership set up the
        // no-VIP text and the join label are shown.
        Activity vip = openVipArea("{total:1,cards:[{type:'cardStyle_4',title:'会员精选',ceil:[]}]}");
        waitForText(vip.findViewById(R.id.members_recycle_view), "会员精选");
        assertEquals(vip.getString(R.string.string_no_vip), ((TextView) vip.findViewById(R.id.members_des)).getText().toString());
        assertEquals("开通会员", ((TextView) vip.findViewById(R.id.members_button)).getText().toString());

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // what opened before
        // Every intent started while the screen opened was drained just above, so the intent read
        // next is the one this tap starts.
        AppHarness.tap(vip.findViewById(R.id.members_button));
        Intent join = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonH5X5HomeActivity.class.getName(), join.getComponent().getClassName());
    }

    @Test
    public void aSecondTopPickCardShowsItsOwnEntry() {
        // Two cards of the same cardStyle_11 type each carry a different entry. Both entries must
        // appear, so the second card cannot be drawn with the first card's content.
        Activity vip = openVipArea("{total:2,cards:[{type:'cardStyle_11',title:'今日推荐',ceil:[{title:'晚安故事',desc:'睡前听'}]},"
                + "{type:'cardStyle_11',title:'本周推荐',ceil:[{title:'早安儿歌',desc:'起床听'}]}]}");
        waitForText(vip.findViewById(R.id.members_recycle_view), "晚安故事");
        waitForText(vip.findViewById(R.id.members_recycle_view), "早安儿歌");
    }
}
