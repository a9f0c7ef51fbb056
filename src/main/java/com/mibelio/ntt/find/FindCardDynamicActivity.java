/*
 * Shows one server-side "card" as a paged list whose item kind comes from the response's
 * "sourceType" field: announcers ("user"), albums, edify courses or tracks. loadView reads the
 * card uid and the "newcard" flag from the launching intent, then getCardDetailList requests pages
 * at mOffset/mLimit, and loadCardView hands each page to the set...ListView method for that kind.
 * The first page (offset 0) builds a fresh adapter, and later pages append to the same list
 * object. The scroll listener asks for the next page, and a failed request rolls the offset back.
 * Clicks are routed by mSourceType to detail screens, jumps or playback, and child clicks follow
 * or unfollow an announcer or join or leave an edify course through calendar requests.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterAlbum;
import com.mibelio.ntt.adapter.RecycleAdapterAnnouncer;
import com.mibelio.ntt.adapter.RecycleAdapterEdify;
import com.mibelio.ntt.adapter.RecycleAdapterTrack;
import com.mibelio.ntt.calendar.CalendarEditCourseActivity;
import com.mibelio.ntt.edify.EdifyDetailActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.AnnouncerPost;
import com.mibelio.ntt.model.CalendarCourseInfo;
import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.CalendarPost;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.model.CourseAlbumParam;
import com.mibelio.ntt.model.Edify;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindCardDynamicActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult, so
     * each value must stay distinct.
     */
    private static final int REQUEST_CODE_EDIFY_JOIN_COURSE = 4096;
    private static final int REQUEST_CODE_ANNOUNCER_ITEM_CLICK = 4098;
    private static final int REQUEST_CODE_EDIFY_LIST = 4099;


    private Context mContext;
    /**
     * Kept so that getCalendarList can read the application-wide calendar range when it rebuilds
     * the calendar.
     */
    private MusicApplication mApplication;

    /**
     * Card uid taken from the intent extra "uid"; while it is 0, getCardDetailList returns before
     * sending any request.
     */
    private int mPageCardId;
    /**
     * Assigned from every response before dispatch; addFooterView and handleItemClickEvent switch
     * on it to pick the active list and adapter.
     */
    private String mSourceType;

    private LinearLayoutManager mLinearLayoutManager;


    /**
     * mOffset is the index of the first item of the page being requested, and mLimit is the page
     * size. For example, with total 45 the pages start at 0, 20 and 40, and at offset 40 the check
     * 40 + 20 >= 45 ends paging.
     */
    private int mTotal;
    private int mOffset = 0;
    private int mLimit = 20;

    /**
     * One footer view is shared by whichever adapter is active, and its TextView shows either the
     * loading text or the no-more-data text.
     */
    private View mFooterView;
    private TextView mFooterViewText;
    /**
     * Chooses between the getCardDetailNew and getCardDetail endpoints; both results are handled
     * the same way.
     */
    private boolean newcard;

    /**
     * mIsLoading stops the scroll listener from firing overlapping page requests. mHasMoreData
     * becomes true on a first page and false once offset + limit reaches the total.
     */
    private boolean mIsLoading = false;
    private boolean mHasMoreData = false;

    @BindView(R.id.card_recycle_view)
    RecyclerView mCardRecycleView;

    /**
     * Each source type has its own list and adapter pair, and only the pair matching mSourceType
     * is filled. The adapter is given the list object itself, so appending to the list and calling
     * notifyDataSetChanged shows the new rows.
     */
    private RecycleAdapterTrack mRecycleAdapterTrack = null;
    private List<VoiceInfo> mVoiceList = null;


    private RecycleAdapterAlbum mRecycleAdapterAlbum = null;
    private List<Album> mAlbumList = null;

    private RecycleAdapterAnnouncer mRecycleAdapterAnnouncer = null;
    private List<Announcer> mAnnouncerList = null;

    private RecycleAdapterEdify mRecycleAdapterEdify = null;
    private List<Edify> mEdifyList = null;



    /**
     * Loads the next page once scrolling stops at the bottom of the list.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires only when the list is idle, the last visible position has reached the last
            // position the layout manager reports, more data remains and no request is in flight.
            if ( (newState == RecyclerView.SCROLL_STATE_IDLE) && (mLinearLayoutManager != null)
                    && (mLinearLayoutManager.findLastVisibleItemPosition() >= (mLinearLayoutManager.getItemCount() - 1))
                    && mHasMoreData && !mIsLoading) {
                // The offset is advanced before the request. If the request fails, the callbacks
                // subtract mLimit again, so for example 20 becomes 40 and then goes back to 20.
                mOffset += mLimit;
                mIsLoading = true;
                getCardDetailList();
            }

        }
    };

    /**
     * Shared by the announcer and edify adapters, because only those two register child clicks;
     * the clicked view id decides the action.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (view.getId() == R.id.king_host_item_attention_click_layout) {
                // Neither child action runs unless the account privilege check passes.
                if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                    return;
                }
                // The position is checked against the list size, because the list can be replaced
                // by a refresh.
                if ((mAnnouncerList != null) && (mAnnouncerList.size() > position)) {
                    Announcer mAnnouncer = mAnnouncerList.get(position);
                    setSubscribeAction(mAnnouncer, position);
                }
            }else if(view.getId() == R.id.edify_course_item_btn){
                if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                    return;
                }
                Edify item = (Edify)adapter.getData().get(position);
                // If the album is already in the calendar, the user is offered to leave the
                // course. Otherwise joining is refused with a toast when the join limit is
                // reached, and if not it opens the course editor.
                if(AccountManager.getInstance().isAlbumInCalendar(item.getAlbumId())) {
                    showExitEdifyDialogTips(item);
                }else{
                    if(AccountManager.getInstance().isJoinCalendarOverLimit()){
                        //弹提示
                        UtToast.showToast("同时只能开始"+AccountManager.getInstance().getEdifyCnt()+"个课程，选择退出其他的熏陶课程才能开始新的课程！");

                    }else{
                        // Builds the course description for the editor: an edify-type course with
                        // action 0, whose album parameter carries the album id as uid and the
                        // edify uid as edifyId. The editor's result comes back under
                        // REQUEST_CODE_EDIFY_JOIN_COURSE.
                        Intent intent = new Intent(mContext,CalendarEditCourseActivity.class);
                        CalendarCourseInfo courseInfo = new CalendarCourseInfo();
                        courseInfo.setAlbumId(item.getAlbumId());
                        courseInfo.setCourseName(item.getName());
                        courseInfo.setCourseType(AppData.CALENDAR_COURSE_EDIFY);
                        courseInfo.setCourseAction(0);

                        CourseAlbumParam albumParam = new CourseAlbumParam();
                        albumParam.setUid(item.getAlbumId());
                        albumParam.setEdifyId(item.getUid());
                        courseInfo.setCourseAlbumParam(albumParam);

                        Bundle bundle = new Bundle();
                        bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO,courseInfo);
                        intent.putExtras(bundle);
                        startActivityForResult(intent,REQUEST_CODE_EDIFY_JOIN_COURSE);
                    }
                }

            }
        }
    };

    /**
     * Registered on every adapter; handleItemClickEvent picks the handler from mSourceType.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        handleItemClickEvent(position,view);
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_card_dynamic;
    }

    @Override
    protected void loadView() {
        // Registration is undone in onDestroy, and it lets onEventDateUpdate trigger reloads.
        EventBus.getDefault().register(this);
        this.mContext = this;
        mApplication = (MusicApplication) this.getApplication();

        // Inflated without a parent so that addFooterView can later attach it to whichever adapter
        // is built.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.layout_loading_footer_view, null);
        mFooterViewText = mFooterView.findViewById(R.id.footer_text);

        Intent data = getIntent();
        if (data != null) {
            setBaseActionBarView(data.getStringExtra("title"));
            // A missing "uid" extra leaves the id at 0, and then no data is ever requested.
            this.mPageCardId = data.getIntExtra("uid",0);
            newcard = data.getBooleanExtra("newcard",false);
        }

        // The scroll listener reads this layout manager to find out whether the last position is
        // visible.
        this.mLinearLayoutManager = new LinearLayoutManager(this.mContext);
        mCardRecycleView.setLayoutManager(mLinearLayoutManager);
        mCardRecycleView.setBackgroundColor(Color.WHITE);

        // Starts the first page at offset 0.
        getCardDetailList();


    }

    private void getCardDetailList() {

        if(mPageCardId == 0){
            return;
        }
        // The full-screen loading state is used only for the first page, so the rows already shown
        // stay visible while later pages load.
        if(mOffset == 0){
            setBaseViewState(VIEW_STATE_LOADING);
        }
        if(newcard){

            BenewApi.getInstance().getCardDetailNew(this.mPageCardId,this.mOffset,this.mLimit, new BenewBaseObserver<Map<String, Object>>() {
                @Override
                public void onSuccess(Map<String, Object> map) {
                    // mIsLoading is cleared before parsing, so a page that parses to nothing still
                    // lets the next scroll try again.
                    mIsLoading = false;
                    setBaseViewState(VIEW_STATE_NORMAL);
                    loadCardView(map);
                }

                @Override
                public void onFailure(ResponseError responseError) {
                    mIsLoading = false;
                    // A failed later page (offset >= limit) moves the offset back so the same page
                    // is requested again on the next scroll. A failed first page (offset 0) shows
                    // the error state instead.
                    if(mOffset >= mLimit){
                        mOffset -= mLimit;
                    }else{
                        setBaseViewState(VIEW_STATE_ERROR);
                    }
                }
            });
        }else {
            // Same flow as the branch above, but through the older endpoint and BaseObserver.
            BenewApi.getInstance().getCardDetail(this.mPageCardId, this.mOffset, this.mLimit, new BaseObserver<Map<String, Object>>() {
                @Override
                public void onSuccess(Map<String, Object> objectMap) {
                    mIsLoading = false;
                    setBaseViewState(VIEW_STATE_NORMAL);
                    loadCardView(objectMap);
                }

                @Override
                public void onFailure(ResponseError t) {
                    mIsLoading = false;
                    if(mOffset >= mLimit){
                        mOffset -= mLimit;
                    }else{
                        setBaseViewState(VIEW_STATE_ERROR);
                    }
                }
            });
        }

    }

    private void loadCardView(Map<String, Object> objectMap) {
        // A response without "sourceType" is ignored, and the view keeps the normal state that the
        // success callback already set.
        if ((objectMap == null)|| (objectMap.get("sourceType") == null)) return;

        // Each entry of "lists" is a raw map, which the set...ListView method converts into model
        // objects.
        List<Map<String, Object>> lists = (List<Map<String, Object>>)objectMap.get("lists");
        if(lists == null){
            mIsLoading = false;
            return;
        }

        this.mSourceType = UtMapGetter.getMapObject2String(objectMap,"sourceType");
        // The total is refreshed on every page, so the end-of-data check always uses the latest
        // count from the server.
        this.mTotal = UtMapGetter.getMapObject2Int(objectMap,"total");

        // A sourceType other than these four cases displays nothing.
        switch (this.mSourceType){
            case "user":
                setAnnouncerListView(lists);
                break;
            case "album":
                setAlbumListView(lists);
                break;
            case "edify":
                setEdifyListView(lists);
                break;
            case "track":
                setTrackListView(lists);
                break;
        }


    }

    private void setAnnouncerListView(List<Map<String, Object>> lists) {

        // Converts the raw maps into Announcer objects by serializing them to JSON and parsing
        // that text again.
        List<Announcer> announcers = JSON.parseArray(JSON.toJSONString(lists), Announcer.class);


        // For a first page the list and adapter are replaced and the listeners attached. For a
        // later page the items are appended to the list the adapter already holds.
        if(this.mOffset == 0){
            this.mHasMoreData = true;
            this.mAnnouncerList = announcers;

            // An empty first page shows the empty-data state and builds no adapter, so the scroll
            // listener never runs for it.
            if((this.mAnnouncerList != null) && (this.mAnnouncerList.size() > 0)){
                this.mRecycleAdapterAnnouncer = new RecycleAdapterAnnouncer(R.layout.find_main_announcer_adapter,this.mAnnouncerList);
                this.mCardRecycleView.setAdapter(mRecycleAdapterAnnouncer);
                this.mCardRecycleView.addOnScrollListener(onScrollListener);
                this.mRecycleAdapterAnnouncer.setOnItemClickListener(onItemClickListener);
                this.mRecycleAdapterAnnouncer.setOnItemChildClickListener(onItemChildClickListener);

                addFooterView();
                setFooterViewText("努力加载中...");
            }else{
                setBaseViewState(VIEW_STATE_EMPTY_DATA);
            }

        }else{
            if(mAnnouncerList != null){
                mAnnouncerList.addAll(announcers);
                if(mRecycleAdapterAnnouncer != null){
                    mRecycleAdapterAnnouncer.notifyDataSetChanged();
                }
            }

        }
        // Runs for both first and later pages. For example, offset 0 with total 12 gives 0 + 20 >=
        // 12, so the first page already shows the no-more-data footer.
        if((this.mOffset + this.mLimit) >= this.mTotal){
            this.mHasMoreData = false;
            setFooterViewText(this.getString(R.string.string_no_more_data));
        }

    }
    /**
     * Works like setAnnouncerListView, but mHasMoreData is set only when the first page has items.
     * No child-click listener is attached, because album rows use only item clicks.
     */
    private void setAlbumListView(List<Map<String, Object>> lists) {
        List<Album> albums = JSON.parseArray(JSON.toJSONString(lists), Album.class);

        if(this.mOffset == 0){
            this.mAlbumList = albums;

            if((this.mAlbumList != null) && (this.mAlbumList.size() > 0)){
                setBaseViewState(VIEW_STATE_NORMAL);
                this.mHasMoreData = true;

                this.mRecycleAdapterAlbum = new RecycleAdapterAlbum(R.layout.layout_album_item_adapter,this.mAlbumList,true);
                this.mCardRecycleView.setAdapter(mRecycleAdapterAlbum);
                this.mCardRecycleView.addOnScrollListener(onScrollListener);
                this.mRecycleAdapterAlbum.setOnItemClickListener(onItemClickListener);
                addFooterView();
                setFooterViewText("努力加载中...");
            }else{
                setBaseViewState(VIEW_STATE_EMPTY_DATA);
            }

        }else{
            if(mAlbumList != null){
                mAlbumList.addAll(albums);
                if(mRecycleAdapterAlbum != null){
                    mRecycleAdapterAlbum.notifyDataSetChanged();
                }
            }

        }
        if((this.mOffset + this.mLimit) >= this.mTotal){
            this.mHasMoreData = false;
            setFooterViewText(this.getString(R.string.string_no_more_data));
        }

    }
    /**
     * Clears mIsLoading again and follows the same replace-or-append and end-of-data rules as the
     * other list methods.
     */
    private void setEdifyListView(List<Map<String, Object>> lists) {
        mIsLoading = false;
        List<Edify> edifyList = JSON.parseArray(JSON.toJSONString(lists), Edify.class);

        if(this.mOffset == 0){
            this.mHasMoreData = true;
            this.mEdifyList = edifyList;

            if((this.mEdifyList != null) && (this.mEdifyList.size() > 0)){

                this.mRecycleAdapterEdify = new RecycleAdapterEdify(R.layout.edify_course_item_adapter,this.mEdifyList, 1);
                this.mCardRecycleView.setAdapter(mRecycleAdapterEdify);
                this.mCardRecycleView.addOnScrollListener(onScrollListener);
                this.mRecycleAdapterEdify.setOnItemClickListener(onItemClickListener);
                this.mRecycleAdapterEdify.setOnItemChildClickListener(onItemChildClickListener);

                addFooterView();
                setFooterViewText("努力加载中...");
            }else{
                setBaseViewState(VIEW_STATE_EMPTY_DATA);
            }

        }else{
            if(mEdifyList != null){
                mEdifyList.addAll(edifyList);
                if(mRecycleAdapterEdify != null){
                    mRecycleAdapterEdify.notifyDataSetChanged();
                }
            }

        }
        if((this.mOffset + this.mLimit) >= this.mTotal){
            this.mHasMoreData = false;
            setFooterViewText(this.getString(R.string.string_no_more_data));
        }

    }
    /**
     * Track pages follow the same rules; the adapter also shows the album and host entries in each
     * row's menu.
     */
    private void setTrackListView(List<Map<String, Object>> lists) {
        mIsLoading = false;
        List<VoiceInfo> voiceInfoList = JSON.parseArray(JSON.toJSONString(lists), VoiceInfo.class);

        if(this.mOffset == 0){
            this.mHasMoreData = true;
            this.mVoiceList = voiceInfoList;

            if((this.mVoiceList != null) && (this.mVoiceList.size() > 0)){
                // The adapter mode is chosen from the first track alone: 17 if that track enables
                // read-along, otherwise 4. It applies to the whole list, including later appended
                // pages.
                int visitType = 4;
                if(this.mVoiceList.get(0).isEnableReadAlong()){
                    visitType = 17;
                }
                this.mRecycleAdapterTrack = new RecycleAdapterTrack(R.layout.layout_track_item_adapter,this.mVoiceList, this, visitType);
                this.mRecycleAdapterTrack.setMoreItemAlbumVisible(true);
                this.mRecycleAdapterTrack.setMoreItemHostVisible(true);
                this.mCardRecycleView.setAdapter(mRecycleAdapterTrack);
                this.mCardRecycleView.addOnScrollListener(onScrollListener);
                this.mRecycleAdapterTrack.setOnItemClickListener(onItemClickListener);
                addFooterView();
                setFooterViewText("努力加载中...");
            }else{
                setBaseViewState(VIEW_STATE_EMPTY_DATA);
            }

        }else{
            if(mVoiceList != null){
                mVoiceList.addAll(voiceInfoList);
                if(mRecycleAdapterTrack != null){
                    mRecycleAdapterTrack.notifyDataSetChanged();
                }
            }

        }
        if((this.mOffset + this.mLimit) >= this.mTotal){
            this.mHasMoreData = false;
            setFooterViewText(this.getString(R.string.string_no_more_data));
        }

    }

    /**
     * Attaches the shared footer to the active adapter only while that adapter has no footer, so
     * repeated first-page loads do not stack footers.
     */
    private void addFooterView(){

        switch (this.mSourceType){
            case "user":
                if((this.mRecycleAdapterAnnouncer != null) && (this.mRecycleAdapterAnnouncer.getFooterLayoutCount() == 0)){
                    // An Android view can have only one parent, so the footer is detached from the
                    // container of the previous adapter before it is added to the new one.
                    ViewGroup viewGroup = (ViewGroup) mFooterView.getParent();
                    if (viewGroup != null) {
                        //If it already has a parent, remove it
                        viewGroup.removeAllViews();
                    }
                    this.mRecycleAdapterAnnouncer.addFooterView(mFooterView);
                }
                break;
            case "album":
                if((this.mRecycleAdapterAlbum != null) && (this.mRecycleAdapterAlbum.getFooterLayoutCount() == 0)){
                    ViewGroup viewGroup = (ViewGroup) mFooterView.getParent();
                    if (viewGroup != null) {
                        //If it already has a parent, remove it
                        viewGroup.removeAllViews();
                    }
                    this.mRecycleAdapterAlbum.addFooterView(mFooterView);
                }
                break;
            case "edify":
                if((this.mRecycleAdapterEdify != null) && (this.mRecycleAdapterEdify.getFooterLayoutCount() == 0)){
                    ViewGroup viewGroup = (ViewGroup) mFooterView.getParent();
                    if (viewGroup != null) {
                        //If it already has a parent, remove it
                        viewGroup.removeAllViews();
                    }
                    this.mRecycleAdapterEdify.addFooterView(mFooterView);
                }
                break;
            case "track":
                if((this.mRecycleAdapterTrack != null) && (this.mRecycleAdapterTrack.getFooterLayoutCount() == 0)){
                    ViewGroup viewGroup = (ViewGroup) mFooterView.getParent();
                    if (viewGroup != null) {
                        //If it already has a parent, remove it
                        viewGroup.removeAllViews();
                    }
                    this.mRecycleAdapterTrack.addFooterView(mFooterView);
                }
                break;
        }
    }
    /**
     * Safe to call before loadView has inflated the footer, because a null text view is skipped.
     */
    private void setFooterViewText(String footerText){
        if(this.mFooterViewText != null){
            this.mFooterViewText.setText(footerText);
        }
    }
    /**
     * Unfollows when the announcer is already subscribed and follows otherwise. On success the
     * announcer returned by the server replaces the entry at pos, so the row shows the new state.
     * Failures are silently ignored.
     */
    private void setSubscribeAction(Announcer announcer, final int pos){

        if(announcer.getSubscribed()){
            BenewApi.getInstance().deleteHostSubscribe(announcer.getUid(), new BaseObserver<Announcer>() {
                @Override
                public void onSuccess(Announcer announcer) {
                    mAnnouncerList.set(pos, announcer);
                    UtToast.showToast("已取消关注");
                    if (mRecycleAdapterAnnouncer != null) {
                        mRecycleAdapterAnnouncer.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(ResponseError t) {
                }
            });
        }else{
            AnnouncerPost post = new AnnouncerPost();
            post.setAnnouncerId(announcer.getUid());
            BenewApi.getInstance().postHostSubscribe(post, new BaseObserver<Announcer>() {
                @Override
                public void onSuccess(Announcer announcer) {
                    UtToast.showToast("已关注");
                    mAnnouncerList.set(pos,announcer);
                    if(mRecycleAdapterAnnouncer != null){
                        mRecycleAdapterAnnouncer.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(ResponseError t) {

                }
            });
        }
    }
    /**
     * Confirms leaving an edify course. Note that the view with id positiveButton is labelled
     * cancel and only dismisses, while negativeButton is labelled confirm and starts
     * getCalendarList.
     */
    private void showExitEdifyDialogTips(Edify item){
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.upgrade_dialog_layout, null, false);
        TextView tvTitle = viewGroup.findViewById(R.id.title);
        tvTitle.setText(this.getString(R.string.edify_exit_course));

        TextView tvContent = viewGroup.findViewById(R.id.message);
        tvContent.setText(getExeSpannableStringBuilder(item.getName()));

        DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(viewGroup))
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .create();
        // The holder background is set after create() because the content background was made
        // transparent above.
        dialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialog.show();
        Button dialogOkBtn = viewGroup.findViewById(R.id.positiveButton);
        dialogOkBtn.setText("取消");
        dialogOkBtn.setOnClickListener(view -> {dialog.dismiss();});

        Button dialogCancelBtn = viewGroup.findViewById(R.id.negativeButton);
        dialogCancelBtn.setText("确定");
        dialogCancelBtn.setOnClickListener(view -> {
            dialog.dismiss();
            getCalendarList(item);
        });
    }

    /**
     * Builds the leave-course message with the course name in red italics. The span covers only
     * the name: with the five-character prefix and a name "ABC", it runs from index 5 to 8.
     * EXCLUSIVE_EXCLUSIVE keeps text added at either edge unstyled.
     */
    private SpannableStringBuilder getExeSpannableStringBuilder(String name){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("确定要退出");
        int startIndex = spannableStringBuilder.length();
        spannableStringBuilder.append(name);
        int subLength = spannableStringBuilder.length();
        spannableStringBuilder.append(" 课程?退出后该次课程的记录将中止!");
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), startIndex, subLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.red)),
                startIndex, subLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    private void getCalendarList(Edify item){

        // The loading dialog is not cancelable. It is dismissed here when the request fails or
        // returns no cells, or by the result of postCalendarList.
        showLoadingDialog("正在加载中...",false);
        BenewApi.getInstance().getCalendarList(new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                // An empty or missing calendar has nothing to remove, so the dialog is dismissed
                // and nothing is posted.
                if((calendarList != null)&&(calendarList.getCells() != null)&&(calendarList.getCells().size() > 0)){
                    CalendarPost calendarPost = new CalendarPost();
                    List<Cell> cellList = new ArrayList<>();
                    int cellSize = calendarList.getCells().size();
                    for(int i = 0; i < cellSize; i++){
                        Cell cell = calendarList.getCells().get(i);
                        // Keeps every calendar cell except the one whose uid equals the course's
                        // album id, then posts the remaining cells as the new calendar.
                        if(cell.getUid() != item.getAlbumId()){
                            cellList.add(cell);
                        }
                    }
                    calendarPost.setCells(cellList);
                    calendarPost.setRange(mApplication.getCalendarRange());
                    postCalendarList(calendarPost,item);

                }else{
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }
    /**
     * Uploads the reduced calendar, and on success also drops the album id from the locally cached
     * calendar ids. This makes isAlbumInCalendar return false, so the refreshed edify rows show
     * the course as not joined.
     */
    private void postCalendarList(CalendarPost calendarPost, Edify item){
        BenewApi.getInstance().postCalendarList(calendarPost, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                if (AccountManager.getInstance().isAlbumInCalendar(item.getAlbumId())) {
                    // Long.valueOf passes an object, so the call removes the matching id rather
                    // than treating the id as a position.
                    AccountManager.getInstance().getCalendarIds().getAlbumIds().remove(Long.valueOf(item.getAlbumId()));
                }
                if(mRecycleAdapterEdify != null){
                    mRecycleAdapterEdify.notifyDataSetChanged();
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Relies on mSourceType having been set by a loaded page, which is the case whenever an
     * adapter exists to deliver clicks.
     */
    private void handleItemClickEvent(int pos, View view) {
        switch (this.mSourceType){
            case "user":
                handleAnnounceClick(pos);
                break;
            case "album":
                handleAlbumClick(pos);
                break;
            case "edify":
                handleEdifyClick(pos);
                //熏陶合集列表点击
                break;
            case "track":
                handleTrackClick(pos,view);
                break;
        }
    }

    /**
     * A read-along track opens the "RecordNotePlayer" jump target with the track's name, uid and
     * source id. Otherwise it records a play-click event and plays the whole loaded list starting
     * at pos.
     */
    private void handleTrackClick(int pos, View view) {

        if((this.mVoiceList != null) && (this.mVoiceList.size() > pos)){
            VoiceInfo voiceInfo = this.mVoiceList.get(pos);
            if(voiceInfo.isEnableReadAlong()){
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode("RecordNotePlayer");

                Map<String, Object> params = new HashMap<>();
                params.put("title",voiceInfo.getName());
                params.put("action","ECHO");
                params.put("type","TRACK");
                params.put("uid",voiceInfo.getUid());

                params.put("parentId",voiceInfo.getSourceId());
                jumpModel.setParams(params);

                DJumpManager.getInstance().jumpTo(jumpModel);
            }else{
                TrackDataManager.getInstance().trackPlayClickEvent(view,voiceInfo,pos);
                AlbumVoiceList albumVoiceList = new AlbumVoiceList();
                albumVoiceList.setVoiceInfo(this.mVoiceList);
                // The list handed to playback is mVoiceList itself, so the queue contains every
                // page loaded so far.
                PlayManager.getInstance().funcPlayVoice(mContext,albumVoiceList,pos,"temp",getTraceId());
            }
        }
    }

    /**
     * A read-along album jumps to "EdifyCollectionAlbumDetail" with action "ADD_ECHO"; any other
     * album opens FindMainVoiceActivity with its uid.
     */
    private void handleAlbumClick(int pos) {

        if((this.mAlbumList != null) && (this.mAlbumList.size() > pos)){
            Album album = this.mAlbumList.get(pos);
            if(album.isEnableReadAlong()){
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode("EdifyCollectionAlbumDetail");

                HashMap<String, Object> params = new HashMap<>();
                params.put("albumId",album.getUid());
                params.put("action","ADD_ECHO");
                jumpModel.setParams(params);

                DJumpManager.getInstance().jumpTo(jumpModel);
            }else{
                Intent intent = new Intent(mContext,FindMainVoiceActivity.class);
                intent.putExtra("albumId", album.getUid());
                startActivity(intent);
            }
        }
    }

    private void handleEdifyClick(int pos) {

        if((this.mEdifyList != null) && (this.mEdifyList.size() > pos)){
            Edify edify = this.mEdifyList.get(pos);
            Intent intent = new Intent(mContext,EdifyDetailActivity.class);
            intent.putExtra("edifyId", edify.getUid());
            startActivity(intent);
        }
    }

    /**
     * Passes pos to the detail screen so that the announcer it returns can replace the right row
     * in onActivityResult.
     */
    private void handleAnnounceClick(int pos) {

        if((this.mAnnouncerList != null) && (this.mAnnouncerList.size() > pos)){
            Announcer announcer = this.mAnnouncerList.get(pos);
            Intent intent = new Intent(mContext,FindAnnouncerDetailActivity.class);
            intent.putExtra("announcerId",announcer.getUid());
            intent.putExtra("pos",pos);
            startActivityForResult(intent,REQUEST_CODE_ANNOUNCER_ITEM_CLICK);
        }
    }

    /**
     * Resets paging so that the next response is treated as a first page, which rebuilds the list,
     * the adapter and the footer state.
     */
    public void updateDataList(){
        this.mOffset = 0;
        getCardDetailList();
    }


    /**
     * Delivered on the main thread, so it can touch views; only update type 1 triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDateUpdate(EventDataUpdate eventDataUpdate) {
        if(eventDataUpdate == null) return;
        if(eventDataUpdate.getType() == 1){
            updateDataList();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent is ignored for every request code.
        if(data == null) return;
        if(requestCode == REQUEST_CODE_EDIFY_JOIN_COURSE){
            // After the course editor reports a calendar update, the edify rows are redrawn so
            // their join buttons match the new calendar.
            if(data.getBooleanExtra(AppData.ACTION_CALENDAR_UPDATE,false)){

                if(this.mRecycleAdapterEdify != null){
                    this.mRecycleAdapterEdify.notifyDataSetChanged();
                }

            }

        }else if(requestCode == REQUEST_CODE_ANNOUNCER_ITEM_CLICK){
            if ((data.getBundleExtra("bundle") != null) && (data.getBundleExtra("bundle").getParcelable("host") != null)) {
                Announcer announcer = data.getBundleExtra("bundle").getParcelable("host");
                // The position comes back from the detail screen and defaults to 0. It is checked
                // against the current list size before the entry is replaced.
                int pos = data.getIntExtra("pos",0);
                if((this.mAnnouncerList != null) && (this.mAnnouncerList.size() > pos)){
                    this.mAnnouncerList.set(pos, announcer);
                    if(this.mRecycleAdapterAnnouncer != null){
                        this.mRecycleAdapterAnnouncer.notifyDataSetChanged();
                    }
                }
            }
        }else if (requestCode == REQUEST_CODE_EDIFY_LIST) {
            // A successful save reloads the card from its first page.
            if((data != null)&&(data.getBooleanExtra("isSaveSuccess",false))){
                updateDataList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in loadView, so that events are not delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
