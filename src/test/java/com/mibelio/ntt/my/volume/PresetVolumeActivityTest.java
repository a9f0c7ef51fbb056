package com.mibelio.ntt.my.volume;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PresetVolumeActivityTest {

    @Test
    public void anAddedPresetVolumeIsKeptByTheServerAndListed() {
        AppHarness.signIn("13800000131");
        AppHarness.bindDevice(9131, "nttr1");
        PresetVolumeActivity presets = MyScreens.open(PresetVolumeActivity.class);
        AppHarness.idleUntil(() -> presets.findViewById(R.id.preset_volume_empty_layout).isShown());

        AppHarness.tap(presets.findViewById(R.id.preset_volume_add));
        Intent started = shadowOf(presets).getNextStartedActivityForResult().intent;
        Activity detail = AppHarness.open(started);
        MyScreens.spinToEnd(detail.findViewById(R.id.wheel_end_hour));
        AppHarness.tap(detail.findViewById(R.id.actionBarRightText));
        AppHarness.idleUntil(detail::isFinishing);
        ShadowActivity result = shadowOf(detail);
        shadowOf(presets).receiveResult(started, result.getResultCode(), result.getResultIntent());

        RecyclerView list = presets.findViewById(R.id.cm_recycle_view);
        AppHarness.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("00:00-23:00", ((TextView) list.getChildAt(0).findViewById(R.id.volume_effect_item_time)).getText().toString());
        assertEquals("音量5级 ", ((TextView) list.getChildAt(0).findViewById(R.id.volume_effect_item_des)).getText().toString());
    }
}
