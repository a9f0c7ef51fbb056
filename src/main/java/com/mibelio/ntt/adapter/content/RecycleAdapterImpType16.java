/*
 * Binds one content card into a list row. It fills a header with an optional icon, a title and a
 * "more" link from the item's data map, then shows the map's "ceil" entries in a two-column grid.
 * The "more" link and each grid cell both read a nested "jump" map, copy its "code" and "params"
 * into a JumpModel and pass it to DJumpManager. Each call works only on the holder and map it is
 * given and keeps no state between calls.
 */
package com.mibelio.ntt.adapter.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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

public class RecycleAdapterImpType16 implements RecycleAdapterContentMultipleItem.IShowContentView {
    /**
     * Returns with the row untouched when the holder, the item or its data map is null, so the
     * views keep whatever they showed before.
     */
    @Override
    public void setContentView(Context context, BaseViewHolder holder, MultiItemContent multiItemContent) {
        if (holder == null || multiItemContent == null) return;
        Map<String, Object> data = multiItemContent.getData();
        if (data == null) {
            return;
        }
        TextView contentTvTitle = holder.getView(R.id.content_head_title);
        UtUIHelper.setTextBold(contentTvTitle);
        RelativeLayout contentTOPLayout = holder.getView(R.id.content_head_layout);
        ImageView contentIvIcon = holder.getView(R.id.content_head_icon);
        String titleIcon = UtMapGetter.getMapObject2String(data, "titleIcon");
        Map<String, Object> allButton = (Map<String, Object>) data.get("allButton");
        String dataTitle = UtMapGetter.getMapObject2String(data, "title");
        // The whole header is hidden only when there is no "allButton" map and the title is blank.
        // For example, a card titled "Hot" with no "allButton" keeps the header, and its "more"
        // text is left invisible.
        if (allButton == null && (UtStringHelper.isBlank(dataTitle))) {
            contentTOPLayout.setVisibility(View.GONE);
        } else {
            contentTOPLayout.setVisibility(View.VISIBLE);
        }
        if (!UtStringHelper.isBlank(titleIcon)) {
            // 头部图片显示
            contentIvIcon.setVisibility(View.VISIBLE);
            UtImageLoader.displayImage(context.getApplicationContext(), titleIcon, contentIvIcon);
        } else {
            //头部图片显示
            contentIvIcon.setVisibility(View.GONE);
        }
        // A blank title leaves the text view unchanged, so a reused row can still show an earlier
        // title.
        if (!UtStringHelper.isBlank(dataTitle)) {
            //头部Title文字显示
            contentTvTitle.setText(dataTitle);
        }


        //more Content
        TextView contentMoreTitle = holder.getView(R.id.content_head_more_txt);
        if (allButton != null) {
            contentMoreTitle.setVisibility(View.VISIBLE);
            String moreTitle = UtMapGetter.getMapObject2String(allButton, "text");
            contentMoreTitle.setText(moreTitle);
            // The jump map is read once at bind time. If it is absent, the link still shows its
            // text but a click does nothing.
            Map<String, Object> finalAllButton = (Map<String, Object>) allButton.get("jump");
            contentMoreTitle.setOnClickListener(v -> {
                if (finalAllButton != null) {
                    String code = UtMapGetter.getMapObject2String(finalAllButton, "code");
                    JumpModel model = new JumpModel();
                    model.setCode(code);
                    model.setParams((Map<String, Object>) finalAllButton.get("params"));
                    DJumpManager.getInstance().jumpTo(model);
                }

            });
            TrackBindDataHelper.bindTrackDialogButtonContent(contentMoreTitle, data);
        } else {
            // INVISIBLE rather than GONE keeps the link's space in the header layout.
            contentMoreTitle.setVisibility(View.INVISIBLE);
        }

        //set content data
        List<Map<String, Object>> ceilList = (List<Map<String, Object>>) data.get("ceil");
        // With no cells the method stops before touching the recycler view, and nothing here
        // clears the adapter it already had.
        if (ceilList == null || ceilList.size() == 0) {
            return;
        }
        RecyclerView contentRv = holder.getView(R.id.content_recycler_view);
        contentRv.setPadding(0,0,0,0);
        // A new adapter and grid manager are built on every bind, laying this item's cells out two
        // per row.
        RecycleAdapterContentType16 contentAdapter = new RecycleAdapterContentType16(R.layout.adapter_content_item_type_16,ceilList);
        GridLayoutManager layoutManager = new GridLayoutManager(context , 2);
        contentRv.setLayoutManager(layoutManager);
        contentRv.setAdapter(contentAdapter);
        contentAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's data list. A cell without a "jump" map ignores
            // the click.
            Map<String, Object> mapItem = (Map<String, Object>) adapter.getData().get(position);
            if (mapItem != null) {
                Map<String, Object> jump = (Map<String, Object>) mapItem.get("jump");
                if (jump != null) {
                    JumpModel model = new JumpModel();
                    String code = UtMapGetter.getMapObject2String(jump, "code");
                    model.setCode(code);
                    model.setParams((Map<String, Object>) jump.get("params"));
                    DJumpManager.getInstance().jumpTo(model);
                }
            }

        });
    }
}
