/*
 * Shows the screen reached once a device is configured, with a main button and an invite link.
 * loadView, called by the base activity, reads the current baby from AccountManager once into
 * device and chooses the button label from its code name. The click listener tests the same field
 * with the same three names, so the label and the action always agree. Both the hardware back key
 * and the action-bar back restart the app and close this activity.
 */
package com.mibelio.ntt.smartconfig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.my.ScreenModeActivity;
import com.mibelio.ntt.rn.ReactMainActivity;

public class ConfigInviteActivity extends BaseActivity {

    @BindView(R.id.config_invite_btn)
    Button mConfigInviteBtn;
    @BindView(R.id.invite_friends_txt)
    TextView mInviteFriendsTxt;

    private Context mContext;
    /**
     * Captured in loadView; null when no baby is current, which sends both the label and the click
     * handler down the default branch.
     */
    private AccountBaby device;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_invite;
    }

    @Override
    protected void loadView() {
        setBaseActionBarView("配置成功");

        device = AccountManager.getInstance().getCurrentBaby();
        // Only the code names nttp2, nttr1 and nttr1s get the string_5 label; a null device, a
        // null code name or any other name gets string_3.
        if (device != null && device.getCodeName() != null) {
            if ("nttp2".equals(device.getCodeName()) || "nttr1".equals(device.getCodeName()) || "nttr1s".equals(device.getCodeName())) {
                mConfigInviteBtn.setText(getString(R.string.activity_config_invite_string_5));
            } else {
                mConfigInviteBtn.setText(getString(R.string.activity_config_invite_string_3));
            }
        } else {
            mConfigInviteBtn.setText(getString(R.string.activity_config_invite_string_3));
        }

        // Set before the listeners are attached because the click handler builds its intents with
        // this context.
        mContext = this;

        setClickListener();
    }

    private void setClickListener() {
        mConfigInviteBtn.setOnClickListener(onClickListener);
        mInviteFriendsTxt.setOnClickListener(onClickListener);
    }

    /**
     * As a field initialiser this listener exists from construction, so it is already non-null
     * when setClickListener attaches it.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.config_invite_btn:
                    // Mirrors the test in loadView: any device outside the three named code names
                    // restarts the app, while those three open ScreenModeActivity marked as coming
                    // from startPage.
                    if (device == null
                            || device.getCodeName() == null
                            || !("nttp2".equals(device.getCodeName()) || "nttr1".equals(device.getCodeName()) || "nttr1s".equals(device.getCodeName()))) {
                        AccountManager.getInstance().restartApp();
                    } else {
                        Intent Set_in = new Intent(mContext, ScreenModeActivity.class);
                        Set_in.putExtra(AppData.COME_FROM, "startPage");
                        startActivity(Set_in);
                    }
                    break;
                case R.id.invite_friends_txt:
                    Intent intent = new Intent(mContext, ReactMainActivity.class);
                    Bundle initialProperties = new Bundle();
                    initialProperties.putBoolean("isMain", true);
                    // Opens the React screen routed as AccountFamilyInvite with isMain true and
                    // back_action_main_enable set, then finishes so back does not return here.
                    intent.putExtras(ReactMainActivity.encodeRouteBundle("AccountFamilyInvite", initialProperties));
                    intent.putExtra("back_action_main_enable", true);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        executeClickBack();
    }

    @Override
    public void onActionBarBackViewClick() {
        executeClickBack();
    }

    /**
     * Shared by both back paths so they behave the same way; onBackPressed does not call super, so
     * restartApp followed by finish replaces the default back handling.
     */
    private void executeClickBack() {
        AccountManager.getInstance().restartApp();
        finish();
    }
}
