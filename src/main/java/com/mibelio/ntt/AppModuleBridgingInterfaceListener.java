/*
 * Supplies the chat module with data and actions from the app through the ModuleBridgingInterface
 * callbacks: each method either reads account, configuration or version state from app singletons
 * or forwards to UI, playback, dialog and jump helpers. The instance keeps no state of its own.
 * Every call reads the singletons afresh, so results follow whatever account and configuration are
 * current when the module asks. loginHxToken is the one asynchronous path: it fetches chat
 * credentials over the app API and, on success, logs the chat client in with them.
 */
package com.mibelio.ntt;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.LoginHXTokenEntity;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.account.Family;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.http.HttpApiHelper;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.AppPlayControlManager;
import com.mibelio.ntt.util.UtApplicationHelper;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.blankj.utilcode.util.LogUtils;
import com.hyphenate.easeim.ModuleBridgingInterface;
import com.hyphenate.easeim.common.repositories.EMClientRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppModuleBridgingInterfaceListener implements ModuleBridgingInterface {

    @Override
    public List<String> getBabyNames() {

        Family mFamily = AccountManager.getInstance().getFamily();

        // Returns an empty list, never null, when there is no family or it has no babies; a family
        // with two babies yields their two names in the order getUniformBabies returns them.
        List<String> resultList = new ArrayList<>();
        List<AccountBaby> accountBabies = new ArrayList<>();
        if (mFamily != null) {
            accountBabies = mFamily.getUniformBabies();
        }
        if (accountBabies != null && !accountBabies.isEmpty()) {
            for (AccountBaby accountBaby : accountBabies) {
                resultList.add(accountBaby.getName());
            }
        }
        return resultList;
    }

    @Override
    public GradientDrawable getDrawable(int cornerRadius, int color) {
        return UtUIHelper.getGradientDrawable(cornerRadius,color);
    }

    @Override
    public GradientDrawable getDrawable(float[] cornerRadius, int color) {
        // Same drawable as the overload above but with a radius per corner; note the helper takes
        // the color first and the radius array second.
        return UtUIHelper.getGradientDrawable(color,cornerRadius);
    }

    @Override
    public GradientDrawable getGradientDrawableOnlyStroke(int cornerRadius, int strokeColor, int strokeWidth) {
        return UtUIHelper.getGradientDrawableOnlyStrokes(cornerRadius,
                strokeColor, strokeWidth);
    }

    @Override
    public String getDomainName() {
        // The configured API base URL; isMainServer reads the same value to tell which server is
        // in use.
        return UtConfig.getInstance().getBaseApiUrlNew();
    }

    @Override
    public String getUserToken() {
        return UtConfig.getAccessToken();
    }

    @Override
    public String getUserAvatar() {
        Announcer announcer = AccountManager.getInstance().getAnnouncer();
        if (announcer != null) {
            return  announcer.getAvatarUrl();
        }
        return null;
    }

    @Override
    public String getUserName() {
        Announcer announcer = AccountManager.getInstance().getAnnouncer();
        if (announcer != null) {
            // Both the account name and the nickname are logged, but only the nickname is
            // returned; null when no announcer is loaded.
            LogUtils.d("name -> " + announcer.getName(), "nickName -> " + announcer.getNickname());
            return  announcer.getNickname();
        }
        return null;
    }

    @Override
    public String getUserAgent() {
        // Joins the HTTP user agent and the app version with a hyphen, so agent A and version
        // 1.2.0 give A-1.2.0.
        return HttpApiHelper.getUserAgent() + "-" + UtApplicationHelper.getVersion();
    }

    @Override
    public String getTimeString(String time) {
        return UtStringHelper.formatDateInterval(time);
    }

    @Override
    public void loginHxToken() {
        // The chat login runs only after the credentials request succeeds; a null response body
        // stops there and no login is attempted.
        BenewApi.getInstance().loginHx(new BenewBaseObserver<LoginHXTokenEntity>() {
            @Override
            public void onSuccess(LoginHXTokenEntity responseObj) {
                if (responseObj == null) {
                    return;
                }
                // A new repository is created for each login and given the returned username and
                // token as they stand.
                new EMClientRepository().loginToServer(responseObj.getUsername(), responseObj.getToken(), true, null);
            }

            @Override
            public void onFailure(ResponseError responseError) {
            }
        });
    }

    @Override
    public boolean isMainServer() {
        String url = UtConfig.getInstance().getBaseApiUrlNew();
        // Exact string match against one fixed gateway URL: any other base URL, including the same
        // host with a trailing slash, counts as not the main server.
        return url.equals("https://gateway.vendor.example");
    }

    @Override
    public void controlPause() {
        AppPlayControlManager.getInstance().controlPause();
    }

    @Override
    public boolean isHighSw(String sw) {
        AccountBaby mCurrentBaby = AccountManager.getInstance().getCurrentBaby();
        if (mCurrentBaby != null) {
            // Compares the given version against the current baby's device software version
            // through versionCompareUpdate; with no current baby selected the answer is false.
            return (UtStringHelper.versionCompareUpdate(sw, mCurrentBaby.getSwVer()));
        }
        return false;
    }

    @Override
    public void showDialog(Context context,
                           String title,
                           String content,
                           boolean isCanBackCancel,
                           String leftButtonName,
                           Map<String, Object> json,
                           String rightButtonName,
                           Map<String, Object> jsonCancel) {
        // The left button label goes on the positive button and the right label on the negative
        // one. Each button first dismisses the dialog. Then, if its map is non-null, it builds a
        // JumpModel whose code is the map's code entry and whose params are the whole map, and
        // hands that model to the jump manager.
        new CmAlertDialog(context).getInstance()
                .setTitle(title)
                .setCancelable(isCanBackCancel)
                .setMessage(content)
                .setPositiveButton(leftButtonName, (dialog1, which) -> {
                    dialog1.dismiss();
                    if (json != null) {
                        JumpModel model = new JumpModel();
                        model.setCode(UtMapGetter.getMapObject2String(json, "code"));
                        model.setParams(json);
                        DJumpManager.getInstance().jumpTo(model);
                    }
                }).setNegativeButton(rightButtonName, (dialog1, which) -> {
                    dialog1.dismiss();
                    if (jsonCancel != null) {
                        JumpModel model = new JumpModel();
                        model.setCode(UtMapGetter.getMapObject2String(jsonCancel, "code"));
                        model.setParams(jsonCancel);
                        DJumpManager.getInstance().jumpTo(model);
                    }
                }).create().show();
    }

    @Override
    public int getBabyCallIcon() {
        // Drawable resource from this app that the chat module shows as the baby call icon.
        return R.drawable.icon_baby_to_call;
    }
}
