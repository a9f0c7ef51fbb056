/*
 * Fills a bottom-sheet dialog with a vertical list built from a list of maps and closes it when an
 * item is chosen or on cancel. The constructor sets the root background and finds the cancel label
 * and the RecyclerView. refreshUI then attaches a RecycleAdapterLightInfo over the given list and
 * wires the clicks. Picking an item dismisses the dialog first, then passes the adapter, view and
 * position to the optional listener.
 */
package com.mibelio.ntt.util.dialog.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.dialogmodule.IDialog;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterLightInfo;
import com.mibelio.ntt.util.UtUIHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Map;

public class LightsAndDisplayViewHolder {
    private TextView cancel;
    private RecyclerView recyclerView;
    private Context mContext;
    private IDialog dialog;
    private IDialogClickListener dialogClickListener;

    public LightsAndDisplayViewHolder(IDialog dialog, View view, IDialogClickListener dialogClickListener) {
        // Replaces the root view's background, overriding any background the layout declares.
        Drawable drawable = UtUIHelper.getBottomDialogBg();
        view.setBackground(drawable);

        this.cancel = (TextView) view.findViewById(R.id.cancel);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        this.dialog = dialog;
        this.mContext = dialog.getContext();
        this.dialogClickListener = dialogClickListener;
    }

    public void refreshUI(List<Map<String, Object>> groupMapList) {
        //列表适配器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        // LinearLayoutManager defaults to vertical orientation, so items stack top to bottom.
        recyclerView.setLayoutManager(mLayoutManager);
        RecycleAdapterLightInfo adapter = new RecycleAdapterLightInfo(R.layout.adapter_light_info_item_view, groupMapList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dialog.dismiss();
                if (dialogClickListener != null){
                    dialogClickListener.onItemClickListener(adapter, view, position);
                }
            }
        });

        // Cancel only dismisses; no listener method is called for it.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The position passed here is the one the adapter reports for the tapped row.
     */
    public interface IDialogClickListener {
        void onItemClickListener(BaseQuickAdapter baseQuickAdapter, View view, int position);
    }
}
