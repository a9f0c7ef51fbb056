package com.mibelio.ntt.find;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindMainFragmentTest {

    @Test
    public void aNewerReleaseBringsUpTheUpgradePromptOnTheHomeScreen() {
        AppHarness.backend().state().publishRelease("android", "3.2.0", "新增护眼模式", new byte[]{1, 2, 3});
        AppHarness.launch();
        AppHarness.next(); // the ad page
        Activity main = AppHarness.next();
        AppHarness.idleUntil(() -> ContentScreens.findText(main.getWindow().getDecorView(), "发现新版本 V3.2.0") != null);
        assertNotNull(ContentScreens.findText(main.getWindow().getDecorView(), "新增护眼模式"));
    }
}
