/*
 * Checks the wake word screen when it is opened the way the screen mode screen opens it. The
 * screen starts from two stored options. Tapping 小牛小牛 must store uid 2 on the baby's wake word
 * route, and the screen must finish with RESULT_OK.
 */
package com.mibelio.ntt.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WakeVoiceActivityTest {

    @Test
    public void aChosenWakeWordIsSentForTheBabyAndTheScreenModeScreenGetsItsResult() {
        AppHarness.signIn("13800001521");
        long babyId = AppHarness.createBaby("小明").getUid();
        // The options are stored on the baby's own route with its baby id and no device id; this
        // test binds no device.
        AppHarness.backend().state().put("OBJECT", "/v6/baby/" + babyId + "/setting/voice/wakeUp", babyId, null,
                JsonParser.parseString("{options:[{uid:1,name:'你好牛听听',info:'默认',enable:true},{uid:2,name:'小牛小牛',info:'仅孩子',enable:false}]}"));
        // As the screen mode screen opens it: the screen closes once the choice is saved.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WakeVoiceActivity.class).putExtra(AppData.INTENT_NEED_FINISH, true);
        Activity wake = AppHarness.open(intent);
        AppHarness.idleUntil(() -> MyScreens.shows(wake, "小牛小牛"));

        RecyclerView list = wake.findViewById(R.id.wake_voice_time_recycle_view);
        AppHarness.tap(list.findContainingItemView(MyScreens.find(list, "小牛小牛")));
        // Finishing is expected here because the intent carries INTENT_NEED_FINISH set to true.
        AppHarness.idleUntil(wake::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(wake).getResultCode());
        assertEquals(2, MyScreens.sent("/" + babyId + "/setting/voice/wakeUp").getAsJsonObject().get("uid").getAsInt());
    }
}
