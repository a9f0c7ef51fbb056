/*
 * Binds a content card whose "ceil" entries appear as a vertical track list under a header with an
 * optional icon, a title and a "more" link that sends its jump. setContentView collects each
 * entry's "uid" into mEveryDayTrackIds, and a tapped row goes to executePlayTrack. That method
 * compares those ids with the play manager's current phone play list. If they match, it pauses or
 * switches by index. Otherwise getTrackById fetches the tracks by a comma-joined id string and
 * starts background play at the tapped position. Both fields are overwritten on each bind, so taps
 * act on the latest bind of this instance.
 */
package com.mibelio.ntt.adapter.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.AlbumVoiceLists;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.AppPlayControlManager;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecycleAdapterImpType4 implements RecycleAdapterContentMultipleItem.IShowContentView {

    /**
     * Kept from the last bind because the asynchronous success callback in getTrackById needs a
     * context to start playback.
     */
    private Context mContext;

    /**
     * Uids of the card's non-null entries in list order, rebuilt on each bind that has entries.
     */
    private List<Integer> mEveryDayTrackIds;

    @Override
    public void setContentView(Context context, final BaseViewHolder holder, MultiItemContent multiItemContent) {
        if (holder == null || multiItemContent == null) {
            return;
        }
        mContext = context;
        final Map<String, Object> data = multiItemContent.getData();
        if (data == null) {
            return;
        }
        // 设置头部标题
        final TextView contentHeadTitle = holder.getView(R.id.content_head_title);
        UtUIHelper.setTextBold(contentHeadTitle);
        RelativeLayout contentHeadLayout = holder.getView(R.id.content_head_layout);
        ImageView contentHeadIcon = holder.getView(R.id.content_head_icon);
        String titleIcon = UtMapGetter.getMapObject2String(data, "titleIcon");
        final Map allButton = (Map) data.get("allButton");
        String title = UtMapGetter.getMapObject2String(data, "title");
        // The header is hidden only when there is neither a button nor a title; an icon alone does
        // not keep it visible.
        if (allButton == null && UtStringHelper.isBlank(title)) {
            // 头部隐藏
            contentHeadLayout.setVisibility(View.GONE);
        } else {
            contentHeadLayout.setVisibility(View.VISIBLE);
        }
        if (!UtStringHelper.isBlank(titleIcon)) {
            contentHeadIcon.setVisibility(View.VISIBLE);
            UtImageLoader.displayImage(context.getApplicationContext(), titleIcon, contentHeadIcon);
        } else {
            contentHeadIcon.setVisibility(View.GONE);
        }
        // A blank title leaves whatever text the view already had, so a reused holder can keep an
        // earlier card's title.
        if (!UtStringHelper.isBlank(title)) {
            contentHeadTitle.setText(title);
        }
        TextView mContentHeadMoreText = holder.getView(R.id.content_head_more_txt);
        if (allButton != null) {
            mContentHeadMoreText.setVisibility(View.VISIBLE);
            mContentHeadMoreText.setText(UtMapGetter.getMapObject2String(allButton, "text"));
            final Map jump = (Map) allButton.get("jump");
            // The jump map is captured at bind time; if it is absent the link is shown but a click
            // does nothing.
            mContentHeadMoreText.setOnClickListener(v -> {
                if (jump != null) {
                    String code = UtMapGetter.getMapObject2String(jump, "code");
                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode(code);
                    jumpModel.setParams((Map) jump.get("params"));
                    DJumpManager.getInstance().jumpTo(jumpModel);
                }
            });
            TrackBindDataHelper.bindTrackDialogButtonContent(mContentHeadMoreText, data);
        } else {
            // INVISIBLE rather than GONE keeps the link's space so the header layout does not
            // shift.
            mContentHeadMoreText.setVisibility(View.INVISIBLE);
        }

        List ceil = (List) data.get("ceil");
        // Returning here leaves mEveryDayTrackIds and the list's adapter as the previous bind set
        // them.
        if (ceil == null || ceil.size() == 0) {
            return;
        }
        mEveryDayTrackIds = new ArrayList<>();
        for (int i = 0; i < ceil.size(); i++) {
            Map<String, Object> dataB = (Map<String, Object>) ceil.get(i);
            if (dataB != null) {
                int uid = UtMapGetter.getMapObject2Int(dataB, "uid");
                mEveryDayTrackIds.add(uid);
            }
        }
        RecyclerView recyclerView = holder.getView(R.id.content_recycler_view);
        recyclerView.setPadding(0, 0, 0, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        RecycleAdapterContentType4 recycleAdapterContentType4 = new RecycleAdapterContentType4(R.layout.adapter_content_item_type_4, ceil);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recycleAdapterContentType4);

        // The adapter position is used directly as an index into mEveryDayTrackIds and into the
        // play list.
        recycleAdapterContentType4.setOnItemClickListener((adapter, view, position) -> {
            executePlayTrack(position, view);
        });

    }

    private void executePlayTrack(int position, View view) {
        // Guards the index: a position at or past the number of collected ids is ignored.
        if (mEveryDayTrackIds != null && mEveryDayTrackIds.size() > position) {
            List<Long> playTrackIds = getPhonePlayListTrackIds();
            // Without a music service there is no current list to compare with, so the tracks are
            // always fetched.
            if (PlayManager.getInstance().getMusicService() == null) {
                //请求mEveryDayTracks的列表，然后播放
                getTrackById(mEveryDayTrackIds, position, view);
            } else if (PlayManager.getInstance().getMusicService() != null && mEveryDayTrackIds.size() == playTrackIds.size() && toLongIds(mEveryDayTrackIds).containsAll(playTrackIds)) {
                //判断是否是同一首 是的话直接控制播放/暂停,不是的话直接播放
                if (PlayManager.getInstance().getPhonePlayIndex() == position) {
                    PlayManager.getInstance().funcBackgroundPause();
                } else {
                    AppPlayControlManager.getInstance().controlPlayByIndex(position);
                }
            } else {
                //请求mEveryDayTracks的列表，然后播放
                getTrackById(mEveryDayTrackIds, position, view);
            }
        }
    }

    /**
     * Returns an empty list when there is no phone play list or it has no voice info, which then
     * fails the size check unless the card has no ids.
     */
    private List<Long> getPhonePlayListTrackIds() {
        List<Long> playTrackIds = new ArrayList<>();
        if (PlayManager.getInstance().getPhonePlayList() != null && PlayManager.getInstance().getPhonePlayList().getVoiceInfo() != null) {
            for (int k = 0; k < PlayManager.getInstance().getPhonePlayList().getVoiceInfo().size(); k++) {
                VoiceInfo voiceInfo = PlayManager.getInstance().getPhonePlayList().getVoiceInfo().get(k);
                playTrackIds.add(Long.valueOf(voiceInfo.getUid()));
            }
        }
        return playTrackIds;
    }

    /**
     * Needed because an Integer never equals a Long, so containsAll against the Long play ids
     * would always fail without this conversion.
     */
    private List<Long> toLongIds(List<Integer> ids) {
        List<Long> longIds = new ArrayList<>();
        for (Integer id : ids) {
            longIds.add(id.longValue());
        }
        return longIds;
    }

    /**
     * Joins ids with commas and no spaces, e.g. [12, 34, 56] gives "12,34,56"; an empty list gives
     * an empty string.
     */
    private String getTrackIdStr(List<Integer> baseTrackIds) {
        StringBuilder baseTrackStrId = new StringBuilder();
        for (int j = 0; j < baseTrackIds.size(); j++) {
            if (j == 0) {
                baseTrackStrId.append(baseTrackIds.get(j));
            } else {
                baseTrackStrId.append(",").append(baseTrackIds.get(j));
            }
        }
        return baseTrackStrId.toString();
    }

    /**
     * 根据音频id获取列表
     *
     * @param baseTrackIds 音频id列表
     * @param position     当前点击的位置
     */
    private void getTrackById(List<Integer> baseTrackIds, int position, View view) {
        // Asks for offset 0 and a count equal to the number of ids so the whole card comes back in
        // one request.
        BenewApi.getInstance().getTrackListByIds(getTrackIdStr(baseTrackIds), 0, baseTrackIds.size(), new BenewBaseObserver<AlbumVoiceLists>() {
            @Override
            public void onSuccess(AlbumVoiceLists albumVoiceLists) {
                // The click event is reported for the first returned track at index 0, not for the
                // tapped row.
                if (albumVoiceLists != null && albumVoiceLists.getVoiceInfo() != null && albumVoiceLists.getVoiceInfo().size() > 0) {
                    VoiceInfo voiceInfo = albumVoiceLists.getVoiceInfo().get(0);
                    TrackDataManager.getInstance().trackPlayClickEvent(view, voiceInfo, 0);
                }
                if (albumVoiceLists != null) {
                    AlbumVoiceList albumVoiceList = new AlbumVoiceList();
                    albumVoiceList.setVoiceInfo(albumVoiceLists.getVoiceInfo());
                    // The tapped position indexes into the returned list, which becomes the new
                    // play list.
                    PlayManager.getInstance().funcBackgroundPlay(mContext, albumVoiceList, position);
                }
            }

            @Override
            public void onFailure(ResponseError responseError) {
            }
        });
    }
}
