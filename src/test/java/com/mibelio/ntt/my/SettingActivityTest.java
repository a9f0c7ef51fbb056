/*
 * Checks the settings screen after a release 3.2.0 is published on the server. The screen must
 * show the update flag, the account name and the current version. Signing out through the confirm
 * dialog must clear the current user and start the login screen.
 */
package com.mibelio.ntt.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.login.LoginActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsShowTheAccountAndAnAppUpdateAndSignOut() {
        AppHarness.signIn("13800001201");
        AppHarness.backend().state().publishRelease("android", "3.2.0", "新增护眼模式", new byte[]{1, 2, 3});
        SettingActivity settings = MyScreens.open(SettingActivity.class);
        View updateFlag = settings.findViewById(R.id.app_software_update_flag_icon);
        AppHarness.idleUntil(() -> updateFlag.getVisibility() == View.VISIBLE);
        // The expected name is 用户 followed by 1201, the last four digits of the signed-in number.
        assertEquals("用户1201", ((TextView) settings.findViewById(R.id.account_name)).getText().toString());
        assertEquals("当前版本V3.1.7", ((TextView) settings.findViewById(R.id.app_software_update_version)).getText().toString());

        AppHarness.tap(settings.findViewById(R.id.setting_exit_login));
        // The confirm button is found by its text, 任性退出, among the views of the most recent
        // dialog.
        AppHarness.tap(MyScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "任性退出"));
        // A current user id of 0 marks that the account has been cleared.
        AppHarness.idleUntil(() -> AccountManager.getInstance().getCurrentUserId() == 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
