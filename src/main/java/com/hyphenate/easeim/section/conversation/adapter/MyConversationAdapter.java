/*
 * Feeds a RecyclerView with BabyPhoneEntity rows showing avatar, nickname, text and a formatted
 * creation time, or with one placeholder row when the list is null or empty. isEmptyData drives
 * getItemCount, getItemViewType, onBindViewHolder and getItem together, so the empty case gives
 * exactly one row of the empty layout, which binding leaves untouched. setData swaps the list and
 * refreshes everything, and a listener set through setOnClickItemListener receives the clicked
 * view and its position.
 */
package com.hyphenate.easeim.section.conversation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeim.MySignalManage;
import com.hyphenate.easeim.R;
import com.hyphenate.easeim.entity.BabyPhoneEntity;
import com.hyphenate.easeim.section.dialog.RecyclerClickItemListener;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.List;

public class MyConversationAdapter extends RecyclerView.Adapter<MyConversationAdapter.MyViewHolder> {

    /**
     * onCreateViewHolder picks the row layout by these two view types.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_EMPTY = 2;

    /**
     * Null when the one-argument constructor is used, so every access is guarded by isEmptyData;
     * the list is held by reference, so changes made elsewhere show only after setData or another
     * notify call.
     */
    private List<BabyPhoneEntity> mData;
    private final Context mContext;
    private RecyclerClickItemListener onClickItemListener;
    public MyConversationAdapter(Context context){
        this.mContext = context;
    }

    public MyConversationAdapter(Context context, List<BabyPhoneEntity> datas){
        this.mContext = context;
        this.mData = datas;
    }

    @NonNull
    @Override
    public MyConversationAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Both layouts are wrapped in the same MyViewHolder, so its view lookups must tolerate ids
        // that the inflated layout may not contain.
        if(TYPE_EMPTY == viewType){
            view = LayoutInflater.from(mContext).inflate(R.layout.demo_layout_friends_empty_list, parent, false);
        }else{
            view = LayoutInflater.from(mContext).inflate(R.layout.ease_item_row_chat_history, parent, false);
        }
        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        if(isEmptyData()){
            return TYPE_EMPTY;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull MyConversationAdapter.MyViewHolder holder, final int position) {
        // The placeholder row at position 0 has no entity behind it, so mData.get(0) must not be
        // reached here.
        if(isEmptyData()) return;
        BabyPhoneEntity entity = mData.get(position);
        Glide.with(mContext).load(entity.getAvatarUrl()).into(holder.avatar);
        holder.name.setText(entity.getNickname());
        holder.message.setText(entity.getText());
        // The timestamp is turned into display text by the module held in the MySignalManage
        // singleton.
        String dayString = MySignalManage.getInstance().getModule().getTimeString(entity.getCreated());
        holder.time.setText(dayString);
        // The listener receives the position this row had when it was last bound.
        holder.itemView.setOnClickListener(view -> {
            if(null != onClickItemListener){
                onClickItemListener.onClickItem(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list still shows a single placeholder row
        if(isEmptyData()) {
            return 1;
        }
        return mData.size();
    }

    private boolean isEmptyData(){
        return null == mData || mData.isEmpty();
    }

    /**
     * Returns null for the placeholder row, so callers must check for null; otherwise the position
     * must lie within mData.
     */
    public BabyPhoneEntity getItem(int position){
        if(isEmptyData()){
            return null;
        }
        return mData.get(position);
    }

    public void setData(List<BabyPhoneEntity> data){
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(RecyclerClickItemListener listener){
        this.onClickItemListener = listener;
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout listIteaseLayout;
        private EaseImageView avatar;
        private TextView mUnreadMsgNumber;
        private TextView name;
        private TextView time;
        private ImageView mMsgState;
        private TextView mentioned;
        private TextView message;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            listIteaseLayout = itemView.findViewById(R.id.list_itease_layout);
            avatar = itemView.findViewById(R.id.avatar);
            // The shape is applied only when an avatar view was found.
            if(avatar != null) {
                avatar.setShapeType(EaseIM.getInstance().getAvatarOptions().getAvatarShape());
            }
            mUnreadMsgNumber = itemView.findViewById(R.id.unread_msg_number);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            mMsgState = itemView.findViewById(R.id.msg_state);
            mentioned = itemView.findViewById(R.id.mentioned);
            message = itemView.findViewById(R.id.message);
        }
    }
}
