/*
 * Lists the users bound to the current account and, when one is tapped, fetches that user's call
 * settings, then their device list, and opens a device-selection dialog with both. Every list
 * request goes through sendGetHttp on a worker thread and ends in analysisData, where the shared
 * isGetBabyDeviceList flag decides whether the reply fills the on-screen list or opens the dialog.
 * A live-data event sets isUpdateCallSetting, and onResume then reloads the settings for the last
 * chosen user. A broadcast receiver is registered when listeners are set up and unregistered in
 * onDestroy.
 */
package com.hyphenate.easeim.section.discover;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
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
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easecallkit.livedatas.EaseLiveDataBus;
import com.hyphenate.easecallkit.ui.enums.CallType;
import com.hyphenate.easecallkit.utils.http.HttpListener;
import com.hyphenate.easecallkit.utils.http.HttpManage;
import com.hyphenate.easeim.CallDialogManageUtils;
import com.hyphenate.easeim.MySignalManage;
import com.hyphenate.easeim.R;
import com.hyphenate.easeim.UpdateCallSettingReceiver;
import com.hyphenate.easeim.common.utils.ToastUtils;
import com.hyphenate.easeim.entity.BabyPhoneEntity;
import com.hyphenate.easeim.entity.BaseEntity;
import com.hyphenate.easeim.section.base.BaseInitFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkPhoneFragment extends BaseInitFragment {
    /**
     * Registered in initEventListener and released in onDestroy.
     */
    private UpdateCallSettingReceiver mReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.demo_fragment_network_phone;
    }

    private RecyclerView mRecycler;
    //获取绑定设备地址
    private final String BabyListUrl = "/sns-app/im/family/baby/user/list";

    @Override
    protected void initData() {
        super.initData();
        // mRecycler has to be found before the request starts, since the reply ends in
        // initRecycler, which uses it.
        mRecycler = findViewById(R.id.recycler_view);
        getBabyList();
    }

    @Override
    protected void initListener() {
        super.initListener();
        initEventListener();
    }

    /**
     * 获取绑定的设备列表
     */
    private void getBabyList() {
        // Clearing the flag makes analysisData treat the reply as the user list rather than a
        // device list.
        isGetBabyDeviceList = false;
        sendGetHttp(BabyListUrl);
    }

    /**
     * 解析数据
     *
     * @param data 数据
     */
    private void analysisData(String data) {
        Gson gson = new Gson();
        BaseEntity<List<BabyPhoneEntity>> entity;
        try {
            Log.d("data", data);
            // The TypeToken keeps the full generic type, so each list element is parsed as a
            // BabyPhoneEntity instead of a generic map.
            entity = gson.fromJson(data, new TypeToken<BaseEntity<List<BabyPhoneEntity>>>() {
            }.getType());
            // analysisData is called on sendGetHttp's worker thread, so the list and dialog work
            // goes through runOnUiThread.
            runOnUiThread(() -> {
                dialogDismissLoadStatus();
                if (isGetBabyDeviceList) {
                    // In device-list mode a non-null server message is shown as a toast and the
                    // dialog is not opened, even when data is present.
                    if (entity.getMessage() != null) {
                        ToastUtils.showToast(entity.getMessage());
                        return;
                    }
                    showDialog(entity.getData());
                } else {
                    initRecycler(entity.getData());
                }
            });
        } catch (JsonSyntaxException e) {
            // On malformed JSON the loading indicator is dismissed and nothing is shown.
            dialogDismissLoadStatus();
            e.printStackTrace();
        }
    }

    /**
     * 展示弹窗数据
     *
     * @param data 要显示的数据
     */
    private void showDialog(List<BabyPhoneEntity> data) {
        // Uses the userId of the tapped row and the settings from the latest getBabyImSetting
        // call, or the field defaults when that call failed.
        CallDialogManageUtils.getInstance().showSelectDeviceDialog(mContext, data, CallType.CALL_NORMAL, userId, autoBreakDuration, autoConnectDuration, talkManual);
    }

    private void initRecycler(List<BabyPhoneEntity> datas) {
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(mContext, datas);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(adapter);
        adapter.setOnClickItemListener((entity, v, position) -> {
            // The flag is set before the settings request so that the device-list reply it leads
            // to is routed to showDialog.
            isGetBabyDeviceList = true;
            userId = entity.getUsername();
            getBabyImSetting();
        });
    }

    private static class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        /**
         * Two view types let an empty list show a single placeholder row with its own layout.
         */
        private final int TYPE_ITEM = 1;
        private final int TYPE_EMPTY = 2;
        private OnClickItemListener onClickItemListener;
        private final Context context;
        private List<BabyPhoneEntity> mData;

        public RecyclerViewAdapter(Context context, List<BabyPhoneEntity> data) {
            this.context = context;
            this.mData = data;
        }


        @Override
        public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            if (viewType == TYPE_EMPTY) {
                view = LayoutInflater.from(context).inflate(R.layout.demo_layout_friends_empty_list, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_baby_phone, parent, false);
            }
            return new RecyclerViewAdapter.ViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // A null or empty list gives TYPE_EMPTY for its single row.
            if (isNullData()) {
                return TYPE_EMPTY;
            }
            return TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(RecyclerViewAdapter.ViewHolder holder, int position) {
            if (isNullData()) {
                return;
            }
            BabyPhoneEntity entity = mData.get(position);
            holder.name.setText(entity.getNickname());
            // Every row takes its background from the module's drawable in white.
            holder.clBg.setBackground(MySignalManage.getInstance().getModule().getDrawable(14, ContextCompat.getColor(context, R.color.white)));
            holder.tvDeviceId.setVisibility(View.GONE);
            Glide.with(context).load(entity.getAvatarUrl()).into(holder.ivBabyIcon);
            // The dial icon image comes from the module.
            holder.ivDialIcon.setImageResource(MySignalManage.getInstance().getModule().getBabyCallIcon());
            holder.itemView.setOnClickListener(v -> {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItem(mData.get(position), v, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            if (isNullData()) {
                // One row for the placeholder when there is no data.
                return 1;
            }
            return mData.size();
        }

        private boolean isNullData() {
            return mData == null || mData.isEmpty();
        }


        public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
            this.onClickItemListener = onClickItemListener;
        }

        interface OnClickItemListener {
            void onClickItem(BabyPhoneEntity entity, View v, int position);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            private TextView name;
            private ShapeableImageView ivBabyIcon;
            private ConstraintLayout clBg;
            private TextView tvDeviceId;
            private ImageView ivDialIcon;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_name);
                ivBabyIcon = itemView.findViewById(R.id.iv_icon);
                clBg = itemView.findViewById(R.id.cl_bg);
                tvDeviceId = itemView.findViewById(R.id.tv_device_id);
                ivDialIcon = itemView.findViewById(R.id.iv_dial_icon);
            }
        }
    }


    private void sendGetHttp(String mUrl) {
        // The loading indicator is shown before the worker starts and dismissed in finally on
        // every path.
        dialogShowLoading("正在努力请求数据…", false);
        new Thread(() -> {
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            try {
                String domainName = MySignalManage.getInstance().getModule().getDomainName();
                String userToken = MySignalManage.getInstance().getModule().getUserToken();
                // The full address is the module's domain name followed by the given path, for
                // example the domain plus BabyListUrl.
                connection = (HttpURLConnection) new URL(domainName + mUrl).openConnection();
                // Requests carry the module's token as a Bearer credential and its User-Agent
                // string.
                connection.setRequestProperty("Authorization", "Bearer " + userToken);
                connection.setRequestProperty("User-Agent", MySignalManage.getInstance().getModule().getUserAgent());
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(10000);//设置连接超时10s
                connection.setReadTimeout(10000);//设置读取超时10s
                // getInputStream throws IOException on connection failures and HTTP error
                // statuses, which sends those cases to the catch block.
                InputStream in = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder response = new StringBuilder();
                String line;
                // Lines are joined without separators, which leaves JSON intact because its line
                // breaks are only whitespace.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                // Parsing runs here on the worker thread, before the finally block.
                analysisData(response.toString());
            } catch (IOException e) {
                e.printStackTrace();
                // Failures end with a generic toast; no retry is made.
                ToastUtils.showToast("出错啦！");
            } finally {
                // Runs whether the request succeeded or failed; the reader is closed before the
                // connection is disconnected.
                dialogDismissLoadStatus();
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

    /**
     * False while loading the user list, true once a row is tapped, so the next reply opens the
     * device dialog.
     */
    private boolean isGetBabyDeviceList = false;
    private String userId;
    private int autoBreakDuration;
    /**
     * Defaults to 10 and is reset to 10 whenever the server gives 0 or omits it.
     */
    private int autoConnectDuration = 10;
    private boolean talkManual;


    /**
     * 获取当前用户设置信息
     */
    private void getBabyImSetting() {
        // The selected userId is inserted into the path.
        String url = String.format("/sns-app/im/%s/setting", userId);
        HttpManage.getInstance().sendGetHttp(url, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                // A null reply ends the chain, so no device list is requested.
                if (data == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    if (jsonData != null) {
                        // Missing keys give false or 0: for example, an absent autoConnectDuration
                        // yields 0 and is then replaced by 10.
                        talkManual = jsonData.optBoolean("talkManual");
                        autoBreakDuration = jsonData.optInt("autoBreakDuration");
                        autoConnectDuration = jsonData.optInt("autoConnectDuration");
                        if (autoConnectDuration == 0) {
                            autoConnectDuration = 10;
                        }
                        // The device list is requested only when the reply has a "data" object; a
                        // reply without one, or a JSONException, stops the chain.
                        String url2 = "/sns-app/im/family/baby/user/device/list?username=" + userId;
                        sendGetHttp(url2);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception e) {
                // On failure the device list is still requested, using whatever settings the
                // fields hold from defaults or an earlier call.
                String url2 = "/sns-app/im/family/baby/user/device/list?username=" + userId;
                sendGetHttp(url2);
            }
        });

    }


    /**
     * 初始化事件监听
     */
    private void initEventListener() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dynamic_action");
        mReceiver = new UpdateCallSettingReceiver();
        // The RECEIVER_NOT_EXPORTED flag exists only from API 33; it keeps other apps' broadcasts
        // from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, intentFilter);
        }
        // Observed with the fragment's lifecycle; the value is stored here and used only in
        // onResume.
        EaseLiveDataBus.get()
                .with("is_update_call_setting", boolean.class)
                .observe(this, it -> {
                    isUpdateCallSetting = it;
                });
    }

    private boolean isUpdateCallSetting;

    @Override
    public void onResume() {
        super.onResume();
        if (isUpdateCallSetting) {
            // The flag is cleared before the reload so one update causes one reload, and nothing
            // is fetched until a user has been tapped.
            isUpdateCallSetting = false;
            if (userId != null) {
                getBabyImSetting();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initEventListener registered the
        // receiver.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
    }
}
