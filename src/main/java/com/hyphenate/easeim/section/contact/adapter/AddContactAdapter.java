/*
 * Binds add-friend search results: each row shows the user's nickname and avatar and an add
 * button. The button's background, label and enabled state follow the entity's status.
 * getViewHolder inflates the row, and setData fills it. A button tap is forwarded with the row
 * position to whatever listener was set through setOnItemAddClickListener.
 */
package com.hyphenate.easeim.section.contact.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.hyphenate.easeim.R;
import com.hyphenate.easeim.entity.BabyPhoneEntity;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.widget.EaseImageView;

/**
 * 添加好友的搜索结果的 Adapter
 */
public class AddContactAdapter extends EaseBaseRecyclerViewAdapter<BabyPhoneEntity> {

    /**
     * May stay null, in which case taps on the add button do nothing.
     */
    private OnItemAddClickListener mListener;

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.demo_item_search_list, parent, false));
    }

    @Override
    public int getEmptyLayoutId() {
        // The layout used when there are no results.
        return R.layout.demo_layout_empty_list_invisible;
    }

    private class MyViewHolder extends ViewHolder<BabyPhoneEntity> {
        private EaseImageView mIvSearchUserIcon;
        private TextView mTvSearchName;
        private TextView mTvSearchUserId;
        private Button mBtnSearchAdd;

        public MyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            mIvSearchUserIcon = itemView.findViewById(R.id.iv_search_user_icon);
            mTvSearchName = itemView.findViewById(R.id.tv_search_name);
            mTvSearchUserId = itemView.findViewById(R.id.tv_search_user_id);
            mBtnSearchAdd = itemView.findViewById(R.id.btn_search_add);
        }

        @Override
        public void setData(BabyPhoneEntity item, int position) {
            // The click handler is set before the nickname check, so the button keeps reporting
            // taps even for rows that return early.
            mBtnSearchAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemAddClick(v, position);
                    }
                }
            });
            // With an empty or null nickname, only the name is cleared. The avatar and button keep
            // whatever the reused holder last showed.
            if(TextUtils.isEmpty(item.getNickname())){
                mTvSearchName.setText("");
                return;
            }
            mTvSearchName.setText(item.getNickname());
            Glide.with(mContext).load(item.getAvatarUrl()).into(mIvSearchUserIcon);
            upRightButton(item);
        }

        private void upRightButton(BabyPhoneEntity item) {
            String status = item.getStatus();
            // "NORMAL" enables the add button. "ACCEPTED" and "APPLYING" disable it on the
            // unenabled shape with an "added" or "申请中" label. Any other value leaves the button as
            // it was.
            switch (status){
                case "NORMAL":
                    mBtnSearchAdd.setBackground(ContextCompat.getDrawable(mContext, R.drawable.demo_add_contact_button_bg));
                    mBtnSearchAdd.setText(R.string.em_add_contact_item_button_text);
                    mBtnSearchAdd.setEnabled(true);
                    break;
                case "ACCEPTED":
                    mBtnSearchAdd.setBackground(ContextCompat.getDrawable(mContext, R.drawable.demo_button_unenable_shape));
                    mBtnSearchAdd.setText(R.string.em_add_contact_item_button_text_added);
                    mBtnSearchAdd.setEnabled(false);
                    break;
                case "APPLYING":
                    mBtnSearchAdd.setBackground(ContextCompat.getDrawable(mContext, R.drawable.demo_button_unenable_shape));
                    mBtnSearchAdd.setText("申请中");
                    mBtnSearchAdd.setEnabled(false);
                    break;
            }
        }
    }

    /**
     * Implemented by the screen that owns the adapter. It receives the tapped button and the bound
     * row position.
     */
    public interface OnItemAddClickListener{
        void onItemAddClick(View view, int position);
    }

    public void setOnItemAddClickListener(OnItemAddClickListener listener) {
        this.mListener = listener;
    }
}
