/*
 * Opens the IM home through ImScreens.home and checks that it shows the 全部 tab and a 小明 tab that
 * carries a tag.
 */
package com.hyphenate.easeim;

import static org.junit.Assert.assertNotNull;

import com.mibelio.ntt.login.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HxMainActivityTest {

    @Test
    public void parentChildChatOpensTheImHomeWithATabForTheBaby() {
        HxMainActivity home = ImScreens.home(9401);

        ImScreens.shown(home, "全部");
        // shown already waits for 小明 to appear, so the assertion adds only the check on the tag.
        assertNotNull(ImScreens.shown(home, "小明").getTag());
    }

    @After
    public void leave() {
        Screen.leaveDevices(9401);
    }
}
