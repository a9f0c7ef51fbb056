/*
 * Receives WeChat SDK callbacks after WeChat launches this activity: onCreate and onNewIntent hand
 * the current intent to the SDK and also to the RCTNTTNativeModule and CommonH5X5HomeActivity
 * handlers. The SDK then calls onReq or onResp on this object. A show-message request from WeChat
 * opens MainActivity with the message's extension string, and a login authorization response is
 * posted on the default EventBus. Either callback finishes the activity, so it lives for one
 * exchange only.
 */
package com.mibelio.ntt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.active.CommonH5X5HomeActivity;
import com.mibelio.ntt.rn.classes.RCTNTTNativeModule;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

//微信事件监听
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused in onNewIntent, so onNewIntent depends on onCreate having run
     * on this instance.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("WXEntryActivity onCreate");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(this.getIntent(), this);
        RCTNTTNativeModule.handleIntent(this.getIntent());
        CommonH5X5HomeActivity.handleIntent(this.getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The calls below read getIntent(), which would still return the launching intent without
        // this setIntent.
        setIntent(intent);
        api.handleIntent(this.getIntent(), this);
        RCTNTTNativeModule.handleIntent(intent);
        CommonH5X5HomeActivity.handleIntent(this.getIntent());
    }

    @Override
    public void onReq(BaseReq baseReq) {
        //小程序点击事件，跳转页面
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            // Only show-message requests are acted on; any other request type just finishes the
            // activity.
            miniProgramMessage((ShowMessageFromWX.Req) baseReq);
        }
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            EventBus.getDefault().post((SendAuth.Resp) baseResp);
        }
        finish();
    }

    private void miniProgramMessage(ShowMessageFromWX.Req req) {
        // messageExt is passed on unparsed; MainActivity reads it under AppData.MAIN_JUMP_CONTENT.
        String msg = req.message.messageExt;

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(AppData.MAIN_JUMP_CONTENT, msg);
        startActivity(intent);
    }
}
