/*
 * Exposes the novice-guide feature to React Native JavaScript under the module name
 * NoviceGuideManager. Most methods convert their JS arguments and hand them to the
 * NoviceGuideMasterManager singleton, then turn the listener's result map back into a JSON string
 * for the JS callbacks. The precondition check and the completion screen go through the
 * NewbieGuideUIHelper singleton instead. showGuideViewWith works on its own: it turns a JSON array
 * of step descriptions into the nested maps a new NewbieGuideManager expects, adds one page per
 * step, and lets clicks on each page move on to the next page or finish with the completion
 * callback.
 */
package com.mibelio.ntt.manager.guide.rn;

import android.app.Activity;
import android.view.Gravity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.guide.NoviceGuideListener;
import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.manager.guide.ui.OnGuideClickListener;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtResourceHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

public class RCTNoviceGuideManagerModule extends ReactContextBaseJavaModule {


    public RCTNoviceGuideManagerModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    // 模块名称
    @Override
    public String getName() {
        // JavaScript reaches the module through this string, so changing it breaks every JS
        // caller.
        return "NoviceGuideManager";
    }

    /**
     * 用户主动执行引导的方法。
     *
     * @param code
     * @param descString
     * @param onSuccess
     * @param onFailed
     */
    @ReactMethod
    public void executeNoviceGuide(String code, String descString, final Callback onSuccess, final Callback onFailed) {
        // descString must be JSON object text, and the parsed object goes to the manager
        // unchanged.
        JSONObject parsedObject = JSONObject.parseObject(descString);
        // The manager decides whether onSuccess or onFailed fires, and each callback is checked
        // for null before it is used.
        NoviceGuideMasterManager.getInstance().executeNoviceGuide(code, parsedObject, new NoviceGuideListener() {

            @Override
            public void onSuccess(Map<String, Object> returnData) {
                if (onSuccess != null) {
                    // Results cross the bridge as a JSON string here, as in
                    // completeCertainGuideData. React Native lets each
                    // Callback be invoked only once.
                    onSuccess.invoke(JSONObject.toJSONString(returnData));
                }
            }

            @Override
            public void onFailed(Map<String, Object> returnData) {
                if (onFailed != null) {
                    onFailed.invoke(JSONObject.toJSONString(returnData));
                }
            }
        });
    }

    /**
     * 查找本地数据，配置可否触发的方法。
     *
     * @param guideId           - 引导块Id，为 0 时不处理
     * @param points            - 触发点
     */
    @ReactMethod
    public void prepareGuide(int guideId, int points) {
        // A guideId of 0 is treated as "no guide" and never reaches the manager.
        if (guideId == 0) return;
        NoviceGuideMasterManager.getInstance().prepareGuide(guideId, points);
    }

    /**
     * 检查步骤是否通过precondition。
     */
    @ReactMethod
    public void checkGuidePrecondition(int guideId, Callback callback) {
        // The current activity is passed on without a null check, and the helper decides the
        // result.
        final Activity activity = getCurrentActivity();
        boolean pass = NewbieGuideUIHelper.getInstance().checkGuidePrecondition(activity, guideId);
        // Both branches call the callback exactly once with a boolean equal to pass.
        if (!pass) {
            callback.invoke(false);
        } else {
            callback.invoke(true);
        }
    }

    /**
     * 为某一步特殊的数据引导，单独完成某个步骤。
     *
     * @param data           - 特殊数据
     * @param onSuccess      - 成功回调
     * @param onFailed       - 失败回调
     */
    @ReactMethod
    public void completeCertainGuideData(ReadableMap data, final Callback onSuccess, final Callback onFailed) {
        // toHashMap turns the bridge map into plain Java maps and lists, which the manager can
        // read without the React types.
        Map<String, Object> param = data.toHashMap();
        NoviceGuideMasterManager.getInstance().completeCertainGuideData(param, new NoviceGuideListener() {

            @Override
            public void onSuccess(Map<String, Object> returnData) {
                if (onSuccess != null) {
                    // The map is serialised to JSON before it is passed to the callback, as in
                    // executeNoviceGuide.
                    onSuccess.invoke(JSONObject.toJSONString(returnData));
                }
            }

            @Override
            public void onFailed(Map<String, Object> returnData) {
                if (onFailed != null) {
                    onFailed.invoke(JSONObject.toJSONString(returnData));
                }
            }
        });
    }

    /**
     * 显示引导完成的界面
     *
     * @param param              - 数据
     */
    @ReactMethod
    public void showCompleteGuideView(String param) {

        // Each guard below returns silently with nothing shown: a blank string, JSON that yields
        // no object, no activity or an activity without window focus, and a missing "step" entry.
        if (UtStringHelper.isBlank(param)) return;
        Map<String, Object> returnData = JSONObject.parseObject(param);
        if (returnData == null) return;
        final Activity activity = getCurrentActivity();
        // The window-focus check keeps the completion view from appearing while the activity is
        // not in front, for example while a dialog has focus.
        if (activity == null || !activity.hasWindowFocus()) return;

        // The "step" value must be a JSON object, because fastjson objects implement Map and the
        // cast depends on that.
        Map<String, Object> step = (Map<String, Object>) returnData.get("step");
        if (step == null) return;
        // The flag is true only for guideId 106. For example, a step with guideId 105 passes
        // false.
        boolean success = UtMapGetter.getMapObject2Int(step, "guideId") == 106;
        NewbieGuideUIHelper.getInstance().executeGuideSuccess(activity, returnData, false, success);
    }

    /**
     * 跳过引导，中断引导流程，关闭一切引导View显示。
     */
    @ReactMethod
    public void interruptGuide() {
        NoviceGuideMasterManager.getInstance().closeNoviceGuide();
    }

    /**
     * 单独展示引导View，按 oSteps 中的每一步依次添加引导页。
     *
     * @param type               - 参数（未使用）
     * @param oSteps             - 步骤数据
     * @param completion         - 完成回调
     */
    @ReactMethod
    public void showGuideViewWith(String type, String oSteps, final Callback completion){
        // Without an activity or a completion callback, or when oSteps does not parse to a
        // non-empty array, the method returns without showing anything or calling back.
        final Activity activity = getCurrentActivity();

        if (activity == null) return;
        if (completion == null) return;

        com.alibaba.fastjson.JSONArray steps = JSONArray.parseArray(oSteps);
        if (steps == null || steps.size() == 0) return;

        // One manager holds every page, and each page's listener captures it so that it can
        // advance or remove the pages.
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final int size = steps.size();
        for (int i = 0; i < size; i++) {
            // finalI and size are copied into finals so that each anonymous listener can tell
            // whether its page is the last one.
            final int finalI = i;
            final com.alibaba.fastjson.JSONObject item = steps.getJSONObject(i);
            // Every step must carry a frame object in dp. fastjson's getIntValue gives 0 for a
            // missing key, so an absent width collapses the box.
            JSONObject frame = item.getJSONObject("frame");
            int x = frame.getIntValue("x");
            int y = frame.getIntValue("y");
            int width = frame.getIntValue("width");
            int height = frame.getIntValue("height");
            Map<String, Object> highLightContent = new HashMap<>();

            //高亮框的大小
            Map<String, Object> hlLayout = new HashMap<>();
            // Right and bottom edges are added up in dp before conversion. For example, x=20 and
            // width=100 give hlRight = dipToPx(120).
            hlLayout.put("hlLeft", UtUIHelper.dipToPx(activity.getApplicationContext(), x));
            hlLayout.put("hlTop", UtUIHelper.dipToPx(activity.getApplicationContext(), y));
            hlLayout.put("hlRight", UtUIHelper.dipToPx(activity.getApplicationContext(), x + width));
            hlLayout.put("hlBottom", UtUIHelper.dipToPx(activity.getApplicationContext(), y + height));

            //高亮框的形状
            if (item.containsKey("isOval") && item.getBoolean("isOval")){
                if (width == height) {
                    hlLayout.put("hlShape", "circle");
                } else {
                    hlLayout.put("hlShape", "oval");
                }
            } else {
                hlLayout.put("hlShape", "roundRectangle");
            }

            //关闭按钮的位置
            String closePosition = item.getString("closePosition");
            // Close button codes: "top" gives 1, "hidden" gives 2, and "bottom", an absent value
            // or any other value gives 0.
            if ("top".equals(closePosition)) {
                hlLayout.put("closeButtonPos", 1);
            } else if ("bottom".equals(closePosition)) {
                hlLayout.put("closeButtonPos", 0);
            } else if ("hidden".equals(closePosition)) {
                hlLayout.put("closeButtonPos", 2);
            } else {
                hlLayout.put("closeButtonPos", 0);
            }

            //高亮框的弧度
            hlLayout.put("hlRound", UtUIHelper.dipToPx(activity.getApplicationContext(), 10));
            // The page map holds two sections: "highLightContent" for the box and
            // "guideImageContent" for the image.
            highLightContent.put("highLightContent", hlLayout);

            //layoutContent
            Map<String, Object> mapLayoutContent = new HashMap<>();
            String imagePosition = item.getString("imagePosition");

            // A blank or unrecognised imagePosition places the image at Gravity.BOTTOM.
            if (UtStringHelper.isBlank(imagePosition)) {
                mapLayoutContent.put("guide_image_gravity", Gravity.BOTTOM);
            } else {
                switch (imagePosition) {
                    case "top":
                        mapLayoutContent.put("guide_image_gravity", Gravity.TOP);
                        break;
                    case "left":
                        mapLayoutContent.put("guide_image_gravity", Gravity.LEFT);
                        break;
                    case "right":
                        mapLayoutContent.put("guide_image_gravity", Gravity.RIGHT);
                        break;
                    default:
                        mapLayoutContent.put("guide_image_gravity", Gravity.BOTTOM);
                        break;
                }
            }

            String imageLayout = item.getString("imageLayout");
            // Only "wrap" selects layout type 2. Any other value, or none, uses type 1.
            if ("wrap".equals(imageLayout)) {
                mapLayoutContent.put("guide_image_layout", R.layout.layout_guide_view_type_2);
            } else {
                mapLayoutContent.put("guide_image_layout", R.layout.layout_guide_view_type_1);
            }

            String imageName = item.getString("imageName");
            // The image resource is set only when a name is given, and the id is whatever
            // getResImageByName returns for that name.
            if (!UtStringHelper.isBlank(imageName)) {
                int resImageByName = UtResourceHelper.getResImageByName(activity.getApplicationContext(), imageName);
                mapLayoutContent.put("guide_image_resource", resImageByName);
            }

            // Padding is stored as a raw 10, while the inset margins below are converted from dp
            // to px.
            mapLayoutContent.put("guide_image_padding", 10);


            // The margins are added only when the step has an imageInset object, and missing sides
            // count as 0 dp.
            if (item.containsKey("imageInset")) {
                JSONObject imageInset = item.getJSONObject("imageInset");
                int left = imageInset.getIntValue("left");
                int top = imageInset.getIntValue("top");
                int right = imageInset.getIntValue("right");
                int bottom = imageInset.getIntValue("bottom");
                mapLayoutContent.put("guide_image_margin_left", UtUIHelper.dipToPx(activity.getApplicationContext(), left));
                mapLayoutContent.put("guide_image_margin_top", UtUIHelper.dipToPx(activity.getApplicationContext(), top));
                mapLayoutContent.put("guide_image_margin_right", UtUIHelper.dipToPx(activity.getApplicationContext(), right));
                mapLayoutContent.put("guide_image_margin_bottom", UtUIHelper.dipToPx(activity.getApplicationContext(), bottom));
            }

            highLightContent.put("guideImageContent", mapLayoutContent);

            // When clickPosition is absent it becomes "", which matches neither "highLight" nor
            // "image". Such a page ignores both clicks and can only be closed.
            final String finalClickPosition = item.containsKey("clickPosition") ? item.getString("clickPosition") : "";
            newbieGuideManager.addGuidePage(highLightContent, new OnGuideClickListener() {
                @Override
                public void onHighLightClick() {
                    // A click advances only when it hits the area the step named. On the last page
                    // it removes the pages and calls completion once with that step's JSON. On
                    // earlier pages it shows the next page.
                    if (finalClickPosition.equals("highLight")) {
                        if (finalI == size - 1) {
                            newbieGuideManager.removeGuidePage();
                            completion.invoke(JSONObject.toJSONString(item));
                        } else {
                            newbieGuideManager.showNextPage();
                        }
                    }
                }

                @Override
                public void onImageClickClick(int id) {
                    // Image clicks follow the same rule as highlight clicks, but only for steps
                    // whose clickPosition is "image".
                    if (finalClickPosition.equals("image")) {
                        if (finalI == size - 1) {
                            newbieGuideManager.removeGuidePage();
                            completion.invoke(JSONObject.toJSONString(item));
                        } else {
                            newbieGuideManager.showNextPage();
                        }
                    }
                }

                @Override
                public void onCloseClick() {
                    // Closing goes through the helper's close dialog, and completion is not
                    // invoked on this path.
                    NewbieGuideUIHelper.getInstance().dialogCloseNewbieGuide(activity, newbieGuideManager, false);
                }
            });

        }

        // Display starts only after every page has been added, so the first page shown is step 0.
        newbieGuideManager.showGuidePage();


    }
}
