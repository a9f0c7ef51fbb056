/*
 * Exposes methods that page JavaScript in a WebView can call through @JavascriptInterface. doJump
 * hands a JSON jump description to DJumpManager, and getPlayingUid reports the playing track's
 * uid. execCmd parses a query-string style command either to toggle playback or to open an image
 * viewer. Playback state is read from and driven through the PlayManager singleton. The context
 * given to the constructor starts the photo viewer and new playback. The WebView calls these
 * methods on its own thread, not the main thread.
 */
package com.mibelio.ntt.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.AlbumVoiceLists;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;

import java.util.HashMap;
import java.util.Map;

public class WebViewJsInterface {

    private Context mContext;

    public WebViewJsInterface(Context context){
        this.mContext = context;
    }

    @JavascriptInterface
    public void doJump(String content){
        if (UtStringHelper.isBlank(content)){
            return;
        }
        // Expects an object such as {"code":"x","params":{...}}; params is cast to a map and may
        // be null if absent.
        Map<String, Object> contentMap = JSON.parseObject(content);
        if (contentMap != null) {
            JumpModel jumpModel = new JumpModel();
            jumpModel.setCode(UtMapGetter.getMapObject2String(contentMap, "code"));
            jumpModel.setParams((Map<String, Object>) contentMap.get("params"));
            DJumpManager.getInstance().jumpTo(jumpModel);
        }
    }

    @JavascriptInterface
    public void execCmd(String content){
        if (UtStringHelper.isBlank(content)){
            return;
        }
        // Input looks like "cmd=track&uid=12&status=play". Any piece that does not split into
        // exactly two parts is dropped, so "a=b=c" is ignored, and a repeated key keeps its last
        // value.
        String[] temp = content.split("&");
        Map<String, String> map = new HashMap<>();
        // String.split drops trailing empty strings, so content made only of '&' characters yields
        // a zero-length array.
        if (temp.length<=0){
            return ;
        }
        for (String s : temp){
            String[] item = s.split("=");
            if (item.length == 2){
                map.put(item[0],item[1]);
            }
        }
        if (map.size()==0){
            return ;
        }
        if ("track".equals(map.get("cmd"))){
            String uid = map.get("uid");
            // Only digit-only uids go on, so Integer.parseInt below sees no signs or letters.
            if (!UtStringHelper.isPureNumber(uid)){
                return ;
            }
           // Commands are ignored when no activity is in front or the front one is finishing.
           Activity currentActivity = UtActivityManager.getCurrentActivity();
            if (currentActivity ==null || currentActivity.isFinishing()){
                return;
            }
            VoiceInfo currentPlayInfo = PlayManager.getInstance().getPhoneCurrentVoiceInfo();
            // With nothing loaded the current id is 0, so any nonzero requested uid is fetched and
            // played.
            long currentId = currentPlayInfo == null ? 0 : currentPlayInfo.getUid();
            long uidParse = Integer.parseInt(uid);
            String status = map.get("status");
            if ("play".equals(status)){
                // A play request for the track already loaded acts as a toggle and pauses it.
                if (uidParse == currentId){
                    //当前正在播放,则暂停
                    PlayManager.getInstance().funcBackgroundPause();
                }else {
                    getTrackById(uid);
                }
            }else if ("pause".equals(status)){
                PlayManager.getInstance().funcBackgroundPause();
            }
        }else if ("image".equals(map.get("cmd"))){
            String src = map.get("src");
            if (UtStringHelper.isBlank(src)){
                return;
            }
            // The image source is handed as-is to the full-screen photo viewer.
            executeShowBigCover(src);
        }
    }

    @JavascriptInterface
    public int getPlayingUid() {
        if (mContext == null){
            return 0;
        }
        if (PlayManager.getInstance().getMusicService() == null){
            return 0;
        }
        if (PlayManager.getInstance().getPhoneCurrentVoiceInfo() == null ){
            return 0;
        }
        // The uid is narrowed to int for JavaScript. Returns 0 when the service or track is
        // missing or playback is paused, so callers cannot tell these cases apart.
        return PlayManager.getInstance().getMusicService().isPlaying()
                ? (int) PlayManager.getInstance().getPhoneCurrentVoiceInfo().getUid() : 0;
    }


    private void executeShowBigCover(String src){
        if (mContext == null){
            return ;
        }
        Intent intent = new Intent(mContext, CommonPhotoViewActivity.class);
        intent.putExtra(AppData.INTENT_ARTICLE_IMAGE_SRC,src);
        mContext.startActivity(intent);
    }


    /**
     * 根据id播放节目
     */
    private void getTrackById(String id){
        if (UtStringHelper.isBlank(id)){
            return;
        }
        // Fetches the tracks for this id asynchronously; playback only starts later, inside
        // onSuccess.
        BenewApi.getInstance().getTrackListByIds(id, 0, 20, new BenewBaseObserver<AlbumVoiceLists>() {
            @Override
            public void onSuccess(AlbumVoiceLists returnData) {
                if (mContext == null){
                    return ;
                }
                // The first returned track is logged as a play click from the H5 page before
                // playback starts.
                if (returnData != null && returnData.getVoiceInfo() !=null && returnData.getVoiceInfo().size()>0){
                    TrackDataManager.getInstance().trackPlayClickEvent("h5_page_play",returnData.getVoiceInfo().get(0),0);
                }
                if (returnData != null){
                    AlbumVoiceList albumVoiceList = new AlbumVoiceList();
                    albumVoiceList.setVoiceInfo(returnData.getVoiceInfo());
                    // A one-list wrapper is built from the response and played from index 0 in the
                    // background.
                    PlayManager.getInstance().funcBackgroundPlay(mContext,albumVoiceList,0);
                }
            }

            // A failed fetch is ignored; nothing plays and nothing is reported to the page.
            @Override
            public void onFailure(ResponseError error) {

            }
        });
    }

}
