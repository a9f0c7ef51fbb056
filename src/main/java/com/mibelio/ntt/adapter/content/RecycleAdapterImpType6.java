/*
 * Binds one content card from a map payload: a header with an optional icon, a title and an
 * "allButton" link, a vertical list of "ceil" items, and an optional "bottomButton" footer. With
 * no ceils there is no empty-state image; the list and footer are simply cleared. The link and
 * each item turn their jump map into a JumpModel for DJumpManager. A footer click runs
 * executeAlterCeil, guarded by mIsStartAlterCeil, and its callback writes the new ceils into mData
 * and into mRecycleAdapterContentType6. Every bind overwrites mData, but only binds that have
 * items replace the adapter.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecycleAdapterImpType6 implements RecycleAdapterContentMultipleItem.IShowContentView {


    /**
     * Adapter for the item list, replaced only by binds that have items, so an empty bind leaves
     * an earlier adapter here for the refresh callback.
     */
    private RecycleAdapterContentType6 mRecycleAdapterContentType6;

    /**
     * Raised when a refresh request starts and lowered by its success or failure callback; footer
     * clicks while it is raised are dropped.
     */
    private boolean mIsStartAlterCeil = false;
    /**
     * Payload of the card bound last, read during binding and updated with new ceils by the
     * refresh callback.
     */
    private Map<String, Object> mData;

    @Override
    public void setContentView(final Context context, BaseViewHolder helper, MultiItemContent multiItemContent) {
        if (helper != null && multiItemContent != null) {
            mData = multiItemContent.getData();
            if (mData == null) {
                // A null payload stops binding with every view left as an earlier bind set it.
                return;
            }
            TextView headTitle = helper.getView(R.id.content_head_title);
            UtUIHelper.setTextBold(headTitle);
            headTitle.getPaint().setFakeBoldText(true);

            RelativeLayout headTitleLayout = helper.getView(R.id.content_head_layout);
            Map whole = (Map) mData.get("allButton");
            String title = UtMapGetter.getMapObject2String(mData, "title");


            ImageView headIconView = helper.getView(R.id.content_head_icon);
            String iconUrl = UtMapGetter.getMapObject2String(mData, "titleIcon");

            //标题和说明分别显示控制
            if (whole == null && UtStringHelper.isBlank(title)) {
                // The header collapses only when there is neither a title nor an allButton; an
                // icon alone does not keep it visible.
                headTitleLayout.setVisibility(View.GONE);
            } else {
                headTitleLayout.setVisibility(View.VISIBLE);
            }

            //配置图标
            if (!UtStringHelper.isBlank(iconUrl)) {
                headIconView.setVisibility(View.VISIBLE);
                UtImageLoader.displayImage(context.getApplicationContext(), iconUrl, headIconView);
            } else {
                headIconView.setVisibility(View.GONE);
            }

            //配置标题文字
            if (!UtStringHelper.isBlank(title)) {
                // A blank title leaves the view's previous text in place.
                headTitle.setText(title);
            }

            //配置说明文字
            final TextView headInfo = helper.getView(R.id.content_head_more_txt);
            if (whole != null) {
                headInfo.setVisibility(View.VISIBLE);
                headInfo.setText(UtMapGetter.getMapObject2String(whole, "text"));
                final Map jump = (Map) whole.get("jump");
                // The jump map is captured at bind time; if allButton has no "jump", the link
                // shows but a click does nothing.
                headInfo.setOnClickListener(v -> {
                    if (jump != null) {
                        String code = UtMapGetter.getMapObject2String(jump, "code");
                        JumpModel wholeJumpModel = new JumpModel();
                        wholeJumpModel.setCode(code);
                        wholeJumpModel.setParams((Map<String, Object>) jump.get("params"));
                        DJumpManager.getInstance().jumpTo(wholeJumpModel);
                    }

                });//end setOnClickListener
                TrackBindDataHelper.bindTrackDialogButtonContent(headInfo, mData);
            } else {
                // INVISIBLE rather than GONE, so the link keeps its space in the header layout.
                headInfo.setVisibility(View.INVISIBLE);
            }

            List ceil = (List) mData.get("ceil");
            // With no ceils, the list and footer are cleared and binding ends here.
            if (ceil == null || ceil.size() == 0) {
                RecyclerView emptyRecyclerView = helper.getView(R.id.content_recycler_view);
                emptyRecyclerView.setAdapter(null);
                LinearLayout emptyFooter = helper.getView(R.id.content_footer_layout);
                emptyFooter.setVisibility(View.GONE);
                return;
            }
            // RecyclerView

            RecyclerView ceilRecyclerView = helper.getView(R.id.content_recycler_view);
            ceilRecyclerView.setPadding(0, 0, 0, 0);
            // A LinearLayoutManager built from a context alone lays items out vertically.
            LinearLayoutManager mRecyclerViewMgrType6 = new LinearLayoutManager(context);
            // A new adapter is built on every bind that has items, so clicks and refreshes use
            // this card's list.
            mRecycleAdapterContentType6 = new RecycleAdapterContentType6(R.layout.adapter_content_item_type_6, ceil);

            ceilRecyclerView.setLayoutManager(mRecyclerViewMgrType6);
            ceilRecyclerView.setAdapter(mRecycleAdapterContentType6);
            //子卡片点击事件
            mRecycleAdapterContentType6.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
                // Reads the adapter's current list, so positions stay right after a refresh swaps
                // the data.
                Map ceil1 = (Map) adapter.getData().get(position);
                if (ceil1 == null) {
                    return;
                }
                final Map jump = (Map) (ceil1.get("jump"));
                if (jump == null)
                    return;
                JumpModel ceilJumpModel = new JumpModel();
                ceilJumpModel.setCode(UtMapGetter.getMapObject2String(jump, "code"));
                ceilJumpModel.setParams((Map<String, Object>) (jump.get("params")));
                DJumpManager.getInstance().jumpTo(ceilJumpModel);
            });


            // 视情况添加换一换,查看更多


            Map bottomButton = (Map) mData.get("bottomButton");
            LinearLayout contentFooter = helper.getView(R.id.content_footer_layout);

            if (bottomButton != null) {
                contentFooter.setVisibility(View.VISIBLE);
                TextView exchangeText = helper.getView(R.id.content_by_exchange_text);
                ImageView exchangeIcon = helper.getView(R.id.content_by_exchange_icon);

                String jumpTitle = UtMapGetter.getMapObject2String(bottomButton, "text");
                String icon = UtMapGetter.getMapObject2String(bottomButton, "icon");
                final int cardId = UtMapGetter.getMapObject2Int(bottomButton, "cardId");
                // Never zero here, since empty lists returned above; for example, 3 shown items
                // send maxDisplay 3.
                final int maxDispalycount = ceil.size();
                exchangeText.setText(jumpTitle);
                UtImageLoader.displayImage(context.getApplicationContext(), icon, exchangeIcon, R.drawable.ui_refresh);

                LinearLayout exchangeLayout = helper.getView(R.id.content_by_exchange_layout);
                exchangeLayout.setBackground(UtUIHelper.get360GradientDrawableOnlyStroke(ContextCompat.getColor(context, R.color.main_text), 1));
                exchangeLayout.setOnClickListener(v -> {
                    // A cardId of zero or below makes the footer click do nothing.
                    if (cardId > 0) {
                        //请求未返回时忽略重复点击
                        if (mIsStartAlterCeil) {
                            // While a request is pending, a click neither sends another request
                            // nor spins the icon.
                            return;
                        }
                        Map<String, Object> temp = new HashMap<>();
                        temp.put("pageCardName", title);
                        temp.put("pageCardIcon", iconUrl);
                        temp.put("maxDisplay", maxDispalycount);
                        executeAlterCeil(cardId, temp);
                        startAlterAnimation(exchangeIcon);
                    }
                });
                // Copies bottomButton so the tracking-only "title" and "type" keys stay out of the
                // payload's own map.
                Map temp = new HashMap(bottomButton);
                temp.put("title", title);
                temp.put("type", UtMapGetter.getMapObject2String(mData, "type"));
                TrackBindDataHelper.bindTrackDialogButtonContent(exchangeLayout, temp);
            } else {
                contentFooter.setVisibility(View.GONE);
            }
        }
    }

    private void startAlterAnimation(View view) {
        // One full turn, 0 to 360 degrees over 1000 ms, independent of when the response arrives.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(1000);
        animator.start();
    }

    private void executeAlterCeil(int cardId, Map<String, Object> param) {
        // Raised before the call so that clicks made during the request are ignored; only the
        // callbacks below lower it.
        mIsStartAlterCeil = true;
        BenewApi.getInstance().getAlterCeil(cardId, param, new BaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                mIsStartAlterCeil = false;
                List ceils = (List) map.get("ceil");
                // Stored before the empty check, so mData takes the server's list even when it is
                // null or empty while the list keeps its old items.
                mData.put("ceil", ceils);

                if (ceils == null || ceils.size() == 0) {
                    return;
                }

                // Null until a bind with items has run; setNewData swaps in the new list and
                // notifyDataSetChanged redraws it.
                if (mRecycleAdapterContentType6 != null) {
                    mRecycleAdapterContentType6.setNewData(ceils);
                    mRecycleAdapterContentType6.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ResponseError e) {
                mIsStartAlterCeil = false;
            }
        });
    }
}
