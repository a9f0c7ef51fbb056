package com.mibelio.ntt.manager.jumper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DJumpManagerTest {

    @Test
    public void jumpCodeOpensScreen() {
        Intent intent = new Intent().putExtra(AppData.MAIN_JUMP_CONTENT, "{\"code\":\"SearchContentHome\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("NEXT " + next);
    }
}
