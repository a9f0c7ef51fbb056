/*
 * Checks the sound effect screen, which starts from two stored effects. Tapping the 低音增强 row must
 * show the 修改成功 toast and send soundEffect bass for device 9151.
 */
package com.mibelio.ntt.my;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundEffectActivityTest {

    @After
    public void leave() {
        Screen.leaveDevices(9151);
    }

    @Test
    public void aTappedSoundEffectIsSentForTheDevice() {
        AppHarness.signIn("13800001511");
        AppHarness.bindDevice(9151, "nttr1");
        // holds stores the list on the signed-in user's route for the bound device, together with
        // the current baby id and device id.
        MyScreens.holds("/sound/effect", "{soundEffects:[{name:'标准',type:'standard',enable:true},{name:'低音增强',type:'bass',enable:false}]}");
        SoundEffectActivity effects = MyScreens.open(SoundEffectActivity.class);
        AppHarness.idleUntil(() -> MyScreens.shows(effects, "低音增强"));

        RecyclerView list = effects.findViewById(R.id.cm_recycle_view);
        // The tap goes to the whole list item that contains the text, not to the text view alone.
        AppHarness.tap(list.findContainingItemView(MyScreens.find(list, "低音增强")));
        AppHarness.idleUntil(() -> "修改成功".equals(Screen.toast()));
        assertEquals("bass", MyScreens.sent("/9151/sound/effect").getAsJsonObject().get("soundEffect").getAsString());
    }
}
