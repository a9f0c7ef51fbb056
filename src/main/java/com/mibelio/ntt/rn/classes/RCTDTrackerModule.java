/*
 * Exposes a React Native module that turns page, click, list and tab events from JavaScript into
 * DTrackModel records and hands each one to the DTracker singleton. Each tracking method fills a
 * new model with an event type string, the page and module codes and the attr map, then passes it
 * to trackPushData, which pushes it only while tracking is enabled. trackUnload also emits a
 * tabUnShow record before its own unload record, so one call produces two pushes. onRouteChange
 * parses navigation state JSON and records the current route name with RNControllerAgent.
 */
package com.mibelio.ntt.rn.classes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.bralanor.tracker.DTracker;
import com.bralanor.tracker.models.DTrackModel;
import com.bralanor.tracker.utils.RNControllerAgent;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.Map;

public class RCTDTrackerModule extends ReactContextBaseJavaModule {
    public RCTDTrackerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches the @ReactMethod methods under this module name, so renaming it
        // breaks callers on the JS side.
        return "DTracker";
    }

    @ReactMethod
    public void trackLoad(String prePage, String pageCode, ReadableMap attr) {
        // Load and unload events for this page code are dropped before any model is built; the
        // other event types are not filtered this way.
        if("EmptyHomeController".equals(pageCode)) return;

        DTrackModel model = new DTrackModel();
        model.setType("load");
        model.setPrePage(prePage);
        model.setPageCode(pageCode);
        model.setAttr(attr.toHashMap());

        // A missing traceId key yields an empty string rather than null, the same default used in
        // every method here.
        model.setTraceId(attr.hasKey("traceId")?attr.getString("traceId"):"");
        trackPushData(model);
    }

    @ReactMethod
    public void trackUnload(String prePage, String pageCode, int remain, ReadableMap attr) {
        if("EmptyHomeController".equals(pageCode)) return;

        DTrackModel model = new DTrackModel();
        model.setType("unload");
        model.setPrePage(prePage);
        model.setPageCode(pageCode);
        model.setRemain(remain);
        model.setAttr(attr.toHashMap());

        model.setTraceId(attr.hasKey("traceId")?attr.getString("traceId"):"");

        // The tabUnShow record is pushed before the unload record, so the two records always go
        // out in that order for the same page code.
        trackTabUnshow(pageCode,attr);

        trackPushData(model);
    }

    @ReactMethod
    public void trackClick(String prePage, String pageCode, String moduleCode, String buttonCode, ReadableMap attr) {
        DTrackModel model = new DTrackModel();
        model.setType("click");
        model.setPrePage(prePage);
        model.setPageCode(pageCode);
        model.setModuleCode(moduleCode);
        model.setButtonCode(buttonCode);
        model.setAttr(attr.toHashMap());
        model.setTraceId(attr.hasKey("traceId")?attr.getString("traceId"):"");
        trackPushData(model);
    }

    @ReactMethod
    public void trackShowListItem(String prePage, String pageCode, String moduleCode, ReadableMap attr) {
        DTrackModel model = new DTrackModel();
        model.setType("show");
        model.setPrePage(prePage);
        model.setPageCode(pageCode);
        model.setModuleCode(moduleCode);
        model.setAttr(attr.toHashMap());
        model.setTraceId(attr.hasKey("traceId")?attr.getString("traceId"):"");
        trackPushData(model);
    }

    @ReactMethod
    public void trackListSlip(String prePage, String pageCode, String moduleCode, ReadableMap attr) {
        DTrackModel model = new DTrackModel();
        // Unlike the other events, no attr map is attached; only traceId is read from attr.
        model.setType("slipping");
        model.setPrePage(prePage);
        model.setPageCode(pageCode);
        model.setModuleCode(moduleCode);

        model.setTraceId(attr.hasKey("traceId")?attr.getString("traceId"):"");
        trackPushData(model);
    }

    @ReactMethod
    public void trackItemShow(String prePage, String pageCode, String moduleCode, ReadableMap attr) {
        DTrackModel model = new DTrackModel();
        model.setType("slidein");
        model.setPrePage(prePage);
        model.setPageCode(pageCode);
        model.setModuleCode(moduleCode);
        model.setAttr(attr.toHashMap());
        model.setTraceId(attr.hasKey("traceId")?attr.getString("traceId"):"");
        trackPushData(model);
    }

    @ReactMethod
    public void trackItemHidden(String prePage, String pageCode, String moduleCode, ReadableMap attr) {
        DTrackModel model = new DTrackModel();
        model.setType("slideout");
        model.setPrePage(prePage);
        model.setPageCode(pageCode);
        model.setModuleCode(moduleCode);
        model.setAttr(attr.toHashMap());
        model.setTraceId(attr.hasKey("traceId")?attr.getString("traceId"):"");
        // slideTime is parsed as a decimal long string, for example "1500" gives remain 1500; a
        // missing key gives 0, and a non-numeric string makes Long.parseLong throw
        // NumberFormatException.
        model.setRemain(attr.hasKey("slideTime")?Long.parseLong(attr.getString("slideTime")):0);

        trackPushData(model);
    }

    @ReactMethod
    public void trackTabShow(String prePage, String pageCode, String moduleCode, ReadableMap attr) {
        DTrackModel model = new DTrackModel();
        model.setType("tabShow");
        model.setPrePage(prePage);
        model.setPageCode(pageCode);
        model.setModuleCode(moduleCode);
        model.setAttr(attr.toHashMap());
        model.setTraceId(attr.hasKey("traceId")?attr.getString("traceId"):"");
        trackPushData(model);
    }
    /**
     * Called only from trackUnload; prePage and pageCode both carry the same page code, and the
     * module code comes from cardCode or is empty when that key is absent or null.
     */
    private void  trackTabUnshow(String pageCode,ReadableMap attr) {
        DTrackModel model = new DTrackModel();
        model.setType("tabUnShow");
        model.setPrePage(pageCode);
        model.setPageCode(pageCode);
        model.setAttr(attr.toHashMap());
        model.setTraceId(attr.hasKey("traceId")?attr.getString("traceId"):"");
        model.setModuleCode(attr.hasKey("cardCode") && attr.getString("cardCode")!=null?attr.getString("cardCode"):"");
        trackPushData(model);
    }

    @ReactMethod
    public  void onRouteChange(String data){
        // When UtStringHelper.isBlank reports the string blank, nothing is parsed and the page
        // name is left as it was.
        if(UtStringHelper.isBlank(data)){
            return;
        }
        JSONArray jsonArray = JSON.parseArray(data);
        // Both branches read the last route entry, since with one element index 0 is also the
        // last; for [{routeName:A,params:{}},{routeName:B,params:{id:1}}] the name B is recorded.
        if(jsonArray.size() == 1){
            Map nativeStateObj = (Map)jsonArray.get(0);
            if(nativeStateObj==null){
                return;
            }
            String routeName = UtMapGetter.getMapObject2String(nativeStateObj,"routeName");

            // A route without params is ignored, so the previously set page name stays in place.
            Map params = (Map)nativeStateObj.get("params");
            if(params==null){
                return;
            }

            RNControllerAgent.setRnPageName(routeName);
        }
        else {
            Map nativeStateObj = (Map)jsonArray.get(jsonArray.size()-1);
            if(nativeStateObj==null){
                return;
            }
            String routeName = UtMapGetter.getMapObject2String(nativeStateObj,"routeName");
            Map params = (Map)nativeStateObj.get("params");
            if(params==null){
                return;
            }
            RNControllerAgent.setRnPageName(routeName);
        }
    }

    /**
     * The enable check happens here, after the model is built, so callers need no check of their
     * own; when tracking is disabled the model is simply discarded.
     */
    private void trackPushData(DTrackModel model){
         if(DTracker.isTrackEnable()) {
             DTracker.instance().pushNormalTrackData(model);
         }
    }

    @ReactMethod
    public void makeTrack(String data) {
    }

}
