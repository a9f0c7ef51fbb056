/*
 * Binds one content card into a row: a header from "title", "titleIcon" and "allButton", a
 * three-column grid of the maps in "ceil", and an optional footer button from "bottomButton".
 * Header and cell taps turn a "jump" map's "code" and "params" into a JumpModel for DJumpManager.
 * The footer asks getAlterCeil for a new cell list for its cardId, spins its icon and swaps the
 * grid data on success. setContentView fills the fields that this request's callback later reads.
 * A "subscribeArrange" card with no cells shows an empty view instead.
 */
package com.mibelio.ntt.adapter.content;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecycleAdapterImpType7 implements RecycleAdapterContentMultipleItem.IShowContentView{
    /**
     * Grid adapter created on each bind; the exchange callback pushes new cells into whichever
     * adapter is held here when the reply arrives.
     */
    private RecycleAdapterContentType7 mRecycleAdapterContentType7;
    /**
     * True from the moment an exchange request is sent until either callback runs; footer clicks
     * made in between are ignored.
     */
    private boolean mIsStartAlterCeil = false;
    /**
     * Card map from the latest bind; the exchange callback writes the replied "ceil" list back
     * into it.
     */
    private Map<String, Object> mData;
    @Override
    public void setContentView(Context context, BaseViewHolder helper, MultiItemContent content) {
        if(helper == null||content==null){
            return;
        }
        mData = content.getData();
        if(mData==null){
            return;
        }
        TextView content_head_title = helper.getView(R.id.content_head_title);
        UtUIHelper.setTextBold(content_head_title);

        RelativeLayout content_head_layout = helper.getView(R.id.content_head_layout);
        Map allButton = (Map) mData.get("allButton");
        String title = UtMapGetter.getMapObject2String(mData, "title");
        ImageView content_head_icon = helper.getView(R.id.content_head_icon);
        String titleIcon = UtMapGetter.getMapObject2String(mData, "titleIcon");
        // The header is hidden only when there is neither an "allButton" map nor a non-blank
        // title, so an icon alone never keeps it visible.
        if(allButton == null && UtStringHelper.isBlank(title)){
            content_head_layout.setVisibility(View.GONE);
        }else{
            content_head_layout.setVisibility(View.VISIBLE);
        }
        if(!UtStringHelper.isBlank(titleIcon)){
            content_head_icon.setVisibility(View.VISIBLE);
            UtImageLoader.displayImage(context.getApplicationContext(),titleIcon,content_head_icon);
        }else{
            content_head_icon.setVisibility(View.GONE);
        }
        if(!UtStringHelper.isBlank(title)){
            content_head_title.setText(title);
        }


        TextView content_head_more_txt = helper.getView(R.id.content_head_more_txt);
        if(allButton !=null){
            content_head_more_txt.setVisibility(View.VISIBLE);
            content_head_more_txt.setText(UtMapGetter.getMapObject2String(allButton,"text"));
            Map jump = (Map) allButton.get("jump");
            // The listener captures this bind's jump map; if the button has no "jump" entry the
            // tap does nothing.
            content_head_more_txt.setOnClickListener(v -> {
                if(jump!=null){
                    String code = UtMapGetter.getMapObject2String(jump, "code");
                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode(code);
                    jumpModel.setParams((Map<String, Object>) jump.get("params"));
                    DJumpManager.getInstance().jumpTo(jumpModel);
                }
            });
            TrackBindDataHelper.bindTrackDialogButtonContent(content_head_more_txt, mData);
        }else{
            // INVISIBLE rather than GONE keeps the button's space in the header.
            content_head_more_txt.setVisibility(View.INVISIBLE);
        }
        List<Map<String, Object>> ceils = (List<Map<String, Object>>)mData.get("ceil");
        // Both conditions are needed: an empty card with any other cardCode (compared ignoring
        // case) skips the empty view and goes on to build the grid.
        if((ceils == null||ceils.size()==0) && "subscribeArrange".equalsIgnoreCase(UtMapGetter.getMapObject2String(mData,"cardCode"))){
            // With BaseViewHolder.setGone, true means visible, so this hides the grid, the
            // more-button and the footer, and shows the empty view with the subscribe icon.
            helper.setGone(R.id.content_recycler_view,false).setGone(R.id.ll_content_empty_view,true)
                    .setGone(R.id.content_head_more_txt,false).setGone(R.id.content_footer_layout,false)
                    .setImageResource(R.id.iv_content_empty_icon, R.drawable.icon_state_empty_study_plan_subscribe);
            helper.getView(R.id.iv_content_empty_icon).setOnClickListener(v -> {
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode("SubscribeHome");
                DJumpManager.getInstance().jumpTo(jumpModel);
            });
            return;
        }
        // Undoes the empty-state swap, since the same holder may have shown the empty view on an
        // earlier bind.
        helper.setGone(R.id.content_recycler_view,true)
                .setGone(R.id.ll_content_empty_view,false);


        RecyclerView content_recycler_view = helper.getView(R.id.content_recycler_view);
        // SizeUtils converts 8 dp to pixels for the left and right padding; top and bottom stay 0.
        content_recycler_view.setPadding(SizeUtils.dp2px(8),0,SizeUtils.dp2px(8),0);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        content_recycler_view.setLayoutManager(layoutManager);
        // A null list reaches the adapter here when "ceil" is missing from a card whose cardCode
        // is not "subscribeArrange".
        mRecycleAdapterContentType7 = new RecycleAdapterContentType7(R.layout.adapter_content_item_type_7, ceils);
        content_recycler_view.setAdapter(mRecycleAdapterContentType7);
        // With no list the footer is hidden and no listeners are set; an empty but non-null list
        // still gets them.
        if(ceils == null){
            helper.setGone(R.id.content_footer_layout,false);
            return;
        }
        // Reads the cell from the adapter's current data at click time, so after an exchange a tap
        // opens the replaced cell's jump; cells without a map or a "jump" entry are ignored.
        mRecycleAdapterContentType7.setOnItemChildClickListener((adapter, view, position) -> {
            Map rule = (Map) adapter.getData().get(position);
            if(rule == null){
                return;
            }
            Map jump = (Map) rule.get("jump");
            if(jump==null){
                return;
            }
            JumpModel jumpModel = new JumpModel();
            jumpModel.setCode(UtMapGetter.getMapObject2String(jump,"code"));
            jumpModel.setParams((Map<String, Object>) jump.get("params"));
            DJumpManager.getInstance().jumpTo(jumpModel);
        });

        Map bottomButton = (Map) mData.get("bottomButton");
        LinearLayout content_footer_layout = helper.getView(R.id.content_footer_layout);
        if(bottomButton !=null){
            content_footer_layout.setVisibility(View.VISIBLE);
            final TextView content_by_exchange_text = helper.getView(R.id.content_by_exchange_text);
            final ImageView content_by_exchange_icon = helper.getView(R.id.content_by_exchange_icon);
            String text = UtMapGetter.getMapObject2String(bottomButton,"text");
            String icon = UtMapGetter.getMapObject2String(bottomButton,"icon");
            final int cardId = UtMapGetter.getMapObject2Int(bottomButton,"cardId");

            // Cell count at bind time, sent as maxDisplay; with 6 cells shown each exchange
            // request asks for maxDisplay 6, even if a reply later changed the list.
            final int size = ceils.size();

            content_by_exchange_text.setText(text);
            UtImageLoader.displayImage(context.getApplicationContext(),icon,content_by_exchange_icon,R.drawable.ui_refresh);
            LinearLayout content_by_exchange_layout = helper.getView(R.id.content_by_exchange_layout);

            Drawable drawable = UtUIHelper.get360GradientDrawableOnlyStroke(ContextCompat.getColor(context, R.color.main_text), 1);
            content_by_exchange_layout.setBackground(drawable);

            content_by_exchange_layout.setOnClickListener(v -> {
                // Nothing happens unless cardId is positive, and nothing while a request is
                // already pending.
                if(cardId>0){
                    if(mIsStartAlterCeil){
                        return;
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("pageCardName", title);
                    params.put("pageCardIcon", titleIcon);
                    params.put("maxDisplay",size);
                    // The animation starts on each accepted click, whatever the request's outcome.
                    executeAlterCeil(cardId, params);
                    startAlterAnimation(content_by_exchange_icon);
                }
            });

            // A copy of bottomButton gets the card title and type added, so the tracking data has
            // card context without changing the card's own map.
            Map<String, Object> bottomButtonTrackMap = new HashMap<>(bottomButton);
            bottomButtonTrackMap.put("title", title);
            bottomButtonTrackMap.put("type", UtMapGetter.getMapObject2String(mData, "type"));
            TrackBindDataHelper.bindTrackDialogButtonContent(content_by_exchange_layout, bottomButtonTrackMap);
        }else{
            content_footer_layout.setVisibility(View.GONE);
        }
    }

    private void startAlterAnimation(View target){
        // One full turn over 1000 ms, always starting from 0 degrees, so repeated clicks restart
        // the spin.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(target, "rotation", 0f, 360f);
        rotationAnimator.setDuration(1000);
        rotationAnimator.start();
    }

    private void executeAlterCeil(int cardId,Map<String, Object> params){
        // Set before the call so a click during the request is blocked; each of the two callbacks
        // clears it.
        mIsStartAlterCeil = true;
        BenewApi.getInstance().getAlterCeil(cardId, params, new BaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> notNullResult) {
                mIsStartAlterCeil = false;
                List<Map<String, Object>> ceils =(List<Map<String, Object>>)notNullResult.get("ceil");
                // Stored before the checks below, so a null or empty reply still overwrites the
                // card's "ceil" entry while leaving the grid unchanged.
                mData.put("ceil",ceils);
                if(ceils==null||ceils.size()==0||mRecycleAdapterContentType7 == null){
                    return;
                }
                mRecycleAdapterContentType7.setNewData(ceils);
                mRecycleAdapterContentType7.notifyDataSetChanged();
            }
            @Override
            public void onFailure(ResponseError t) {
                mIsStartAlterCeil = false;
            }
        });
    }
}
