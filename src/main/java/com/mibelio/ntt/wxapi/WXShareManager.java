/*
 * Builds share requests for WeChat and sends them through one static SDK handle, created and
 * registered with WeChat when the class loads. The web page, music, image and text methods wrap
 * their payload in a WXMediaMessage and use the current millisecond time as the transaction. They
 * choose the moments timeline when the type equals SHARE_TO_COMMUNITY and the chat session
 * otherwise, then call sendReq. On newer setups, images skip the SDK and go straight to WeChat's
 * share screens through a FileProvider URI. Clipboard, install-check, open and auth helpers share
 * the same handle.
 */
package com.mibelio.ntt.wxapi;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.ShareRet;
import com.mibelio.ntt.util.UtContext;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.Map;

/**
 * Description: 微信分享
 */

public class WXShareManager {

    /**
     * Only SHARE_TO_COMMUNITY changes behaviour in this class; any other value, including
     * SHARE_TO_FRIEND, selects the chat session.
     */
    public static final int SHARE_TO_COMMUNITY = 1000;//分享到朋友圈
    public static final int SHARE_TO_FRIEND = 2000;//分享给微信朋友
    public static final int SHARE_COPY_LINK = 3000;//分享复制

    /**
     * Built during class initialization, so UtContext must already hold a context the first time
     * this class is used.
     */
    private static IWXAPI api = WXAPIFactory.createWXAPI(UtContext.getContext(), "YOUR_WECHAT_APP_ID", true);

    static {
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * @param bitmap   缩略图
     * @param type     SHARE_TO_COMMUNITY：分享到朋友圈； 其他：分享到朋友
     */
    public static void shareWebPage(ShareRet shareRet, Bitmap bitmap, int type) {

        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        // 填写网页的url
        webpage.webpageUrl = shareRet.getLink();
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // 填写网页标题、描述
        msg.title = shareRet.getName();
        msg.description = shareRet.getInfo();
        // 设置缩略图
        if (bitmap != null) {
            // A null bitmap sends the page without a thumbnail.
            msg.thumbData = UtUIHelper.bitmapToByte(bitmap);
        }
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction字段用于唯一标识一个请求
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 分享到好友会话或者朋友圈
        req.scene = (type == SHARE_TO_COMMUNITY) ? SendMessageToWX.Req.WXSceneTimeline :
                SendMessageToWX.Req.WXSceneSession;
        // 调用api接口，发送数据到微信
        api.sendReq(req);
    }


    /**
     * Same share as the Bitmap overload, but the thumbnail is always the bundled share logo,
     * decoded from context resources. A null context therefore returns without sending.
     */
    public static void shareWebPage(Context context, ShareRet shareRet, int type) {
        if (context == null) return;

        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        // 填写网页的url
        webpage.webpageUrl = shareRet.getLink();
        // 默认分享小图标
        Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share_logo);

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // 填写网页标题、描述
        msg.title = shareRet.getName();
        msg.description = shareRet.getInfo();
        // 设置缩略图
        if (thumbBmp != null) {
            // decodeResource returns null when the drawable cannot be decoded; the page is then
            // sent without a thumbnail.
            msg.thumbData = UtUIHelper.bitmapToByte(thumbBmp);
        }

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction字段用于唯一标识一个请求
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 分享到好友会话或者朋友圈
        req.scene = (type == SHARE_TO_COMMUNITY) ? SendMessageToWX.Req.WXSceneTimeline :
                SendMessageToWX.Req.WXSceneSession;

        // 调用api接口，发送数据到微信
        api.sendReq(req);
    }


    /**
     * 分享音乐
     */
    public static void shareMusic(Bitmap bitmap, Map<String, Object> map) {

        WXMusicObject music = new WXMusicObject();
        music.musicUrl = UtMapGetter.getMapObject2String(map, "musicUrl");
        music.musicDataUrl = UtMapGetter.getMapObject2String(map, "musicDataUrl");

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = UtMapGetter.getMapObject2String(map, "title");
        msg.description = UtMapGetter.getMapObject2String(map, "description");

        // 这里填写的是图片的预览图
        if (bitmap != null) {
            msg.thumbData = UtUIHelper.bitmapToByte(bitmap);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Every field comes from the map. With shareType 1000 the request goes to the timeline; a
        // missing or other value goes to the chat session.
        req.scene = (UtMapGetter.getMapObject2Int(map, "shareType")
                == SHARE_TO_COMMUNITY) ? SendMessageToWX.Req.WXSceneTimeline :
                SendMessageToWX.Req.WXSceneSession;

        // Unlike shareWebPage, this checks sendReq's result and shows an error toast when the SDK
        // reports the request was not sent.
        boolean isSend = api.sendReq(req);
        if (!isSend) {
            UtToast.showErrorToast(UtContext.getContext(), "分享失败");
        }
    }


    /**
     * @param bitmap   缩略图来源
     * @param type     SHARE_TO_COMMUNITY 分享到朋友圈； 其他：分享给朋友
     * @param filePath 分享图片路径
     */
    public static void shareBitmap(Bitmap bitmap, int type, String filePath) {
        //版本大于7.0
        if (api.getWXAppSupportAPI() >= 0x27000D00 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                !TextUtils.isEmpty(filePath)) {
            // Taken only when all three hold: the WeChat API level reported by the SDK is at least
            // 0x27000D00, the device runs Android N or later, and a path is given. Otherwise the
            // SDK image object below is used.
            shareImageFileProvider(type, filePath);
            return;
        }


        WXImageObject imgObj;
        // Without a path, the image data comes from the bitmap. With a path, WeChat reads the
        // file.
        if (TextUtils.isEmpty(filePath)) {
            imgObj = new WXImageObject(bitmap);
        } else {
            imgObj = new WXImageObject();
            imgObj.setImagePath(filePath);
        }

        // The thumbnail is always built from bitmap with arguments 80, 120 and 30, so bitmap is
        // needed even when filePath is set.
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // 设置缩略图
        msg.thumbData = UtUIHelper.bitmapToByte(bitmap, 80, 120, 30);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction字段用于唯一标识一个请求
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 分享到好友会话或者朋友圈
        req.scene = (type == SHARE_TO_COMMUNITY) ? SendMessageToWX.Req.WXSceneTimeline :
                SendMessageToWX.Req.WXSceneSession;

        boolean isSend = api.sendReq(req);
        if (!isSend) {
            UtToast.showErrorToast(UtContext.getContext(), "分享失败");
        }
    }


    /**
     * 通过FileProvider直接调起微信分享图片
     */
    public static void shareImageFileProvider(int type, String filePath) {

        Context context = UtContext.getContext();

        File file = new File(filePath);

        ComponentName comp;
        //朋友圈
        if (type == SHARE_TO_COMMUNITY) {
            // Both targets are WeChat activities addressed by explicit component, so startActivity
            // throws ActivityNotFoundException when WeChat is not installed.
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        }
        //朋友
        else {
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        }

        // The authority must match a provider declared by the app. getUriForFile throws
        // IllegalArgumentException when the file lies outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(context, "com.mibelio.ntt.fileProvider", file);
        // Read access is granted to the WeChat package here and also through the intent's grant
        // flags, so WeChat can open the content URI.
        context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent intent = new Intent();
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        // FLAG_ACTIVITY_NEW_TASK is required because the application context, not an activity,
        // starts this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        context.startActivity(intent);
    }


    /**
     * 纯文本分享,会话
     */
    public static void shareText(String text) {

        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The text doubles as the description. No scene is set, so the Req keeps its default
        // scene.
        msg.description = textObj.text;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction字段用于唯一标识一个请求
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        // 调用api接口，发送数据到微信
        api.sendReq(req);
    }

    /**
     * 复制到剪贴板
     */
    public static void copyLink(String link) {
        Context context = UtContext.getContext();
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label. The toast appears only when the clipboard service is available,
        // so a null service copies nothing silently.
        ClipData mClipData = ClipData.newPlainText(null, link);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(mClipData);
            UtToast.showToast("已复制到粘贴板");
        }
    }


    public static void copyLink(String link, String toast) {
        Context context = UtContext.getContext();
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(null, link);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(mClipData);
            // Same as the one-argument version, but shows the caller's toast text.
            UtToast.showToast(toast);
        }
    }


    public static boolean isWXAppInstalled() {
        // The share methods do not check this themselves, so callers can test it before sharing.
        return (api != null) && api.isWXAppInstalled();
    }


    public static void openWXApp() {
        if (api != null) {
            api.openWXApp();
        }
    }


    /**
     * The reply arrives as a SendAuth.Resp in WXEntryActivity.onResp, which posts it on the
     * default EventBus.
     */
    public static void sendReq(SendAuth.Req req) {
        if (api != null) api.sendReq(req);
    }
}
