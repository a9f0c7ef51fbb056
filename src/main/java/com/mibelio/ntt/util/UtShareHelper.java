/*
 * Builds share requests for albums, tracks and plain links and passes them to WXShareManager.
 * Album and track shares take two steps. First, getShareAlbumLink or getShareTrackLink fetches a
 * ShareRet from BenewApi and returns it through CallbackShareRet. Then the caller passes that
 * ShareRet to shareAlbum or shareTrackLink, which fill in its name and info, load a cover bitmap
 * and send it. shareWebLink does both steps itself by posting the link to the server first. One
 * lazily created instance holds the application object used for image loading.
 */
package com.mibelio.ntt.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.SharePost;
import com.mibelio.ntt.model.ShareRet;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.mibelio.ntt.wxapi.WXShareManager;

import java.util.HashMap;
import java.util.Map;

/**
 * share
 */
public class UtShareHelper {
    private static final String SHARE_TYPE_LINK = "link";
    private static final String SHARE_TYPE_ALBUM = "album";
    private static final String SHARE_TYPE_TRACK = "track";

    private static UtShareHelper mUtShareHelper;
    private MusicApplication mApplication;

    public static UtShareHelper getInstance() {
        if (mUtShareHelper == null) {
            mUtShareHelper = new UtShareHelper();
        }
        return mUtShareHelper;
    }

    /**
     * Takes the application from UtContext and casts it, so UtContext must already hold a context
     * whose application is a MusicApplication.
     */
    private UtShareHelper() {
        if (mApplication == null) {
            Context context = UtContext.getContext();
            mApplication = (MusicApplication) context.getApplicationContext();
        }
    }

    /**
     * Result of a share-link request; onFailure carries no error detail.
     */
    public interface CallbackShareRet {
        void onSuccess(ShareRet ret);

        void onFailure();
    }

    /**
     * get Album Link
     */
    public void getShareAlbumLink(long albumId, final CallbackShareRet callbackShareRet) {
        // Requests the album's share record; the callback may be null, in which case the result is
        // dropped.
        BenewApi.getInstance().getShare(albumId, SHARE_TYPE_ALBUM, new BenewBaseObserver<ShareRet>() {

            @Override
            public void onSuccess(ShareRet ret) {
                if (callbackShareRet != null) {
                    callbackShareRet.onSuccess(ret);
                }
            }

            @Override
            public void onFailure(ResponseError error) {
                if (callbackShareRet != null) {
                    callbackShareRet.onFailure();
                }
            }
        });
    }

    /**
     * Share
     */
    public void shareAlbum(Context context, String coverUrl, String albumName, int type, ShareRet ret) {
        if (ret != null) {
            AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
            // The info line starts with the current baby's name when one is set; otherwise only
            // the fixed album-share text is used.
            if (currentBaby != null && currentBaby.getName() != null) {
                ret.setInfo(currentBaby.getName() + "分享给你一个专辑");
            } else {
                ret.setInfo("分享给你一个专辑");
            }

            if (!UtStringHelper.isBlank(albumName)) {
                ret.setName(albumName);
            } else {
                ret.setName("专辑");
            }

            // The share is sent only after the cover bitmap has loaded, from inside the loader's
            // callback.
            UtImageLoader.getImageBitmap(context.getApplicationContext(), coverUrl, bitmap -> WXShareManager.shareWebPage(ret, bitmap, type));
        }
    }

    /**
     * Copy link
     */
    public void shareCopyLink(String link) {
        WXShareManager.copyLink(link);
    }

    /**
     * Share to webchat
     */
    public void shareWebLink(Context context, String link, String name, String info, String coverImgUrl, int type) {
        // The link is first registered with the server, and the share happens only in onSuccess,
        // using the ShareRet the server returns.
        final SharePost sp = new SharePost();
        sp.setType("link");
        sp.setLink(link);
        BenewApi.getInstance().postShare(sp, new BaseObserver<ShareRet>() {

            @Override
            public void onSuccess(ShareRet ret) {
                if (ret != null) {
                    // An empty name or info falls back to a fixed default text, so the shared page
                    // does not get a blank title or description.
                    if (!TextUtils.isEmpty(name)) {
                        ret.setName(name);
                    } else {
                        ret.setName("牛听听");
                    }

                    if (!TextUtils.isEmpty(info)) {
                        ret.setInfo(info);
                    } else {
                        ret.setInfo("牛听听的分享");
                    }

                    // Without a cover URL, the overload taking a Context is used and no bitmap is
                    // loaded.
                    if (TextUtils.isEmpty(coverImgUrl)) {
                        WXShareManager.shareWebPage(context, ret, type);
                    } else {
                        UtImageLoader.getImageBitmap(context.getApplicationContext(), coverImgUrl, bitmap -> WXShareManager.shareWebPage(ret, bitmap, type));
                    }
                }
            }

            @Override
            public void onFailure(ResponseError error) {

            }
        });
    }

    /**
     * get Track Link
     */
    public void getShareTrackLink(VoiceInfo voiceInfo, final CallbackShareRet callbackShareRet) {
        // With a null voiceInfo no request is made, and the callback is not called either.
        if (voiceInfo != null) {
            BenewApi.getInstance().getShare(voiceInfo.getUid(), SHARE_TYPE_TRACK, new BenewBaseObserver<ShareRet>() {

                @Override
                public void onSuccess(ShareRet ret) {
                    if (callbackShareRet != null) {
                        callbackShareRet.onSuccess(ret);
                    }
                }

                @Override
                public void onFailure(ResponseError error) {
                    if (callbackShareRet != null) {
                        callbackShareRet.onFailure();
                    }
                }
            });
        }
    }

    /**
     * Share in webchat, or copy the link when type is 3000
     */
    public void shareTrackLink(ShareRet ret, int type, VoiceInfo voiceInfo) {
        // ret and voiceInfo must be non-null. Name and info are set here because
        // getVoiceFromServer later reads them back from ret for the music title and description.
        ret.setName(voiceInfo.getName());
        ret.setInfo(voiceInfo.getAnnouncerName());
        // Type 3000 copies the share link instead of sending a music share.
        if (type == 3000) {
            WXShareManager.copyLink(ret.getLink());
        } else {
            getVoiceFromServer(ret, type, voiceInfo);
        }
    }

    /**
     * get Voice
     */
    private void getVoiceFromServer(final ShareRet ret, final int type, VoiceInfo voiceInfo) {
        // Fetches the track again by uid to get its cover and link; the response's voiceInfo
        // shadows the parameter.
        BenewApi.getInstance().getTrackVoiceById(voiceInfo.getUid(), new BenewBaseObserver<VoiceInfo>() {

            @Override
            public void onSuccess(VoiceInfo voiceInfo) {
                if (voiceInfo != null) {
                    UtImageLoader.getImageBitmap(mApplication, voiceInfo.getCoverUrl(), bitmap -> {
                        // musicUrl is the share page link and musicDataUrl is the track's own link
                        // from the server; shareType forwards the type the caller chose.
                        Map<String, Object> map = new HashMap<>();
                        map.put("musicUrl", ret.getLink());
                        map.put("musicDataUrl", voiceInfo.getLinkFixd());
                        map.put("title", ret.getName());
                        map.put("description", ret.getInfo());
                        map.put("shareType", type);
                        WXShareManager.shareMusic(bitmap, map);
                    });
                } else {
                    // A null response shows an error toast, while a failed request below ends
                    // without any message.
                    UtToast.showErrorToast(UtContext.getContext(), "分享失败");
                }
            }

            @Override
            public void onFailure(ResponseError error) {

            }
        });
    }

    public void shareText(final String text) {
        WXShareManager.shareText(text);
    }

    public void shareBitmap(Bitmap bmp, int type, String filePath) {
        WXShareManager.shareBitmap(bmp, type, filePath);
    }
}
