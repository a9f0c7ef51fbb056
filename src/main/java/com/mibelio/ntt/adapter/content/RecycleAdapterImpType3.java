/*
 * Binds a card's "ceil" list as a vertical RecyclerView of RecycleAdapterContentType3 rows. A new
 * adapter is created on each bind, and row taps become DJumpManager jumps built from the row's
 * "jump" map.
 */
package com.mibelio.ntt.adapter.content;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.util.UtMapGetter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class RecycleAdapterImpType3 implements RecycleAdapterContentMultipleItem.IShowContentView{
    @Override
    public void setContentView(Context mContext, BaseViewHolder helper, final MultiItemContent content) {
        Map<String, Object> map = content.getData();
        if(map == null)
            return;
        List<Map<String, Object>> dataList = (List<Map<String, Object>>) map.get("ceil");

        // A missing or empty list returns before the RecyclerView is touched, so it keeps any
        // adapter set by an earlier bind.
        if(dataList == null || dataList.size() == 0)
            return;

        RecyclerView rv = (RecyclerView) helper.getView(R.id.content_recycler_view);
        // With no orientation set, LinearLayoutManager lays rows out vertically.
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        RecycleAdapterContentType3 adapter3 = new RecycleAdapterContentType3(R.layout.adapter_content_item_type_3, dataList);
        rv.setLayoutManager(layout);
        rv.setAdapter(adapter3);

        adapter3.setOnItemClickListener((adapter, view, position) -> {
            List<Map<String, Object>> dataList1 = adapter.getData();
            // position indexes the adapter's data. A null row, or one without "jump", does
            // nothing; otherwise the row's "code" and "params" become the JumpModel.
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
    }
}
