/*
 * Renders one content card from a data map: a header with title, icon and "more" link, a vertical
 * list of items, and an optional footer button that swaps the items for a fresh set from the
 * server. setContentView reads the map, fills the views, wires jumps and tracking, and stores the
 * map, the list adapter and a busy flag in fields. A footer click calls executeAlterCeil, which
 * sets the flag and requests replacement items. Its callback clears the flag, writes the new list
 * back into the stored map and refreshes the stored adapter. setContentView must therefore run
 * before any footer click.
 */
package com.mibelio.ntt.adapter.content;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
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
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内容第12类
 */
public class RecycleAdapterImpType12 implements RecycleAdapterContentMultipleItem.IShowContentView {

    /**
     * Rebuilt on each bind that has a non-empty list; the swap callback feeds new items into
     * whichever adapter was built last.
     */
    private RecycleAdapterContentType12 mRecycleAdapterContentType12;
    /**
     * The card's data map, kept so a successful swap can write the new "ceil" list back into it.
     */
    private Map<String, Object> mData;
    /**
     * While true, footer clicks return before building a request; it is cleared in both callbacks
     * of executeAlterCeil.
     */
    private boolean mIsStartAlterCeil = false; //是否开始替换卡片，防止重复点击


    @Override
    public void setContentView(Context context, BaseViewHolder helper, MultiItemContent item) {
        // A missing holder or item binds nothing, so the views keep whatever an earlier bind left
        // in them.
        if (helper == null || item == null) {
            return;
        }

        mData = item.getData();
        if (mData == null) {
            return;
        }

        // 设置内容title
        TextView titleText = helper.getView(R.id.content_head_title);
        UtUIHelper.setTextBold(titleText);
        RelativeLayout contentHeadLayout = helper.getView(R.id.content_head_layout);
        final Map<String, Object> allButton = (Map<String, Object>) mData.get("allButton");
        final String title = UtMapGetter.getMapObject2String(mData, "title");
        final ImageView titleIcon = helper.getView(R.id.content_head_icon);
        final String titleIconUrl = UtMapGetter.getMapObject2String(mData, "titleIcon");
        // The header hides only when the "allButton" map is absent and the title is blank
        // together; for example, a blank title with an allButton still shows the row with just the
        // more text.
        if (allButton == null && UtStringHelper.isBlank(title)) {
            contentHeadLayout.setVisibility(View.GONE);
        } else {
            contentHeadLayout.setVisibility(View.VISIBLE);
        }

        if (!UtStringHelper.isBlank(titleIconUrl)) {
            titleIcon.setVisibility(View.VISIBLE);
            UtImageLoader.displayImage(context.getApplicationContext(), titleIconUrl, titleIcon);
        } else {
            titleIcon.setVisibility(View.GONE);
        }

        // A blank title leaves the TextView's earlier text in place rather than clearing it.
        if (!UtStringHelper.isBlank(title)) {
            titleText.setText(title);
        }

        TextView moreFont = helper.getView(R.id.content_head_more_txt);
        if (allButton != null) {
            moreFont.setVisibility(View.VISIBLE);
            String text = UtMapGetter.getMapObject2String(allButton, "text");
            moreFont.setText(text);
            // 绑定跳转
            final Map<String, Object> jumpData = (Map<String, Object>) allButton.get("jump");
            // The jump map is captured at bind time; a click when the button had no "jump" entry
            // does nothing.
            moreFont.setOnClickListener(v -> {
                if (jumpData != null) {
                    String jumpCode = UtMapGetter.getMapObject2String(jumpData, "code");
                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode(jumpCode);
                    jumpModel.setParams((Map<String, Object>) jumpData.get("params"));
                    DJumpManager.getInstance().jumpTo(jumpModel);
                }
            });
            // 绑定埋点数据
            TrackBindDataHelper.bindTrackDialogButtonContent(moreFont, mData);
        } else {
            // INVISIBLE rather than GONE keeps the more text's space in the header layout.
            moreFont.setVisibility(View.INVISIBLE);
        }

        // 设置recycler view
        List<Map<String, Object>> allCeil = (List<Map<String, Object>>) mData.get("ceil");
        // With a null or empty "ceil" list, neither the list nor the footer is touched, so both
        // keep the state of the last bind.
        if (allCeil != null && allCeil.size() != 0) {
            RecyclerView recyclerView = helper.getView(R.id.content_recycler_view);
            // 15 dp on the left and right, converted to pixels, with no vertical padding.
            recyclerView.setPadding(UtUIHelper.dipToPx(context.getApplicationContext(), 15), 0,
                    UtUIHelper.dipToPx(context.getApplicationContext(), 15), 0);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // A fresh adapter replaces the field, so a later swap refreshes this list and not one
            // from an earlier bind.
            mRecycleAdapterContentType12 = new RecycleAdapterContentType12(R.layout.adapter_content_item_type_12, allCeil);
            recyclerView.setAdapter(mRecycleAdapterContentType12);
            mRecycleAdapterContentType12.setOnItemClickListener((adapter, view, position) -> {
                // The item is read from the adapter's current list, so after a swap a click
                // follows the new items; items with no "jump" map are ignored.
                Map<String, Object> data = (Map<String, Object>) adapter.getData().get(position);
                if (data != null) {
                    final Map<String, Object> jump = (Map<String, Object>) data.get("jump");
                    if (jump != null) {
                        JumpModel jumpModel = new JumpModel();
                        jumpModel.setCode(UtMapGetter.getMapObject2String(jump, "code"));
                        jumpModel.setParams((Map<String, Object>) jump.get("params"));
                        DJumpManager.getInstance().jumpTo(jumpModel);
                    }
                }
            });

            // 设置按钮
            Map<String, Object> bottomButton = (Map<String, Object>) mData.get("bottomButton");
            LinearLayout footer = helper.getView(R.id.content_footer_layout);
            if (bottomButton != null) {
                footer.setVisibility(View.VISIBLE);
                TextView byExchangeTitle = helper.getView(R.id.content_by_exchange_text);
                final ImageView byExchangeIcon = helper.getView(R.id.content_by_exchange_icon);
                final String byExchangeText = UtMapGetter.getMapObject2String(bottomButton, "text");
                final String byExchangeIconUrl = UtMapGetter.getMapObject2String(bottomButton, "icon");
                final int cardId = UtMapGetter.getMapObject2Int(bottomButton, "cardId");
                // The request asks for as many items as are shown now; for example, a four-item
                // list sends maxDisplay 4.
                final int maxDisplay = allCeil.size();
                byExchangeTitle.setText(byExchangeText);
                UtImageLoader.displayImage(context.getApplicationContext(), byExchangeIconUrl, byExchangeIcon, R.drawable.ui_refresh);
                LinearLayout byExchangeLayout = helper.getView(R.id.content_by_exchange_layout);
                GradientDrawable gradientDrawable = UtUIHelper.get360GradientDrawableOnlyStroke(ContextCompat.getColor(context, R.color.main_text), 1);
                byExchangeLayout.setBackground(gradientDrawable);
                byExchangeLayout.setOnClickListener(view -> {
                    // 没有卡片id，不处理
                    if (cardId <= 0) {
                        return;
                    }

                    // 如果是正在替换卡片，禁止点击
                    if (mIsStartAlterCeil) {
                        return;
                    }

                    // 调接口获取替换的数据
                    // 请求接口，请求参数pageCardName=标题，pageCardIcon=标题icon地址，maxDisplay=最大显示几条，
                    Map<String, Object> params = new HashMap<>();
                    // The title and icon URL from this bind are captured by the lambda and sent
                    // with every swap request it makes.
                    params.put("pageCardName", title);
                    params.put("pageCardIcon", titleIconUrl);
                    params.put("maxDisplay", maxDisplay);

                    // 开始替换卡片，防止重复点击
                    executeAlterCeil(cardId, params);

                    // 给图片增加一个动画
                    startAlterAnimation(byExchangeIcon);

                });

                // tracker
                Map<String, Object> trackData = new HashMap<>(bottomButton);
                // Copying first keeps the added title and type out of the bottomButton map held in
                // mData, while the tracking data still carries the button's own fields.
                trackData.put("title", title);
                trackData.put("type", UtMapGetter.getMapObject2String(mData, "type"));
                TrackBindDataHelper.bindTrackDialogButtonContent(byExchangeLayout, trackData);


            } else {
                footer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 给图标添加一个顺时旋转动画
     */
    private void startAlterAnimation(View view) {
        // One full clockwise turn, from 0 to 360 degrees, per accepted click.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        // 1000 ms, so one turn takes a second whether or not the response has arrived.
        animator.setDuration(1000);
        animator.start();
    }


    /**
     * 开始执行替换卡片的接口
     */
    private void executeAlterCeil(int cardId, Map<String, Object> params) {
        // 调接口获取替换的数据
        // 开始替换卡片，防止重复点击
        mIsStartAlterCeil = true;
        // The flag is already set when this call is made, so a second click arriving before either
        // callback is turned away.
        BenewApi.getInstance().getAlterCeil(cardId, params, new BaseObserver<Map<String, Object>>() {
            // The flag is cleared first, so the button works again even when the response carries
            // no usable list.
            @Override
            public void onSuccess(Map<String, Object> data) {
                mIsStartAlterCeil = false;
                // The new list is stored in mData even when it is null or empty, but only a
                // non-empty list reaches the adapter, so an empty answer keeps the old items on
                // screen while mData no longer holds them.
                List<Map<String, Object>> allCeil = (List<Map<String, Object>>) data.get("ceil");

                // 更新原始数据
                mData.put("ceil", allCeil);

                // 刷新界面
                if (allCeil != null && allCeil.size() != 0) {

                    // 设置数据
                    if (mRecycleAdapterContentType12 != null) {
                        // setNewData swaps the adapter's list, and notifyDataSetChanged then
                        // redraws every row.
                        mRecycleAdapterContentType12.setNewData(allCeil);
                        mRecycleAdapterContentType12.notifyDataSetChanged();
                    }
                }
            }

            // A failed request only clears the flag; the list and mData stay as they were, and the
            // icon's turn still runs to its end.
            @Override
            public void onFailure(ResponseError error) {
                mIsStartAlterCeil = false;
            }
        });
    }
}
