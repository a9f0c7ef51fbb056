/*
 * Tests the word tab of an album page and pushing its words to a bound device. wordTab puts the
 * device online and adds an album with one track, the word-dictionary flag and the given purchase
 * flag. It then answers the words route with two words, opens the album page and switches to the
 * second tab. Tests start learning and check either the word uids the device received or the
 * toasts for a locked album and an offline device. Device 9301 is released and the words answer
 * cleared after each test.
 */
package com.mibelio.ntt.find;

import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendState;
import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class FindWordFragmentTest {
    private static final String WORDS = "GET /resources-app/album/{albumId}/words";

    @After
    public void tearDown() {
        AppHarness.backend().answer(WORDS, null);
        Screen.leaveDevices(9301);
    }

    /** The word tab of an album page (its purchase lock as given), with the device bound and online. */
    private static Activity wordTab(DeviceStandIn device, boolean locked) {
        MyScreens.online(device);
        BackendState server = AppHarness.backend().state();
        long album = server.addAlbum(server.addCategory("英语"), "英语启蒙", "", 0);
        server.addTrack(album, "Fruit Song", 60);
        // Both album fields are written on the server record before the page opens, so the page
        // reads them when it loads.
        server.setAlbumField(album, "showWordDict", new JsonPrimitive(true));
        server.setAlbumField(album, "enablePurchase", new JsonPrimitive(locked));
        AppHarness.backend().answer(WORDS, JsonParser.parseString("{count:2,datas:[{uid:1,wordId:11,word:'apple',translate:'苹果'},"
                + "{uid:2,wordId:12,word:'banana',translate:'香蕉'}]}"));
        Activity page = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindMainVoiceActivity.class)
                .putExtra("albumId", String.valueOf(album)));
        SlidingTabLayout tabs = page.findViewById(R.id.find_main_voice_slid_tab);
        // Tabs appear only after the album loads; once there is more than one tab, index 1 is
        // expected to be the word tab.
        AppHarness.idleUntil(() -> tabs.getTabCount() > 1);
        assertEquals("词汇", tabs.getTitleView(1).getText().toString());
        // Tapping the title view's parent selects that tab in SlidingTabLayout.
        AppHarness.tap((View) tabs.getTitleView(1).getParent());
        // Waiting for the second word's translation shows the whole two-entry list has loaded.
        waitForText(page.getWindow().getDecorView(), "香蕉");
        return page;
    }

    @Test
    public void theWordsOfAnAlbumAreLearntOnTheDeviceTheyArePushedTo() {
        ContentScreens.signIn();
        DeviceStandIn device = AppHarness.bindDevice(9301, "nttr1");
        Activity page = wordTab(device, false);
        AppHarness.tap(page.findViewById(R.id.StartLearning));
        Activity learning = AppHarness.next();
        assertTrue(learning instanceof StartLearningActivity);
        waitForText(learning.getWindow().getDecorView(), "苹果");
        AppHarness.tap(learning.findViewById(R.id.StartLearning)); // both words are picked at first
        // The push to the device is asynchronous, so the test waits for both cards before
        // comparing and never compares a partial list.
        AppHarness.idleUntil(() -> device.state().letterCards().size() == 2);
        // The device gets the uids 1 and 2, not the wordIds 11 and 12.
        assertEquals(JsonParser.parseString("[1,2]"), device.state().letterCards());
    }

    @Test
    public void aLockedAlbumsWordsAreNotLearntNorAreWordsSentToAnOfflineDevice() {
        ContentScreens.signIn();
        DeviceStandIn device = AppHarness.bindDevice(9301, "nttr1");
        Activity locked = wordTab(device, true);
        AppHarness.tap(locked.findViewById(R.id.StartLearning));
        // A locked album stops at a toast, and no learning screen is started.
        assertEquals("还没有解锁该专辑哦~", Screen.toast());
        assertEquals(null, AppHarness.next());

        // Each wordTab call adds another album, so this unlocked album opens on a page of its own.
        Activity page = wordTab(device, false);
        AppHarness.tap(page.findViewById(R.id.StartLearning));
        Activity learning = AppHarness.next();
        // The device is set offline after the learning screen opens but before the tap, so the
        // status is checked when the words are pushed.
        DeviceInfoManager.getInstance().setDeviceStatus(DeviceInfoManager.DEVICE_STATUS_OFFLINE); // as the device's last status said
        AppHarness.tap(learning.findViewById(R.id.StartLearning));
        assertEquals("牛听听不在线哦~先开机在试试吧！", Screen.toast());
        // The offline toast comes with nothing delivered to the device.
        assertEquals(0, device.state().letterCards().size());
    }
}
