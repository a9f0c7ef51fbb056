/*
 * Signs in through the IM client and reports progress as Resource values on a LiveData made for
 * each call. It posts loading at once, then success or error from the client callback; on success,
 * DemoHelper stores the name.
 */
package com.hyphenate.easeim.common.repositories;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeim.common.net.Resource;
import com.hyphenate.easeim.common.utils.ToastUtils;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * Signs in to the IM server. The context, when given, is the screen that asked: a failed sign-in is
 * then shown as a toast.
 */
public class EMClientRepository {
    public LiveData<Resource<EaseUser>> loginToServer(String userName, String pwd, boolean isTokenFlag, Context context) {
        MutableLiveData<Resource<EaseUser>> result = new MutableLiveData<>();
        // postValue is used throughout because it may be called from any thread, including the one
        // the client's callbacks run on.
        result.postValue(Resource.loading(null));
        // Without a context, init is skipped, so the helper must already have been set up by an
        // earlier call.
        if (context != null) DemoHelper.getInstance().init(context);
        EMCallBack callBack = new EMCallBack() {
            @Override
            public void onSuccess() {
                DemoHelper.getInstance().setUsername(userName);
                // The EaseUser carries only the name; other profile fields are not filled in here.
                result.postValue(Resource.success(new EaseUser(userName)));
            }

            @Override
            public void onError(int code, String error) {
                if (context != null) ToastUtils.showToast("登录失败：" + error);
                result.postValue(Resource.error(code, error, null));
            }
        };
        // With isTokenFlag, pwd carries a token; otherwise it carries a password.
        if (isTokenFlag) {
            EMClient.getInstance().loginWithToken(userName, pwd, callBack);
        } else {
            EMClient.getInstance().login(userName, pwd, callBack);
        }
        return result;
    }
}
