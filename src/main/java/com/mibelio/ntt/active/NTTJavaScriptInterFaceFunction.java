/*
 * Bridges page JavaScript to CommonH5X5HomeActivity. Each @JavascriptInterface method is callable
 * from the web page and forwards to the activity, either directly or after turning a JSON string
 * into a parameter map. Calls that save files or share media go through checkStoragePermissions
 * with an action name and a map, whose names and keys must match what the activity reads back.
 * Every entry point first checks the activity reference. These methods are invoked on the
 * WebView's JavaScript thread, not the main thread.
 */
package com.mibelio.ntt.active;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;

import java.util.HashMap;
import java.util.Map;

public class NTTJavaScriptInterFaceFunction {
    /**
     * Never reassigned here, so the null checks only matter when the constructor received null.
     */
    private CommonH5X5HomeActivity mActivity;

    public NTTJavaScriptInterFaceFunction(CommonH5X5HomeActivity activity) {
        mActivity = activity;
    }

    @JavascriptInterface
    public void setTitle(String title) {
        if (mActivity != null) {
            mActivity.setTitle(title);
        }
    }

    @JavascriptInterface
    public void doLogin() {
        if (mActivity != null) {
            mActivity.doLogin();
        }
    }

    @JavascriptInterface
    public void doJump(String jumpContent) {
        if (mActivity != null) {
            mActivity.doJump(jumpContent);
        }
    }

    @JavascriptInterface
    public void doReplace(String jumpContent) {
        if (mActivity != null) {
            // The current page finishes only when doJump reports the jump was handled, so a failed
            // jump leaves the user on this page.
            boolean isDone = mActivity.doJump(jumpContent);
            if (isDone) {
                mActivity.finish();
            }
        }
    }

    @JavascriptInterface
    public void doGoBack() {
        if (mActivity != null) {
            mActivity.doGoBack();
        }
    }

    @JavascriptInterface
    public void doCloseWebview() {
        if (mActivity != null) {
            mActivity.doCloseWebview();
        }
    }

    @JavascriptInterface
    public void doShare(String shareLink, String title, String desc, String iconUrl) {
        if (mActivity != null) {
            mActivity.doWebShare(shareLink, title, desc, iconUrl);
        }
    }


    @JavascriptInterface
    public void saveBase64ToPhotoAlbum(String jsonContent) {
        if (mActivity != null) {
            HashMap<String, Object> map = X5Utils.jsonStringToMap(jsonContent);
            // A null map drops the call silently.
            if (map == null) {
                return;
            }
            // A missing imageStr is passed as an empty string rather than left out, so the
            // activity always finds the key.
            String imageStr = "";
            if (map.containsKey("imageStr")) {
                imageStr = (String) map.get("imageStr");
            }
            Map<String, Object> params = new HashMap<>();
            params.put("imageStr", imageStr);
            mActivity.checkStoragePermissions("saveBase64ToPhotoAlbum", params);
        }
    }

    /**
     * 自定义的分享url、title、desc、icon内容
     *
     * @param shareLink
     * @param title
     * @param desc
     * @param iconUrl
     */
    @JavascriptInterface
    public void doPushAppShareBody(String shareLink, String title, String desc, String iconUrl) {
        if (mActivity != null) {
            mActivity.pushShareUrlBody(shareLink, title, desc, iconUrl);
        }
    }

    /**
     * 是否展现头部分享按钮
     *
     * @param isShowShareBtn
     */
    @JavascriptInterface
    public void showShareBtn(boolean isShowShareBtn) {
        if (mActivity != null) {
            mActivity.showShareBtn(isShowShareBtn);
        }
    }

    @JavascriptInterface
    public void doPlayTrack(String status, String uid) {
        if (mActivity != null) {
            mActivity.doPlayTrack(status, uid);
        }
    }

    @JavascriptInterface
    public void doShareBase64ImageOfWechat(String jsonContent) {
        if (mActivity != null) {
            HashMap<String, Object> map = X5Utils.jsonStringToMap(jsonContent);
            if (map == null) {
                return;
            }
            // scene defaults to 1 when the JSON has none. A present value is cast to int, so it
            // must arrive as an integer.
            int scene = 1;
            if (map.containsKey("scene")) {
                scene = (int) map.get("scene");
            }
            String imageStr = "";
            if (map.containsKey("imageStr")) {
                imageStr = (String) map.get("imageStr");
            }
            Map<String, Object> params = new HashMap<>();
            params.put("scene", scene);
            params.put("imageStr", imageStr);
            mActivity.checkStoragePermissions("doShareBase64ImageOfWechat", params);
        }

    }

    /**
     * 分享图片到微信
     * @param jsonContent
     */
    @JavascriptInterface
    public void doShareImageOfWechat(String jsonContent) {
        if (mActivity != null) {
            HashMap<String, Object> map = X5Utils.jsonStringToMap(jsonContent);
            if (map == null) {
                return;
            }
            int scene = 1;
            if (map.containsKey("scene")) {
                scene = (int) map.get("scene");
            }
            String qrcode = "";
            if (map.containsKey("qrcode")) {
                qrcode = (String) map.get("qrcode");
            }
            String image = "";
            if (map.containsKey("image")) {
                image = (String) map.get("image");
            }
            Map<String, Object> params = new HashMap<>();
            params.put("scene", scene);
            // Keys are renamed for the activity: qrcode becomes textContent, and image becomes
            // imageUrl.
            params.put("textContent", qrcode);
            params.put("imageUrl", image);
            mActivity.checkStoragePermissions("doShareImageOfWechat", params);
        }

    }

    /**
     * 分享小视频到微信
     *
     * @param jsonContent
     */
    @JavascriptInterface
    public void doShareVideoOfWechat(String jsonContent) {
        if (mActivity != null) {
            HashMap<String, Object> map = X5Utils.jsonStringToMap(jsonContent);
            if (map == null) {
                return;
            }
            int scene = 1;
            if (map.containsKey("scene")) {
                scene = (int) map.get("scene");
            }
            String desc = "";
            if (map.containsKey("desc")) {
                desc = (String) map.get("desc");
            }
            String video = "";
            if (map.containsKey("video")) {
                video = (String) map.get("video");
            }
            String text = "";
            if (map.containsKey("text")) {
                text = (String) map.get("text");
            }
            String icon = "";
            if (map.containsKey("icon")) {
                icon = (String) map.get("icon");
            }
            Map<String, Object> params = new HashMap<>();
            params.put("scene", scene);
            // Keys cross over here: the JSON text goes in as title, desc goes in as text, and
            // video goes in as videoUrl.
            params.put("title", text);
            params.put("text", desc);
            params.put("icon", icon);
            params.put("videoUrl", video);
            mActivity.checkStoragePermissions("doShareVideoOfWechat", params);
        }
    }

    /**
     * 分享链接到微信
     *
     * @param jsonContent
     */
    @JavascriptInterface
    public void doShareLinkOfWechat(String jsonContent) {
        if (mActivity != null) {
            HashMap<String, Object> map = X5Utils.jsonStringToMap(jsonContent);
            if (map == null) {
                return;
            }
            int scene = 1;
            if (map.containsKey("scene")) {
                scene = (int) map.get("scene");
            }
            String title = "";
            if (map.containsKey("title")) {
                title = (String) map.get("title");
            }
            String url = "";
            if (map.containsKey("url")) {
                url = (String) map.get("url");
            }
            String desc = "";
            if (map.containsKey("desc")) {
                desc = (String) map.get("desc");
            }
            String icon = "";
            if (map.containsKey("icon")) {
                icon = (String) map.get("icon");
            }
            // Link shares skip the storage permission step and go straight to the activity.
            mActivity.doShareLinkOfWechat(scene, url, title, desc, icon);
        }
    }

    /**
     * 保存多张图片到相册
     *
     * @param imgUrlArr
     * @param qrCodeImgUrl
     */
    @JavascriptInterface
    public void doSaveImagesToPhotoAlbum(String[] imgUrlArr, String qrCodeImgUrl) {
        if (mActivity != null) {
            Map<String, Object> map = new HashMap<>();
            // The String array from the page goes into the map unchanged under images, next to the
            // QR image URL.
            map.put("images", imgUrlArr);
            map.put("qrcode", qrCodeImgUrl);
            mActivity.checkStoragePermissions("doSaveImagesToPhotoAlbum", map);
        }
    }

    /**
     * 保存视频到相册
     *
     * @param videoUrl
     */
    @JavascriptInterface
    public void doSaveVideoToPhotoAlbum(String videoUrl) {
        if (mActivity != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("videoUrl", videoUrl);
            mActivity.checkStoragePermissions("doSaveVideoToPhotoAlbum", map);
        }
    }

    /**
     * 复制文本到剪贴板
     * @param content
     */
    @JavascriptInterface
    public void doCopyTextToClipboard(String content) {
        if (mActivity != null) {
            mActivity.doCopyTextToClipboard(content);
        }
    }

    @JavascriptInterface
    public void showImageOrVideo(String object) {
        if (mActivity != null) {
            HashMap<String, Object> map = X5Utils.jsonStringToMap(object);
            // The parsed map is handed on as is, including when it is null.
            mActivity.showImageOrVideo(map);
        }
    }

    /**
     * 是否拦截返回
     *
     * @param isIntercept
     */
    @JavascriptInterface
    public void doInterceptBack(boolean isIntercept) {
        if (mActivity != null) {
            mActivity.doInterceptBack(isIntercept);
        }
    }

    @JavascriptInterface
    public void isRefreshMain() {
        if (mActivity != null) {
            mActivity.isRefreshMain();
        }
    }


    @JavascriptInterface
    public void doBaiduJump(String backToUrl) {
        Log.d("doBaiduJump", "args=" + backToUrl);
        if (mActivity != null) {
            try {
                // The jump comes from the activity's launching intent under AppData.INTENT_JUMP,
                // not from backToUrl, which is only logged.
                String jumpContent = mActivity.getIntent().getStringExtra(AppData.INTENT_JUMP);
                Log.d("doBaiduJump", "jumpContent=" + jumpContent);
                if (!UtStringHelper.isBlank(jumpContent)) {
                    // The extra is parsed as JSON, and code and params are copied into a JumpModel
                    // for DJumpManager. params must be a JSON object for the cast to hold.
                    Map<String, Object> map = JSONObject.parseObject(jumpContent);
                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode(UtMapGetter.getMapObject2String(map, "code"));
                    jumpModel.setParams((Map<String, Object>) map.get("params"));
                    DJumpManager.getInstance().jumpTo(mActivity, jumpModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The activity finishes whether or not a jump was present, and also when parsing
            // threw.
            mActivity.finish();
        }
    }

    @JavascriptInterface
    public void requestPermissions(String action) {
        if (mActivity != null) {
            // Only record_audio is handled, and other strings do nothing. A null action throws
            // from the string switch before any case is checked.
            switch (action) {
                case "record_audio":
                    CommonH5X5HomeActivityPermissionsDispatcher.needsRecordPermissionWithPermissionCheck(mActivity);
                    break;
            }
        }
    }
}
