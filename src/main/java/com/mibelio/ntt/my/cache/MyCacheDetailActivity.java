/*
 * Shows the tracks stored under one storage channel as a paged list. The activity reads an
 * ItemAllStorageList from the intent extras and sends a storage-detail command through NetHelper
 * with an offset and a limit. The reply arrives later as a RetStorageDetailList event on the main
 * thread through EventBus. For each page it fetches track metadata by uid through BenewApi and
 * merges it with the storage fields into CacheItemInfo rows. Scrolling to the end advances the
 * offset and repeats the cycle, and tapping a row plays the voices gathered so far, starting at
 * that row.
 */
package com.mibelio.ntt.my.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.AlbumVoiceLists;
import com.mibelio.ntt.model.CacheItemInfo;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.udp.DataCmdStorageDetail;
import com.mibelio.ntt.model.udp.ItemAllStorageList;
import com.mibelio.ntt.model.udp.ItemStorageDetailList;
import com.mibelio.ntt.model.udp.RetStorageDetailList;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCacheDetailActivity extends BaseActivity {
    @BindView(R.id.cache_count_txt)
    TextView mCacheCountTxt;
    @BindView(R.id.cache_detail_list_view)
    ListView mCacheDetailListView;
    private Context mContext;
    /**
     * Holds the channel, nfc id and totals passed in by the caller; every request and the count
     * header read from it.
     */
    private ItemAllStorageList mItemStorageList = null;

    /**
     * Offset of the page being requested. It starts at 0, grows by mLimit on each scroll-triggered
     * load and steps back on failure; the value 0 marks the first page, which builds the adapter
     * instead of appending to it.
     */
    private int mOffset = 0;
    private int mLimit = 100;
    /**
     * True when the last reply carried at least one track, so an empty page stops further scroll
     * loads.
     */
    private boolean mHasMoreData = false;
    /**
     * Set when a scroll load is sent and cleared when the track lookup returns, so onScroll cannot
     * send a second request for the same page.
     */
    private boolean mIsLoading = false;
    private CacheDetailAdapter mCacheDetailAdapter = null;
    /**
     * Backs the adapter rows and grows page by page in step with mVoiceList, which keeps the
     * VoiceInfo objects used for playback at matching positions.
     */
    private List<CacheItemInfo> mCacheItemList = null;
    private List<VoiceInfo> mVoiceList = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cache_detail;
    }

    @Override
    protected void loadView() {
        // Registered before any command is sent, so the reply event has a receiver when it
        // arrives; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mContext = this;
        // Without extras or without the parcelable, no request is made and the screen keeps its
        // initial layout.
        if (getIntent().getExtras() != null) {
            mItemStorageList = (ItemAllStorageList) getIntent().getExtras().getParcelable("itemAllStorageList");
            if (mItemStorageList != null) {
                setupViews();
            }
        }
    }

    private void setupViews() {
        // The loading state set here is cleared only when the first page's reply arrives in
        // onRetStorageDetailList.
        setBaseViewState(VIEW_STATE_LOADING);
        showTitleViews();
        sendCmdGetDetailList();
    }

    private void showTitleViews() {
        setBaseActionBarView(formatChannel(mItemStorageList.getChannel()));
    }

    /**
     * Maps the raw channel key to a display label; a key not listed is returned unchanged, so
     * "abc" is shown as "abc".
     */
    private String formatChannel(String channel) {
        switch (channel) {
            case "default":
                channel = "默认";
                break;
            case "host":
                channel = "主播";
                break;
            case "voice":
                channel = "录音";
                break;
            case "english":
                channel = "英语";
                break;
            case "music":
                channel = "音乐";
                break;
            case "story":
                channel = "故事";
                break;
            case "guoxue":
                channel = "国学";
                break;
            case "plan":
                channel = "熏陶";
                break;
            case "other":
                channel = "其他";
                break;
            case "nfc":
                channel = "NFC";
                break;
        }
        return channel;
    }

    /**
     * Builds the request from the current channel, nfc id, mLimit and mOffset, so the third page
     * asks for offset 200 with limit 100. The result comes back asynchronously as a
     * RetStorageDetailList event, not as a return value.
     */
    private void sendCmdGetDetailList() {
        if (mItemStorageList != null) {
            DataCmdStorageDetail cmdStorageDetail = new DataCmdStorageDetail();
            cmdStorageDetail.setChannel(mItemStorageList.getChannel());
            cmdStorageDetail.setNfcId(mItemStorageList.getNfcId());
            cmdStorageDetail.setLimit(mLimit);
            cmdStorageDetail.setOffset(mOffset);
            NetHelper.getInstance().sendGetStorageDetailList(cmdStorageDetail);
        }
    }

    /**
     * Runs on the main thread because it touches views. Only the first page (offset 0) leaves the
     * loading state and fills the count header; later pages only append rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetStorageDetailList(RetStorageDetailList message) {
        if (message != null) {
            if (mOffset == 0) {
                setBaseViewState(VIEW_STATE_NORMAL);
                showTrackCountViews();
            }
            // A null track list and an empty one both end paging, since neither sets the flag.
            mHasMoreData = message.getTracks() != null && message.getTracks().size() > 0;
            if (message.getTracks() != null) {
                initViews(message.getTracks());
            }
        }
    }

    private void initViews(List<ItemStorageDetailList> mItemStorageDetailList) {
        if (mItemStorageDetailList != null) {
            getVoiceListByTracks(mItemStorageDetailList);
        }
    }

    /**
     * The totals come from the storage summary passed in, not from the loaded rows, so the header
     * does not change as pages load.
     */
    private void showTrackCountViews() {
        if (mItemStorageList != null) {
            StringBuffer cacheCount = new StringBuffer();
            cacheCount.append("全部")
                    .append(mItemStorageList.getTotal())
                    .append("首，")
                    .append("已下载")
                    .append(mItemStorageList.getDownloaded())
                    .append("首");
            mCacheCountTxt.setText(cacheCount);
        }
    }

    /**
     * Fetches metadata for the whole page's uids in one call, asking for entries 0 to list.size();
     * an empty page sends nothing.
     */
    private void getVoiceListByTracks(final List<ItemStorageDetailList> list) {
        if (list != null && list.size() != 0) {
            BenewApi.getInstance().getTrackListByIds(getTrackIds(list), 0, list.size(), new BenewBaseObserver<AlbumVoiceLists>() {

                @Override
                public void onSuccess(AlbumVoiceLists albumVoiceLists) {
                    if (albumVoiceLists != null) {
                        // The first page creates the row list, the adapter and both listeners; the
                        // scroll listener is attached only here, so paging cannot start before the
                        // adapter exists.
                        if (mOffset == 0) {
                            mVoiceList = albumVoiceLists.getVoiceInfo();
                            mCacheItemList = new ArrayList<>();
                            formatCacheList(list, albumVoiceLists.getVoiceInfo());
                            mCacheDetailAdapter = new CacheDetailAdapter(mContext, mCacheItemList);
                            mCacheDetailListView.setAdapter(mCacheDetailAdapter);
                            mCacheDetailListView.setOnItemClickListener(onItemClickListener);
                            mCacheDetailListView.setOnScrollListener(onScrollListener);
                        } else {
                            // Later pages append to both mVoiceList and mCacheItemList, so a row's
                            // position keeps pointing at its own VoiceInfo for playback.
                            if (mVoiceList != null) {
                                mVoiceList.addAll(albumVoiceLists.getVoiceInfo());
                                formatCacheList(list, albumVoiceLists.getVoiceInfo());
                                if (mCacheDetailAdapter != null) {
                                    mCacheDetailAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    // Cleared even when the body is null, so the next scroll to the end can load
                    // again.
                    mIsLoading = false;
                }

                @Override
                public void onFailure(ResponseError t) {
                    // Step back so the next scroll to the end asks for the same page again.
                    if (mOffset > 0) {
                        mOffset = mOffset - mLimit;
                    }
                    mIsLoading = false;
                    Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Turns one page into rows appended to mCacheItemList, taking title, author, duration and uid
     * from VoiceInfo and create time, size and status from the storage entry. When the two lists
     * have equal size they are paired by index, which relies on both being in the same order.
     * Nothing is added while mCacheItemList is still null.
     */
    private void formatCacheList(List<ItemStorageDetailList> list, List<VoiceInfo> voiceInfoList) {
        if (list != null && voiceInfoList != null && mCacheItemList != null) {
            if (list.size() == voiceInfoList.size()) {
                for (int i = 0, size = list.size(); i < size; i++) {
                    ItemStorageDetailList item = list.get(i);
                    VoiceInfo voiceInfo = voiceInfoList.get(i);
                    CacheItemInfo cacheItem = new CacheItemInfo();
                    cacheItem.setAuthor(voiceInfo.getAnnouncerName());
                    cacheItem.setName(voiceInfo.getName());
                    cacheItem.setDuration(voiceInfo.getDuration());
                    cacheItem.setUid(voiceInfo.getUid());
                    cacheItem.setCreateTime(item.getCreateTime());
                    cacheItem.setFileSize(item.getFileSize());
                    cacheItem.setDownloadStatus(item.getDownloadStatus());
                    cacheItem.setSelected(false);
                    mCacheItemList.add(cacheItem);
                }
            } else {
                // Sizes differ: match storage entries to tracks by uid
                for (int i = 0, size = voiceInfoList.size(); i < size; i++) {
                    VoiceInfo voiceInfo = voiceInfoList.get(i);
                    CacheItemInfo cacheItem = new CacheItemInfo();
                    cacheItem.setAuthor(voiceInfo.getAnnouncerName());
                    cacheItem.setName(voiceInfo.getName());
                    cacheItem.setDuration(voiceInfo.getDuration());
                    cacheItem.setUid(voiceInfo.getUid());
                    cacheItem.setSelected(false);

                    // Every storage entry is checked; if several share the uid the last match
                    // wins, and a track with no match keeps its storage fields unset.
                    for (int j = 0; j < list.size(); j++) {
                        ItemStorageDetailList item = list.get(j);
                        if (item.getUid() == voiceInfo.getUid()) {
                            cacheItem.setCreateTime(item.getCreateTime());
                            cacheItem.setFileSize(item.getFileSize());
                            cacheItem.setDownloadStatus(item.getDownloadStatus());
                        }
                    }
                    mCacheItemList.add(cacheItem);
                }
            }
        }
    }

    /**
     * Joins the uids with commas and no trailing separator: uids 12, 7 and 30 give "12,7,30".
     */
    private String getTrackIds(List<ItemStorageDetailList> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = list.size(); i < size; i++) {
            ItemStorageDetailList data = list.get(i);
            if (i == 0) {
                sb.append(String.valueOf(data.getUid()));
            } else {
                sb.append(",");
                sb.append(String.valueOf(data.getUid()));
            }
        }
        return sb.toString();
    }

    /**
     * The tap position indexes mVoiceList directly, which matches the row because both lists grow
     * in the same order; the size check ignores taps beyond the loaded voices. The whole gathered
     * list is handed to PlayManager with playback starting at the tapped position.
     */
    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        if (mVoiceList != null && mVoiceList.size() > position) {
            TrackDataManager.getInstance().trackPlayClickEvent(view,mVoiceList.get(position),position);
            AlbumVoiceList albumVoiceList = new AlbumVoiceList();
            albumVoiceList.setVoiceInfo(mVoiceList);
            PlayManager.getInstance().funcPlayVoice(mContext, albumVoiceList, position, "temp",getTraceId());
        }
    };

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // True once the last row is visible, for example first visible 95 plus 5 visible
            // equals 100 total.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                // The three checks block a load before the adapter exists, while one is still in
                // flight, and after an empty page.
                if (mCacheDetailAdapter != null && !mIsLoading && mHasMoreData) {
                    // The offset is advanced before sending because sendCmdGetDetailList reads
                    // mOffset; the failure path subtracts the same step again.
                    mOffset = mOffset + mLimit;
                    mIsLoading = true;
                    sendCmdGetDetailList();
                }
            }
        }
    };

    /**
     * Keeps the activity's mCacheItemList by reference, so rows appended there appear after
     * notifyDataSetChanged without passing a new list.
     */
    private static class CacheDetailAdapter extends BaseAdapter {

        private Context mContext;
        private List<CacheItemInfo> mCacheList = null;

        CacheDetailAdapter(Context context, List<CacheItemInfo> cacheItemList) {
            mContext = context;
            mCacheList = cacheItemList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            int count = 0;
            if (mCacheList != null) {
                count = mCacheList.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates the row layout once and caches its child views in a ViewHolder stored as
            // the tag; recycled views reuse that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_cache_detail_adapter_view, null);
                holder = new ViewHolder();
                holder.mTitle = convertView.findViewById(R.id.item_cache_title);
                holder.mAuthor = convertView.findViewById(R.id.item_cache_author);
                holder.mDuration = convertView.findViewById(R.id.item_cache_duration);
                holder.mNumber = convertView.findViewById(R.id.item_cache_number_txt);
                holder.mDownload = convertView.findViewById(R.id.item_cache_download);
                holder.mSize = convertView.findViewById(R.id.item_cache_size);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CacheItemInfo CacheItemInfo = mCacheList.get(position);
            if (CacheItemInfo != null) {
                holder.mTitle.setText(CacheItemInfo.getName());

                // setBounds is needed because setCompoundDrawables draws using the drawable's
                // bounds, which would otherwise be empty.
                Drawable drawable = ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.icon_item_author);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mAuthor.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext, 3));
                holder.mAuthor.setCompoundDrawables(drawable, null, null, null);
                holder.mAuthor.setText(CacheItemInfo.getAuthor());

                Drawable listenDrawable = ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.find_main_voice_duration_sign);
                listenDrawable.setBounds(0, 0, listenDrawable.getMinimumWidth(), listenDrawable.getMinimumHeight());
                holder.mDuration.setCompoundDrawables(listenDrawable, null, null, null);
                holder.mDuration.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext, 3));
                holder.mDuration.setText(UtStringHelper.formatDuration((int) CacheItemInfo.getDuration()));

                holder.mSize.setText(formatSize(CacheItemInfo.getFileSize()));
                // Row numbers are 1-based, so position 0 shows "1".
                holder.mNumber.setText(String.valueOf(position + 1));
                // "downloading" and "prepare" share one label and colour, as do "finish" and
                // "default"; any other status, or null, leaves the label as last set on this view.
                if (CacheItemInfo.getDownloadStatus() != null) {
                    switch (CacheItemInfo.getDownloadStatus()) {
                        case "downloading":
                            holder.mDownload.setText("下载中");
                            holder.mDownload.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.yellow_type_1));
                            break;
                        case "prepare":
                            holder.mDownload.setText("下载中");
                            holder.mDownload.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.yellow_type_1));
                            break;
                        case "fail":
                            holder.mDownload.setText("下载失败");
                            holder.mDownload.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.red));
                            break;
                        case "finish":
                            holder.mDownload.setText("已下载");
                            holder.mDownload.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.black_type_2));
                            break;
                        case "default":
                            holder.mDownload.setText("已下载");
                            holder.mDownload.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.black_type_2));
                            break;
                    }
                }
            }
            return convertView;
        }

        /**
         * Values below 1024 are shown as they are with a "KB" suffix; larger ones are divided by
         * 1024 and shown with up to two decimals, so 1536 gives "1.5M" and 2048 gives "2M".
         */
        private String formatSize(int mSize) {
            String result = "";
            if (mSize < 1024) {
                result = mSize + "KB";
            } else {
                DecimalFormat df = new DecimalFormat("#.##");
                double mFormatSize = (double) mSize / (double) 1024;
                result = df.format(mFormatSize) + "M";
            }
            return result;
        }

        class ViewHolder {
            TextView mTitle;
            TextView mAuthor;
            TextView mDuration;
            TextView mNumber;
            TextView mDownload;
            TextView mSize;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops EventBus from delivering late replies to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
