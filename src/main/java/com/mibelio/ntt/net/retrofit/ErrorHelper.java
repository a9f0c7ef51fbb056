/*
 * Turns any request failure into a ResponseError and performs the matching side effect.
 * handleException chooses a case by exception type. ServerException and Retrofit HttpException are
 * parsed into a code plus an Error detail and then dispatched by code. Network, TLS and parse
 * failures get fixed codes and a toast. The code handlers refresh tokens, open maintenance,
 * upgrade or firmware screens, or schedule a forced-logout dialog. The single instance keeps one
 * flag so that at most one logout dialog is pending at a time.
 */
package com.mibelio.ntt.net.retrofit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.mibelio.ntt.ErrorActivity;
import com.mibelio.ntt.ForceUpgradeActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.find.FirmwareForcedUpgrade;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.Error;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.mqtt.DeviceConnectEvent;
import com.mibelio.ntt.net.http.HttpApiHelper;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtToast;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonSyntaxException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

import timber.log.Timber;

public class ErrorHelper {
    /**
     * Makes sure only one forced-logout dialog is scheduled at a time. It is set back to true when
     * that dialog is dismissed, or when no dialog could be shown.
     */
    private boolean mShowExitLoginEnable = true;

    /**
     * Holder idiom: the JVM initialises INSTANCE once, on the first getInstance call, so creating
     * it needs no locking.
     */
    private static class ErrorHelperHolder {
        private static final ErrorHelper INSTANCE = new ErrorHelper();
    }

    public static ErrorHelper getInstance() {
        return ErrorHelperHolder.INSTANCE;
    }

    /**
     * Checks run in order and the first match wins. SocketTimeoutException is a subclass of
     * InterruptedIOException, so it must be tested earlier to get -10002 rather than -10004. The
     * method never returns null.
     */
    public ResponseError handleException(Throwable throwable) {
        //对服务端异常字段进行格式化处理
        Log.d("网络请求错误", throwable.getClass().getSimpleName() + "  " + throwable.getMessage());
        ResponseError responseError = new ResponseError();
        // ServerException comes from BenewBaseObserver when a BaseResp code is not 200. For
        // example, a code of 401 becomes both the ResponseError code and Error.error, so
        // handleErrorCode starts a token refresh.
        if (throwable instanceof ServerException) {
            ServerException serverException = (ServerException) throwable;
            responseError = parseServerError(serverException);
            handleHttpResponseError(responseError);
        } else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            responseError = parseHttpErrorBody(httpException);
            handleHttpResponseError(responseError);
        } else if (throwable instanceof UnknownHostException) {
            // Every transport branch uses 999, and only the parse branch differs. The negative
            // Error code tells the causes apart.
            responseError.setCode(999);
            responseError.setErrorDetail(new Error(-10001, "网络异常，服务器开小差"));
            // Unlike the other network branches, this one shows no toast and posts an HTTP
            // disconnect event on the default EventBus instead.
            EventBus.getDefault().post(new DeviceConnectEvent(false, DeviceConnectEvent.ConnectType.HTTP));
        } else if (throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof TimeoutException) {
            responseError.setCode(999);
            responseError.setErrorDetail(new Error(-10002, "网络异常，连接超时"));
            showToast("网络异常，连接超时");
        } else if (throwable instanceof SSLHandshakeException) {
            responseError.setCode(999);
            responseError.setErrorDetail(new Error(-10003, "网络异常,连接错误"));
            showToast("网络异常,连接错误");
        } else if (throwable instanceof InterruptedIOException) {
            responseError.setCode(999);
            responseError.setErrorDetail(new Error(-10004, "网络异常,连接中断"));
            showToast("网络异常,连接中断");
        } else if (throwable instanceof IllegalArgumentException
                || throwable instanceof JsonSyntaxException) {  //解析错误
            // Both illegal-argument and JSON syntax errors land here, and this is the only branch
            // whose code is not 999.
            responseError.setCode(10005);
            responseError.setErrorDetail(new Error(-10005, StringUtils.getString(R.string.error_network_ssl)));
            showToast(StringUtils.getString(R.string.error_network_ssl));
        } else {
            responseError.setCode(999);
            responseError.setErrorDetail(new Error(-10006, "网络异常,程序员正在抢修"));
            // This is the fallback for every other throwable. The toast is shorter than the stored
            // detail message.
            showToast("网络异常");
        }
        return responseError;
    }

    private void showToast(String message) {
        UtToast.showToast(message);
    }


    /**
     * Always sets the HTTP status as the code. Error detail is set only when a non-empty error
     * body parses into Error with fastjson.
     */
    private ResponseError parseHttpErrorBody(HttpException httpException) {
        ResponseError responseError = new ResponseError();
        responseError.setCode(httpException.code());
        if (httpException.response() == null) {
            return responseError;
        }
        ResponseBody httpBody = httpException.response().errorBody();
        if (httpBody == null) {
            return responseError;
        }
        try {
            // OkHttp's string() reads and closes the body, so it can be consumed only once. An IO
            // failure falls into the catch below.
            String str = httpBody.string();
            Timber.d("error Body......." + str);
            if (TextUtils.isEmpty(str)) {
                return responseError;
            }
            Error error = JSON.parseObject(str, Error.class);
            if (error == null) return responseError;
            Timber.d("error detail......." + error.getDetail());
            responseError.setErrorDetail(error);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.d("解析出错......................");
        }
        return responseError;
    }

    private void handleHttpResponseError(ResponseError responseError) {
        // With no Error detail there is neither a toast nor a redirect, even for codes such as
        // 401.
        if (responseError == null || responseError.getErrorDetail() == null) {
            return;
        }
        Error error = responseError.getErrorDetail();
        handleErrorCode(responseError.getCode(), error);
    }

    /*请求接口地址为空*/
    public static ResponseError apiIsNullError() {
        // Built without going through handleException, so no toast or other side effect follows.
        // It uses detail code -10007 with an empty message.
        ResponseError responseError = new ResponseError();
        responseError.setCode(999);
        responseError.setErrorDetail(new Error(-10007, ""));
        return responseError;
    }

    /**
     * Copies the exception code into both ResponseError and Error.error, and the message into
     * Error.detail. A null argument yields a ResponseError with no detail.
     */
    private ResponseError parseServerError(ServerException serverException) {
        ResponseError responseError = new ResponseError();
        if (serverException == null) {
            return responseError;
        }
        Error error = new Error();
        error.setDetail(serverException.getMessage());
        error.setError(serverException.getCode());
        responseError.setErrorDetail(error);
        responseError.setCode(serverException.getCode());
        return responseError;
    }

    /**
     * The code is the server or HTTP status. 404 shows nothing. Any code without its own case
     * shows the detail as a toast, for example 403 with detail "x" shows "x", or a generic network
     * string when the detail is empty.
     */
    private void handleErrorCode(int code, Error error) {
        switch (code) {
            case 401:
                executeTokenError();
                break;
            case 404:
                break;
            case 409:
                executeServiceConflictError();
                break;
            case 512:
                executeServiceMaintenanceError(error);
                break;
            case 555:
                executeServiceForceUpgrade(error);
                break;
            case 500:
                executeServiceError_500(error);
                break;
            case 502:
                recallBox();
                break;
            default:
                if (error != null && !TextUtils.isEmpty(error.getDetail())) {
                    showToast(error.getDetail());
                } else {
                    showToast(StringUtils.getString(R.string.error_network));
                }
                break;
        }
    }

    private void executeServiceError_500(Error error) {
        if (error == null) {
            return;
        }
        // An inner error of 555 is treated as a login on another device. The dialog is scheduled
        // one second later on the main thread.
        if (error.getError() == 555) {
            // While the flag is false, further 500/555 responses schedule nothing, so a burst of
            // failing requests produces a single dialog.
            if (mShowExitLoginEnable) {
                mShowExitLoginEnable = false;
                /*退出登录操作*/
                Observable.timer(1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> executeExitLogin());
            }
        } else {
            // Other 500 responses only toast, asking the user to check the phone's clock, and only
            // when the detail mentions an invalid timestamp. Otherwise nothing is shown.
            if (error.getDetail() != null && error.getDetail().contains("Timestamp is invalid")) {
                showToast("认证错误，手机时间不对，请检查当前时间");
            }
        }
    }

    private void executeServiceMaintenanceError(Error error) {
        String errorMsg = "服务器维护中，请稍后再访问吧！";
        if (error != null && !TextUtils.isEmpty(error.getDetail())) {
            errorMsg = error.getDetail();
        }
        // Opens ErrorActivity from the top activity, passing the server detail or a default
        // maintenance text in the extra named error. If no live activity is on top, nothing
        // happens.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, ErrorActivity.class);
            intent.putExtra("error", errorMsg);
            activity.startActivity(intent);
        }
    }

    private void executeServiceForceUpgrade(Error error) {
        String errorMsg = "当前版本过低,请将App升级到最新版本";
        if (error != null && !TextUtils.isEmpty(error.getDetail())) {
            errorMsg = error.getDetail();
        }
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            // Same pattern as the maintenance screen, but opens ForceUpgradeActivity and also sets
            // func_force_upgrade_enable to true.
            Intent intent = new Intent(activity, ForceUpgradeActivity.class);
            intent.putExtra("func_force_upgrade_enable", true);
            intent.putExtra("error", errorMsg);
            activity.startActivity(intent);
        }
    }

    /**
     * 执行Token出现异常
     */
    private void executeTokenError() {
        // A 401 starts HttpApiHelper's refresh task, while a 409 calls refreshTokenAtOnce instead.
        HttpApiHelper.getInstance().startRefreshTokenTask();
    }

    /**
     * 执行退出登录操作
     */
    private void executeExitLogin() {
        // Runs on the main thread from the timer. If there is no usable activity, the flag is
        // reset at once so a later 500/555 can try again.
        Activity activity = UtActivityManager.getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            // The token is cleared when the dialog is about to show, before the user confirms.
            HttpApiHelper.getInstance().clearToken();
            CmAlertDialog cmAlertDialog = new CmAlertDialog(activity).getInstance()
                    .setTitle("温馨提示")
                    .setMessage("你的账号在另外一台设备登录了，请重新登录!")
                    .setNegativeButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                        // The flag is reset here and again in the dismiss listener, so either path
                        // lets the next forced logout be scheduled.
                        mShowExitLoginEnable = true;
                        AccountManager.getInstance().exitLogin();
                    }).create();
            // Because the dialog cannot be cancelled, the button is the user's only way to close
            // it.
            cmAlertDialog.setCancelable(false);
            cmAlertDialog.setOnDismissListener(dialog -> mShowExitLoginEnable = true);
            cmAlertDialog.show();
        } else {
            mShowExitLoginEnable = true;
        }
    }

    private void executeServiceConflictError() {
        HttpApiHelper.getInstance().refreshTokenAtOnce();
    }

    /**
     * Public entry for a failed token refresh: shows a login-expired toast, then logs the account
     * out.
     */
    public void dialogRefreshTokenError() {
        showToast("登录已过期");
        AccountManager.getInstance().exitLogin();
    }

    private void recallBox() {
        // Used for code 502. It starts FirmwareForcedUpgrade whenever a current activity exists.
        Activity activity = UtActivityManager.getCurrentActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, FirmwareForcedUpgrade.class));
        }
    }
}
