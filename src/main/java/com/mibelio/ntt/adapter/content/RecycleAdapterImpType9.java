/*
 * Binds a recommendation card that has three parts: a header with an optional icon, a title and an
 * "all" link, a horizontal list built from the card's "ceil" entries, and an optional footer
 * button that fetches a replacement list from the server. Tapping a list item follows that item's
 * "jump" map through DJumpManager. Tapping a child view in a row subscribes or unsubscribes
 * through BenewApi, then flips the row's "subscribed" flag and redraws that row. The card data,
 * the nested adapter and an in-flight flag are kept in fields, so the network callbacks act on
 * whichever card was bound last.
 */
package com.mibelio.ntt.adapter.content;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.AnnouncerPost;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态卡片类型9
 * 推荐主播
 */
public class RecycleAdapterImpType9 implements RecycleAdapterContentMultipleItem.IShowContentView {

    /**
     * Data map from the most recent bind; the refresh callback writes the new "ceil" list back
     * into it, so a later rebind shows the replaced items.
     */
    private Map<String, Object> mData;
    /**
     * A new adapter is built on each bind; the subscribe and unsubscribe callbacks read and redraw
     * rows through whichever one was created last.
     */
    private RecycleAdapterContentType9 mRecycleAdapterContentType9;
    /**
     * True while a refresh request is in flight; the footer click returns early while it is set,
     * so repeated taps cannot start overlapping requests. It is cleared on both success and
     * failure.
     */
    private boolean mIsStartAlterCeil = false;

    @Override
    public void setContentView(Context context, BaseViewHolder helper, MultiItemContent item) {

        // Without a holder or an item there are no views or data to bind, so the card is left as
        // it is.
        if (helper == null || item == null) {
            return;
        }
        mData = item.getData();
        if (mData == null) {
            return;
        }

        TextView mHeadTitle = helper.getView(R.id.content_head_title);
        UtUIHelper.setTextBold(mHeadTitle);

        RelativeLayout headLayout = helper.getView(R.id.content_head_layout);
        ImageView mHeadIcon = helper.getView(R.id.content_head_icon);
        String topIcon = UtMapGetter.getMapObject2String(mData, "titleIcon");
        Map allButton = (Map) mData.get("allButton");

        String topTitle = UtMapGetter.getMapObject2String(mData, "title");
        // The header is hidden only when there is neither an "allButton" map nor a non-blank
        // title; for example, a blank title with an allButton present still shows the header.
        if (allButton == null && UtStringHelper.isBlank(topTitle)) {
            headLayout.setVisibility(View.GONE);
        } else {
            headLayout.setVisibility(View.VISIBLE);
        }

        if (!UtStringHelper.isBlank(topIcon)) {
            mHeadIcon.setVisibility(View.VISIBLE);
            UtImageLoader.displayImage(context.getApplicationContext(), topIcon, mHeadIcon);
        } else {
            mHeadIcon.setVisibility(View.GONE);
        }

        // A blank title leaves whatever text the recycled view already held.
        if (!UtStringHelper.isBlank(topTitle)) {
            mHeadTitle.setText(topTitle);
        }

        TextView mMoreTxt = helper.getView(R.id.content_head_more_txt);

        if (allButton != null) {
            mMoreTxt.setVisibility(View.VISIBLE);
            String txt = UtMapGetter.getMapObject2String(allButton, "text");
            mMoreTxt.setText(txt);

            // The jump map is read once at bind time; if the button has no jump map, clicks do
            // nothing.
            final Map jumpMap = (Map) allButton.get("jump");
            mMoreTxt.setOnClickListener(v -> {
                if (jumpMap != null) {
                    String code = UtMapGetter.getMapObject2String(jumpMap, "code");
                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode(code);
                    jumpModel.setParams((Map<String, Object>) jumpMap.get("params"));
                    DJumpManager.getInstance().jumpTo(jumpModel);
                }
            });
            TrackBindDataHelper.bindTrackDialogButtonContent(mMoreTxt, mData);
        } else {
            // INVISIBLE rather than GONE keeps the space the link occupies in the header row.
            mMoreTxt.setVisibility(View.INVISIBLE);
        }

        // A missing or empty list ends binding here, so the list adapter, the item listeners and
        // the footer are not set up on this bind.
        final List<Map<String, Object>> ceilList = (List<Map<String, Object>>) mData.get("ceil"); //数据内容
        if (ceilList == null || ceilList.size() == 0) {
            return;
        }
        RecyclerView contentRecyclerView = helper.getView(R.id.content_recycler_view);
        // Padding is reset on every bind because the recycled view may carry padding from an
        // earlier use.
        contentRecyclerView.setPadding(0, 0, 0, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleAdapterContentType9 = new RecycleAdapterContentType9(R.layout.adapter_content_item_type_9, ceilList);
        contentRecyclerView.setLayoutManager(layoutManager);
        contentRecyclerView.setAdapter(mRecycleAdapterContentType9);

        // The item is read from the adapter's current data, so after a refresh the tap uses the
        // replaced entries rather than the list captured at bind time.
        mRecycleAdapterContentType9.setOnItemClickListener((adapter, view, position) -> {
            Map<String, Object> map = (Map<String, Object>) adapter.getData().get(position);
            if (map != null) {
                Map<String, Object> jumpMap = (Map<String, Object>) map.get("jump");
                if (jumpMap != null) {
                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode(UtMapGetter.getMapObject2String(jumpMap, "code"));
                    jumpModel.setParams((Map<String, Object>) jumpMap.get("params"));
                    DJumpManager.getInstance().jumpTo(jumpModel);
                }
            }
        });
        mRecycleAdapterContentType9.setOnItemChildClickListener((adapter, view, position) -> {

            // When the privilege check fails, the tap is dropped, with no request sent and no
            // state changed.
            if (!AccountManager.getInstance().funcPrivilegeEnable(context, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                return;
            }
            Map<String, Object> map = (Map<String, Object>) adapter.getData().get(position);
            // Rows without a "subscribed" key are ignored; otherwise the current value picks the
            // action, so true sends the delete request and false sends the subscribe request.
            if (map != null && map.get("subscribed") != null) {
                boolean subscribed = UtMapGetter.getMapObjectBoolen(map, "subscribed");
                long uid = UtMapGetter.getMapObject2Long(map, "uid");
                if (subscribed) {
                    executeUnFocusAnnouncer(context, uid, position);
                } else {
                    executeFocusAnnouncer(context, uid, position);
                }
            }
        });

        final Map<String, Object> bottomButton = (Map<String, Object>) mData.get("bottomButton");

        LinearLayout mRefreshLayout = helper.getView(R.id.content_footer_layout);

        if (bottomButton != null) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            TextView mRefreshTxt = helper.getView(R.id.content_by_exchange_text);
            ImageView mRefreshIcon = helper.getView(R.id.content_by_exchange_icon);

            String exchangeTxt = UtMapGetter.getMapObject2String(bottomButton, "text");
            String exchangeIcon = UtMapGetter.getMapObject2String(bottomButton, "icon");
            final int cardId = UtMapGetter.getMapObject2Int(bottomButton, "cardId");
            // The item count from this bind is sent as "maxDisplay"; for example, a card bound
            // with 4 items always requests with maxDisplay 4.
            final int maxDisplay = ceilList.size();

            mRefreshTxt.setText(exchangeTxt);
            UtImageLoader.displayImage(context.getApplicationContext(), exchangeIcon, mRefreshIcon, R.drawable.ui_refresh);

            LinearLayout byExchange = helper.getView(R.id.content_by_exchange_layout);
            // A stroke-only rounded background, 1 unit wide, drawn in the main text color.
            byExchange.setBackground(UtUIHelper.get360GradientDrawableOnlyStroke(ContextCompat.getColor(context, R.color.main_text), 1));
            byExchange.setOnClickListener(v -> {

                // A cardId of zero or less leaves the button inert.
                if (cardId > 0) {

                    if (mIsStartAlterCeil) {
                        return;
                    }
                    Map<String, Object> pagerParams = new HashMap<>();
                    pagerParams.put("pageCardName", topTitle);
                    pagerParams.put("pageCardIcon", topIcon);
                    pagerParams.put("maxDisplay", maxDisplay);
                    executeAlterCeil(cardId, pagerParams);
                    // The spin starts as soon as the request is sent and runs for a fixed time,
                    // regardless of when the response arrives.
                    startAlterAnimation(mRefreshIcon);
                }
            });

            // The bottomButton map is copied so that adding "title" and "type" for tracking does
            // not alter the card's own data.
            Map<String, Object> trackMap = new HashMap<>(bottomButton);
            trackMap.put("title", topTitle);
            trackMap.put("type", UtMapGetter.getMapObject2String(mData, "type"));
            TrackBindDataHelper.bindTrackDialogButtonContent(byExchange, trackMap);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rotates the view through one full turn in 1000 ms, building a new animator on every call.
     */
    private void startAlterAnimation(View v) {
        ObjectAnimator mAlterCeilImtAnime = ObjectAnimator.ofFloat(v, "rotation",
                0F,
                360.0F);
        mAlterCeilImtAnime.setDuration(1000);
        mAlterCeilImtAnime.start();
    }

    private void executeAlterCeil(final int pageCardId, Map<String, Object> pagerParams) {

        mIsStartAlterCeil = true;
        BenewApi.getInstance().getAlterCeil(pageCardId, pagerParams, new BaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> data) {

                // The flag is cleared before the list is handled, so a later tap can request
                // again.
                mIsStartAlterCeil = false;
                List<Map<String, Object>> newCeilList = (List<Map<String, Object>>) data.get("ceil");
                // The returned list, even if null, replaces "ceil" in the card data, but the
                // visible adapter is updated only when the list is non-empty.
                mData.put("ceil", newCeilList);
                if (newCeilList != null && newCeilList.size() != 0 && mRecycleAdapterContentType9 != null) {
                    mRecycleAdapterContentType9.setNewData(newCeilList);
                    mRecycleAdapterContentType9.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                mIsStartAlterCeil = false;
            }
        });
    }

    /**
     * Subscribes to the announcer with the given uid; on success, the row's map is marked
     * subscribed, the row is redrawn and a toast is shown. On failure, nothing changes.
     */
    private void executeFocusAnnouncer(final Context context, long uid, final int position) {
        AnnouncerPost announcerPost = new AnnouncerPost();
        announcerPost.setAnnouncerId(uid);

        BenewApi.getInstance().postHostSubscribe(announcerPost, new BaseObserver<Announcer>() {
            @Override
            public void onSuccess(Announcer data) {

                // The position is checked against the current count because a refresh may have
                // replaced or shortened the list while the request was pending.
                if ((mRecycleAdapterContentType9.getItemCount()) > position) {
                    Map<String, Object> map = mRecycleAdapterContentType9.getItem(position);
                    if (map != null) {
                        map.put("subscribed", true);
                    }
                }
                mRecycleAdapterContentType9.notifyItemChanged(position);
                UtToast.showToast("已关注");
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }

    /**
     * Mirror of the subscribe call: it deletes the subscription for uid and, on success, marks the
     * row unsubscribed, redraws it and shows a toast. Failure is ignored.
     */
    private void executeUnFocusAnnouncer(final Context context, final long uid, final int position) {
        BenewApi.getInstance().deleteHostSubscribe(uid, new BaseObserver<Announcer>() {
            @Override
            public void onSuccess(Announcer data) {
                // The same range check as the subscribe path protects against a list that changed
                // during the request.
                if (mRecycleAdapterContentType9.getItemCount() > position) {
                    Map<String, Object> map = mRecycleAdapterContentType9.getItem(position);
                    if (map != null) {
                        map.put("subscribed", false);
                    }
                }

                mRecycleAdapterContentType9.notifyItemChanged(position);
                UtToast.showToast("已取消关注");
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });

    }

}
