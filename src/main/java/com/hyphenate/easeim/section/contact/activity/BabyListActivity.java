/*
 * Shows the list of baby accounts fetched from the server, and opens MailListActivity for the
 * tapped entry with its username and nickname. It uses the BaseInitActivity hooks: getLayoutId
 * supplies the layout, initView finds the title bar and list, initListener wires the back button,
 * and initData builds the adapter and then sends the GET request. The JSON reply is parsed on the
 * UI thread and handed to the adapter with setData. When the list is null or empty, the adapter
 * shows one placeholder row instead of items.
 */
package com.hyphenate.easeim.section.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easecallkit.utils.http.HttpListener;
import com.hyphenate.easecallkit.utils.http.HttpManage;
import com.hyphenate.easeim.MySignalManage;
import com.hyphenate.easeim.R;
import com.hyphenate.easeim.common.utils.ToastUtils;
import com.hyphenate.easeim.entity.BabyPhoneEntity;
import com.hyphenate.easeim.entity.BaseEntity;
import com.hyphenate.easeim.section.base.BaseInitActivity;
import com.hyphenate.easeim.section.dialog.RecyclerClickItemListener;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.List;

public class BabyListActivity extends BaseInitActivity {
    private EaseTitleBar mBar;
    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mBar = findViewById(R.id.title_bar);
        mRecyclerView = findViewById(R.id.recycler_view);

        mBar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBar.setOnBackPressListener(view -> {
            onBackPressed();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter is created before the request goes out, so it is never null when onSuccess
        // runs.
        initRecycler();
        getBabyTab();
    }

    private void initRecycler (){
       adapter = new RecyclerViewAdapter(this);
       adapter.setOnClickItemListener(new RecyclerClickItemListener() {
           @Override
           public void onClickItem(View view, int position) {
               // The placeholder row never gets a click listener, so getItem is only reached here
               // when the list has data.
               BabyPhoneEntity item = adapter.getItem(position);
               Intent intent = new Intent(mContext, MailListActivity.class);
               intent.putExtra("username", item.getUsername());
               intent.putExtra("nickname", item.getNickname());
               startActivity(intent);
           }
       });
       mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
       mRecyclerView.setAdapter(adapter);
    }

    private void getBabyTab(){
        // runOnUiThread in onSuccess moves the adapter update onto the main thread, whichever
        // thread delivers the callback.
        HttpManage.getInstance().sendGetHttp("/sns-app/im/family/baby/user/list", new HttpListener() {
            @Override
            public void onSuccess(String data) {
                // A null body is ignored and the list keeps its current contents, which is the
                // placeholder on first load.
                if (data == null) return;
                runOnUiThread(()->{
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic type, so each list element is parsed as a
                    // BabyPhoneEntity; if getData() returns null, the adapter treats it as empty.
                    BaseEntity<List<BabyPhoneEntity>> r = gson.fromJson(data, new TypeToken<BaseEntity<List<BabyPhoneEntity>>>() {}.getType());
                    adapter.setData(r.getData());
                });
            }

            @Override
            public void onFail(Exception e) {
                // Failure only shows a toast; the list is not touched.
                ToastUtils.showToast("接口请求出错啦！");
            }
        });
    }

    private static class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder>{
        private RecyclerClickItemListener onClickItemListener;
        private List<BabyPhoneEntity> mData;
        private final Context mContext;
        /**
         * The view type is decided by the whole list, not by position: either every row is an item
         * or there is one empty row.
         */
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_EMPTY = 2;

        public RecyclerViewAdapter(Context context) {
            mContext = context;
        }

        /**
         * This constructor takes the caller's list by reference and does not call
         * notifyDataSetChanged.
         */
        public RecyclerViewAdapter(Context context,List<BabyPhoneEntity> datas) {
            mContext = context;
            mData = datas;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView name;
            private final ShapeableImageView ivBabyIcon;
            private final ConstraintLayout clBg;
            private final TextView tvDeviceId;
            private final ImageView ivDialIcon;

            public MyViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_name);
                ivBabyIcon = itemView.findViewById(R.id.iv_icon);
                clBg = itemView.findViewById(R.id.cl_bg);
                tvDeviceId = itemView.findViewById(R.id.tv_device_id);
                ivDialIcon = itemView.findViewById(R.id.iv_dial_icon);
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The empty type inflates the shared empty-list layout; the holder still looks up the
            // item ids, which may come back null for that layout.
            View view = TYPE_EMPTY == viewType?LayoutInflater.from(mContext).inflate(R.layout.demo_layout_friends_empty_list, parent, false):
                    LayoutInflater.from(mContext).inflate(R.layout.item_baby_phone, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            if (isEmptyData())
            return TYPE_EMPTY;
            return TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // The placeholder row shows only static content, so nothing is bound to it.
            if (isEmptyData()) return;
            BabyPhoneEntity entity = mData.get(position);
            // Each row's background is a drawable from the MySignalManage module, built from the
            // value 14 and the white color.
            holder.clBg.setBackground(MySignalManage.getInstance().getModule().getDrawable(14,
                   ContextCompat.getColor(mContext,R.color.white)));
            Glide.with(mContext).load(entity.getAvatarUrl()).into(holder.ivBabyIcon);
            // The dial icon and device id in the shared item layout are hidden in this list.
            holder.ivDialIcon.setVisibility(View.GONE);
            holder.name.setText(entity.getNickname());
            holder.tvDeviceId.setVisibility(View.GONE);
            // The position is captured at bind time; setData calls notifyDataSetChanged, which
            // rebinds rows so the captured positions stay current.
            holder.itemView.setOnClickListener(view -> {
                if (onClickItemListener != null) onClickItemListener.onClickItem(view, position);
            });
        }
        @Override
        public int getItemCount() {
            // An empty or null list still reports one row, so the placeholder appears: with an
            // empty list, the count is 1 and position 0 gets TYPE_EMPTY.
            if (isEmptyData()) return 1;
            return mData.size();
        }

        private boolean isEmptyData(){
            return mData == null || mData.isEmpty();
        }

        public BabyPhoneEntity getItem(int position){
            // Returns null for the placeholder case instead of indexing an empty list.
            if (isEmptyData()) return null;
            return mData.get(position);
        }

        /**
         * The given list is stored as is, not copied, and every visible row is redrawn.
         */
        public void setData(List<BabyPhoneEntity> data) {
            this.mData = data;
            this.notifyDataSetChanged();
        }

        public void setOnClickItemListener(RecyclerClickItemListener onClickItemListener) {
            this.onClickItemListener = onClickItemListener;
        }
    }
}
