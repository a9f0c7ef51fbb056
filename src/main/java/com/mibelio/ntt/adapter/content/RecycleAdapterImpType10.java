/*
 * Binds one dynamic card of type 10. setContentView reads the item's data map, fills the shared
 * header (title, icon and "more" link), then builds a sideways RecyclerView whose rows come from
 * the "ceil" list through RecycleAdapterContentType10. The header link and each row turn their
 * "jump" map (a "code" string and a "params" map) into a JumpModel and hand it to DJumpManager.
 * Each bind that has cards sets a new layout manager and a new adapter on the list.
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

import java.util.List;
import java.util.Map;

/**
 * 动态卡片类型10
 * 音频广播推荐: a header and the "ceil" cards in one row that scrolls sideways. Each card tap
 * follows that card's "jump" map.
 */
public class RecycleAdapterImpType10 implements RecycleAdapterContentMultipleItem.IShowContentView {

    @Override
    public void setContentView(Context context, BaseViewHolder helper, MultiItemContent item) {
        // A null holder or item returns at once, and no view is reset.
        if (helper == null || item == null) {
            return;
        }
        Map<String, Object> data = item.getData();
        if (data == null) {
            return;
        }

        TextView headTitle = helper.getView(R.id.content_head_title);
        UtUIHelper.setTextBold(headTitle);
        RelativeLayout headLayout = helper.getView(R.id.content_head_layout);
        ImageView headIcon = helper.getView(R.id.content_head_icon);
        String titleIcon = UtMapGetter.getMapObject2String(data, "titleIcon");
        // The cast needs "allButton" to hold a Map or be absent; any other value type throws
        // ClassCastException here.
        Map<String, Object> allButton = (Map<String, Object>) data.get("allButton");
        String title = UtMapGetter.getMapObject2String(data, "title");
        // The header is hidden only when there is no "allButton" and the title is blank.
        if (allButton == null && UtStringHelper.isBlank(title)) {
            headLayout.setVisibility(View.GONE);
        } else {
            headLayout.setVisibility(View.VISIBLE);
        }
        if (!UtStringHelper.isBlank(titleIcon)) {
            headIcon.setVisibility(View.VISIBLE);
            UtImageLoader.displayImage(context.getApplicationContext(), titleIcon, headIcon);
        } else {
            headIcon.setVisibility(View.GONE);
        }
        // With a blank title the text view keeps whatever text it already showed.
        if (!UtStringHelper.isBlank(title)) {
            headTitle.setText(title);
        }

        TextView moreTxt = helper.getView(R.id.content_head_more_txt);
        if (allButton != null) {
            moreTxt.setVisibility(View.VISIBLE);
            moreTxt.setText(UtMapGetter.getMapObject2String(allButton, "text"));
            // The jump map is read once at bind time and captured by the listener. A null jump
            // makes the tap do nothing, but the link still shows.
            final Map<String, Object> jump = (Map<String, Object>) allButton.get("jump");
            moreTxt.setOnClickListener(v -> {
                if (jump != null) {
                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode(UtMapGetter.getMapObject2String(jump, "code"));
                    jumpModel.setParams((Map<String, Object>) jump.get("params"));
                    DJumpManager.getInstance().jumpTo(jumpModel);
                }
            });
            // The tracking data for the link is bound from the whole card data map, not only from
            // allButton.
            TrackBindDataHelper.bindTrackDialogButtonContent(moreTxt, data);
        } else {
            // INVISIBLE keeps the link's space in the header.
            moreTxt.setVisibility(View.INVISIBLE);
        }

        // The entries are taken to be maps and go to RecycleAdapterContentType10 as they are.
        List<Map<String, Object>> ceilList = (List<Map<String, Object>>) data.get("ceil");
        // A missing or empty "ceil" list returns before the list is touched.
        if (ceilList == null || ceilList.size() == 0) {
            return;
        }
        RecyclerView recyclerView = helper.getView(R.id.content_recycler_view);
        // The cards set their own side margins, so the list has no padding.
        recyclerView.setPadding(0, 0, 0, 0);
        // A HORIZONTAL LinearLayoutManager puts the cards in one row that scrolls sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // ceilList is passed to the adapter, and the click listener below reads the tapped entry
        // back through adapter.getData().
        RecycleAdapterContentType10 adapter10 = new RecycleAdapterContentType10(R.layout.adapter_content_item_type_10, ceilList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter10);

        adapter10.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the adapter's data, so position 2 reads the third "ceil" map. A
            // null entry, or an entry without "jump", does nothing.
            Map<String, Object> map = (Map<String, Object>) adapter.getData().get(position);
            if (map != null) {
                Map<String, Object> jump = (Map<String, Object>) map.get("jump");
                if (jump != null) {
                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode(UtMapGetter.getMapObject2String(jump, "code"));
                    jumpModel.setParams((Map<String, Object>) jump.get("params"));
                    DJumpManager.getInstance().jumpTo(jumpModel);
                }
            }
        });
    }
}
