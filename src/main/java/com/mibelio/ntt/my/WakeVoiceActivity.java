/*
 * Shows the wake-voice options fetched from the server and lets the user pick one. loadView reads
 * the finish flag, then fetches the settings; the reply is kept in mWakeVoiceData and turned into
 * a list from its "options" key. Tapping a row posts that row's uid; the reply replaces
 * mWakeVoiceData and either rebuilds the list or, when the activity was opened with the finish
 * flag, returns RESULT_OK and closes.
 */
package com.mibelio.ntt.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterWakeVoiceTime;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WakeVoiceActivity extends BaseActivity {
    @BindView(R.id.wake_voice_time_recycle_view)
    RecyclerView mWakeVoiceTimeRecycleView;
    /**
     * Stays false when there is no intent or no extra, so the screen then stays open after a
     * successful choice.
     */
    private boolean mNeedFinish = false;
    private Map<String, Object> mWakeVoiceData;
    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wake_voice;
    }

    @Override
    protected void loadView() {
        Intent it = getIntent();
        if (it != null) {
            mNeedFinish = it.getBooleanExtra(AppData.INTENT_NEED_FINISH, false);
        }

        setBaseActionBarView("语音唤醒设置");

        mContext = this;
        getWakeVoiceSetting();
    }

    private void getWakeVoiceSetting() {
        // The loading state lasts until a reply arrives; success switches to normal only after the
        // list is built, failure to the error state.
        setBaseViewState(VIEW_STATE_LOADING);
        BenewApi.getInstance().getWakeVoiceSetting(new BaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                mWakeVoiceData = data;
                loadWakeVoiceView();
                setBaseViewState(VIEW_STATE_NORMAL);
            }

            @Override
            public void onFailure(ResponseError t) {
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });

    }

    private void loadWakeVoiceView() {
        if (mWakeVoiceData == null) {
            return;
        }

        // The unchecked cast assumes "options" maps to a list of maps; a missing key leaves the
        // list untouched while the screen still turns normal.
        List<Map<String, Object>> options = (List<Map<String, Object>>) mWakeVoiceData.get("options");
        if (options == null) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Built anew on every call, so each server reply replaces the previous adapter and its
        // rows.
        RecycleAdapterWakeVoiceTime adapter = new RecycleAdapterWakeVoiceTime(R.layout.adapter_wake_voice_time, options);

        mWakeVoiceTimeRecycleView.setLayoutManager(layoutManager);
        mWakeVoiceTimeRecycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(onItemClickListener);
    }


    /**
     * Created with the activity, so it already exists when loadWakeVoiceView attaches it to each
     * new adapter.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (mWakeVoiceData == null) {
                return;
            }
            Map<String, Object> item = (Map<String, Object>) adapter.getData().get(position);
            Map<String, Object> requestMap = new HashMap<>();
            // Only the row's uid, read as an int through UtMapGetter, is sent; the other row
            // fields stay local.
            requestMap.put("uid", UtMapGetter.getMapObject2Int(item, "uid"));
            postWakeVoiceSetting(requestMap);

        }
    };

    private void postWakeVoiceSetting(Map<String, Object> data) {
        BenewApi.getInstance().postWakeVoiceSetting(data, new BaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                UtToast.showToast("设置成功");
                mWakeVoiceData = data;
                if (mNeedFinish) {
                    Intent it = new Intent();
                    setResult(RESULT_OK, it);
                    finish();
                } else {
                    loadWakeVoiceView();
                }
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });

    }
}
