/*
 * Routes shop actions from the native function bridge to the event bus: the type value in the map
 * selects one of four event codes, and the whole map is posted unchanged as the event payload.
 */
package com.mibelio.ntt.rn.classes.bridge;

import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.rn.classes.IExecuteNativeFunc;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.facebook.react.bridge.Callback;

import java.util.Map;

/**
 * 本类主要是商城业务使用
 */
public class NativeBusinessImp implements IExecuteNativeFunc {
    @Override
    public void executeNativeFunc(Map<String, Object> map, Callback callback) {
        // A null map, a blank type or a type matching no case ends the call without posting
        // anything.
        if(map == null)
            return;

        String type = UtMapGetter.getMapObject2String(map, "type");

        if(UtStringHelper.isBlank(type)){
            return;
        }

        // String switch matching is exact and case-sensitive, so "RechargeCoin" posts nothing.
        switch (type){
            //充值商城豆
            case "rechargeCoin":
                postEventRechargeCoin(map);
                break;
            //开通vip
            case "purchaseVip":
                postEventPurchaseVip(map);
                break;
            //激活优惠券
            case "activateCoupon":
                postEventActivateCoupon(map);
                break;
            //购买唱片
            case "purchaseAlbum":
                postEventPurchaseAlbum(map);
                break;
        }
    }

    /**
     * 使用事件总线 发送充值商城豆事件
     */
    private void postEventRechargeCoin(Map<String, Object> map) {
        EventController.postEventMessage(1001, map);
    }

    /**
     * 使用事件总线 发送开通vip事件
     */
    private void postEventPurchaseVip(Map<String, Object> map) {
        EventController.postEventMessage(1002, map);
    }

    /**
     * 使用事件总线 发送激活优惠券事件
     */
    private void postEventActivateCoupon(Map<String, Object> map) {
        EventController.postEventMessage(1003, map);
    }

    /**
     * 使用事件总线 发送购买唱片事件
     */
    private void postEventPurchaseAlbum(Map<String, Object> map) {
        // Album purchase uses 1000, below the 1001 to 1003 codes of the other three actions.
        EventController.postEventMessage(1000, map);
    }
}
