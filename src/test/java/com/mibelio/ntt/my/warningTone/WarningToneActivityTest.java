/*
 * Checks the warning tone list. Two prompt settings are stubbed, and the second row must show its
 * name and a default voice name. Tapping that row's switch must send the server the prompt's type
 * with enable false.
 */
package com.mibelio.ntt.my.warningTone;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.mibelio.ntt.R;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WarningToneActivityTest {

    @Test
    public void aWarningToneSwitchedOffIsSentToTheServer() {
        AppHarness.signIn("13800000201");
        AppHarness.bindDevice(9201, "nttr1");
        MyScreens.holds("/voice/prompt", "{voicePrompts:[{type:'startup',name:'开机提示音',enable:true,volume:5},{type:'lowPower',name:'低电提示音',enable:true,volume:5}]}");
        WarningToneActivity tones = MyScreens.open(WarningToneActivity.class);
        RecyclerView list = tones.findViewById(R.id.cm_recycle_view);
        AppHarness.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("低电提示音", ((TextView) list.getChildAt(1).findViewById(R.id.warning_tone_type)).getText().toString());
        // The stub gives no voice, and the row shows "默认铃声" in its place.
        assertEquals("默认铃声", ((TextView) list.getChildAt(1).findViewById(R.id.warning_tone_voice_name)).getText().toString());

        AppHarness.tap(list.getChildAt(1).findViewById(R.id.warning_tone_item_switch_btn));
        // Polls until a body carrying a type reaches the path, then reads it once more for the
        // checks.
        AppHarness.idleUntil(() -> MyScreens.sent("/voice/prompt").getAsJsonObject().has("type"));
        JsonElement sent = MyScreens.sent("/voice/prompt");
        assertEquals("lowPower", sent.getAsJsonObject().get("type").getAsString());
        assertEquals(false, sent.getAsJsonObject().get("enable").getAsBoolean());
    }
}
