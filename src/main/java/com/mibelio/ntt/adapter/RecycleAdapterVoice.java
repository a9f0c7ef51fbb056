/*
 * Binds selectable list rows that show a VoiceModels name, an optional 19dp left icon and a
 * selection marker. The selected row is found by comparing each item's name with the string last
 * passed to setSelectItem, and the three-argument constructor can center the name in its
 * RelativeLayout parent.
 */
package com.mibelio.ntt.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.VoiceModels;
import com.mibelio.ntt.util.UtUIHelper;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

public class RecycleAdapterVoice extends BaseTrackQuickAdapter<VoiceModels, DTrackBaseViewHolder> {
    /**
     * Name of the selected item; null matches no row.
     */
    private String mSelectItem;
    private boolean isTextCenter = false;

    public RecycleAdapterVoice(int layoutResId, @Nullable List<VoiceModels> data) {
        super(layoutResId, data);
    }

    public RecycleAdapterVoice(int layoutResId, @Nullable List<VoiceModels> data,boolean isTextCenter) {
        super(layoutResId, data);
        this.isTextCenter = isTextCenter;
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, VoiceModels item) {
        super.convert(helper, item);
        if (helper!=null&&item!=null){
            TextView name = (TextView) helper.getView(R.id.name);
            ImageView icon = (ImageView) helper.getView(R.id.icon);
            // Replaces the name's layout params with wrap-content ones centered in the parent, so
            // any rules set for it in the layout file are dropped.
            if(isTextCenter){
                //居中
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                name.setLayoutParams(params);
            }
            name.setText(item.getName());
            // An icon id of 0 means the row has no icon.
            if(item.getIcon()!=0){
               Drawable drawable = ContextCompat.getDrawable(mContext.getApplicationContext(),item.getIcon());
               // setCompoundDrawables draws with the bounds it is given, so the drawable is sized
               // to a 19dp square first.
               drawable.setBounds(0,0,UtUIHelper.dipToPx(mContext,19),UtUIHelper.dipToPx(mContext,19));
               name.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext,5));
               name.setCompoundDrawables(drawable,null,null,null);//只显示左边ICON
            }
            //显示选中状态
            if (item.getName().equals(mSelectItem)){
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
    }
    //根据选择的内容显示状态
    public void setSelectItem(String SelectItem){
        // Only stores the name; rows already on screen change once the adapter rebinds them, e.g.
        // after notifyDataSetChanged.
        mSelectItem = SelectItem;
    }
}
