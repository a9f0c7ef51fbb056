/*
 * Shows the user's alarms in a paged list, leaves out alarms whose type is "sleep", and lets the
 * user add, edit or switch alarms on and off. getAlarmList requests one page starting at mOffset
 * with mLimit items. For the first page, loadLayoutViews replaces the list and builds the adapter;
 * for later pages, it appends the page and refreshes the adapter. The scroll listener moves
 * mOffset forward by mLimit to fetch the next page, and onActivityResult resets it to 0 and
 * reloads after the detail screen reports a change. Switching an alarm sends the whole alarm to
 * the server, and the local copy changes only on success.
 */
package com.mibelio.ntt.my.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterAlarmInfo;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.AddAlarm;
import com.mibelio.ntt.model.AddAlarmPost;
import com.mibelio.ntt.model.AlarmInfo;
import com.mibelio.ntt.model.AlarmList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlarmActivity extends BaseActivity {
    /**
     * These codes tell an edit apart from an add when AlarmDetailActivity returns, although
     * onActivityResult handles both the same way.
     */
    private static final int REQUEST_CODE_MODIFY_ALARM = 0x1000;
    private static final int REQUEST_CODE_ADD_ALARM = 0x1001;
    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    private Context mContext;
    private List<AlarmInfo> mAlarmList;
    private LinearLayoutManager mLinearLayoutManager;
    private RecycleAdapterAlarmInfo mRecycleAdapterAlarmInfo;

    /**
     * Paging state shared by getAlarmList, loadLayoutViews and the scroll listener: mOffset is the
     * start index of the next request, mTotal is the server's total count, mLimit is the page
     * size, and mHasMoreData says whether another page may be fetched.
     */
    private int mOffset = 0;
    private int mTotal;
    private int mLimit = 100;
    private boolean mHasMoreData = false;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycle_view;
    }

    @Override
    protected void loadView() {
        mContext = this;

        setupViews();
    }

    @Override
    protected void onRefreshData() {
        // Requests the page at the current mOffset without resetting it first, unlike
        // onActivityResult.
        getAlarmList();
    }

    private void setupViews() {

        setBaseActionBarView("闹钟", R.drawable.ui_add_gray);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);

        // The first page is requested as soon as the views exist, while mOffset is still 0.
        getAlarmList();
    }

    @Override
    public void onActionBarMenuViewClick() {
        addNewAlarm();
    }

    private void addNewAlarm() {
        Intent intent = new Intent(this, AlarmDetailActivity.class);
        // Sends isAddAlarm true and no alarmBundle extra, unlike the edit path in
        // onItemClickListener.
        intent.putExtra("isAddAlarm", true);
        startActivityForResult(intent, REQUEST_CODE_ADD_ALARM);
    }

    private void getAlarmList() {
        BenewApi.getInstance().getAlarmList(mOffset, mLimit, new BaseObserver<AlarmList>() {
            @Override
            public void onSuccess(AlarmList alarmList) {
                // Results that arrive after the activity has started finishing are dropped, so no
                // views of a closing screen are touched.
                if (!isFinishing())
                    loadLayoutViews(alarmList);
            }

            @Override
            public void onFailure(ResponseError t) {
                if (isFinishing())
                    return;
                // A failed request shows the error state whichever page was being fetched.
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    private void loadLayoutViews(AlarmList object) {
        setBaseViewState(VIEW_STATE_NORMAL);
        if (object != null) {
            mTotal = object.getTotal();
            // Offset 0 means a fresh load, so the list and the adapter are replaced instead of
            // appended to.
            if (mOffset == 0) {
                mAlarmList = object.getAlarms();

                // 睡眠类型的闹钟不在此列表中显示
                List<AlarmInfo> removeList = new ArrayList<>();
                // Matches are collected first and removed afterwards, because removing inside this
                // indexed loop would shift later items under i.
                int size = mAlarmList.size();
                for (int i = 0; i < size; i++) {
                    AlarmInfo alarmInfo = mAlarmList.get(i);
                    if("sleep".equals(alarmInfo.getType())){
                        removeList.add(alarmInfo);
                    }
                }
                mAlarmList.removeAll(removeList);

                // If no alarms came back, or every returned alarm was a sleep alarm, the
                // empty-data state is shown instead of a list.
                if (mAlarmList.size() > 0) {
                    mRecycleAdapterAlarmInfo = new RecycleAdapterAlarmInfo(R.layout.layout_alarm_adapter_view, mAlarmList);
                    mCmRecycleView.setAdapter(mRecycleAdapterAlarmInfo);
                    mRecycleAdapterAlarmInfo.setOnItemClickListener(onItemClickListener);
                    mCmRecycleView.addOnScrollListener(onScrollListener);
                    mRecycleAdapterAlarmInfo.setOnAlarmItemClickListener(onAlarmItemClickListener);
                    // Set true here, then cleared just below if the fetched range already reaches
                    // mTotal.
                    mHasMoreData = true;
                } else {
                    setBaseViewState(VIEW_STATE_EMPTY_DATA, getString(R.string.alarm_setting_string_1));
                }

            } else {
                // Later pages are appended to mAlarmList and the adapter is told to redraw.
                mAlarmList.addAll(object.getAlarms());
                if (mRecycleAdapterAlarmInfo != null) {
                    mRecycleAdapterAlarmInfo.notifyDataSetChanged();
                }
            }
            // Example: with mLimit 100 and mTotal 150, the page at mOffset 100 gives 200 >= 150,
            // so paging stops; with mOffset 0 and mTotal 250, 100 < 250, so it continues.
            if (mOffset + mLimit >= mTotal)
                mHasMoreData = false;
        }

        // The newbie guide is checked after every successful load, whether or not any alarms
        // arrived.
        executeNewbieGuide();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closing the detail screen without result data leaves the list unchanged.
        if (data == null) {
            return;
        }
        if ((requestCode == REQUEST_CODE_MODIFY_ALARM || requestCode == REQUEST_CODE_ADD_ALARM) &&
                data.getBooleanExtra(AppData.ACTION_ALARM_UPDATE, false)) {
            // Resetting to offset 0 makes loadLayoutViews rebuild the list from the first page.
            mOffset = 0;
            getAlarmList();
        }
    }


    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Loads more only once scrolling has stopped with the last item visible and
                // another page is expected; the offset moves forward before the request, so
                // loadLayoutViews appends.
                if (null != mLinearLayoutManager
                        && mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1
                        && mHasMoreData) {
                    mOffset += mLimit;
                    getAlarmList();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Forwards the alarm and its requested enabled flag from the adapter to
     * handleItemDetailClickEvent.
     */
    private RecycleAdapterAlarmInfo.OnAlarmItemClickListener onAlarmItemClickListener = (alarmInfo, enable) -> {
        handleItemDetailClickEvent(alarmInfo, enable);

    };
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The item is read from the adapter's data at the clicked position, and a null entry
            // is ignored.
            AlarmInfo item = (AlarmInfo) adapter.getData().get(position);
            if (item == null) {
                return;
            }

            Intent intent = new Intent(mContext, AlarmDetailActivity.class);
            Bundle bundle = new Bundle();
            // The alarm travels as a Parcelable inside a Bundle under alarmBundle, with isAddAlarm
            // false to mark an edit.
            bundle.putParcelable("alarmInfo", item);
            intent.putExtra("alarmBundle", bundle);
            intent.putExtra("isAddAlarm", false);
            startActivityForResult(intent, REQUEST_CODE_MODIFY_ALARM);
        }
    };


    /**
     * Copies every field of the existing alarm into an AddAlarm, changes only the enabled flag,
     * and sends it as an edit of the alarm's id.
     */
    private void handleItemDetailClickEvent(final AlarmInfo alarmInfo, final boolean enable) {
        AddAlarm addAlarm = new AddAlarm();
        addAlarm.setEnable(enable);
        addAlarm.setWeekly(alarmInfo.getWeekly());
        // The track is the uid of the alarm's voice, so getVoiceInfo must not be null here.
        addAlarm.setTrack(alarmInfo.getVoiceInfo().getUid());
        addAlarm.setTime(alarmInfo.getTime());
        addAlarm.setName(alarmInfo.getName());
        addAlarm.setType(alarmInfo.getType());
        addAlarm.setVolume(alarmInfo.getVolume());
        BenewApi.getInstance().putEditAlarm(alarmInfo.get_id(), addAlarm,
                new BaseObserver<AddAlarmPost>() {
            @Override
            public void onSuccess(AddAlarmPost addAlarmResultObject) {
                // The local model changes only after the server accepts, so on failure the stored
                // alarm keeps its previous enabled value.
                alarmInfo.setEnable(enable);
                if (mRecycleAdapterAlarmInfo != null)
                    mRecycleAdapterAlarmInfo.notifyDataSetChanged();

                if (enable)
                    UtToast.showToast("闹钟打开");
                else
                    UtToast.showToast("闹钟关闭");
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }


    private void executeNewbieGuide() {

        // Runs the guide registered under DeviceAlarmHome; the callback's map carries a uid, and
        // only uid 140 leads to the step-4 hint.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("DeviceAlarmHome", map -> {
            int uid = UtMapGetter.getMapObject2Int(map, "uid");
            if (uid == 140) {
                showGuide140Step4();
            }
        });

    }

    private void showGuide140Step4() {
        // The callback opens the add-alarm screen, just as the action bar button does.
        NewbieGuideUIHelper.getInstance().showGuide140Step4(this, () -> {
            addNewAlarm();
        });
    }

}
