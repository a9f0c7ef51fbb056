/*
 * Drives one in-app recharge through WeChat Pay or Alipay and reports a single outcome to a
 * registered listener. pay resets the per-payment state, checks connectivity and calls
 * getOrderInfo. getOrderInfo posts the order to the backend and, from the reply, either sends a
 * WeChat PayReq or runs Alipay's PayTask on a worker thread. The WeChat result returns through
 * parseWechatPayResp and the Alipay result through the Handler; on success both report the status
 * to the server and poll the order through checkPayOrder. All steps share the singleton's fields
 * for the current channel, prepay id and poll count, and pay must run first because it creates the
 * WeChat API object and stores the context that later steps read.
 */
package com.mibelio.ntt.recharge;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.pay.AliPayOrderResponseBody;
import com.mibelio.ntt.model.pay.RechargeResultBody;
import com.mibelio.ntt.model.pay.WxOrderResponseBody;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import timber.log.Timber;

public class RechargeHelper {
    public static final String NAME = "RechargeHelper";

    public static final String WECHAT_PAY = "WX";
    public static final String ALI_PAY = "ALIPAY";

    /**
     * PayStand and Paying are only returned by checkThirdPayStatus and form their own set, so
     * PayStand and PaySuccess sharing the value 0 does not clash.
     */
    public static final int PayStand = 0;
    public static final int Paying = 1;

    public static final int PaySuccess = 0;

    public static final int PayFailed = -1;

    public static final int PayNotifyChannelFailed = 1;
    public static final int PayCheckOrderFailed = 2;

    /**
     * The values -2 to -6 are also the WeChat errCode values matched in parseWechatPayResp's
     * switch, but the code emitted for a given errCode is chosen there and is not always the
     * constant with that value.
     */
    public static final int PayUserCancel = -2;
    public static final int PayAuthDeny = -3;
    public static final int PayUserDeny = -4;

    public static final int PayGetOrderFailed = -5;
    public static final int PayCheckOrderTimeOut = -6;
    public static final int PayNetError = -7;
    public static final int PayDisposing = -8;
    public static final int PayUnknowResult = -9;
    public static final int Uninstall = -10;


    public interface RechargeListener {
        void rechargeResponse(RechargeResponse response);
    }

    /**
     * Non-static inner class, so each instance is tied to a RechargeHelper; emitRechargeResponse
     * builds it with a code, a message and an info map that carries the prepay id on some paths
     * and is null on others.
     */
    public class RechargeResponse {
        int errCode;
        String msg;
        WritableMap info;

        public RechargeResponse() {

        }

        public RechargeResponse(int errCode, String msg, WritableMap info) {
            this.errCode = errCode;
            this.msg = msg;
            this.info = info;
        }

        public int getErrCode() {
            return errCode;
        }

        public void setErrCode(int errCode) {
            this.errCode = errCode;
        }

        public WritableMap getInfo() {
            return info;
        }

        public String getMsg() {
            return msg;
        }

        public void setInfo(WritableMap info) {
            this.info = info;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Created on the first getInstance call and then kept, so every field below carries over
     * between payments until pay resets it.
     */
    private static RechargeHelper instance;

    public static RechargeHelper getInstance() {
        if (instance == null) {
            instance = new RechargeHelper();
        }
        return instance;
    }

    private RechargeListener listener = null;

    public void setRechargeListener(RechargeListener listener) {
        this.listener = listener;
    }

    /**
     * checkCount counts NO_PAY answers in the current poll, checkOrderTotal caps them, and
     * checkTimer holds the pending re-query.
     */
    private int checkCount = 0;
    private Timer checkTimer = null;
    private static final int checkOrderTotal = 5;

    /**
     * Set by pay; checkNetWorkEnvironment reads it, and aliPayRecharge casts it to
     * ReactApplicationContext.
     */
    private Context mContext = null;

    private IWXAPI api;

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * the singleton; this is how the Alipay result leaves the worker thread before
     * handleParseAliPayResult runs.
     */
    private Handler mHandle = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 10001: Alipay result posted from the pay thread
            if (msg.what == 10001) {
                Map<String, String> result = (Map<String, String>) msg.obj;
                handleParseAliPayResult(result);
            }
        }
    };

    /**
     * The prepay id and channel are set once an order reply arrives, and the flag turns true when
     * a third-party result starts being handled; pay and the end of checkPayOrder clear all three,
     * and together they drive checkThirdPayStatus.
     */
    private String currentPayChannel = null;
    private String currentPrepayId = null;
    private boolean staredParsePayResult = false;

    /**
     * Resets the shared state, creates the WeChat API object and stores the context before
     * anything reads them. Without an active, connected network it emits PayFailed and stops
     * before any order is created.
     */
    public void pay(final Context context, String payInfo) {
        currentPayChannel = null;
        currentPrepayId = null;
        staredParsePayResult = false;
        api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID");
        mContext = context;
        checkCount = 0;
        int netState = checkNetWorkEnvironment();
        if (netState == 0) {
            emitRechargeResponse(PayFailed, "网络连接错误，请检查网络后重新支付", null);
            return;
        }
        getOrderInfo(payInfo);
    }

    /**
     * Returns 1 only if the active network reports connected; a null manager, no active network or
     * any exception gives 0.
     */
    private int checkNetWorkEnvironment() {
        int state = 0;
        try {
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return 0;
            }
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                state = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Reports Paying only while a payment has been handed to WeChat or Alipay and no result is
     * being handled yet. That needs a non-empty prepay id, a channel of exactly WX or ALIPAY and
     * the flag unset. For example, after wechatRecharge sends its request this returns Paying, and
     * once parseWechatPayResp runs it returns PayStand.
     */
    public int checkThirdPayStatus() {
        if (currentPrepayId == null || currentPrepayId.length() <= 0) {
            return PayStand;
        }
        if (currentPayChannel == null || currentPayChannel.length() <= 0) {
            return PayStand;
        }
        if (staredParsePayResult) {
            return PayStand;
        }
        if (!currentPayChannel.equals(WECHAT_PAY) && !currentPayChannel.equals(ALI_PAY)) {
            return PayStand;
        }
        return Paying;
    }

    public void doCheckPayOrder() {
        if (currentPrepayId == null) {

        }
    }

    /**
     * Reads trade.payChannel from the JSON payInfo, posts the whole parsed object as the order and
     * routes the response text by channel. A channel other than WX or ALIPAY still gets the order
     * posted, but no further step or callback follows.
     */
    public void getOrderInfo(String payInfo) {
        try {
            Map jsonObject = JSON.parseObject(payInfo);
            if (jsonObject == null) {
                return;
            }
            String channel = UtMapGetter.getMapObject2String((Map) jsonObject.get("trade"), "payChannel");
            Timber.d("11111111111111111111" + channel);
            // Uses the api created in pay; if WeChat is not installed, Uninstall is emitted and no
            // order is posted.
            if (channel.equals(WECHAT_PAY)) {
                if (api.isWXAppInstalled() == false) {
                    emitRechargeResponse(Uninstall, "微信客户端未安装", null);
                    return;
                }
            }
            BenewApi.getInstance().postPayOrderInfo(jsonObject, new BaseObserver<ResponseBody>() {
                @Override
                public void onSuccess(ResponseBody responseBody) {
                    // Exceptions from reading the body or from aliPayRecharge end here as
                    // PayFailed; wechatRecharge catches its own.
                    try {
                        String resString = responseBody.string();
                        if (channel.equals(WECHAT_PAY)) {
                            wechatRecharge(resString);
                        } else if (channel.equals(ALI_PAY)) {
                            aliPayRecharge(resString);
                        }

                    } catch (Exception exception) {
                        Log.e(NAME, "订单信息数据解析失败，请程序员哥哥检查代码");
                        emitRechargeResponse(PayFailed, "购买失败", null);
                    }
                }

                @Override
                public void onFailure(ResponseError error) {
                    emitRechargeResponse(PayGetOrderFailed, "购买失败", null);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Maps the server's WeChat order fields onto a PayReq and hands it to the WeChat app. The
     * prepay id and channel are stored first, so checkThirdPayStatus reports Paying while WeChat
     * is open. The result arrives later through parseWechatPayResp.
     */
    private void wechatRecharge(String resString) {
        Gson gson = new Gson();
        try {
            WxOrderResponseBody responseBody = gson.fromJson(resString, WxOrderResponseBody.class);
            currentPrepayId = responseBody.getPrepayid();
            currentPayChannel = WECHAT_PAY;
            PayReq req = new PayReq();
            req.appId = responseBody.getAppid();
            req.partnerId = responseBody.getPartnerid();
            req.prepayId = currentPrepayId;
            req.nonceStr = responseBody.getNoncestr();
            // Formatting with %s turns the timestamp into its text form whatever its numeric or
            // string type.
            req.timeStamp = String.format("%s", responseBody.getTimestamp());
            req.sign = responseBody.getSign();
            req.packageValue = responseBody.getPackageValue();
            api.sendReq(req);
        } catch (Exception exception) {
            Log.e(NAME, "订单信息数据解析失败，请程序员哥哥检查代码");
            emitRechargeResponse(PayFailed, "购买失败", null);
        }
    }

    /**
     * Sets the flag first so checkThirdPayStatus stops reporting Paying. errCode 0 with a prepay
     * id reports status 0 to the server and starts polling; success is only emitted once the
     * server's status reads SUCCESS.
     */
    public void parseWechatPayResp(final PayResp resp) {
        staredParsePayResult = true;
        int errno = resp.errCode;
        String prepayId = resp.prepayId;
        WritableMap info = Arguments.createMap();
        info.putString("prepayId", prepayId);
        if (errno == 0) {
            if (resp.prepayId == null) {
                emitRechargeResponse(PayFailed, "系统繁忙，请稍后查询", info);
                return;
            }
            Map<String, Object> body = new HashMap<String, Object>();
            body.put("status", errno);
            postPayOrderStatus(prepayId, body);
            checkPayOrder(prepayId);
        } else {
            String msg = "支付失败";
            int code = PayFailed;
            // Translates WeChat errCodes into emitted codes: -4 emits PayAuthDeny (-3), -3 emits
            // PayFailed, and an unlisted errCode such as 7 is passed through unchanged as the
            // code.
            switch (errno) {
                case PayUserCancel:
                    msg = "已取消支付";
                    code = PayUserCancel;
                    break;
                case PayAuthDeny:
                    msg = "网络异常，支付请求失败";
                    code = PayFailed;
                    break;
                case PayUserDeny:
                    msg = "微信支付授权失败";
                    code = PayAuthDeny;
                    break;
                case PayFailed:
                    msg = "支付失败";
                    code = PayFailed;
                    break;
                case PayGetOrderFailed:
                    msg = "微信异常，请更新微信版本";
                    code = PayFailed;
                    break;
                case PayCheckOrderTimeOut:
                    msg = "支付失败";
                    code = PayFailed;
                    break;
                default:
                    msg = "购买失败";
                    code = errno;
                    break;
            }
            emitRechargeResponse(code, msg, info);
        }
    }

    // -----------------------------alipay----------------------------------------
    private void aliPayRecharge(String resString) {
        // The context from pay must be a ReactApplicationContext whose current activity PayTask
        // can use; a null context returns with no callback.
        if (mContext == null) {
            return;
        }
        Gson gson = new Gson();
        // A parse failure or a failed cast below propagates to the catch in getOrderInfo's success
        // handler, which emits PayFailed.
        AliPayOrderResponseBody responseBody = gson.fromJson(resString, AliPayOrderResponseBody.class);
        final String orderInfo = responseBody.getOrderStr();
        final String prepayId = responseBody.getPrepayId();
        currentPrepayId = prepayId;
        currentPayChannel = ALI_PAY;
        final Activity activity = ((ReactApplicationContext) mContext).getCurrentActivity();
        // payV2 blocks until Alipay finishes, so it runs on a new thread. Its result map gets the
        // prepay id added and is posted as message 10001, so handling continues on the Handler's
        // thread.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                staredParsePayResult = true;
                result.put("prepayId", prepayId);
                Message msg = new Message();
                msg.what = 10001;
                msg.obj = result;
                mHandle.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void handleParseAliPayResult(Map<String, String> result) {
        String prepayId = result.get("prepayId");
        String resultInfo = result.get("result");
        String memo = result.get("memo");
        String resultString = result.get("resultStatus");
        // A missing or non-numeric resultStatus makes Integer.valueOf throw here.
        int resultStatus = Integer.valueOf(resultString);
        WritableMap info = Arguments.createMap();
        info.putString("prepayId", prepayId);
        // Status 9000 takes the same path as a WeChat success: report the status to the server,
        // then poll the order.
        if (resultStatus == 9000) {
            if (prepayId == null) {
                emitRechargeResponse(PayFailed, "无法查询订单，如有账户异常，请联系客服", info);
                return;
            }
            Map<String, Object> body = new HashMap<String, Object>();
            body.put("status", resultStatus);
            postPayOrderStatus(prepayId, body);
            checkPayOrder(prepayId);
        } else {
            String msg = "支付宝繁忙，请稍后重试";
            int code = PayFailed;
            // For example, 6001 emits PayUserCancel and 8000 emits PayDisposing, while an unlisted
            // status keeps the default message with PayFailed.
            switch (resultStatus) {
                case 4000:
                    msg = "支付失败";
                    code = PayFailed;
                    break;
                case 6004:
                    msg = "系统异常，请核对账单";
                    code = PayUnknowResult;
                    break;
                case 8000:
                    msg = "正在处理中，如有账户异常，请联系客服";
                    code = PayDisposing;
                    break;
                case 6001:
                    msg = "已取消支付";
                    code = PayUserCancel;
                    break;
                case 6002:
                    msg = "网络连接出错";
                    code = PayNetError;
                    break;
                default:
                    break;

            }
            // Clears only the prepay id, which already makes checkThirdPayStatus return PayStand;
            // the channel and flag stay until the next pay.
            currentPrepayId = null;
            emitRechargeResponse(code, msg, info);
        }
    }

    // ----------------------------------------check---------------------------------------
    private void checkPayOrder(final String prepayId) {
        // Queries the server for the order status and re-queries on NO_PAY. Trace: pay sets
        // checkCount to 0, NO_PAY answers raise it to 1, 2, 3 and 4 and each triggers a retry; the
        // fifth raises it to 5, which is not below 5, so the state is cleared and
        // PayCheckOrderTimeOut is emitted with the prepay id. Cancelling the timer on entry also
        // stops the periodic timer that invoked this call, so each scheduled task runs once and
        // the next query follows the previous answer.
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
        WritableMap bodyInfo = Arguments.createMap();
        bodyInfo.putString("prepayId", prepayId);
        BenewApi.getInstance().getOrderPayResult(prepayId, new BaseObserver<RechargeResultBody>() {
            @Override
            public void onSuccess(RechargeResultBody rechargeResultBody) {
                try {
                    if (rechargeResultBody.getStatus().equals("NO_PAY")) {
                        checkCount++;
                        if (checkCount < checkOrderTotal) {
                            checkTimer = new Timer();
                            checkTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    checkPayOrder(prepayId);
                                }
                            }, 0, 1000);
                        } else {
                            checkCount = 0;
                            currentPayChannel = null;
                            currentPrepayId = null;
                            staredParsePayResult = false;
                            emitRechargeResponse(PayCheckOrderTimeOut, "支付失败，请稍后重试", bodyInfo);
                        }
                    } else {
                        // Any status other than NO_PAY ends polling and clears the state, but only
                        // SUCCESS and FAIL emit a callback.
                        checkCount = 0;
                        currentPayChannel = null;
                        currentPrepayId = null;
                        staredParsePayResult = false;
                        if (rechargeResultBody.getStatus().equals("SUCCESS")) {
                            emitRechargeResponse(PaySuccess, "购买成功", null);
                        } else if (rechargeResultBody.getStatus().equals("FAIL")) {
                            emitRechargeResponse(PayFailed, "订单支付失败", null);
                        }
                    }
                } catch (Exception e) {
                    // An exception while reading the status, such as a null status, clears the
                    // state and emits PayUnknowResult with the prepay id.
                    checkCount = 0;
                    currentPayChannel = null;
                    currentPrepayId = null;
                    staredParsePayResult = false;
                    emitRechargeResponse(PayUnknowResult, "系统繁忙，请核对账单", bodyInfo);
                }
            }

            @Override
            public void onFailure(ResponseError error) {
            }
        });
    }

    // ----------------------------------------order---------------------------------------
    private void postPayOrderStatus(final String prepayId, Map<String, Object> body) {
        // Skips a null or empty id; the call's outcome is only logged and does not change what the
        // listener receives.
        if (prepayId == null || prepayId.isEmpty() || prepayId.length() <= 0) {
            return;
        }
        BenewApi.getInstance().postPayOrderStatus(prepayId, body, new BaseObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                Log.d(NAME, prepayId + " 订单状态提交成功");
            }

            @Override
            public void onFailure(ResponseError error) {
                Log.d(NAME, prepayId + " 订单状态提交失败");
            }
        });
    }

    /**
     * Every outcome passes through here; if no listener is set, the response is dropped.
     */
    private void emitRechargeResponse(int errorCode, String msg, WritableMap info) {
        RechargeResponse response = new RechargeResponse(errorCode, msg, info);
        if (listener != null) {
            listener.rechargeResponse(response);
        }
    }
}
