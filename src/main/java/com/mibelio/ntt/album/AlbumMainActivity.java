/*
 * Shows the account's collected albums so one can be picked as a calendar course. loadView reads
 * the calendar action from the intent and first fetches the calendar cell ids into AccountManager.
 * Only once that succeeds are album pages of up to 100 requested. Scrolling to the end fetches the
 * next page. With action 1, a row click opens the voice screen and a child click hands the course
 * back to the caller. With action 2, a child click either opens the course editor or, after
 * confirmation, removes the album's cells from the calendar and reloads the list. mOffset,
 * mIsLoading and mHasMoreData are shared between the scroll listener and loadLayoutViews.
 */
package com.mibelio.ntt.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterAlbum;
import com.mibelio.ntt.adapter.content.RecycleAdapterContentMultipleItem;
import com.mibelio.ntt.calendar.CalendarEditCourseActivity;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.find.FindMainVoiceActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.CalendarCourseInfo;
import com.mibelio.ntt.model.CalendarIds;
import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.CalendarPost;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.model.CollectAlbumList;
import com.mibelio.ntt.model.CourseAlbumParam;
import com.mibelio.ntt.model.CourseBaseInfoRet;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Describe  选择熏陶课程
 */
public class AlbumMainActivity extends BaseActivity {

    /**
     * Request code for the voice screen opened from a row click; onActivityResult acts only on
     * this code.
     */
    private static final int REQUEST_CODE_CALENDAR_FROM_DATE_JOIN = 0x01;
    /**
     * Request code for the course editor; onActivityResult has no branch for this code, so its
     * results are ignored.
     */
    private static final int REQUEST_CODE_CALENDAR_HISTORY_JOIN = 0x03;

    @BindView(R.id.count_txt)
    TextView mCountTxt;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;

    private LinearLayoutManager mLinearLayoutManager;
    private View mFooterView;
    private Context mContext;
    private MusicApplication mApplication;
    private RecycleAdapterAlbum mRecycleAdapterAlbum;
    private List<Album> mAlbumList;
    /**
     * Total album count taken from the first page; it is the paging limit checked in
     * loadLayoutViews.
     */
    private int mTotal;
    /**
     * Index of the first album in the next request; resetting it to 0 makes loadLayoutViews
     * rebuild the list and adapter instead of appending.
     */
    private int mOffset = 0;
    /**
     * Page size sent with every album request.
     */
    private int mLimit = 100;

    /**
     * Set when a page request starts and cleared after its response is handled, so scrolling
     * cannot start a second overlapping request.
     */
    private boolean mIsLoading = false;
    /**
     * Set true only after a non-empty first page; cleared once offset plus limit reaches the
     * total.
     */
    private boolean mHasMoreData = false;
    /**
     * Selects the click behaviour: 1 returns a course to the caller, 2 joins or exits the calendar
     * here, and any other value makes the click handlers do nothing.
     */
    private int mCalendarAction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_main;
    }

    @Override
    protected void loadView() {
        setBaseActionBarView("选择熏陶课程");
        mContext = this;
        mApplication = (MusicApplication) getApplication();
        mCalendarAction = getIntent().getIntExtra(AppData.INTENT_CALENDAR_COURSE_ACTION, 0);
        // Inflated once with no parent; the same footer is added while a page loads and removed
        // when it arrives.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.layout_loading_footer_view, null);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecycleView.setLayoutManager(mLinearLayoutManager);

        // The album list is requested only from this call's success callback, so the calendar ids
        // are stored before any album can be clicked.
        getCalendarCellIds();
    }

    private void setupViews(){
        getAlbumList();
    }

    private void getCalendarCellIds() {
        BenewApi.getInstance().getCalendarCellIds(new BaseObserver<CalendarIds>() {
            @Override
            public void onSuccess(CalendarIds calendarIds) {
                AccountManager.getInstance().setCalendarIds(calendarIds);
                setupViews();
            }

            @Override
            public void onFailure(ResponseError e) {
                // On failure the ids are cleared and no album list is requested at all.
                AccountManager.getInstance().setCalendarIds(null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child that finishes without result data is ignored.
        if (null == data) {
            return;
        }
        // If the voice screen returns course base info, all of its extras are passed on unchanged
        // to this screen's own caller, and this screen then closes.
        if (REQUEST_CODE_CALENDAR_FROM_DATE_JOIN == requestCode) {
            if (null != data.getExtras() && null != data.getExtras().getParcelable(AppData.INTENT_BUNDLE_COURSE_BASE_INFO_RET)) {
                Intent intent = new Intent();
                intent.putExtras(data.getExtras());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // State 0 is the idle scroll state. The second test checks that the last row is
            // visible; for example, with 100 rows loaded, a last visible position of 99 passes.
            if (newState == 0 && mLinearLayoutManager != null && mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager
                    .getItemCount() - 1) {
                if (mHasMoreData && !mIsLoading) {
                    // The footer is added only when none is present, so repeated scrolls do not
                    // stack footers.
                    if (mRecycleAdapterAlbum != null && mRecycleAdapterAlbum.getFooterLayoutCount() == 0) {
                        mRecycleAdapterAlbum.addFooterView(mFooterView);
                    }
                    // The offset is advanced before the request, so the second page asks for
                    // albums from 100 onward.
                    mOffset += mLimit;
                    getAlbumList();
                }
            }
        }
    };

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
        // Positions at or beyond the data size are ignored.
        if (adapter.getData().size() > position) {
            Album album = (Album)adapter.getData().get(position);
            if (null == album) {
                return;
            }
            Timber.d("itemClick=======================>" + position);

            handleOnClickEvent(album);
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Album album = (Album)adapter.getData().get(position);
            if (null == album) {
                return;
            }
            // Only action 1 reacts to whole-row clicks: it passes the album uid and the action to
            // the voice screen and waits for its result.
            if (mCalendarAction == 1) {
                Intent intent = new Intent(mContext, FindMainVoiceActivity.class);
                intent.putExtra("albumId", album.getUid());
                intent.putExtra(AppData.INTENT_CALENDAR_COURSE_ACTION, mCalendarAction);
                startActivityForResult(intent, REQUEST_CODE_CALENDAR_FROM_DATE_JOIN);
            }
        }
    };

    private void getAlbumList() {
        // Cleared at the end of loadLayoutViews once the response is handled.
        mIsLoading = true;
        BenewApi.getInstance().getCollectAlbumList(mOffset, mLimit, new BenewBaseObserver<CollectAlbumList>() {
            @Override
            public void onSuccess(CollectAlbumList collectAlbumList) {
                loadLayoutViews(collectAlbumList);
            }

            @Override
            public void onFailure(ResponseError responseError) {

            }
        });
    }

    private void loadLayoutViews(CollectAlbumList collectAlbumList) {
        if (null != collectAlbumList) {
            // An offset of 0 marks the first load or a reload: the list is replaced and a fresh
            // adapter is built. Any other offset appends a page.
            if (mOffset == 0) {
                // A total of 0 falls back to the page count; for example, total 0 and count 37
                // gives mTotal 37.
                this.mTotal = collectAlbumList.getTotal() == 0 ? collectAlbumList.getCount() : collectAlbumList.getTotal();
                this.mAlbumList = collectAlbumList.getAlbums();

                AccountBaby babyInfo = AccountManager.getInstance().getCurrentBaby();
                // The count label is updated only when the current baby's album limit is present;
                // otherwise it keeps its previous text.
                if (null != babyInfo && null != babyInfo.getLimit() && null != babyInfo.getLimit().getAlbum()) {
                    int maxAlbumCount = babyInfo.getLimit().getAlbum().getCreatedCnt();
                    mCountTxt.setText("专辑数量 (" + mTotal + "/" + maxAlbumCount + ")");
                }
                // A null or empty first page replaces the list with a single status placeholder
                // and leaves paging off.
                if (null == this.mAlbumList || this.mAlbumList.size() <= 0) {
                    setUnusualView(R.drawable.icon_app_status_2, getString(R.string.app_status_string_3), "");
                } else {
                    mRecycleAdapterAlbum = new RecycleAdapterAlbum(R.layout.layout_album_item_adapter, this.mAlbumList, RecycleAdapterAlbum.ALBUM_ITEM_TYPE_4, mCalendarAction, true);
                    mRecycleView.setAdapter(mRecycleAdapterAlbum);
                    mRecycleView.addOnScrollListener(onScrollListener);
                    mRecycleAdapterAlbum.setOnItemClickListener(onItemClickListener);
                    mRecycleAdapterAlbum.setOnItemChildClickListener(onItemChildClickListener);
                    mHasMoreData = true;
                }
            } else {
                // Later pages are appended to mAlbumList, the list given to the adapter at
                // construction, and then the adapter is refreshed.
                if (null != this.mAlbumList) {
                    this.mAlbumList.addAll(collectAlbumList.getAlbums());
                    if (null != mRecycleAdapterAlbum) {
                        mRecycleAdapterAlbum.notifyDataSetChanged();
                    }
                }
            }
            // For example, offset 0, limit 100 and total 37 gives 100 >= 37, so no further pages
            // load. With a total of 250, paging stops after the page at offset 200.
            if ((mOffset + mLimit) >= mTotal) {
                mHasMoreData = false;
            }

            // Whichever page arrived, the loading footer is removed if it is shown.
            if (null != mRecycleAdapterAlbum && mRecycleAdapterAlbum.getFooterLayoutCount() > 0) {
                mRecycleAdapterAlbum.removeFooterView(mFooterView);
            }
        }
        // This sits outside the null check, so a null response still allows the next page load.
        mIsLoading = false;
    }

    private void setUnusualView(int drawableId, String desc, String btn) {
        // Builds a one-item list of the unusual-status type, whose data map holds the icon,
        // description and button text, and swaps it in place of the album adapter.
        List<MultiItemContent> mInfoList = new ArrayList<>();
        MultiItemContent header_1 = new MultiItemContent(MultiItemContent.ITEM_CONTENT_TYPE_UNUSUAL);
        Map<String, Object> map = new HashMap<>();
        map.put("icon", drawableId);
        map.put("desc", desc);
        map.put("button", btn);
        header_1.setData(map);
        mInfoList.add(header_1);
        RecycleAdapterContentMultipleItem mRecycleAdapterContent = new RecycleAdapterContentMultipleItem(mInfoList);
        mRecycleView.setAdapter(mRecycleAdapterContent);
    }

    private void handleOnClickEvent(Album album) {
        // The privilege check runs before any action; if it fails, the click does nothing more.
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        if (mCalendarAction == 1) {
            // Being over the join limit blocks the pick only when the album is not already in the
            // calendar.
            if (AccountManager.getInstance().isJoinCalendarOverLimit() && !AccountManager.getInstance().isAlbumInCalendar(album.getUid())) {
                UtToast.showToast("同时只能开始" + AccountManager.getInstance().getEdifyCnt() + "个课程，选择退出其他的熏陶课程才能开始新的课程！");
            } else {
                // Only albums with at least one track are returned. Their uid, name, duration and
                // track count go back to the caller as RESULT_OK.
                if (album.getTrackCnt() > 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    CourseBaseInfoRet courseBaseInfoRet = new CourseBaseInfoRet();
                    courseBaseInfoRet.setCourseId(album.getUid());
                    courseBaseInfoRet.setCourseName(album.getName());
                    courseBaseInfoRet.setCourseDurationCount(album.getDurationCount());
                    courseBaseInfoRet.setCourseTrackCount(album.getTrackCnt());
                    bundle.putParcelable(AppData.INTENT_BUNDLE_COURSE_BASE_INFO_RET, courseBaseInfoRet);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    UtToast.showToast("不能添加空专辑到课表");
                }
            }
        } else if (mCalendarAction == 2) {
            handleCalendarEvent(album);
        }
    }

    private void handleCalendarEvent(Album album) {
        // An album already in the calendar leads to the exit prompt. Otherwise it needs tracks and
        // free capacity before the editor opens.
        if (AccountManager.getInstance().isAlbumInCalendar(album.getUid())) {
            showExitCourseTips(album);
        } else {
            if (album.getTrackCnt() > 0) {
                if (AccountManager.getInstance().isJoinCalendarOverLimit()) {
                    UtToast.showToast("同时只能开始" + AccountManager.getInstance().getEdifyCnt() + "个课程，选择退出其他的熏陶课程才能开始新的课程！");
                } else {
                    joinCalendarCourse(album);
                }
            } else {
                UtToast.showToast("不能添加空专辑到课表");
            }
        }
    }

    private void joinCalendarCourse(Album album) {
        // Opens the course editor with album-type course info, course action 0 and the album's
        // duration, track count and uid. The result comes back under request code 0x03.
        Intent intent = new Intent(mContext, CalendarEditCourseActivity.class);
        CalendarCourseInfo calendarCourseInfo = new CalendarCourseInfo();
        calendarCourseInfo.setAlbumId(album.getUid());
        calendarCourseInfo.setCourseName(album.getName());
        calendarCourseInfo.setCourseType(AppData.CALENDAR_COURSE_ALBUM);
        calendarCourseInfo.setCourseAction(0);
        CourseAlbumParam courseAlbumParam = new CourseAlbumParam();
        courseAlbumParam.setCourseDurationCount(album.getDurationCount());
        courseAlbumParam.setCourseTrackCount(album.getTrackCnt());
        courseAlbumParam.setUid(album.getUid());
        calendarCourseInfo.setCourseAlbumParam(courseAlbumParam);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO, calendarCourseInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_CALENDAR_HISTORY_JOIN);
    }

    private void showExitCourseTips(Album album) {
        // The positive button carries the cancel label and does nothing; the negative button
        // carries the confirm label and starts the exit.
        new CmAlertDialog(mContext).getInstance().setTitle("温馨提示")
                .setMessage("确定要将当前专辑内容从课表中退出？")
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    getCalendarList(album);
                }).create().show();
    }

    private void getCalendarList(Album album) {
        // The dialog is dismissed by this request's failure callback or by postCalendarList's
        // callbacks.
        showLoadingDialog("加载中...", false);
        BenewApi.getInstance().getCalendarList(new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                // A post is made only when the fetched calendar has cells.
                if (null != calendarList && null != calendarList.getCells() && calendarList.getCells().size() > 0) {
                    CalendarPost calendarPost = new CalendarPost();
                    List<Cell> cells = new ArrayList<>();
                    // Keeps every cell whose uid differs from the album's. The remaining cells,
                    // together with the application's calendar range, are posted to replace the
                    // calendar.
                    for (Cell cell : calendarList.getCells()) {
                        if (cell.getUid() != album.getUid()) {
                            cells.add(cell);
                        }
                    }
                    calendarPost.setCells(cells);
                    calendarPost.setRange(mApplication.getCalendarRange());
                    postCalendarList(calendarPost);
                }
            }

            @Override
            public void onFailure(ResponseError e) {
                dismissLoadingDialog();
            }
        });
    }

    private void postCalendarList(CalendarPost calendarPost) {
        BenewApi.getInstance().postCalendarList(calendarPost, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                dismissLoadingDialog();
                // After the calendar is saved, the offset is reset so the list reloads from the
                // first page. Two update events, with codes 1 and 4, are then broadcast.
                mOffset = 0;
                getAlbumList();
                EventController.postEventDataUpdateMessage("更新课表", 1);
                EventController.postEventDataUpdateMessage("更新新专辑列表", 4);
            }

            @Override
            public void onFailure(ResponseError e) {
                dismissLoadingDialog();
            }
        });
    }
}
