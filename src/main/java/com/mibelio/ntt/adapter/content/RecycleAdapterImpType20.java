/*
 * Binds a card with a header row and a "ceil" list whose arrangement is chosen by the card's
 * "sourceDisplay" value: a horizontal single row, a two-column grid or a vertical list.
 * setContentView fills the header from the card map. It then calls setupRecyclerView, which picks
 * the item layout and layout manager together, builds a RecycleAdapterContentType20 with the same
 * display value, and routes row taps through DJumpManager. A null data map hides the whole item
 * view, and the next bind with data makes it visible again.
 */
package com.mibelio.ntt.adapter.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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

import java.util.List;
import java.util.Map;

/**
 * 单排横向滑动、2列网格或纵向列表
 */
public class RecycleAdapterImpType20 implements RecycleAdapterContentMultipleItem.IShowContentView {

    /**
     * Column count for the "2MultiLines" grid.
     */
    private static final int GRID_LAYOUT_SPAN_COUNT = 2;

    @Override
    public void setContentView(Context context, BaseViewHolder helper, MultiItemContent item) {
        if (helper == null || item == null) {
            return;
        }
        Map<String, Object> data = item.getData();
        // Visibility is set back to VISIBLE on every bind with data, because a recycled holder may
        // have been hidden by an earlier bind with null data.
        if (data == null) {
            helper.itemView.setVisibility(View.GONE);
            return;
        }
        helper.itemView.setVisibility(View.VISIBLE);

        // Header
        TextView tvHead = (TextView) helper.getView(R.id.content_head_title);
        UtUIHelper.setTextBold(tvHead);

        RelativeLayout rlHead = (RelativeLayout) helper.getView(R.id.content_head_layout); // head layout
        ImageView iconHead = (ImageView) helper.getView(R.id.content_head_icon);

        String titleIcon = UtMapGetter.getMapObject2String(data, "titleIcon");
        Map<String, Object> allButton = (Map<String, Object>) data.get("allButton");
        String title = UtMapGetter.getMapObject2String(data, "title");
        // The header is hidden only when there is no "all" button and the title is blank; an icon
        // alone does not keep it shown.
        if (null == allButton && UtStringHelper.isBlank(title))
            rlHead.setVisibility(View.GONE);
        else
            rlHead.setVisibility(View.VISIBLE);

        //图标
        if (!UtStringHelper.isBlank(titleIcon)) {
            iconHead.setVisibility(View.VISIBLE);
            UtImageLoader.displayImage(context.getApplicationContext(), titleIcon, iconHead);
        } else
            iconHead.setVisibility(View.GONE);

        // 标题
        if (!UtStringHelper.isBlank(title))
            tvHead.setText(title);

        // Without an "all" button this text is set INVISIBLE, so it keeps its layout space in the
        // header.
        final TextView tvHeadBtn = (TextView) helper.getView(R.id.content_head_more_txt);
        // 全部按钮
        if (null != allButton) {
            tvHeadBtn.setVisibility(View.VISIBLE);
            String txt = UtMapGetter.getMapObject2String(allButton, "text");
            tvHeadBtn.setText(txt);

            // Captured by the click listener: a null jump leaves the button visible, but tapping
            // it does nothing.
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
            // The tracking helper gets the whole card map, not only the button map.
            TrackBindDataHelper.bindTrackDialogButtonContent(tvHeadBtn, data);

        } else
            tvHeadBtn.setVisibility(View.INVISIBLE);


        // The list is shown and the empty view hidden whether or not "ceil" holds rows; this card
        // type has no empty-state path.
        helper.setGone(R.id.content_recycler_view, true).setGone(R.id.ll_content_empty_view, false);
        setupRecyclerView(context,helper,data);
    }

    /**
     * Reads "ceil" without checking it, and creates a new adapter and layout manager on every
     * call.
     */
    private void setupRecyclerView(Context mContext, BaseViewHolder helper,  Map<String, Object> data) {

        // list
        List<Map<String, Object>> dataList = (List<Map<String, Object>>) data.get("ceil");
        RecyclerView rv = (RecyclerView) helper.getView(R.id.content_recycler_view);
        rv.setPadding(0, 0, 0, 0);

        int layoutId;
        RecyclerView.LayoutManager layoutManager;

        // Matching ignores case, and any other value, a missing one included, falls through to the
        // vertical list. For example, "SINGLELINE" gives the horizontal row, "2multilines" gives
        // the grid of GRID_LAYOUT_SPAN_COUNT columns, and "grid" gives the vertical list.
        String sourceDisplay = UtMapGetter.getMapObject2String(data, "sourceDisplay");
        if("singleLine".equalsIgnoreCase(sourceDisplay)){
            layoutId =  R.layout.adapter_content_item_type_20_single_row;
            LinearLayoutManager llm = new LinearLayoutManager(mContext);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL); // 横向
            layoutManager = llm;
        }else if("2MultiLines".equalsIgnoreCase(sourceDisplay)){
            // The grid mode uses the type 15 item layout rather than a type 20 one.
            layoutId = R.layout.adapter_content_item_type_15;
            layoutManager = new GridLayoutManager(mContext, GRID_LAYOUT_SPAN_COUNT);
        }else{
            layoutId = R.layout.adapter_content_item_type_20;
            LinearLayoutManager llm = new LinearLayoutManager(mContext);
            llm.setOrientation(LinearLayoutManager.VERTICAL); // 纵向
            layoutManager = llm;
        }

        // The adapter receives the raw display value along with the layout chosen for it.
        RecycleAdapterContentType20 adapter = new RecycleAdapterContentType20(layoutId, dataList, sourceDisplay);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        // 子项点击事件
        adapter.setOnItemClickListener((ad, view, position) -> {
            List<Map<String, Object>> list = ad.getData();
            Map<String, Object> map1 = list.get(position);
            // A null row ends the tap handling, and a row without "jump" is also a no-op.
            if (null == map1) {
                return;
            }

            Map<String, Object> jump = (Map<String, Object>) map1.get("jump");
            if (null != jump) {
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode(UtMapGetter.getMapObject2String(jump, "code"));
                Map<String, Object> pageParams = (Map<String, Object>) jump.get("params");
                jumpModel.setParams(pageParams);

                DJumpManager.getInstance().jumpTo(jumpModel);
            }
        });

    }

}
