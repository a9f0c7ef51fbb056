package com.mibelio.ntt.adapter.content;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseAutoTrackerActivity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;
import java.util.Map;

/**
 * 动态卡片类型1
 * 横版专辑推荐: the "ceil" covers in a banner that turns its pages by itself. Each page shows the
 * cover and its corner labels; a tap follows that page's "jump" map.
 */
public class RecycleAdapterImpType1 implements RecycleAdapterContentMultipleItem.IShowContentView {

    /**
     * The time each page stays before the banner turns to the next one.
     */
    private static final long LOOP_TIME = 5 * 1000;
    private static final int MSG_START_LOOP = 1;

    /**
     * A bind on a row that is already on screen gets no attach callback, so the banner's loop is
     * started again from here, one loop time after the new pages are set. The message carries the
     * banner; it is dropped when the banner has left the window meanwhile.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_START_LOOP && msg.obj instanceof Banner) {
                Banner banner = (Banner) msg.obj;
                if (banner.isAttachedToWindow()) {
                    banner.start();
                }
            }
        }
    };

    @Override
    public void setContentView(Context context, BaseViewHolder helper, MultiItemContent item) {
        if (helper == null || item == null) {
            return;
        }
        Map<String, Object> data = item.getData();
        if (data == null) {
            return;
        }
        Banner banner = helper.getView(R.id.card_style_1_view_pager);
        List<Map<String, Object>> ceilList = (List<Map<String, Object>>) data.get("ceil");
        // Without covers the banner takes no room.
        if (ceilList == null || ceilList.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        banner.setAdapter(new CoverBannerAdapter(context, ceilList))
                .setIndicator(new CircleIndicator(context))
                .setLoopTime(LOOP_TIME)
                .setOnBannerListener((imageItemData, position) -> {
                    // A page without a "jump" map does nothing on a tap.
                    Map<String, Object> jump = (Map<String, Object>) ((Map<String, Object>) imageItemData).get("jump");
                    if (jump != null) {
                        JumpModel jumpModel = new JumpModel();
                        jumpModel.setCode(UtMapGetter.getMapObject2String(jump, "code"));
                        jumpModel.setParams((Map<String, Object>) jump.get("params"));
                        DJumpManager.getInstance().jumpTo(jumpModel);
                    }
                });

        mHandler.removeMessages(MSG_START_LOOP);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_START_LOOP, banner), LOOP_TIME);
    }

    /**
     * Drops the pending loop start, so a closed screen's banner is not started again.
     */
    public void removeHandleMessage() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * One page per cover, inflated from the type-1 page layout: the cover image and a layer of
     * labels from its "mask" list.
     */
    private static class CoverBannerAdapter extends BannerAdapter<Map<String, Object>, RecyclerView.ViewHolder> {

        private final Context mContext;

        CoverBannerAdapter(Context context, List<Map<String, Object>> dataList) {
            super(dataList);
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_content_item_type_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindView(RecyclerView.ViewHolder holder, Map<String, Object> imageItemData, int position, int size) {
            if (imageItemData == null) {
                return;
            }
            ImageView imageView = holder.itemView.findViewById(R.id.card_style_1_view_image_view);
            String imageUrl = UtMapGetter.getMapObject2String(imageItemData, "image");
            UtImageLoader.displayImage(mContext.getApplicationContext(), imageUrl, imageView, R.drawable.icon_cover_def_2);

            // Pages are recycled, so the labels of the page shown before are removed first. Null
            // entries are skipped; any type other than "image" becomes a text label.
            RelativeLayout labelLayout = holder.itemView.findViewById(R.id.content_label_layout);
            labelLayout.removeAllViews();
            List<Map> mask = (List<Map>) imageItemData.get("mask");
            if (mask != null && mask.size() > 0) {
                labelLayout.setVisibility(View.VISIBLE);
                int width = 40;
                int height = 20;
                for (int i = 0; i < mask.size(); i++) {
                    Map maskData = mask.get(i);
                    if (maskData != null) {
                        String maskPosition = UtMapGetter.getMapObject2String(maskData, "position");
                        String type = UtMapGetter.getMapObject2String(maskData, "type");
                        String content = UtMapGetter.getMapObject2String(maskData, "content");
                        String textColor = UtMapGetter.getMapObject2String(maskData, "textColor");
                        String bgColor = UtMapGetter.getMapObject2String(maskData, "bgColor");
                        if ("image".equals(type)) {
                            labelLayout.addView(UtUIHelper.addLabelImageView(mContext, maskPosition, width, height, content));
                        } else {
                            labelLayout.addView(UtUIHelper.addLabelTextView(mContext, maskPosition, content, width - 4, height - 2, textColor, bgColor, 10));
                        }
                    }
                }
            } else {
                labelLayout.setVisibility(View.GONE);
            }

            //】】【公共埋点】【】】】】【START】
            if (mContext instanceof MainActivity) {
                TrackBindDataHelper.bindTrackButtonViewContent((BaseAutoTrackerActivity) mContext, imageView, R.id.card_style_1_view_image_view, position, imageItemData);
            }
            //】】【公共埋点】【】】】】【END】
        }
    }
}
