/*
 * Checks that a text delivered from the baby's IM account shows up in the IM home's conversation
 * list, and that the conversation is named 小明.
 */
package com.hyphenate.easeim.section.conversation;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.hyphenate.chat.EMLoopbackServer;
import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeim.HxMainActivity;
import com.hyphenate.easeim.ImScreens;
import com.hyphenate.easeim.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.my.MyScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.ImApi;

@RunWith(RobolectricTestRunner.class)
public class ConversationListFragmentTest {
    @Test
    public void deliveredMessageShowsInTheConversationList() {
        HxMainActivity home = ImScreens.home(9402);
        String baby = ImApi.babyUsername(AccountManager.getInstance().getBabyId());
        Screen.until(() -> DemoHelper.getInstance().getUserInfo(baby) != null); // the list names the babies the back end lists

        // The text arrives through the loopback server as if the baby had sent it.
        EMLoopbackServer.deliverText(baby, "我到学校了");

        ImScreens.shown(home, "我到学校了");
        // Searches for 小明 only inside the fragment in fl_fragment. A 小明 elsewhere on the home
        // screen, such as its tab, therefore cannot pass the check.
        View list = home.getSupportFragmentManager().findFragmentById(R.id.fl_fragment).getView();
        assertNotNull(MyScreens.find(list, "小明"));
    }

    @After
    public void leave() {
        Screen.leaveDevices(9402);
    }
}
