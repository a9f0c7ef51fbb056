/*
 * Shows friend requests and lets the user accept or decline the ones sent to them. initData first
 * builds the adapter and then fetches the request list. The endpoint depends on whether a
 * "username" extra was passed. The parsed list goes to the adapter on the UI thread. A tap on
 * accept or decline calls back into the activity, which posts the decision. On a response code of
 * 200 it changes only that row's local status and redraws it. The activity's adapter and mUsername
 * fields are read by both the HTTP callbacks and the click handler.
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
import com.hyphenate.easeim.entity.BabyNewFriendEntity;
import com.hyphenate.easeim.entity.BaseEntity;
import com.hyphenate.easeim.section.base.BaseInitActivity;
import com.hyphenate.easeim.section.dialog.RecyclerClickItemListener;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新的朋友展示界面
 */
public class NewFriendActivity extends BaseInitActivity {

    private EaseTitleBar mBar;
    private RecyclerView mRecyclerView;
    /**
     * Taken from the "username" intent extra. When it is null, the list comes from the baby apply
     * endpoint, and replies are sent as the entity's own username.
     */
    private String mUsername;
    /**
     * Created in initRecycler. Also used inside the HTTP callbacks, so it must exist before any
     * request is sent.
     */
    private RecyclerViewAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_friend;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mBar = (EaseTitleBar) findViewById(R.id.title_bar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mBar.setTitle("新的朋友");
        mBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mBar.setOnBackPressListener(view -> onBackPressed());
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // A missing extra leaves mUsername null, which selects the other endpoint and the fallback
        // sender.
        mUsername = intent.getStringExtra("username");
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs before the fetch so that adapter is set when onSuccess calls adapter.setList.
        initRecycler();
        getBabyFriendList();
    }

    private void initRecycler(){
        adapter = new RecyclerViewAdapter(this);
        adapter.setOnClickItemListener(new RecyclerClickItemListener() {
            @Override
            public void onClickItem(View view, final int position, String ext) {
                // The position is the one captured when the row was bound.
                BabyNewFriendEntity entity = adapter.getItem(position);
                // If this side sent the request, the entity's username goes first and its
                // tusername second. Otherwise the current user (mUsername, or the entity's own
                // username) goes first and the requester's username second. postAddFriend puts the
                // first argument in "tusername" and the second in "fusername".
                if(entity.isInviter()){
                    postAddFriend(entity.getUsername(), entity.getTusername(), ext, position);
                } else {
                    String sender = mUsername;
                    if (sender == null) {
                        sender = entity.getOwnUsername();
                    }
                    postAddFriend(sender, entity.getUsername(), ext, position);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 根据请求的 mUsername 获取好友的请求列表
     */
    private void getBabyFriendList() {
        String url;
        // Example: with mUsername "u1" the request goes to the apply list with ?username=u1. With
        // no extra it goes to the baby list with no query.
        if (mUsername == null) {
            url = "/sns-app/im/user/baby/apply/list";
        } else {
            url = "/sns-app/im/user/apply/list?username=" + mUsername;
        }
        HttpManage.getInstance().sendGetHttp(url, new HttpListener(){
            @Override
            public void onSuccess(String data) {
                if(data == null){
                    ToastUtils.showToast("请求出错！");
                    return;
                }
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the full generic type
                // BaseEntity<List<BabyNewFriendEntity>>. Without it, Gson could not build the
                // nested list of entities.
                Type type = new TypeToken<BaseEntity<List<BabyNewFriendEntity>>>(){}.getType();
                BaseEntity<List<BabyNewFriendEntity>> baseEntity = gson.fromJson(data, type);
                // Wrapped in runOnUiThread so that the list swap and notifyDataSetChanged run on
                // the UI thread.
                runOnUiThread(() -> adapter.setList(baseEntity.getData()));
            }

            @Override
            public void onFail(Exception ex) {

            }
        });
    }

    /**
     * status is "ACCEPTED" or "DECLINED", as passed by the adapter's buttons. Example: ("a", "b",
     * "ACCEPTED", 3) posts {"status":"ACCEPTED","tusername":"a","fusername": "b"} and, on success,
     * updates row 3.
     */
    private void postAddFriend(String tusername, String fusername, String status, int position){
        String url = "/sns-app/im/user/friend/apply/operate";
        // JSONObject.quote wraps each value in quotes and escapes quotes and backslashes, so a
        // name cannot break the body.
        String json = "{\"status\":" + JSONObject.quote(status) +
                ",\"tusername\":" + JSONObject.quote(tusername) +
                ",\"fusername\": " + JSONObject.quote(fusername) + "}";
        HttpManage.getInstance().sendPostHttp(url, json, new HttpListener(){
            @Override
            public void onSuccess(String data) {
                try {
                    if(data == null){
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(data);
                    // getInt throws JSONException when "code" is missing or not a number. That is
                    // caught below, and the row is left unchanged.
                    int code = jsonObject.getInt("code");
                    if(code == 200){
                        runOnUiThread(() -> {
                            // 成功后，在 adapter 中将该朋友修改状态，并刷新用户界面
                            if(adapter.getData() != null){
                                // Changing the local status is enough to redraw the row. For
                                // example, APPLYING becomes ACCEPTED and the row then shows "已添加"
                                // with the decline button hidden, and notifyItemChanged rebinds
                                // only this position.
                                adapter.getData().get(position).setStatus(status);
                                adapter.notifyItemChanged(position);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception ex) {

            }
        });
    }

    /**
     * Shows exactly one placeholder row when the list is null or empty, using a separate view
     * type. Otherwise it shows one row per request. Each row's buttons report a chosen status back
     * through onClickItemListener.
     */
    private static class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        private List<BabyNewFriendEntity> mData;
        private final Context mContext;
        private static final int TYPE_ITEM = 1;
        /**
         * Returned for the single placeholder row. It selects the empty-list layout in
         * onCreateViewHolder.
         */
        private static final int TYPE_EMPTY = 2;
        /**
         * Set by the activity. The buttons check it for null before calling it.
         */
        private RecyclerClickItemListener onClickItemListener;

        public RecyclerViewAdapter(Context mContext) {
            this.mContext = mContext;
        }

        public RecyclerViewAdapter(Context mContext, List<BabyNewFriendEntity> mData) {
            this.mContext = mContext;
            this.mData = mData;
        }

        @NonNull
        @Override
        public RecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // The view type is TYPE_EMPTY only when isEmptyData is true, so the placeholder layout
            // never holds request data.
            if(TYPE_EMPTY == viewType){
                view = LayoutInflater.from(mContext).inflate(R.layout.demo_layout_friends_empty_list, parent, false);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_baby_phone, parent, false);
            }
            return new ViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            if(isEmptyData()){
                return TYPE_EMPTY;
            }
            return TYPE_ITEM;
        }

        private boolean isEmptyData() {
            return mData == null || mData.isEmpty();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerViewAdapter.ViewHolder holder, int position) {
            // The placeholder row still gets bound at position 0, but there is no entity to show,
            // so binding stops here.
            if(mData == null || mData.isEmpty()){
                return;
            }
            BabyNewFriendEntity entity = mData.get(position);
            holder.clBg.setBackground(MySignalManage.getInstance().getModule()
                    .getDrawable(14, ContextCompat.getColor(mContext, R.color.white)));
            Glide.with(mContext).load(entity.getAvatarUrl()).into(holder.ivBabyIcon);
            holder.ivDialIcon.setVisibility(View.GONE); // 默认接听电话不显示
            String status = entity.getStatus();
            String text = null;
            // View holders are reused. Clearing both listeners stops a row that is no longer
            // APPLYING from keeping another row's accept or decline handlers.
            holder.tvRight.setOnClickListener(null);
            holder.tvLeft.setOnClickListener(null);
            // 根据申请状态以及是否为发起方设置右侧文字和按钮
            switch (status) {
                // For a pending request the sender only sees an orange "等待验证" label. The receiver
                // sees a green outlined accept button on the right and an orange outlined decline
                // button on the left.
                case "APPLYING":
                    if (entity.isInviter()) {
                        text = "等待验证";
                        holder.tvRight.setBackground(null);
                        holder.tvRight.setTextColor(ContextCompat.getColor(mContext, R.color.ntt_hx_FFB604));
                        holder.tvLeft.setVisibility(View.GONE);
                    } else {
                        holder.tvRight.setBackground(MySignalManage.getInstance().getModule()
                                .getGradientDrawableOnlyStroke(8, ContextCompat.getColor(mContext, R.color.ntt_hx_50D13F),1));
                        holder.tvLeft.setBackground(MySignalManage.getInstance().getModule()
                                .getGradientDrawableOnlyStroke(8, ContextCompat.getColor(mContext, R.color.ntt_hx_FF7040),1));
                        holder.tvRight.setTextColor(ContextCompat.getColor(mContext, R.color.ntt_hx_50D13F));
                        holder.tvLeft.setTextColor(ContextCompat.getColor(mContext, R.color.ntt_hx_FF7040));
                        holder.tvLeft.setVisibility(View.VISIBLE);
                        // The lambdas capture the bind-time position, which the activity uses to
                        // find the entity and later update that row.
                        holder.tvRight.setOnClickListener( v -> {
                            if(onClickItemListener != null){
                                onClickItemListener.onClickItem(v, position, "ACCEPTED");
                            }
                        } );
                        holder.tvLeft.setOnClickListener( v -> {
                            if(onClickItemListener != null){
                                onClickItemListener.onClickItem(v, position, "DECLINED");
                            }
                        } );
                        text = "同意";
                    }
                    break;
                case "ACCEPTED":
                    // The "↗" prefix marks requests this side sent. The same pattern is used for
                    // the declined and expired states below.
                    if (entity.isInviter()) {
                        text = "↗ 已添加";
                    } else {
                        text = "已添加";
                    }
                    holder.tvRight.setBackground(null);
                    holder.tvRight.setTextColor(ContextCompat.getColor(mContext, R.color.ntt_hx_7A8A99));
                    holder.tvLeft.setVisibility(View.GONE);
                    break;
                case "DECLINED":
                    if (entity.isInviter()) {
                        text = "↗ 被拒绝";
                    } else {
                        text = "已拒绝";
                    }
                    holder.tvRight.setBackground(null);
                    holder.tvRight.setTextColor(ContextCompat.getColor(mContext, R.color.ntt_hx_FF7040));
                    holder.tvLeft.setVisibility(View.GONE);
                    break;
                case "EXPIRED":
                    if (entity.isInviter()) {
                        text = "↗ 已过期";
                    } else {
                        text = "已过期";
                    }
                    holder.tvRight.setBackground(null);
                    holder.tvRight.setTextColor(ContextCompat.getColor(mContext, R.color.ntt_hx_7A8A99));
                    holder.tvLeft.setVisibility(View.GONE);
                    break;
            }
            // For a status not matched above, text stays null and the label is cleared.
            holder.tvRight.setText(text);
            holder.name.setText(entity.getNickname());
            // The second line always reads as the owner's nickname followed by the request suffix.
            holder.tvDeviceId.setText(entity.getOwnNickname() + "的好友申请");
        }

        @Override
        public int getItemCount() {
            if(mData == null || mData.isEmpty()){
                // Returning 1 for no data is what makes the placeholder row appear.
                return 1;
            }
            return mData.size();
        }

        public BabyNewFriendEntity getItem(int position){
            // Returns null for the placeholder state rather than indexing into an empty list.
            if(mData == null || mData.isEmpty()){
                return null;
            }
            return mData.get(position);
        }

        public List<BabyNewFriendEntity> getData(){
            return mData;
        }

        /**
         * Stores the given list reference and redraws every row. A null list is allowed and shows
         * the placeholder.
         */
        public void setList(List<BabyNewFriendEntity> mData){
            this.mData = mData;
            this.notifyDataSetChanged();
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
            private final TextView tvRight;
            private final TextView tvLeft;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_name);
                ivBabyIcon = itemView.findViewById(R.id.iv_icon);
                clBg = itemView.findViewById(R.id.cl_bg);
                tvDeviceId = itemView.findViewById(R.id.tv_device_id);
                ivDialIcon = itemView.findViewById(R.id.iv_dial_icon);
                tvRight = itemView.findViewById(R.id.tv_right);
                tvLeft = itemView.findViewById(R.id.tv_left);
            }
        }
    }

}
