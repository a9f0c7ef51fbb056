/*
 * Shows a vertical list of track rows, each inflated from a layout with an icon, title and
 * description, plus an optional click action. It registers a play listener on the shared card
 * options. On each callback it stores the playing uid in those options and rebuilds every row, so
 * that only the row matching the stored uid is drawn as playing. Every row's action data receives
 * one shared list holding all track uids.
 */
package com.mibelio.ddynamiccards.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;

import com.mibelio.ddynamiccards.CardOptions;
import com.mibelio.ddynamiccards.R;
import com.mibelio.ddynamiccards.flexbox.FlexboxLayout;
import com.mibelio.ddynamiccards.model.ActionModel;
import com.mibelio.ddynamiccards.model.TrackListCell;
import com.mibelio.ddynamiccards.model.TrackListViewModel;
import com.mibelio.ddynamiccards.utils.CardUIUtils;
import com.mibelio.ddynamiccards.views.widgets.FlexBoxLayoutWidget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackListView extends BaseView<FlexBoxLayoutWidget, TrackListViewModel> {
    /**
     * The flag is set on the options passed to the constructor, after the base constructor has
     * run.
     */
    public TrackListView(Context context, Map<String, Object> data, CardOptions cardOptions) {
        super(context, data, cardOptions);

        //TrackList特殊处理，需要回调监听音频变化
        cardOptions.setNeedPlayListener(true);
    }

    @Override
    Class getViewModelClass() {
        return TrackListViewModel.class;
    }

    @Override
    FlexBoxLayoutWidget createView() {
        return new FlexBoxLayoutWidget(mContext);
    }

    @Override
    void bindData() {
        //纵向排列
        mView.setFlexDirection(2);

        //初始的时候，默认音频都没有播放和暂停，即PlayState为0
        createChildren(0);

        mCardOptions.setOnPlayListener(map -> {
            if (null != mView) {
                // The callback map is expected to hold "uid" as a Long and "playState" as an
                // Integer.
                long uid = (long) map.get("uid");

                //记录当前播放的音频
                mCardOptions.setPlayingUid(uid);

                // All rows are removed before rebuilding so rows are not added twice.
                mView.removeAllViews();

                //通知全部子项更新播放状态
                Integer playState = (Integer) map.get("playState");
                // Rows are rebuilt with the new state; only the row whose uid matches the stored
                // uid can show as playing.
                createChildren(playState);
            }
        });
    }

    private void createChildren(int playState) {
        // This single list is shared by every row's action and grows as the loop goes on, so once
        // the loop ends each action holds every uid.
        List<Integer> trackIds = new ArrayList<>();
        List<TrackListCell> cells = mModel.getCells();
        if (null != cells) {
            for (TrackListCell cell : cells) {
                // Inflating without a parent means no layout params come from the XML, so
                // full-width, wrap-height params are set right after.
                View childView = LayoutInflater.from(mContext).inflate(R.layout.layout_track_list_item, null);
                childView.setLayoutParams(new FlexboxLayout.LayoutParams(FlexBoxLayoutWidget.LayoutParams.MATCH_PARENT, FlexBoxLayoutWidget.LayoutParams.WRAP_CONTENT));

                android.widget.ImageView ivIcon = childView.findViewById(R.id.content_icon);
                android.widget.TextView tvTitle = childView.findViewById(R.id.content_title);
                android.widget.TextView tvDesc = childView.findViewById(R.id.content_des);

                trackIds.add(cell.getUid());

                tvTitle.setText(cell.getTitle());
                tvDesc.setText(cell.getDesc());

                setupChildrenAction(childView, cell.getAction(), trackIds);

                long playingUid = mCardOptions.getPlayingUid();
                // A row shows as playing only when playState is 2, the stored uid is non-zero, and
                // it equals the row's uid; for example, stored uid 42 with state 2 marks row 42
                // alone, while any other state marks none.
                boolean isPlaying = ((playState == 2) && (playingUid != 0 && playingUid == cell.getUid()));
                setupPlayStatus(isPlaying, ivIcon, tvTitle);

                mView.addView(childView);
            }
        }
    }

    private void setupChildrenAction(View childView, ActionModel action, List<Integer> trackIds) {
        if (null != action) {
            setupAction(childView, action);

            //动态设置trackIds(一个表单内的所有的tracks uid)
            Map<String, Object> actionData = action.getData();
            // Data is created if absent; each rebuild overwrites "trackIds" with that pass's new
            // list.
            if (null == actionData) {
                actionData = new HashMap<>();
                action.setData(actionData);
            }
            actionData.put("trackIds", trackIds);
        }
    }

    /**
     * Playing rows load ui_playing through Glide with the model's primary color and bold text;
     * others load ui_play_pause with a fixed title color and normal text.
     */
    private void setupPlayStatus(boolean isPlaying, android.widget.ImageView icon, android.widget.TextView title) {
        if (isPlaying) {
            Glide.with(mContext).load(R.drawable.ui_playing).diskCacheStrategy(DiskCacheStrategy.ALL).set(GifOptions.DECODE_FORMAT, DecodeFormat.DEFAULT).into(icon);
            title.setTextColor(CardUIUtils.parseColor(mModel.getPrimaryColor()));
            title.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            Glide.with(mContext).load(R.drawable.ui_play_pause).diskCacheStrategy(DiskCacheStrategy.ALL).set(GifOptions.DECODE_FORMAT, DecodeFormat.DEFAULT).into(icon);
            title.setTextColor(Color.parseColor("#26323F"));
            title.setTypeface(Typeface.DEFAULT);
        }
    }
}
