/*
 * Fetches a time zone list from the server, shows it in a RecyclerView and, when the user taps a
 * zone that differs from the current device's GMT, resends a switch-time-zone command every 5
 * seconds until a RetTimeZone event settles the outcome or the attempts run out. The tap handler
 * and the timer task share mSwitchTimeZone, and mTimer plus mTimerCount track the retry run. The
 * reply handler compares the reported zone with the requested one. On a match it updates the
 * device's GMT and refreshes the list. EventBus registration happens in onStart and is undone in
 * onDestroy.
 */
package com.mibelio.ntt.my;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterTimeZone;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.TimeZone;
import com.mibelio.ntt.model.TimeZoneList;
import com.mibelio.ntt.model.account.AccountDevice;
import com.mibelio.ntt.model.udp.RetTimeZone;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeZoneSetActivity extends BaseActivity {

    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    private Context mContext;
    private RecycleAdapterTimeZone mRecycleAdapterTimeZone;
    /**
     * Device of the current baby, read once in loadView; its GMT is compared on taps and
     * overwritten when a matching reply arrives.
     */
    private AccountDevice mAccountDevice;
    /**
     * Zone most recently tapped; read on the Timer's background thread and by the reply handler on
     * the main thread.
     */
    private TimeZone mSwitchTimeZone;

    private Timer mTimer;
    /**
     * Sends made in the current run; stopTimer resets it to zero.
     */
    private int mTimerCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycle_view;
    }

    @Override
    protected void loadView() {
        this.mContext = this;
        mAccountDevice = AccountManager.getInstance().getCurrentBaby().getDevice();
        setBaseActionBarView("设置时区");
        getTimeZoneList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run more than once per instance, and EventBus rejects a second registration
        // of the same subscriber with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void getTimeZoneList() {
        // The layout manager and adapter are set only when the list arrives; on failure the view
        // stays empty and nothing is clickable.
        BenewApi.getInstance().getTimeZoneList(new BaseObserver<TimeZoneList>() {
            @Override
            public void onSuccess(TimeZoneList timeZoneList) {
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                mCmRecycleView.setLayoutManager(manager);
                mRecycleAdapterTimeZone = new RecycleAdapterTimeZone(R.layout.layout_time_zone_item_view, timeZoneList.getTimeZones());
                mCmRecycleView.setAdapter(mRecycleAdapterTimeZone);
                mRecycleAdapterTimeZone.setOnItemClickListener(onItemClickListener);
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }


    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener(){

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if(mAccountDevice == null) {
                return;
            }

            TimeZone timeZone = (TimeZone) adapter.getData().get(position);
            if (timeZone == null) {
                return;
            }
            // Tapping the zone the device already uses sends nothing.
            if (mAccountDevice.getGmt().equals(timeZone.getGmt())) {
                return;
            }

            // If a run is already active, this only changes the zone later sends use, since
            // startTimer will not create a second timer.
            mSwitchTimeZone = timeZone;
            startTimer();  // 开启定时任务重复发送切换时区命令
        }
    };



    private void executeSendSwitchTimeZone(TimeZone timeZone) {
        // Milliseconds truncated to whole seconds, e.g. 1700000000123 becomes 1700000000.
        long unixTime = System.currentTimeMillis() / 1000L;

        NetHelper.getInstance().sendSwitchTimeZoneCmd(timeZone.getGmt(), timeZone.getUid(), unixTime);
    }

    private void startTimer() {
        if (mSwitchTimeZone == null) {
            return;
        }
        // A null mTimer means no switch is in progress, so at most one timer exists.
        if (mTimer == null) {
            mTimer = new Timer();
            showLoadingDialog("正在切换时区", false);
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, which is why the failure path is posted back
                    // with runOnUiThread.
                    mTimerCount++;
                    executeSendSwitchTimeZone(mSwitchTimeZone);
                    // The 11th run, about 50 s after the first send, still sends its command and
                    // then reports failure.
                    if (mTimerCount > 10) {  // 发送超过10次仍未修改成功，超时失败
                        runOnUiThread(() -> executeSwitchFailure());
                    }
                }
            };
            // Delay 0 sends the first command at once; the period is 5 * 1000 ms = 5 s.
            mTimer.schedule(timerTask, 0,5 * 1000);
        }
    }

    private void executeSwitchSuccess() {
        stopTimer();
        dismissLoadingDialog();
        UtToast.showErrorToast(getApplicationContext(),"设置成功");
    }

    private void stopTimer() {
        mTimerCount = 0;
        if (mTimer != null) {
            // A cancelled java.util.Timer cannot be rescheduled, so the field is cleared and
            // startTimer builds a new one.
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void executeSwitchFailure() {
        dismissLoadingDialog();
        UtToast.showErrorToast(getApplicationContext(),"设置失败");
        stopTimer();
    }

    /**
     * Delivered on the main thread; priority 1000 puts it ahead of lower-priority subscribers to
     * the same event.
     */
    @Subscribe(priority = 1000,threadMode = ThreadMode.MAIN)
    public void RetTimeZone(RetTimeZone retTimeZone) {
        if (retTimeZone == null) {
            executeSwitchFailure();
            return;
        }
        // A reply while no zone has been chosen counts as a failure.
        if (mSwitchTimeZone == null) {
            executeSwitchFailure();
            return;
        }
        // Success requires the reported zone string to equal the requested GMT exactly; any other
        // value stops the retries as a failure.
        if (mSwitchTimeZone.getGmt().equals(retTimeZone.getTimezone())) {
            mAccountDevice.setGmt(retTimeZone.getTimezone());
            if (mRecycleAdapterTimeZone != null) {
                // Redraws the rows after the device GMT has changed.
                mRecycleAdapterTimeZone.notifyDataSetChanged();
            }
            executeSwitchSuccess();
        } else {
            executeSwitchFailure();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
    }
}
