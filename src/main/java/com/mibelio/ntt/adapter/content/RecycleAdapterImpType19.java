/*
 * Binds a card whose data map carries a header (title, icon, "all" button) and a "ceil" list, and
 * draws the list as a vertical RecyclerView of RecycleAdapterContentType19 rows. The header and
 * the list are filled from the same map in one pass. A missing or empty list hides the list and
 * shows an empty-state view instead, and tapping its icon jumps to "GroupHome". Each tap, whether
 * on the header button, a row, or a row's tv_bind_nfc child, builds a JumpModel and hands it to
 * DJumpManager.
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
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecycleAdapterImpType19 implements RecycleAdapterContentMultipleItem.IShowContentView {
    /**
     * Replaced by a new adapter on every bind that has rows, so it refers to the list drawn last;
     * binds with an empty list leave it unchanged.
     */
    private RecycleAdapterContentType19 mAdapter;


    @Override
    public void setContentView(Context mContext, BaseViewHolder helper, final MultiItemContent content) {
        // With no holder or item there is nothing to draw, so the views keep their previous
        // content.
        if (helper == null || content == null)
            return;

        Map<String, Object> map = content.getData();
        if (map == null)
            return;

        // Type 19 无 bottom 事件

        TextView tvHead = (TextView) helper.getView(R.id.content_head_title);
        UtUIHelper.setTextBold(tvHead);
        RelativeLayout rlHead = (RelativeLayout) helper.getView(R.id.content_head_layout); // head layout
        ImageView iconHead = (ImageView) helper.getView(R.id.content_head_icon);

        String titleIcon = UtMapGetter.getMapObject2String(map, "titleIcon");
        Map<String, Object> allButton = (Map<String, Object>) map.get("allButton");
        String title = UtMapGetter.getMapObject2String(map, "title");
        // The header row is hidden only when there is neither an "all" button nor a non-blank
        // title; an icon alone does not keep it visible.
        if (null == allButton && UtStringHelper.isBlank(title))
            rlHead.setVisibility(View.GONE);
        else
            rlHead.setVisibility(View.VISIBLE);

        //图标
        if (!UtStringHelper.isBlank(titleIcon)) {
            iconHead.setVisibility(View.VISIBLE);
            UtImageLoader.displayImage(mContext.getApplicationContext(), titleIcon, iconHead);
        } else
            iconHead.setVisibility(View.GONE);

        // 标题
        if (!UtStringHelper.isBlank(title))
            tvHead.setText(title);

        // Without an "all" button this text is set INVISIBLE rather than GONE, so it still takes
        // its layout space in the header.
        final TextView tvHeadBtn = (TextView) helper.getView(R.id.content_head_more_txt);
        // 全部按钮
        if (null != allButton) {
            tvHeadBtn.setVisibility(View.VISIBLE);
            String txt = UtMapGetter.getMapObject2String(allButton, "text");
            tvHeadBtn.setText(txt);

            // Read once here and captured by the listener: a null jump leaves the button visible,
            // but tapping it does nothing. Setting the listener on each bind replaces the one from
            // the item this holder showed before.
            final Map<String, Object> jump = (Map<String, Object>) allButton.get("jump");
            tvHeadBtn.setOnClickListener((view) -> {
                if (null != jump) {
                    String code = UtMapGetter.getMapObject2String(jump, "code");

                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode(code);

                    Map<String, Object> map1 = (Map<String, Object>) jump.get("params");
                    jumpModel.setParams(map1);

                    DJumpManager.getInstance().jumpTo(jumpModel);
                }
            });

            // The tracking helper receives the whole card map, not just the button map.
            TrackBindDataHelper.bindTrackDialogButtonContent(tvHeadBtn, map);
        } else
            tvHeadBtn.setVisibility(View.INVISIBLE);


        List<Map<String, Object>> dataList = (List<Map<String, Object>>) map.get("ceil");
        if (null == dataList || dataList.size() == 0) {
            // setGone(id, true) shows a view and false hides it, so the list and the "all" button
            // are hidden and the empty view is shown. The early return skips adapter creation, so
            // the RecyclerView keeps whatever adapter it had and is only hidden.
            helper.setGone(R.id.content_recycler_view, false).setGone(R.id.ll_content_empty_view, true).setGone(R.id.content_head_more_txt, false);
            helper.setImageResource(R.id.iv_content_empty_icon, R.drawable.icon_state_empty_clock_in);
            // The empty-state icon always jumps to the "GroupHome" page, with no params.
            helper.getView(R.id.iv_content_empty_icon).setOnClickListener(v -> {
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode("GroupHome");
                DJumpManager.getInstance().jumpTo(jumpModel);
            });
            return;
        } else {
            // When there are rows, the list is shown and the empty view hidden; the "all" button's
            // visibility was already set above.
            helper.setGone(R.id.content_recycler_view, true).setGone(R.id.ll_content_empty_view, false);
        }

        RecyclerView rv = (RecyclerView) helper.getView(R.id.content_recycler_view);
        rv.setPadding(0, 0, 0, 0);

        mAdapter = new RecycleAdapterContentType19(R.layout.adapter_content_item_type_19, dataList);

        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);

        // Declares that adapter changes don't change the RecyclerView's own size, so it can skip
        // measuring itself again when items change.
        rv.setHasFixedSize(true);
        rv.setAdapter(mAdapter);

        // 事件
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the adapter's own list, which is dataList for this bind; a null
            // row, or one without "jump", is ignored.
            List<Map<String, Object>> dataList1 = adapter.getData();
            Map<String, Object> map1 = dataList1.get(position);

            if (null != map1) {
                Map<String, Object> jump = (Map<String, Object>) map1.get("jump");
                if (null != jump) {
                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode(UtMapGetter.getMapObject2String(jump, "code"));
                    Map<String, Object> pageParams = (Map<String, Object>) jump.get("params");
                    jumpModel.setParams(pageParams);

                    DJumpManager.getInstance().jumpTo(jumpModel);
                }
            }
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the tv_bind_nfc child is handled; child clicks from any other view do nothing.
            if (view.getId() == R.id.tv_bind_nfc) {
                Map<String, Object> dataMap =  (Map<String, Object>) adapter.getItem(position);
                if (null != dataMap) {
                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode("QrcodeScanHome");

                    // A fresh param map for the scan page: "name" and "uid" are copied from the
                    // row only when present, and "type" is always "groupBindNFC". For example, a
                    // row {name:"A"} yields {name:"A", type:"groupBindNFC"}.
                    Map<String, Object> paramsMap = new HashMap<>();
                    Object name = dataMap.get("name");
                    if(name != null){
                        paramsMap.put("name", name);
                    }
                    Object uid = dataMap.get("uid");
                    if(uid != null){
                        paramsMap.put("uid", uid);
                    }
                    paramsMap.put("type", "groupBindNFC");

                    jumpModel.setParams(paramsMap);
                    DJumpManager.getInstance().jumpTo(jumpModel);

                }
            }
        });
    }
}
