/*
 * Binds a content card shown as a vertical list: the same header as the grid card, one row per map
 * in "ceil", and a footer that requests a replacement list for its cardId. Tapping a row follows
 * its "jump" map; tapping a row's child view subscribes or unsubscribes the album whose id is the
 * row's "uid", after an account privilege check. Subscription replies set the row map's
 * "subscribed" flag, refresh that row and post an update event. notifySubscribeEvent lets other
 * code sync a row by uid. All callbacks act through the adapter field, which is null when the last
 * bind had no rows.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecycleAdapterImpType8 implements RecycleAdapterContentMultipleItem.IShowContentView{
    /**
     * Null after a bind with no rows; the subscription callbacks, the exchange callback and
     * notifySubscribeEvent then change nothing.
     */
    private RecycleAdapterContentType8 mRecycleAdapterContentType8;
    /**
     * True while an exchange request is pending; blocks further footer clicks until a callback
     * clears it.
     */
    private boolean mIsStartAlterCeil = false;
    /**
     * Card map from the latest bind; the exchange callback writes the replied "ceil" list into it.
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
        // Hidden only when there is neither an "allButton" map nor a non-blank title; an icon
        // alone does not show the header.
        if(allButton == null && UtStringHelper.isBlank(title)){
            content_head_layout.setVisibility(View.GONE);
        }else{
            content_head_layout.setVisibility(View.VISIBLE);
        }
        if(!UtStringHelper.isBlank(title)){
            content_head_title.setText(title);
        }
        if(!UtStringHelper.isBlank(titleIcon)){
            content_head_icon.setVisibility(View.VISIBLE);
            UtImageLoader.displayImage(context.getApplicationContext(),titleIcon,content_head_icon);
        }else{
            content_head_icon.setVisibility(View.GONE);
        }

        TextView content_head_more_txt = helper.getView(R.id.content_head_more_txt);
        if(allButton !=null){
            content_head_more_txt.setVisibility(View.VISIBLE);
            content_head_more_txt.setText(UtMapGetter.getMapObject2String(allButton,"text"));
            Map jump = (Map) allButton.get("jump");
            content_head_more_txt.setOnClickListener(v -> {
                if(jump!=null){
                    String code = UtMapGetter.getMapObject2String(jump, "code");
                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode(code);
                    jumpModel.setParams((Map<String, Object>) jump.get("params"));
                    DJumpManager.getInstance().jumpTo(jumpModel);
                }
            });
            // Tracking is bound with the whole card map, not just the button's own data.
            TrackBindDataHelper.bindTrackDialogButtonContent(content_head_more_txt, mData);
        }else{
            // INVISIBLE keeps the button's space in the header, unlike GONE.
            content_head_more_txt.setVisibility(View.INVISIBLE);
        }
        List<Map<String, Object>> ceils = (List<Map<String, Object>>)mData.get("ceil");
        // A missing or empty list clears the list and hides the footer left from an earlier bind,
        // then stops here.
        if(ceils == null||ceils.size()==0){
            ((RecyclerView) helper.getView(R.id.content_recycler_view)).setAdapter(null);
            helper.getView(R.id.content_footer_layout).setVisibility(View.GONE);
            // Clearing the field makes requests still pending from an earlier bind drop their
            // results instead of updating a detached adapter.
            mRecycleAdapterContentType8 = null;
            return;
        }

        RecyclerView content_recycler_view = helper.getView(R.id.content_recycler_view);
        content_recycler_view.setPadding(0,0,0,0);
        // A LinearLayoutManager built with only a context lays rows out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecycleAdapterContentType8 = new RecycleAdapterContentType8(R.layout.adapter_content_item_type_8, ceils);
        content_recycler_view.setLayoutManager(layoutManager);
        content_recycler_view.setAdapter(mRecycleAdapterContentType8);
        // Whole-row taps open the row's jump target; rows without a map or a "jump" entry are
        // ignored.
        mRecycleAdapterContentType8.setOnItemClickListener((adapter, view, position) -> {//单击跳转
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
        mRecycleAdapterContentType8.setOnItemChildClickListener((adapter, view, position) -> {//取消/订阅
            // When the privilege check returns false the tap stops before any row data is read.
            if (!AccountManager.getInstance().funcPrivilegeEnable(context,AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE,AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                return;
            }
            Map rule = (Map) adapter.getData().get(position);
            // Rows lacking a "subscribed" entry are skipped, so a missing flag is never taken as
            // "not subscribed".
            if(rule == null||rule.get("subscribed")==null){
                return;
            }
            // The current flag picks the opposite request: true sends the unsubscribe call, false
            // the subscribe call, with the row's "uid" as the album id.
            boolean subscribed= UtMapGetter.getMapObjectBoolen(rule,"subscribed");
            int uid = UtMapGetter.getMapObject2Int(rule,"uid");
            if(subscribed){
                executeUnSubscribeAlbum(context, uid,position);
            }else{
                executeSubscribeAlbum(context, uid,position);
            }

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

            // Row count at bind time, sent as maxDisplay with each exchange request.
            final int size = ceils.size();

            content_by_exchange_text.setText(text);
            UtImageLoader.displayImage(context.getApplicationContext(),icon,content_by_exchange_icon,R.drawable.ui_refresh);
            LinearLayout content_by_exchange_layout = helper.getView(R.id.content_by_exchange_layout);

            Drawable drawable = UtUIHelper.get360GradientDrawableOnlyStroke(ContextCompat.getColor(context, R.color.main_text), 1);
            content_by_exchange_layout.setBackground(drawable);

            content_by_exchange_layout.setOnClickListener(v -> {
                // Nothing happens unless cardId is positive, and nothing while an exchange request
                // is pending.
                if(cardId>0){
                    if(mIsStartAlterCeil){
                        return;
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("pageCardName", title);
                    params.put("pageCardIcon", titleIcon);
                    params.put("maxDisplay",size);
                    // The icon spins on every accepted click, whether or not the request succeeds.
                    executeAlterCeil(cardId, params);
                    startAlterAnimation(content_by_exchange_icon);
                }
            });

            // Copied so title and type can be added for tracking without changing the card's
            // bottomButton map.
            Map<String, Object> bottomButtonTrackMap = new HashMap<>(bottomButton);
            bottomButtonTrackMap.put("title", title);
            bottomButtonTrackMap.put("type", UtMapGetter.getMapObject2String(mData, "type"));
            TrackBindDataHelper.bindTrackDialogButtonContent(content_by_exchange_layout, bottomButtonTrackMap);
        }else{
            content_footer_layout.setVisibility(View.GONE);
        }
    }

    private void startAlterAnimation(View target){
        // One full turn over 1000 ms from 0 degrees, restarting on each call.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(target, "rotation", 0f, 360f);
        rotationAnimator.setDuration(1000);
        rotationAnimator.start();
    }

    private void executeAlterCeil(int cardId,Map<String, Object> params){
        // Set before the request; each of the two callbacks resets it.
        mIsStartAlterCeil = true;
        BenewApi.getInstance().getAlterCeil(cardId, params, new BaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> notNullResult) {
                mIsStartAlterCeil = false;
                List<Map<String, Object>> ceils = (List<Map<String, Object>>)notNullResult.get("ceil");
                // Written before the checks, so an empty or null reply still replaces the card's
                // "ceil" entry while the list keeps showing the old rows.
                mData.put("ceil",ceils);
                if(ceils==null||ceils.size()==0||mRecycleAdapterContentType8==null){
                    return;
                }
                mRecycleAdapterContentType8.setNewData(ceils);
                mRecycleAdapterContentType8.notifyDataSetChanged();
            }
            @Override
            public void onFailure(ResponseError t) {
                mIsStartAlterCeil = false;
            }
        });
    }

    /**
     * On success, sets the row's "subscribed" to false in the adapter held when the reply arrives,
     * refreshes that row, shows a toast and posts an update event; a failure only shows an error
     * toast using the application context. Nothing is updated if the adapter field has been
     * cleared meanwhile.
     */
    private void executeUnSubscribeAlbum(Context context, int albumId, int position) {
        BenewApi.getInstance().deleteAlbumSubscribe(albumId, new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean resultData) {
                if (mRecycleAdapterContentType8 != null) {
                    // The position was taken at click time; the bounds check keeps getItem from
                    // reading past a list that has shrunk since.
                    if(mRecycleAdapterContentType8.getItemCount() > position) {
                        Map map = mRecycleAdapterContentType8.getItem(position);
                        if (map != null) {
                            map.put("subscribed", false);
                        }
                    }
                    mRecycleAdapterContentType8.notifyItemChanged(position);
                    UtToast.showToast("已取消订阅");
                    EventController.postEventDataUpdateMessage("更新订阅内容", 2);
                }
            }
            @Override
            public void onFailure(ResponseError t) {
                UtToast.showErrorToast(context.getApplicationContext(), "取消订阅失败");
            }
        });
    }

    /**
     * Mirrors the unsubscribe path: on success the row at the clicked position is marked
     * subscribed, refreshed, a toast shown and the same update event posted.
     */
    private void executeSubscribeAlbum(Context context, int albumId, int position) {
        BenewApi.getInstance().postAlbumSubscribe(albumId, new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean resultData) {
                if (mRecycleAdapterContentType8 != null) {
                    // Same bounds check as in the unsubscribe callback, against the item count
                    // when the reply arrives.
                    if(mRecycleAdapterContentType8.getItemCount() > position) {
                        Map map = mRecycleAdapterContentType8.getItem(position);
                        if (map != null) {
                            map.put("subscribed", true);
                        }
                    }
                    mRecycleAdapterContentType8.notifyItemChanged(position);
                    UtToast.showToast("订阅成功");
                    EventController.postEventDataUpdateMessage("更新订阅内容", 2);
                }
            }
            @Override
            public void onFailure(ResponseError t) {
                UtToast.showErrorToast(context.getApplicationContext(), "订阅失败");
            }
        });
    }
    /**
     * Called from outside this class to apply a subscription change made elsewhere: it scans rows
     * in order for the first whose "uid" equals id, sets its flag and refreshes only that row. For
     * id 42 and rows with uids 7, 42, 42, only the second row changes; no match changes nothing.
     */
    void notifySubscribeEvent(long id, boolean subscribed){
        if (mRecycleAdapterContentType8 == null) {
            return;
        }
        List<Map<String, Object>> currentData = mRecycleAdapterContentType8.getData();
        if (currentData.size() == 0) return;

        int index = 0;
        for (; index < currentData.size(); index++) {
            Map<String, Object> map = currentData.get(index);
            // The int from the row is widened to long for the comparison with id.
            if (UtMapGetter.getMapObject2Int(map, "uid") == id) {
                map.put("subscribed", subscribed);
                if (mRecycleAdapterContentType8 != null) {
                    mRecycleAdapterContentType8.notifyItemChanged(index);
                }
                break;
            }
        }
    }
}
