/*
 * Checks that accepting a friend request for the baby adds the friend to the baby's contacts. A
 * request from kid_hong, named 小红, is placed on the back end and accepted under 新的朋友. 小红 must then
 * appear in 小明's list under 管理宝宝通讯录.
 */
package com.hyphenate.easeim.section.contact.activity;

import android.app.Activity;

import com.hyphenate.easeim.HxMainActivity;
import com.hyphenate.easeim.ImScreens;
import com.hyphenate.easeim.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.ImApi;

@RunWith(RobolectricTestRunner.class)
public class NewFriendActivityTest {
    @Test
    public void acceptedRequestPutsTheFriendInTheBabysContacts() {
        HxMainActivity home = ImScreens.home(9404);
        ImApi.friendRequest(AppHarness.backend().state(), "kid_hong", "小红", 9404); // another child asks the baby

        AppHarness.tap(home.findViewById(R.id.tab_contact));
        ImScreens.tap(home, "新的朋友");
        Activity requests = ImScreens.next(home);
        ImScreens.shown(requests, "小红");
        ImScreens.tap(requests, "同意");
        // Waiting for 已添加 makes sure the acceptance has gone through before the baby's contacts
        // are opened.
        ImScreens.shown(requests, "已添加");

        ImScreens.tap(home, "管理宝宝通讯录");
        Activity babies = ImScreens.next(home);
        ImScreens.tap(babies, "小明");
        // The screen opened from 小明's row must list 小红.
        ImScreens.shown(ImScreens.next(babies), "小红");
    }

    @After
    public void leave() {
        Screen.leaveDevices(9404);
    }
}
