/*
 * Passes a payment request from JavaScript to RechargeHelper and sends the result back as a
 * rechargeResultInfo event holding errCode and msg.
 */
package com.mibelio.ntt.rn.components.Recharge;

import com.mibelio.ntt.recharge.RechargeHelper;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class RechargePluginModule extends ReactContextBaseJavaModule {
    private final String NAME = "RechargePlugin";
    private final String RechargeResultInfo = "rechargeResultInfo";

    ReactApplicationContext context = null;

    public RechargePluginModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @ReactMethod
    public void pay(String payInfo) {
        // The listener is installed before pay starts, so a result reported at any point afterward
        // reaches JavaScript; each call installs a new listener.
        RechargeHelper.getInstance().setRechargeListener(payReq->{
            WritableMap event = Arguments.createMap();
            event.putInt("errCode",payReq.getErrCode());
            event.putString("msg",payReq.getMsg());
            // With no active JavaScript instance the result is dropped.
            if(context != null && context.hasActiveCatalystInstance()) {
                try {
                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(RechargeResultInfo, event);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The module's application context is handed over as the payment context.
        RechargeHelper.getInstance().pay(this.context,payInfo);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
