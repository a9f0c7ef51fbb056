/*
 * A routing screen that turns a VIEW intent into a jump to another part of the app and then closes
 * itself. Users with no stored user id are sent to login first. Otherwise a query parameter named
 * host picks a route, and the matching method reads its own query parameter and starts a React
 * Native page, the album voice page, a web page or track playback. A missing action, data URI,
 * host value or required parameter falls back to the main page. The play-track route waits for an
 * API response before finishing.
 */
package com.mibelio.ntt.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.active.CommonH5X5HomeActivity;
import com.mibelio.ntt.find.FindMainVoiceActivity;
import com.mibelio.ntt.login.LoginActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.AlbumVoiceLists;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.util.UtStringHelper;

public class CommonRedirectActivity extends AppCompatActivity {


    /**
     * Holds the activity itself; it is used as the context for intents and for the player call
     * inside the network callback.
     */
    private Context mContext;
    /**
     * These are values of the "host" query parameter, not the URI's real host, and they are
     * matched exactly, case included.
     */
    private static final String HOST_OPEN_GROUP_DETAIL = "openGroupDetail";
    private static final String HOST_OPEN_ALBUM_DETAIL = "openAlbumDetail";
    private static final String HOST_OPEN_PLAY_TRACK = "openPlayTrack";
    private static final String HOST_OPEN_ACTIVE = "openActive";
    private static final String HOST_OPEN_JOIN_FAMILY = "openJoinFamily";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_redirect);
        ButterKnife.bind(this);
        mContext = this;
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadData() {
        // A current user id of 0 counts as not logged in, so link handling stops and the login
        // screen opens instead.
        if (AccountManager.getInstance().getCurrentUserId() == 0) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            return;
        }
        String action = getIntent().getAction();
        if (UtStringHelper.isBlank(action)) {
            openMainPage();
            return;
        }
        if (!Intent.ACTION_VIEW.equals(action)) {
            openMainPage();
            return;
        }
        Uri uri = getIntent().getData();
        if (uri == null) {
            openMainPage();
            return;
        }
        // A link that reaches this point has the route in its query string, for example
        // ...?host=openAlbumDetail&albumId=123 leads to openAlbumDetail.
        String host = uri.getQueryParameter("host");
        if (UtStringHelper.isBlank(host)) {
            openMainPage();
            return;
        }
        switch (host) {
            case HOST_OPEN_PLAY_TRACK:
                openPlayTrack(uri);
                break;
            case HOST_OPEN_GROUP_DETAIL:
                openGroupDetail(uri);
                break;
            case HOST_OPEN_ALBUM_DETAIL:
                openAlbumDetail(uri);
                break;
            case HOST_OPEN_ACTIVE:
                openActive(uri);
                break;
            case HOST_OPEN_JOIN_FAMILY:
                openJoinFamily(uri);
                break;
            default:
                openMainPage();
        }
    }

    private void openJoinFamily(Uri uri) {
        String inviteCode = uri.getQueryParameter("inviteCode");
        if (UtStringHelper.isBlank(inviteCode)) {
            openMainPage();
            return;
        }
        Intent intent = new Intent(this, ReactMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("inviteCode", inviteCode);
        bundle.putBoolean("isMain", true);
        // The route name and its arguments are packed together by the React activity's helper;
        // isMain and back_action_main_enable go along to that page.
        intent.putExtras(ReactMainActivity.encodeRouteBundle("AccountFamilyApply", bundle));
        intent.putExtra("back_action_main_enable", true);
        startActivity(intent);
        finish();
    }

    private void openMainPage() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * This route follows the same pattern as openJoinFamily, but with the GroupDetail route and
     * the uid parameter.
     */
    private void openGroupDetail(Uri uri) {
        String groupId = uri.getQueryParameter("uid");
        if (UtStringHelper.isBlank(groupId)) {
            openMainPage();
            return;
        }
        Intent intent = new Intent(this, ReactMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", groupId);
        bundle.putBoolean("isMain", true);
        intent.putExtras(ReactMainActivity.encodeRouteBundle("GroupDetail", bundle));
        intent.putExtra("back_action_main_enable", true);
        startActivity(intent);
        finish();
    }


    private void openAlbumDetail(Uri uri) {
        String albumId = uri.getQueryParameter("albumId");
        if (UtStringHelper.isBlank(albumId)) {
            openMainPage();
            return;
        }
        // The album id string is passed as is under album_web_id to the album voice page.
        Intent intent = new Intent(this, FindMainVoiceActivity.class);
        intent.putExtra("album_web_id", albumId);
        startActivity(intent);
        finish();
    }

    private void openPlayTrack(Uri uri) {
        String trackId = uri.getQueryParameter("trackId");
        if (UtStringHelper.isBlank(trackId)) {
            openMainPage();
            return;
        }
        // The activity stays open until the track list request returns, and the result callback
        // decides how it ends.
        getTrackListData(trackId);
    }


    // 获取节目列表数据
    private void getTrackListData(String trackId) {

        // The request passes the id string with the arguments 0 and 20 and gets the result back
        // through the observer callbacks.
        BenewApi.getInstance().getTrackListByIds(trackId, 0, 20, new BenewBaseObserver<AlbumVoiceLists>() {
            @Override
            public void onSuccess(AlbumVoiceLists voiceList) {
                // The share-link play event is recorded only when the list has at least one track,
                // and it uses the first one.
                if (voiceList != null && voiceList.getVoiceInfo() != null && voiceList.getVoiceInfo().size() > 0) {
                    TrackDataManager.getInstance().trackPlayClickEvent("share_link_app_play_track", voiceList.getVoiceInfo().get(0), 0);
                }
                if (voiceList != null) {
                    AlbumVoiceList albumVoiceList = new AlbumVoiceList();
                    albumVoiceList.setVoiceInfo(voiceList.getVoiceInfo());
                    // The returned tracks are wrapped in a list object and playback starts at
                    // index 0 before the redirect screen closes.
                    PlayManager.getInstance().funcPlayVoice(mContext, albumVoiceList, 0, "temp", "");
                    finish();
                }
            }

            @Override
            public void onFailure(ResponseError responseError) {
                // Any request failure falls back to the main page, which also finishes this
                // activity.
                openMainPage();
            }
        });
    }


    private void openActive(Uri uri) {
        String url = uri.getQueryParameter("url");
        if (UtStringHelper.isBlank(url)) {
            return;
        }
        Intent intent = new Intent(mContext, CommonH5X5HomeActivity.class);
        // The web page opens with a fixed title string and the url taken straight from the link.
        intent.putExtra(AppData.INTENT_WEB_LOADING_TITLE, "牛听听");
        intent.putExtra(AppData.INTENT_WEB_LOADING_URL, url);
        startActivity(intent);
        finish();

    }
}
