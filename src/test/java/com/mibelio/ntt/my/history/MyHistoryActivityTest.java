/*
 * Checks the month's play history screen. The backend is seeded with a month summary and one day
 * of plays for the signed-in baby on device 9901, and the screen's totals are read. Tapping
 * refresh must then send the online device exactly one refreshPlayHistory command.
 */
package com.mibelio.ntt.my.history;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class MyHistoryActivityTest {

    @Test
    public void theMonthsPlaysAreShownAndTheDeviceIsAskedToRefreshThem() {
        AppHarness.signIn("13800000901");
        DeviceStandIn device = AppHarness.bindDevice(9901, "nttr1");
        MyScreens.online(device);
        // Today's date keeps the seeded daily entry inside the current month.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        AppHarness.backend().state().put("OBJECT", "/resources-app/track/play/history/month", AccountManager.getInstance().getBabyId(), 9901,
                JsonParser.parseString("{month:{duration:3600,playCnt:3,score:{EQ:10,intelligence:20,behavior:30}},"
                        + "daily:[{date:'" + today + "T08:00:00Z',slices:[{uid:1,name:'小熊找月亮',repeat:3}]}]}"));
        MyHistoryActivity history = MyScreens.open(MyHistoryActivity.class);
        // Calendar.MONTH counts from 0, hence the +1.
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月份";
        // The scores 10 + 20 + 30 give 60 points, and 3600 seconds of listening give 1h.
        AppHarness.idleUntil(() -> MyScreens.shows(history, month + "总计得分60分, 总聆听1h"));
        // Only 10 of the 60 points comes to a share starting with 16 (16.7%), which the screen
        // shows as 16%.
        assertTrue(MyScreens.shows(history, "(16%)"));

        AppHarness.tap(history.findViewById(R.id.layoutRefresh));
        AppHarness.idleUntil(() -> device.state().historyRefreshes() == 1);
        assertTrue(device.received().stream().anyMatch(c -> "refreshPlayHistory".equals(c.get("cmd").getAsString())));
    }
}
