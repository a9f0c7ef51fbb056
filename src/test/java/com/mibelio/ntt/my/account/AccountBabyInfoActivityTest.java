/*
 * Checks renaming the current baby from 小明 to 小红 on the baby info screen. One test uses a baby
 * made through the harness; the other uses a baby created through the API with no birthday. Both
 * share a helper that opens the screen, edits the nickname through the common edit screen, saves
 * and then checks the server. The first test also checks that the account's current baby has taken
 * the new name.
 */
package com.mibelio.ntt.my.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.account.AccountBabyBody;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountBabyInfoActivityTest {

    @Test
    public void theBabysNewNicknameIsSavedToTheServer() {
        AppHarness.signIn("13800000101");
        renameXiaomingToXiaohong(AppHarness.createBaby("小明").getUniformBabyId());
        assertEquals("小红", AccountManager.getInstance().getCurrentBaby().getName());
    }

    @Test
    public void aBabyWithoutABirthdayCanBeRenamed() {
        AppHarness.signIn("13800000102");
        AccountBabyBody body = new AccountBabyBody();
        body.setName("小明");
        body.setSex("male"); // no birthday given
        // The baby is created through the API so that the body can leave the birthday unset;
        // refreshBaby then supplies the id that the helper checks against.
        AppHarness.<AccountBaby>await(o -> BenewApi.getInstance().postCreateBaby(body, o));
        renameXiaomingToXiaohong(AppHarness.refreshBaby().getUniformBabyId());
    }

    /** Renames the current baby 小明 to 小红 on its info screen and saves; the server then holds 小红. */
    private static void renameXiaomingToXiaohong(long babyId) {
        Activity info = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), AccountBabyInfoActivity.class)
                .putExtra(AppData.INTENT_BABY_FUNC_TYPE, 0));
        TextView name = info.findViewById(R.id.baby_nickname_des);
        AppHarness.idleUntil(() -> "小明".contentEquals(name.getText()));

        AppHarness.tap(info.findViewById(R.id.baby_nickname_layout));
        MyScreens.edit(info, "小红");
        // The new name must already show on the screen before saving, while the server is checked
        // only after btn_ok has finished the screen.
        assertEquals("小红", name.getText().toString());
        AppHarness.tap(info.findViewById(R.id.btn_ok));
        AppHarness.idleUntil(info::isFinishing);
        assertEquals("小红", AppHarness.backend().state().baby(babyId).get("name").getAsString());
    }
}
