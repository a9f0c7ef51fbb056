/*
 * Checks guide UI reached through the NoviceGuideManager bridge module on the task list page: the
 * reward view for a finished guide task, and the bind-a-device prompt when a task's precondition
 * fails. openTaskList signs in with the given phone number, creates a baby, opens the React task
 * list with window focus, and takes the page's CatalystInstance. Each test signs in with its own
 * number. Results are read from on-screen texts, from the settings the back end stores, and from
 * the next started activity.
 */
package com.mibelio.ntt.manager.guide.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstance;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.smartconfig.ConfigDeviceSelectActivity;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewbieGuideUIHelperTest {

    private ActivityController<ReactMainActivity> page;
    private CatalystInstance js;

    @After
    public void tearDown() {
        js.callNativeMethod("NoviceGuideManager", "interruptGuide"); // the guide manager outlives the test
        AppHarness.closeScreens();
    }

    /** The task list page the guide tasks start from, for a signed-in user with a baby. */
    private void openTaskList(String phone) {
        AppHarness.signIn(phone);
        AppHarness.createBaby("小明");
        Robolectric.buildActivity(Activity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactMainActivity.class)
                .putExtras(ReactMainActivity.encodeRouteBundle("MissionScoreAllTask", new Bundle()));
        page = Robolectric.buildActivity(ReactMainActivity.class, intent).setup().windowFocusChanged(true);
        js = ((ReactApplication) page.get().getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
    }

    @Test
    public void aFinishedGuideTaskShowsItsRewardTellsTheBackEndAndLeadsBackToTheTasks() {
        openTaskList("13800138051");
        // Marks guide 104 as under way before asking for its completion view. The same id appears
        // as the guide uid and the step guideId in the payload.
        js.callNativeMethod("NoviceGuideManager", "prepareGuide", 104, 50);
        js.callNativeMethod("NoviceGuideManager", "showCompleteGuideView",
                "{\"guide\":{\"uid\":104,\"status\":\"unfinished\"},\"step\":{\"guideId\":104,\"idx\":3}}");
        // Waits until the back-to-task-list button text appears, then checks the reward message on
        // the same window.
        AppHarness.idleUntil(() -> MyScreens.find(page.get().getWindow().getDecorView(), "回到任务列表") != null);
        assertTrue(MyScreens.find(page.get().getWindow().getDecorView(), "已获得50牛币，请在\"牛币明细\"里查看") != null);
        // The completion counts as reported once the back end stores a setting whose key starts
        // with OBJECT, then the path /v6/newbieGuide/104/finished, then a space.
        AppHarness.idleUntil(() -> AppHarness.backend().state().storedSettings().keySet().stream()
                .anyMatch(k -> k.startsWith("OBJECT /v6/newbieGuide/104/finished ")));

        AppHarness.tap(MyScreens.find(page.get().getWindow().getDecorView(), "回到任务列表"));
        // The tap starts MainActivity with a jump in MAIN_JUMP_CONTENT: code MissionScoreAllTask
        // with params.guideId 104.
        Intent home = Screen.nextStarted(page.get());
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(104, JSON.parseObject(home.getStringExtra(AppData.MAIN_JUMP_CONTENT)).getJSONObject("params").getIntValue("guideId"));
        assertEquals("MissionScoreAllTask", JSON.parseObject(home.getStringExtra(AppData.MAIN_JUMP_CONTENT)).getString("code"));
    }

    @Test
    public void aGuideTaskThatNeedsADeviceSendsTheUserToBindOne() {
        openTaskList("13800138052");
        Object[][] pass = new Object[1][];
        // The precondition check for guide 104 answers false through the callback here, where no
        // device has been bound.
        js.callNativeMethod("NoviceGuideManager", "checkGuidePrecondition", 104, (Callback) args -> pass[0] = args);
        assertEquals(false, pass[0][0]);

        // The same check also shows a dialog; its negativeButton carries the bind-now label and
        // opens device setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("这个任务需要绑定牛听听才可以继续哦！", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals("立即绑定", ((TextView) dialog.findViewById(R.id.negativeButton)).getText().toString());
        AppHarness.tap(dialog.findViewById(R.id.negativeButton));
        assertEquals(ConfigDeviceSelectActivity.class.getName(), Screen.nextStarted(page.get()).getComponent().getClassName());
    }
}
