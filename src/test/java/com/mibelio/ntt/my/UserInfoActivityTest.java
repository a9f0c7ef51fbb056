/*
 * Checks that a nickname typed on the edit screen, opened from the user info screen, then shows on
 * that screen and is stored on the server for the user.
 */
package com.mibelio.ntt.my;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void theUsersNewNicknameIsSavedToTheServer() {
        long uid = AppHarness.signIn("13800000111");
        UserInfoActivity info = MyScreens.open(UserInfoActivity.class);
        TextView name = info.findViewById(R.id.account_nickname_describe);
        // The starting nickname is 用户 followed by 0111, the last four digits of the signed-in
        // number.
        AppHarness.idleUntil(() -> "用户0111".contentEquals(name.getText()));

        AppHarness.tap(info.findViewById(R.id.account_nickname_layout));
        MyScreens.edit(info, "爸爸");
        AppHarness.idleUntil(() -> "爸爸".contentEquals(name.getText()));
        assertEquals("爸爸", AppHarness.backend().state().user(uid).get("name").getAsString());
    }
}
