/*
 * Checks that the mention picker for a group lists that group's members, not the user's contacts.
 * After the IM home is set up, the test adds a group on the loopback server holding two children
 * and the current user, then opens PickAtUserActivity for it directly with the groupId extra.
 */
package com.hyphenate.easeim.section.chat.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMLoopbackServer;
import com.hyphenate.easeim.ImScreens;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PickAtUserActivityTest {
    @Test
    public void mentionPickerListsTheGroupsMembersNotTheContacts() {
        ImScreens.home(9417);
        EMLoopbackServer.addGroup("class_group", "kid_hong", "kid_lan", EMClient.getInstance().getCurrentUser());

        Activity picker = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), PickAtUserActivity.class)
                .putExtra("groupId", "class_group"));
        assertTrue(MyScreens.shows(picker, "kid_hong"));
        assertTrue(MyScreens.shows(picker, "kid_lan"));
        // 小明 is the baby bound in ImScreens.home and so a contact. It is not a member of
        // class_group, so it must not be listed.
        assertFalse(MyScreens.shows(picker, "小明"));
    }

    @After
    public void leave() {
        Screen.leaveDevices(9417);
    }
}
