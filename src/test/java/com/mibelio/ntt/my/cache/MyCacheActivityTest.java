/*
 * Checks the cache screen against a device the app sees online. Two tracks of one album are sent
 * to the device's story channel, and the test waits until the device stores both. The screen must
 * then show them as downloaded, with 2/2首 on the fourth grid item, and that item's detail must
 * list the tracks. The menu opens a clear screen for a result. Confirming there empties the
 * device's storage and finishes the clear screen, and handing its result back must finish the
 * cache screen too.
 */
package com.mibelio.ntt.my.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import standin.backend.BackendState;
import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class MyCacheActivityTest {

    @After
    public void leave() {
        Screen.leaveDevices(9801);
    }

    @Test
    public void theDevicesCacheIsShownByChannelAndCleared() {
        AppHarness.signIn("13800000801");
        DeviceStandIn device = AppHarness.bindDevice(9801, "nttr1");
        // online keeps prompting the device to report its status and throws if the app has not
        // seen it online within 30 seconds; this happens before any play list is sent.
        MyScreens.online(device);
        BackendState catalog = AppHarness.backend().state();
        long album = catalog.addAlbum(catalog.addCategory("缓存"), "晚安故事", "", 0);
        for (String name : new String[]{"小兔乖乖", "小猫钓鱼"}) { // played on the device's story channel before
            VoiceInfo track = new VoiceInfo();
            track.setUid(catalog.addTrack(album, name, 60));
            NetHelper.getInstance().sendChannelPlayList(Collections.singletonList(track), "story", 0, 0);
        }
        // The wait ends only when the story channel holds two entries, one for each play list sent
        // above.
        AppHarness.idleUntil(() -> device.state().storage().containsKey("story") && device.state().storage().get("story").size() == 2);

        MyCacheActivity cache = MyScreens.open(MyCacheActivity.class);
        RecyclerView grid = cache.findViewById(R.id.cache_recycle_view);
        AppHarness.idleUntil(() -> MyScreens.shows(cache, "已全部下载完成"));
        // Child 3 is the fourth grid item, the one this test expects to show the story channel's
        // count.
        assertEquals("2/2首", ((TextView) grid.getChildAt(3).findViewById(R.id.cache_item_info)).getText().toString());
        AppHarness.tap(grid.getChildAt(3));
        Activity story = AppHarness.open(shadowOf(cache).getNextStartedActivity());
        AppHarness.idleUntil(() -> MyScreens.shows(story, "小猫钓鱼"));
        assertTrue(MyScreens.shows(story, "全部2首，已下载2首"));

        AppHarness.tap(cache.findViewById(R.id.actionBarMenuBtn));
        Intent started = shadowOf(cache).getNextStartedActivityForResult().intent;
        Activity clear = AppHarness.open(started);
        AppHarness.tap(clear.findViewById(R.id.cache_delete_btn));
        AppHarness.tap(MyScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        AppHarness.idleUntil(clear::isFinishing);
        assertTrue(device.state().storage().isEmpty());
        ShadowActivity result = shadowOf(clear);
        // The clear screen's result is handed back by hand, and it is this result that must make
        // the cache screen finish.
        shadowOf(cache).receiveResult(started, result.getResultCode(), result.getResultIntent());
        assertTrue(cache.isFinishing());
    }
}
