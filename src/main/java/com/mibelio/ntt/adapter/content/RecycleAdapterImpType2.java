/*
 * Binds a card whose "ceil" list is drawn as a grid of RecycleAdapterContentType2 cells, with up
 * to five columns, and routes each cell tap through DJumpManager. After the grid is set up, a
 * bottom strip gets a white-to-bg_4 vertical gradient that is built once and reused by later
 * binds.
 */
package com.mibelio.ntt.adapter.content;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.util.UtMapGetter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class RecycleAdapterImpType2 implements RecycleAdapterContentMultipleItem.IShowContentView {

    /**
     * Built lazily by setupBottomView and then reused as is, so the color read from the first
     * view's context stays fixed for this instance.
     */
    private GradientDrawable mBottomGradientDrawable;

    @Override
    public void setContentView(Context mContext, BaseViewHolder helper, final MultiItemContent content) {
        if (helper == null || content == null)
            return;

        Map<String, Object> map = content.getData();
        if (map == null)
            return;

        List<Map<String, Object>> dataList = (List<Map<String, Object>>) map.get("ceil");
        // A missing or empty list returns before any view is touched, the bottom strip included.
        if (dataList == null || dataList.size() == 0)
            return;

        // The column count follows the item count up to five. For example, 3 items give 3 equal
        // columns in one row, while 8 items give 5 columns that wrap into rows of 5 and 3.
        int columnCount = Math.min(dataList.size(), 5);
        GridLayoutManager layout = new GridLayoutManager(mContext, columnCount);

        RecyclerView rvData = (RecyclerView) helper.getView(R.id.content_recycler_view);
        rvData.setPadding(0, 0, 0, 0);
        RecycleAdapterContentType2 adapter2 = new RecycleAdapterContentType2(R.layout.adapter_content_item_type_2, dataList);

        rvData.setLayoutManager(layout);
        rvData.setAdapter(adapter2);

        adapter2.setOnItemClickListener((adapter, view, position) -> {
            List<Map<String, Object>> dataList1 = adapter.getData();
            // A row whose map is null, or that has no "jump", is ignored on tap.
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

        View llBottom = helper.getView(R.id.v_bottom);
        setupBottomView(llBottom);
    }

    private void setupBottomView(View view) {
        if (mBottomGradientDrawable == null) {

            // TOP_BOTTOM runs the colors from white at the top edge to bg_4 at the bottom edge.
            mBottomGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.WHITE, ContextCompat.getColor(view.getContext(), R.color.bg_4)});
        }
        view.setBackground(mBottomGradientDrawable);
    }
}
