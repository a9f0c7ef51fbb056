/*
 * Lists audio files from the device's external media store and returns the tapped one to the
 * caller as a parcelable VoiceInfo under the key bgMusic. getLocalMusicList queries the store
 * sorted by title key and turns every row into a VoiceInfo with its local fields filled and its
 * server fields blanked. It then attaches an adapter with a click listener. setActivityResult puts
 * the chosen entry into the result and finishes.
 */
package com.mibelio.ntt.interact.record;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterTrack;
import com.mibelio.ntt.model.VoiceInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecordLocalBgMusicActivity extends BaseActivity {

    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    private Context mContext;
    /**
     * Collects every row read from the cursor; each call to getLocalMusicList adds to this list.
     */
    private List<VoiceInfo> mVoiceList = new ArrayList<>();
    private VoiceInfo mVoiceInfo = null;

    protected int getLayoutId() {
        return R.layout.layout_recycle_view;
    }

    protected void loadView() {
        setupViews();
    }

    protected void onRefreshData() {
        getLocalMusicList();
    }

    private void setupViews() {
        mContext = this;
        setBaseActionBarView("本地音乐");
        setBaseViewState(VIEW_STATE_LOADING);
        getLocalMusicList();
    }

    private void getLocalMusicList() {
        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, null, null, MediaStore.Audio.Media.TITLE_KEY);
        // A null cursor and a cursor with no rows both show the empty state; the list and adapter
        // are set up only when at least one row exists.
        if (null == cursor) {
            setBaseViewState(VIEW_STATE_EMPTY_DATA);
        } else if (!cursor.moveToFirst()) {
            setBaseViewState(VIEW_STATE_EMPTY_DATA);
        } else {
            setBaseViewState(VIEW_STATE_NORMAL);
            // Column indexes are looked up once before the loop and reused for every row.
            int displayNameIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
            int albumIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            int idIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int mSongTime = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int mSongSize = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
            int mSongArtist = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int mSongPathId = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            cursor.getColumnIndex("image_id");


            do {
                String[] musicName = null;
                String displayName = cursor.getString(displayNameIndex);

                if (null != displayName) {
                    // The name shown is the display name up to its first dot, so song.mp3 becomes
                    // song and a.b.mp3 becomes a; a null display name leaves the name null.
                    musicName = displayName.split("\\.");
                }

                String mAlbumName = cursor.getString(albumIndex);
                long mId = cursor.getLong(idIndex);
                // Media store durations are in milliseconds, so 215000 becomes 215 seconds.
                int mTime = cursor.getInt(mSongTime) / 1000;
                long mSize = cursor.getLong(mSongSize);
                String mArtist = cursor.getString(mSongArtist);
                String mSongPath = cursor.getString(mSongPathId);
                VoiceInfo voiceInfo = new VoiceInfo();
                voiceInfo.setName((null != musicName) ? musicName[0] : displayName);
                voiceInfo.setDuration(mTime);
                voiceInfo.setAnnouncerName(mArtist);
                // The file path from the DATA column is stored as the link.
                voiceInfo.setLink(mSongPath);
                // Server-side fields get zeros, empty strings or null, and played is set to true.
                voiceInfo.setUid(0L);
                voiceInfo.setCoverUrl("");
                voiceInfo.setIsSleep(false);
                voiceInfo.setAge(null);
                voiceInfo.setSourceId(0L);
                voiceInfo.setAnnouncerId(0L);
                voiceInfo.setCategoryId(null);
                voiceInfo.setDeviceId(0L);
                voiceInfo.setCreated(null);
                voiceInfo.setDeviceName("");
                voiceInfo.setFavoritedIn(null);
                voiceInfo.setPlayCnt(0);
                voiceInfo.setQiniuKey("");
                voiceInfo.setSkip(null);
                voiceInfo.setRepeat(0);
                voiceInfo.setLikeCnt(0);
                voiceInfo.setVendor("");
                voiceInfo.setVolume(0);
                voiceInfo.setUidVen("");
                voiceInfo.setPlayed(true);
                mVoiceList.add(voiceInfo);

            } while (cursor.moveToNext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            mCmRecycleView.setLayoutManager(linearLayoutManager);
            RecycleAdapterTrack recycleAdapterTrack = new RecycleAdapterTrack(R.layout.layout_track_item_adapter,mVoiceList,mContext,3);
            mCmRecycleView.setAdapter(recycleAdapterTrack);
            recycleAdapterTrack.setOnItemClickListener(onItemClickListener);
        }
        // The cursor is closed on both the empty path and the filled path.
        if (null != cursor) {
            cursor.close();
        }
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        // The guard checks only that the list is non-empty; the tapped position indexes straight
        // into it.
        if (null != mVoiceList && mVoiceList.size() > 0) {
            mVoiceInfo = mVoiceList.get(position);
            setActivityResult();
        }
    };

    private void setActivityResult() {
        if (null != mVoiceInfo) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("bgMusic",mVoiceInfo);
            intent.putExtras(bundle);
            // The caller receives result code 0 with the bundle holding the chosen entry.
            setResult(0,intent);
            finish();
        }
    }
}
