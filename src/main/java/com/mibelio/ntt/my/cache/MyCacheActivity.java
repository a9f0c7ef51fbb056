/*
 * Shows how much of the device's channel caches has downloaded, using a three-column grid with one
 * cell per entry of mCacheChannel, an overall progress bar and a storage size line. The grid
 * starts with placeholder entries at zero. While the screen is resumed, a Timer asks the network
 * helper for the storage list once after one second and then every twenty seconds, unless the
 * device status is 2. Each RetAllStorageList posted on EventBus is handled on the main thread by
 * initViews, which sums the known channels into the progress bar, fills the size line and swaps
 * the received entries into the shared grid list. Tapping a cell with content opens
 * MyCacheDetailActivity, and the action bar button opens MyCacheDesActivity, whose successful
 * clear closes this screen.
 */
package com.mibelio.ntt.my.cache;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterDeviceCache;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.udp.ItemAllStorageList;
import com.mibelio.ntt.model.udp.RetAllStorageList;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCacheActivity extends BaseActivity {
    @BindView(R.id.cache_progress_bar)
    ProgressBar mCacheProgressBar;
    @BindView(R.id.cache_progress_info)
    TextView mCacheProgressInfo;
    @BindView(R.id.cache_recycle_view)
    RecyclerView mCacheRecycleView;
    @BindView(R.id.cache_size_des)
    TextView mCacheSizeDes;

    /**
     * Request code that ties the MyCacheDesActivity launch to its result in onActivityResult; both
     * places must use this same constant.
     */
    private static final int REQUEST_STORAGE_DES = 0x1100;
    private Context mContext;

    /**
     * Backing list for the grid, with one entry per mCacheChannel value in that order; the adapter
     * is built on this same list and filterStorageList overwrites its entries in place, so cell
     * positions never shift.
     */
    private List<ItemAllStorageList> mStorageList = null;

    /**
     * Non-null only while polling; startPollGetStorageInfo uses it as the guard against a second
     * timer, and stopPoll resets it because a cancelled Timer cannot be scheduled again.
     */
    private Timer mStorageTimer = null;
    private RecycleAdapterDeviceCache mRecycleAdapterDeviceCache;
    /**
     * Sums over the recognised channels, recomputed from zero on each reply in initViews.
     */
    private int mTotal, mDownloadedCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_cache;
    }

    /**
     * Fixes both which channels are shown and their grid order; filterStorageList drops reply
     * entries whose channel is not in this list.
     */
    private List<String> mCacheChannel = Arrays.asList("english", "guoxue", "music", "story", "plan", "nfc");

    @Override
    protected void loadView() {
        mContext = this;
        // Registered here and again in onResume, which checks isRegistered so the first resume
        // does not register twice.
        EventBus.getDefault().register(this);
        setupViews();
    }

    private void setupViews() {
        setBaseActionBarView("牛听听缓存", R.drawable.ui_question);
        // Must run before the adapter is created, because the adapter is handed mStorageList
        // directly.
        initStorageListData();//初始化缓存列表
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        mCacheRecycleView.setLayoutManager(manager);
        mRecycleAdapterDeviceCache = new RecycleAdapterDeviceCache(R.layout.layout_cache_grid_adapter_view, mStorageList);
        mCacheRecycleView.setAdapter(mRecycleAdapterDeviceCache);
        mRecycleAdapterDeviceCache.setOnItemClickListener(onItemClickListener);

        executeNewbieGuide();
    }

    /**
     * 初始化列表
     */
    private void initStorageListData() {
        // Placeholders with zero totals let the grid show every channel before the first reply
        // arrives; tapping one shows the empty-folder toast because its total is 0.
        mStorageList = new ArrayList<>();
        for (int i = 0; i < mCacheChannel.size(); i++) {
            ItemAllStorageList itemAllStorageList = new ItemAllStorageList();
            itemAllStorageList.setChannel(mCacheChannel.get(i));
            itemAllStorageList.setDownloaded(0);
            itemAllStorageList.setTotal(0);
            itemAllStorageList.setNfcId(0L);
            mStorageList.add(itemAllStorageList);
        }
    }

    /**
     * Delivered on the main thread, so initViews may touch views even though the request is sent
     * from the Timer's own thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetAllStorageList(RetAllStorageList retAllStorageList) {
        if (retAllStorageList != null) {
            initViews(retAllStorageList);
        }
    }

    /**
     * 主动请求下载进度
     */
    private void startPollGetStorageInfo() {
        // 2 = 设备离线
        if (DeviceInfoManager.getInstance().getDeviceStatus() == 2) {
            return;
        }

        if (mStorageTimer != null) {
            return;
        }

        // First request after 1000 ms, then every 20000 ms; the task runs on the Timer's thread,
        // not the main thread.
        int pollTime = 20 * 1000;
        int first = 1000;
        mStorageTimer = new Timer();
        mStorageTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                NetHelper.getInstance().sendGetAllStoreList();
            }
        }, first, pollTime);
    }

    private void stopPoll() {
        if (mStorageTimer != null) {
            mStorageTimer.cancel();
            mStorageTimer = null;
        }
    }

    /**
     * Counters reset first so each reply replaces, rather than adds to, the previous totals;
     * channels outside the six named cases are left out of the sums.
     */
    private void initViews(RetAllStorageList dataAllStorage) {
        mTotal = 0;
        mDownloadedCount = 0;
        if (dataAllStorage.getList() != null) {
        for (ItemAllStorageList itemAllStorage : dataAllStorage.getList()) {
            switch (itemAllStorage.getChannel()) {
                case "english":
                case "guoxue":
                case "nfc":
                case "plan":
                case "music":
                case "story":
                    mTotal += itemAllStorage.getTotal();
                    mDownloadedCount += itemAllStorage.getDownloaded();
                    break;
                default: {
                    break;
                }
            }
        }
        }
        // The size line stays hidden until a reply reports a positive available or used size; a
        // later reply with both at zero leaves the earlier text in place.
        if (dataAllStorage.getAvailableCardSize() > 0 || dataAllStorage.getUsedCardSize() > 0) {
            mCacheSizeDes.setVisibility(View.VISIBLE);
            mCacheSizeDes.setText(getCacheSizeDes(dataAllStorage.getAvailableCardSize(), dataAllStorage.getUsedCardSize()));
        }

        if (dataAllStorage.getList() != null) {
            // Float division keeps partial counts from truncating to 0: 30 downloaded of 120 gives
            // 0.25 * 100 = 25, shown as 25%. When both counts are 0, 0f/0f is NaN and the int cast
            // yields 0.
            int progress = (int) ((float) mDownloadedCount / (float) mTotal * 100);
            mCacheProgressBar.setProgress(progress);

            // The text reads complete only when the truncated value is exactly 100; 199 of 200
            // gives 99.5, which casts to 99.
            if (progress == 100) {
                mCacheProgressInfo.setText("已全部下载完成");
            } else {
                mCacheProgressInfo.setText("正在下载中" + progress + "%");
            }
            List<ItemAllStorageList> storageLists = filterStorageList(dataAllStorage.getList());
            if (mRecycleAdapterDeviceCache != null) {
                // setNewData receives the same list object the adapter already holds, after
                // filterStorageList has updated it in place.
                mRecycleAdapterDeviceCache.setNewData(storageLists);
                mRecycleAdapterDeviceCache.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取缓存大小描述
     *
     * @param availableSize 可用大小
     * @param usedCardSize  已使用大小
     */
    private StringBuilder getCacheSizeDes(int availableSize, int usedCardSize) {
        // Rounds the reported total up to the next of 8, 16, 32 or 64 times 1024, in the same unit
        // as the inputs. For example, available 5000 plus used 6000 is 11000, which is above 8192
        // and at most 16384, so 16384 is shown as the total. Any total above 32768 is shown as
        // 65536.
        int size = 0;
        int totalSize = availableSize + usedCardSize;
        if (totalSize <= 8 * 1024) {
            size = 8 * 1024;
        } else if (totalSize <= 16 * 1024) {
            size = 16 * 1024;
        } else if (totalSize <= 32 * 1024) {
            size = 32 * 1024;
        } else {
            size = 64 * 1024;
        }
        return new StringBuilder()
                .append("可用")
                .append(UtStringHelper.formatSize(availableSize))
                .append("，")
                .append("总共")
                .append(UtStringHelper.formatSize(size));
    }

    /**
     * 过滤缓存列表
     *
     * @param storageData 从网络及获取到的列表
     * @return 过滤后的列表
     */
    private List<ItemAllStorageList> filterStorageList(List<ItemAllStorageList> storageData) {
        // Copies each reply entry over the placeholder with the same channel, keeping the
        // mCacheChannel order. Channels missing from the reply keep their previous entry, and a
        // channel that appears twice takes the later entry; a null reply list returns mStorageList
        // unchanged.
        if (storageData != null) {
            int len = storageData.size();
            ItemAllStorageList item;
            String channel;
            for (int i = 0; i < len; i++) {
                item = storageData.get(i);
                channel = item.getChannel();
                if (mCacheChannel.contains(channel)) {
                    for (int j = 0; j < mStorageList.size(); j++) {
                        if (mStorageList.get(j).getChannel().equals(channel)) {
                            mStorageList.set(j, item);
                        }
                    }
                }
            }
        }
        return mStorageList;
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // 2 = 设备离线
            if (DeviceInfoManager.getInstance().getDeviceStatus() == 2) {
                UtToast.showToast("设备处于离线状态获取不到存储信息");
                return;
            }
            List<ItemAllStorageList> listData = adapter.getData();
            ItemAllStorageList itemAllStorageList = listData.get(position);
            if (itemAllStorageList == null) {
                return;
            }
            // Only channels with a positive total open the detail screen; the entry is passed as a
            // Parcelable under the key itemAllStorageList, which the detail screen must read with
            // the same key.
            if (itemAllStorageList.getTotal() > 0) {
                Intent intent = new Intent(mContext, MyCacheDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("itemAllStorageList", itemAllStorageList);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                UtToast.showToast("该文件夹没有任何内容");
            }
        }
    };

    @Override
    public void onActionBarMenuViewClick() {
        // The clear screen opens only once the grid list has been built.
        if (mStorageList != null)
            startActivityForResult(new Intent(mContext, MyCacheDesActivity.class), REQUEST_STORAGE_DES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MyCacheDesActivity attaches an Intent only after a successful clear, so a null here
        // means nothing was cleared.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_STORAGE_DES) {
            boolean isSuccess = data.getBooleanExtra("deleteStorageSuccess", false);
            // After the device cache is cleared, this screen closes instead of keeping the old
            // counts on display.
            if (isSuccess) {
                finish();
            }
        }
    }

    /**
     * EventBus delivery and polling follow the visible period: onResume re-registers and starts
     * the timer, and onPause undoes both, so no replies are handled while another screen is on
     * top.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        startPollGetStorageInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        stopPoll();
    }

    /**
     * 执行我的缓存的新手引导
     */
    private void executeNewbieGuide() {
        // The callback acts only when the guide data's uid is 143 and ignores every other step.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("DeviceCacheHome", guideData -> {
            int guideStep = UtMapGetter.getMapObject2Int(guideData, "uid");
            if (guideStep == 143) {
                showGuide143Step4();
            }
        });
    }

    /**
     * 显示143第4个界面的新手引导
     */
    private void showGuide143Step4() {
        NewbieGuideUIHelper.getInstance().showGuide143Step4(this, () -> {
        });
    }
}
