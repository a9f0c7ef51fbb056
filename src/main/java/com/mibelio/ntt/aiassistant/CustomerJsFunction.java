/*
 * Exposes methods that page JavaScript in the assistant's web view can call, each forwarded to the
 * customer activity. Navigation calls pass straight through. Each save call first stores its
 * arguments with setDataMap, then triggers a save method that takes no arguments, so the two steps
 * must stay in that order. The permission calls answer the page by evaluating
 * emitThing('isMediaPermissions', true or false), moving off the calling thread through the
 * handler or the UI thread before touching the web view.
 */
package com.mibelio.ntt.aiassistant;

import android.Manifest;
import android.webkit.JavascriptInterface;

import com.mibelio.ntt.active.X5Utils;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.util.PermissionPageManagement;
import com.blankj.utilcode.util.PermissionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerJsFunction {

    AiAssistantCustomerActivity mActivity;
    private CustomerHandler mHandler;

    public CustomerJsFunction(AiAssistantCustomerActivity mActivity, CustomerHandler handler) {
        this.mActivity = mActivity;
        this.mHandler = handler;
    }

    @JavascriptInterface
    public void setTitle(String title) {
        if(this.mActivity !=null) mActivity.setTitle(title);
    }

    @JavascriptInterface
    public void doLogin() {
        if(this.mActivity !=null) mActivity.doLogin();
    }
    @JavascriptInterface
    public void doJump(String url) {
        if(this.mActivity !=null) mActivity.doJump(url);
    }
    @JavascriptInterface
    public void doReplace(String url) {
        // Acts as a jump that replaces the current screen: the activity finishes only when doJump
        // reports true, so a rejected jump leaves this page open.
        if(this.mActivity !=null) {
            if( mActivity.doJump(url)){
                mActivity.finish();
            }
        }
    }
    @JavascriptInterface
    public void doGoBack() {
        if(this.mActivity !=null) mActivity.doGoBack();
    }

    @JavascriptInterface
    public void saveBase64ToPhotoAlbum(String jsonContent) {
        if(this.mActivity !=null) {
            // A body that jsonStringToMap turns into null is ignored, and a map without imageStr
            // is saved with an empty string as the image.
            HashMap<String, Object> map = X5Utils.jsonStringToMap(jsonContent);
            if (map == null) return;
            Map<String, Object> params = new HashMap<>();
            params.put("imageStr", map.containsKey("imageStr") ? map.get("imageStr") : "");
            mActivity.setDataMap(params);
            mActivity.saveBase64ToPhotoAlbum();
        }
    }

    @JavascriptInterface
    public void doSaveImagesToPhotoAlbum(String[] imgUrlArr, String qrCodeImgUrl) {
        if(this.mActivity !=null) {
            Map<String, Object> map = new HashMap<>();
            // The URL array and the QR code URL are stored under the keys images and qrcode for
            // the save call that follows.
            map.put("images", imgUrlArr);
            map.put("qrcode", qrCodeImgUrl);
            mActivity.setDataMap(map);
            mActivity.doSaveImagesToPhotoAlbum();
        }
    }

    @JavascriptInterface
    public void doSaveVideoToPhotoAlbum(String videoUrl) {
        if(this.mActivity !=null) {
            Map<String, Object> map = new HashMap<>();
            map.put("videoUrl", videoUrl);
            mActivity.setDataMap(map);
            mActivity.doSaveVideoToPhotoAlbum();
        }
    }

    /**
     * 是否有相应媒体的权限 媒体名称：camera/album
     * @param meidaName 媒体名称 camera/album
     * */
    @JavascriptInterface
    public void isMediaPermissions(String meidaName) {
        boolean hasPermission=false;
        // Any name other than camera or album leaves the answer false, so an unknown media name is
        // reported as not permitted rather than failing.
        switch (meidaName){
            case "camera":
                hasPermission=PermissionUtils.isGranted(Manifest.permission.CAMERA);
                break;
            case "album":
                // Album access counts as granted only when both the read and the write storage
                // permissions are held.
                hasPermission=PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
        }
        final boolean fHasPermission=hasPermission;
        // The result is posted to the handler so that evaluateJavascript runs on its looper thread
        // rather than on the bridge thread that called this method; String.format writes the
        // boolean as the literal true or false.
        mHandler.post(()->{
            if(this.mActivity !=null){
                this.mActivity.mWebView.evaluateJavascript(String.format("emitThing('isMediaPermissions',%s)", fHasPermission),null);
            }
        });

    }

    /**
     * 申请相应媒体的权限，被拒绝时引导去设置页 媒体名称：camera/album
     * @param meidaName 媒体名称 camera/album
     * */
    @JavascriptInterface
    public void doJumpMediaPermissions(String meidaName) {
       // The request and any dialog are built on the activity's UI thread, and unknown media names
       // return before anything is requested.
       if( this.mActivity !=null)
           this.mActivity.runOnUiThread(()->{
               String [] mediaTypes;
               String mediaTypeCn;
               switch (meidaName){
                   case "camera":
                       mediaTypes = new String[]{Manifest.permission.CAMERA};
                       mediaTypeCn="相机";
                       break;
                   case "album":
                       mediaTypes = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
                       mediaTypeCn="存储";
                       break;
                   default:
                       return;
               }


               // When the permissions are granted, the page receives the same isMediaPermissions
               // event as the check above, with true.
               PermissionUtils.permission(mediaTypes).callback(new PermissionUtils.FullCallback() {
                   @Override
                   public void onGranted(List<String> permissionsGranted) {
                       if(mActivity !=null){
                           mActivity.mWebView.evaluateJavascript(String.format("emitThing('isMediaPermissions',%s)", true),null);
                       }
                   }

                   @Override
                   public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                       // On denial, permanent or not, no event goes back to the page. Instead a
                       // dialog names the permission group: its positive button only dismisses it,
                       // and its negative button opens the app settings through
                       // PermissionPageManagement.
                       if(mActivity !=null){
                           new CmAlertDialog(mActivity).getInstance()
                                   .setTitle("权限申请")
                                   .setMessage("在设置-应用-牛听听-权限中开启"+mediaTypeCn+"权限,以正常使用")
                                   .setPositiveButton("拒绝", (dialog1, which) -> dialog1.dismiss())
                                   .setNegativeButton("去设置", (dialog, which) -> {
                                       dialog.dismiss();
                                       PermissionPageManagement.goToSetting(mActivity);
                                   })
                                   .create().show();
                       }
                   }
               }).request();
           });
    }
}
