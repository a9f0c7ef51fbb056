/*
 * Checks the My tab inside the main activity. Once the baby's data loads, the tab shows the family
 * line and the baby name. Its setup row and its baby name row open the settings screen and the
 * baby info screen.
 */
package com.mibelio.ntt.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.my.account.AccountBabyInfoActivity;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyMainFragmentTest {

    @Test
    public void theMyTabShowsTheBabyAndItsFamilyAndOpensSettingsAndBabyInfo() {
        AppHarness.signIn("13800000001");
        AppHarness.bindDevice(9001, "nttr1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyMainFragment tab = MyMainFragment.newInstance("", "");
        // commitNow adds the fragment at once, so its view exists for the lookups that follow.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        TextView family = tab.getView().findViewById(R.id.baby_family_name);
        // Only the end of the family line is compared; it must read 的家庭(1人) for the single account
        // this test signs in.
        AppHarness.idleUntil(() -> family.getText().toString().endsWith("的家庭(1人)"));
        assertEquals("小明", ((TextView) tab.getView().findViewById(R.id.device_baby_name)).getText().toString());

        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main screen itself opened
        // The loop just above empties the queue of activities the main screen started, so each
        // next started activity read below is the one opened by the tap before it.
        AppHarness.tap(tab.getView().findViewById(R.id.baby_setup));
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppHarness.tap(tab.getView().findViewById(R.id.ll_baby_name));
        assertEquals(AccountBabyInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
