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
    private static final String VIP_PAGE = "GET /v6/music/pageArrange/{pageCode}";

    @After
    public void tearDown() {
        AppHarness.backend().answer(VIP_PAGE, null);
    }

    @Test
    public void theVipAreaOfABabyWithoutMembershipListsItsContentAndOffersToJoin() {
        ContentScreens.signIn();
        AppHarness.backend().answer(VIP_PAGE, JsonParser.parseString("{total:1,cards:[{type:'cardStyle_4',title:'会员精选',ceil:[]}]}"));
        // As the jump code VIPContentArea opens it.
        Activity vip = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindVIPAreaActivity.class));
        waitForText(vip.findViewById(R.id.members_recycle_view), "会员精选");
        assertEquals(vip.getString(R.string.string_no_vip), ((TextView) vip.findViewById(R.id.members_des)).getText().toString());
        assertEquals("开通会员", ((TextView) vip.findViewById(R.id.members_button)).getText().toString());

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // what opened before
        AppHarness.tap(vip.findViewById(R.id.members_button));
        Intent join = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonH5X5HomeActivity.class.getName(), join.getComponent().getClassName());
    }
}
