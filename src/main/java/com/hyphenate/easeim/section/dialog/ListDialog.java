/*
 * Builds a bottom-style list dialog that shows a title, an optional subtitle and a scrolling list,
 * either from a caller-supplied adapter or from an internal adapter over BabyPhoneEntity rows.
 * Callers chain the setters, then show the dialog; onCreate reads every stored field once, in init
 * and then initRecycler. DialogType picks which entity fields each row displays, and taps on rows
 * go to the RecyclerClickItemListener given through setClickItemListener.
 */
package com.hyphenate.easeim.section.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeim.MySignalManage;
import com.hyphenate.easeim.R;
import com.hyphenate.easeim.databinding.DialogListLayoutBinding;
import com.hyphenate.easeim.entity.BabyPhoneEntity;

import java.util.List;

public class ListDialog extends Dialog {
    /**
     * Drawable resource id for the icon beside the title; 0, the default, means no icon is drawn.
     */
    private int mTitleIcon;
    /**
     * Handed to the title view as is, so leaving it null sets no click handler.
     */
    private View.OnClickListener mTitleClickListener;

    /**
     * Chooses the row content: ADD_CONTACT shows avatar and nickname, while any other value,
     * including a null type, shows icon, device name and device id.
     */
    public enum DialogType {
        ADD_CONTACT,
        CALL_PHONE,

    }

    private String mTitle;
    private List<BabyPhoneEntity> mData;
    private DialogListLayoutBinding mBind;
    private RecyclerClickItemListener listener;
    private String mUserId;
    private String mSubtitle;
    private DialogType mType;
    /**
     * When set, this adapter replaces the internal one, and mData, mType and listener are then not
     * used by the dialog.
     */
    private RecyclerView.Adapter mAdapter;

    public ListDialog(@NonNull Context context) {
        super(context);
    }

    public ListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ListDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog calls onCreate only when it is first created, so setter calls made after the
        // first show are not applied to the views; the binding must exist before init and
        // initRecycler because both read it.
        mBind = DialogListLayoutBinding.inflate(getLayoutInflater());
        setContentView(mBind.getRoot());
        init();
        initRecycler();
    }

    private void init() {
        Window window = getWindow();
        // A colour of 0 is fully transparent, so only the layout's own background shows around the
        // content.
        window.setBackgroundDrawable(new ColorDrawable(0));
        mBind.tvName.setText(mTitle);
        mBind.tvName.setOnClickListener(mTitleClickListener);
        // Valid resource ids are nonzero, which lets 0 stand for no icon.
        if (mTitleIcon != 0) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), mTitleIcon);
            int dp = DemoHelper.dp2px(25);
            // setCompoundDrawables draws with the drawable's existing bounds, so without this line
            // the icon would have no size; it ends up as a 25dp square after the title text with a
            // 10dp gap.
            drawable.setBounds(0, 0, dp, dp);
            mBind.tvName.setCompoundDrawablePadding(DemoHelper.dp2px(10));
            mBind.tvName.setCompoundDrawables(null, null, drawable, null);
        }
        // The subtitle row is removed from layout (GONE, taking no space) when the text is null or
        // empty.
        if (mSubtitle != null && mSubtitle.length() != 0) {
            mBind.tvSubtitle.setVisibility(View.VISIBLE);
            mBind.tvSubtitle.setText(mSubtitle);
        } else {
            mBind.tvSubtitle.setVisibility(View.GONE);
        }
        // A tap on this background area closes the dialog.
        mBind.clBg.setOnClickListener(v -> {
            dismiss();
        });
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog spans the screen width and is only as tall as its content.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    private void initRecycler() {
        // A supplied adapter is used without a click listener from this dialog and the method
        // returns early; both paths set the same list background.
        if (mAdapter != null) {
            mBind.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mBind.recyclerView.setAdapter(mAdapter);
            mBind.llBg.setBackground(MySignalManage.getInstance().getModule().getDrawable(14, ContextCompat.getColor(getContext(), R.color.white)));
            return;
        }
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(getContext(), mData, mType);
        mBind.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBind.recyclerView.setAdapter(adapter);
        // Attached after construction; with a null listener, taps on rows do nothing.
        adapter.setOnClickItemListener(this.listener);
        mBind.llBg.setBackground(MySignalManage.getInstance().getModule().getDrawable(14, ContextCompat.getColor(getContext(), R.color.white)));
    }

    public ListDialog setData(List<BabyPhoneEntity> data) {
        // The list is stored by reference and read only when the dialog is created.
        this.mData = data;
        return this;
    }

    public ListDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    /**
     * Same as setTitle(String), also storing a listener that init attaches to the title view.
     */
    public ListDialog setTitle(String title, View.OnClickListener clickListener) {
        this.mTitle = title;
        mTitleClickListener = clickListener;
        return this;
    }

    public ListDialog setTitleIcon(@DrawableRes int drawable) {
        mTitleIcon = drawable;
        return this;
    }

    public ListDialog setUserId(String userId) {
        mUserId = userId;
        return this;
    }

    public ListDialog setClickItemListener(RecyclerClickItemListener listener) {
        this.listener = listener;
        return this;
    }

    public ListDialog setSubtitle(String subtitle) {
        this.mSubtitle = subtitle;
        return this;
    }

    public ListDialog setType(DialogType type) {
        mType = type;
        return this;
    }

    public ListDialog setAdapter(RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
        return this;
    }

    /**
     * Shows one row per entity, or a single placeholder row when the list is null or empty.
     */
    private static class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        private RecyclerClickItemListener onClickItemListener;
        private final Context context;
        private final List<BabyPhoneEntity> mData;
        private final DialogType mType;

        public RecyclerViewAdapter(Context context, List<BabyPhoneEntity> data, DialogType type) {
            this.context = context;
            this.mData = data;
            this.mType = type;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // The layout is picked from the data rather than viewType: a null or empty list
            // inflates the empty-list layout, anything else the item layout.
            if (mData == null || mData.isEmpty()) {
                view = LayoutInflater.from(context).inflate(R.layout.demo_layout_friends_empty_list, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_baby_phone, parent, false);
            }
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The placeholder row has no entity, so none of the item views are touched.
            if (mData == null || mData.isEmpty()) {
                return;
            }
            BabyPhoneEntity entity = mData.get(position);
            // Hides the divider under the final row only; with 3 entities, position 2 hides it
            // while positions 0 and 1 show it.
            if (position == mData.size() - 1) {
                // 是最后一个
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            if (mType == DialogType.ADD_CONTACT) {
                Glide.with(context).load(entity.getAvatarUrl()).into(holder.ivBabyIcon);
                holder.ivDialIcon.setVisibility(View.GONE);
                holder.name.setText(entity.getNickname());
                holder.tvDeviceId.setVisibility(View.GONE);
            } else {
                Glide.with(context).load(entity.getIconUrl()).into(holder.ivBabyIcon);
                holder.ivDialIcon.setVisibility(View.GONE);
                holder.name.setText(entity.getDeviceName());
                // The numeric device id is converted to text before display.
                holder.tvDeviceId.setText(String.valueOf(entity.getDeviceId()));

            }
            // The position is captured at bind time, and the click reports the entity at that
            // position.
            holder.itemView.setOnClickListener(v -> {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItem(mData.get(position), v, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            if (mData == null || mData.isEmpty()) {
                // Reports one row for an empty list so the placeholder layout is displayed.
                return 1;
            }
            return mData.size();
        }

        public void setOnClickItemListener(RecyclerClickItemListener onClickItemListener) {
            this.onClickItemListener = onClickItemListener;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView name;
            private final ShapeableImageView ivBabyIcon;
            private final ConstraintLayout clBg;
            private final TextView tvDeviceId;
            private final ImageView ivDialIcon;
            private final View line;

            /**
             * Looks up the row's child views once, when the holder is created, so binding does no
             * lookups.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_name);
                ivBabyIcon = itemView.findViewById(R.id.iv_icon);
                clBg = itemView.findViewById(R.id.cl_bg);
                tvDeviceId = itemView.findViewById(R.id.tv_device_id);
                ivDialIcon = itemView.findViewById(R.id.iv_dial_icon);
                line = itemView.findViewById(R.id.view_line);
            }


        }
    }
}
