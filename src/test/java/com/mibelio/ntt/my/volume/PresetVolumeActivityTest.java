package com.mibelio.ntt.my.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PresetVolumeActivityTest {
    /**
     * The route key that answer uses to override the preset save.
     */
    private static final String SAVE = "POST /v6/user/{userId}/device/{deviceId}/preset/volume";

    @After
    public void tearDown() {
        // Passing null clears the override, so a failure set in one test does not carry into the
        // next.
        AppHarness.backend().answer(SAVE, null);
    }

    @Test
    public void anAddedPresetVolumeIsKeptByTheServerAndListed() {
        AppHarness.signIn("13800000131");
        AppHarness.bindDevice(9131, "nttr1");
        PresetVolumeActivity presets = MyScreens.open(PresetVolumeActivity.class);
        // A new account has no presets, so the empty layout shows before anything is added.
        AppHarness.idleUntil(() -> presets.findViewById(R.id.preset_volume_empty_layout).isShown());

        AppHarness.tap(presets.findViewById(R.id.preset_volume_add));
        Intent started = shadowOf(presets).getNextStartedActivityForResult().intent;
        Activity detail = AppHarness.open(started);
        // Only the end hour is spun, to its last value. Start and volume keep their defaults,
        // which the list shows as 00:00-23:00 and level 5.
        MyScreens.spinToEnd(detail.findViewById(R.id.wheel_end_hour));
        AppHarness.tap(detail.findViewById(R.id.actionBarRightText));
        AppHarness.idleUntil(detail::isFinishing);
        ShadowActivity result = shadowOf(detail);
        // Results are handed back by hand under Robolectric.
        shadowOf(presets).receiveResult(started, result.getResultCode(), result.getResultIntent());

        RecyclerView list = presets.findViewById(R.id.cm_recycle_view);
        AppHarness.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("00:00-23:00", ((TextView) list.getChildAt(0).findViewById(R.id.volume_effect_item_time)).getText().toString());
        // The description ends in a space, and the assertion keeps it.
        assertEquals("音量5级 ", ((TextView) list.getChildAt(0).findViewById(R.id.volume_effect_item_des)).getText().toString());
    }

    @Test
    public void aDeleteTriedAgainAfterAFailedSaveRemovesOnlyThatPreset() {
        AppHarness.signIn("13800000132");
        AppHarness.bindDevice(9132, "nttr1");
        // Two presets are stubbed, volumes 3 and 6, and the first listed is the one tapped and
        // deleted.
        MyScreens.holds("/preset/volume", "{presetVolume:[{volume:3,start:'2024-01-01T08:00:00+0800',end:'2024-01-01T09:00:00+0800'},"
                + "{volume:6,start:'2024-01-01T20:00:00+0800',end:'2024-01-01T21:00:00+0800'}]}");
        PresetVolumeActivity presets = MyScreens.open(PresetVolumeActivity.class);
        RecyclerView list = presets.findViewById(R.id.cm_recycle_view);
        AppHarness.idleUntil(() -> list.getChildCount() == 2);
        AppHarness.tap(list.getChildAt(0));
        Activity detail = AppHarness.open(shadowOf(presets).getNextStartedActivityForResult().intent);

        AppHarness.backend().answer(SAVE, JsonParser.parseString("[]")); // the save fails: no list comes back
        AppHarness.tap(detail.findViewById(R.id.volume_effect_detail_delete));
        AppHarness.tap(MyScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The failure shows as the error_network_ssl text and leaves the detail screen open, so
        // the delete can be tried again.
        AppHarness.idleUntil(() -> detail.getString(R.string.error_network_ssl).equals(Screen.toast()));
        assertFalse(detail.isFinishing());

        // With the normal save restored, the second delete goes through and closes the screen.
        AppHarness.backend().answer(SAVE, null);
        AppHarness.tap(detail.findViewById(R.id.volume_effect_detail_delete));
        AppHarness.tap(MyScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        AppHarness.idleUntil(detail::isFinishing);
        // This is the last body sent to the save path. After the failed first try exactly one
        // preset must remain, the volume 6 one.
        JsonArray kept = MyScreens.sent("/preset/volume").getAsJsonObject().getAsJsonArray("presetVolume");
        assertEquals(1, kept.size());
        assertEquals(6, kept.get(0).getAsJsonObject().get("volume").getAsInt());
    }
}
