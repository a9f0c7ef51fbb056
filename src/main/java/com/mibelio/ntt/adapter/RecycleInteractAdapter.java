/*
 * Binds each AddCard into a row of an interaction list and picks one of two layouts by the item's
 * type. Items of type "moreFunction" show only a tip text holding the title on a rounded
 * background. Every other item shows its title, description, cover and background images, and a
 * clickable card. A count set through setChatItemCount feeds the dot shown on "chitChat" items.
 */
package com.mibelio.ntt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.udp.AddCard;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

public class RecycleInteractAdapter extends BaseTrackQuickAdapter<AddCard, DTrackBaseViewHolder> {
    /**
     * Shared by all rows. Setting it does not refresh the list, so the dot only changes on the
     * next bind.
     */
    int mChatItemCount;
    public void setChatItemCount(int chatItemCount) {
        this.mChatItemCount = chatItemCount;
    }

    public RecycleInteractAdapter(int layoutResId, List<AddCard> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, AddCard item) {
        super.convert(helper, item);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Only the first row gets a 5 dp top gap. Other rows are reset to zero because a recycled
        // holder may still carry the first row's margin.
        if (helper.getAdapterPosition()==0){
            layoutParams.setMargins(0, UtUIHelper.dipToPx(mContext.getApplicationContext(),5),0,0);
        }else {
            layoutParams.setMargins(0, 0,0,0);
        }
        // Both branches set the same views' visibility flags and padding, with opposite values, so
        // a holder reused across item types never keeps the other layout's state.
        if (!"moreFunction".equals(item.getType())){
            helper.setText(R.id.item_title, item.getTitle())
                    .setText(R.id.item_des, item.getInfo())
                    .setText(R.id.item_dot, mChatItemCount+"")
                    .setBackgroundRes(R.id.interact_item_layout, 0)
                    .setGone(R.id.g_interaction_normal_group, true)
                    .setGone(R.id.item_dot, mChatItemCount>0 &&
                            "chitChat".equals(item.getType()))
                    .setGone(R.id.tv_interaction_tip, false)
                    .setGone(R.id.cv_bg, true)
                    .setGone(R.id.item_bg, true)
                    .addOnClickListener(R.id.cv_bg);
            ImageView coverImageView = helper.getView(R.id.item_cover);
            UtImageLoader.displayImage(mContext, item.getIcon(), coverImageView);
            ImageView bgImageView = helper.getView(R.id.item_bg);
            UtImageLoader.displayImage(mContext, item.getBgImage(), bgImageView, R.drawable.icon_cover_def_2);
            ConstraintLayout interactItemLayout = helper.getView(R.id.interact_item_layout);
            interactItemLayout.setPadding(0,0,0,0);
        }else {
            helper.setGone(R.id.g_interaction_normal_group, false)
                    .setGone(R.id.item_dot, false)
                    .setGone(R.id.cv_bg, false)
                    .setGone(R.id.item_bg, false);
            ConstraintLayout interactItemLayout = helper.getView(R.id.interact_item_layout);
            // The value 22 goes straight to setPadding, so it is in pixels, not dp.
            interactItemLayout.setPadding(22,0,22,0);
            TextView tvComingSoon = helper.getView(R.id.tv_interaction_tip);
            tvComingSoon.setText(item.getTitle());
            tvComingSoon.setBackground(UtUIHelper.getGradientDrawable(12, ContextCompat.getColor(mContext, R.color.bg_3)));
            tvComingSoon.setVisibility(View.VISIBLE);
        }
    }
}
