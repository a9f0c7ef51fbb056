/*
 * Binds a list whose rows are either placeholders (empty or loading) or sections that each host
 * their own nested RecyclerView of albums, tracks, announcers, album bundles or edify courses.
 * convert dispatches on the row's view type to one set* method; each builds a fresh layout manager
 * and child adapter and adds header and footer views. Each also wires click listeners that start
 * activities, start playback or call BenewApi. Footer taps are passed to an optional
 * OnItemFooterClickListener along with the row's item type. Leaving an edify course runs a fixed
 * chain: confirm dialog, fetch calendar, post it without that album, refetch cell ids, then update
 * AccountManager and redraw the edify adapter.
 */
package com.mibelio.ntt.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.calendar.CalendarEditCourseActivity;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.edify.EdifyDetailActivity;
import com.mibelio.ntt.find.FindAnnouncerDetailActivity;
import com.mibelio.ntt.find.FindEditVoiceActivity;
import com.mibelio.ntt.find.FindMainVoiceActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumList;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.AnnouncerList;
import com.mibelio.ntt.model.AnnouncerPost;
import com.mibelio.ntt.model.CalendarCourseInfo;
import com.mibelio.ntt.model.CalendarIds;
import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.CalendarPost;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.model.CourseAlbumParam;
import com.mibelio.ntt.model.Edify;
import com.mibelio.ntt.model.EdifyList;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.MultipleItem;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * Each MultipleItem's item type picks its layout through the addItemType mapping made in the
 * constructor; convert then fills that layout.
 */
public class RecycleAdapterMultipleItem extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    /**
     * Cached on the first convert call; getCalendarList later reads the calendar range from it,
     * which works because the edify join button only exists inside a row that convert has already
     * bound.
     */
    private MusicApplication mApplication;
    /**
     * Optional; while null, taps on a section's "view all" footer do nothing.
     */
    private OnItemFooterClickListener mOnItemFooterClickListener;
    /**
     * Holds the edify adapter created by the latest setEdifyListView call, so that
     * responseSuccessCalendarIds can redraw it after a course is left; an edify adapter bound
     * earlier is no longer referenced.
     */
    private RecycleAdapterEdify mRecycleAdapterEdify;

    /**
     * Types 8, 9, 10, 13, 14, 18 and 19 share layout_recycle_view because their content is only a
     * container; the code fills its cm_recycle_view. Types 12 and 16 use different layouts but the
     * same binder, so both layouts must provide empty_des and empty_icon.
     */
    public RecycleAdapterMultipleItem(List<MultipleItem> data) {
        super(data);
        addItemType(MultipleItem.ITEM_TYPE_6, R.layout.layout_multiple_item_view_6);
        addItemType(MultipleItem.ITEM_TYPE_7, R.layout.layout_multiple_item_view_7);
        addItemType(MultipleItem.ITEM_TYPE_8, R.layout.layout_recycle_view);
        addItemType(MultipleItem.ITEM_TYPE_9, R.layout.layout_recycle_view);
        addItemType(MultipleItem.ITEM_TYPE_10, R.layout.layout_recycle_view);
        addItemType(MultipleItem.ITEM_TYPE_12, R.layout.layout_multiple_item_view_8);
        addItemType(MultipleItem.ITEM_TYPE_13, R.layout.layout_recycle_view);
        addItemType(MultipleItem.ITEM_TYPE_14, R.layout.layout_recycle_view);
        addItemType(MultipleItem.ITEM_TYPE_16, R.layout.layout_content_empty_view_1);
        addItemType(MultipleItem.ITEM_TYPE_17, R.layout.layout_content_loading_view);
        addItemType(MultipleItem.ITEM_TYPE_18, R.layout.layout_recycle_view);
        addItemType(MultipleItem.ITEM_TYPE_19, R.layout.layout_recycle_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        // Fetched lazily from mContext on the first bind instead of in the constructor, and kept
        // for the adapter's lifetime.
        if (mApplication == null) {
            mApplication = (MusicApplication) mContext.getApplicationContext();
        }
        // Types 6 and 7 use fixed layouts with nothing to fill. Types 8 and 18 share the album
        // binder, and 9 and 14 share the track binder; each binder then tells its two types apart
        // to choose the header and footer.
        switch (helper.getItemViewType()) {
            case MultipleItem.ITEM_TYPE_6:
                break;
            case MultipleItem.ITEM_TYPE_7:
                break;
            case MultipleItem.ITEM_TYPE_8:
            case MultipleItem.ITEM_TYPE_18:
                setAlbumListViews(helper, item);
                break;
            case MultipleItem.ITEM_TYPE_19:
                setAlbumCombineView(helper, item);
                break;
            case MultipleItem.ITEM_TYPE_9:
                setTrackListViews(helper, item);
                break;
            case MultipleItem.ITEM_TYPE_10:
                setAnnouncerListViews(helper, item);
                break;
            case MultipleItem.ITEM_TYPE_12:
                setEmptyDataView(helper, item);
                break;
            case MultipleItem.ITEM_TYPE_14:
                setTrackListViews(helper, item);
                break;
            case MultipleItem.ITEM_TYPE_13:
                setEdifyListView(helper, item);
                break;
            case MultipleItem.ITEM_TYPE_16:
                setEmptyDataView(helper, item);
                break;
            case MultipleItem.ITEM_TYPE_17:
                setLoadDataView(helper, item);
                break;
        }
    }

    /**
     * A null CmData leaves the layout's default text and image. The icon value is used as a
     * drawable resource id.
     */
    private void setEmptyDataView(BaseViewHolder helper, MultipleItem item) {
        CmData data = item.getCmData();
        if (data != null) {
            ((TextView) (helper.getView(R.id.empty_des))).setText(data.getName());
            ((ImageView) (helper.getView(R.id.empty_icon))).setImageResource(data.getIcon());
        }
    }

    /**
     * Only the image is set; GifImageView plays the resource as an animation when it is a GIF.
     */
    private void setLoadDataView(BaseViewHolder helper, MultipleItem item) {
        CmData data = item.getCmData();
        if (data != null) {
            ((GifImageView) (helper.getView(R.id.icon_loading))).setImageResource(data.getIcon());
        }
    }

    /**
     * Builds the nested track list used by both type 9 and type 14 rows.
     */
    private void setTrackListViews(BaseViewHolder helper, MultipleItem item) {
        AlbumVoiceList voiceLists = item.getAlbumVoiceList();
        // A missing or empty track list returns before the nested view is touched, so no header,
        // footer or listener is added.
        if (voiceLists == null || voiceLists.getTracks() == null || voiceLists.getTracks().size() <= 0) {
            return;
        }
        RecyclerView mRecyclerView = helper.getView(R.id.cm_recycle_view);
        // A new layout manager and adapter are built on every bind; because row views are
        // recycled, this replaces whatever list the reused view showed before.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        RecycleAdapterTrack mRecycleAdapterTrack = new RecycleAdapterTrack(R.layout.layout_track_item_adapter, voiceLists.getTracks(), mContext, RecycleAdapterTrack.TRACK_ITEM_VIEW_TYPE_4);
        mRecycleAdapterTrack.setMoreItemHostVisible(true);
        mRecycleAdapterTrack.setMoreItemAlbumVisible(true);
        mRecyclerView.setAdapter(mRecycleAdapterTrack);
        // Type 9 gets a plain titled header, plus a footer when the server total is above 3. For
        // example, total 12 gives the footer text "查看全部12首音频", while total 3 gives no footer.
        if (helper.getItemViewType() == MultipleItem.ITEM_TYPE_9) {
            mRecycleAdapterTrack.addHeaderView(addHeadViewType2("音频"));
            if (voiceLists.getTotal() > 3) {
                // The item type is passed as the footer's pos, so the footer listener learns which
                // kind of section was tapped, not which adapter row.
                mRecycleAdapterTrack.addFooterView(addFootView("查看全部" + voiceLists.getTotal() + "首音频", item.getItemType(), "音频"));
            }
        } else if (helper.getItemViewType() == MultipleItem.ITEM_TYPE_14) {
            // Type 14 instead gets a header with a multi-select button that carries the ids of
            // these tracks.
            mRecycleAdapterTrack.addHeaderView(addHeadViewType5(voiceLists.getTracks()));
        }
        mRecycleAdapterTrack.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole AlbumVoiceList and the clicked position go to PlayManager, so playback
                // starts from the tapped track within this section's list.
                PlayManager.getInstance().funcPlayVoice(mContext, voiceLists, position, "temp", "");
            }
        });
    }

    /**
     * Joins the uids with commas and no spaces; for example, uids 5, 8 and 13 give "5,8,13". A
     * null or empty list gives "".
     */
    private String getVoiceStr(List<VoiceInfo> voiceInfoList) {
        if (voiceInfoList == null || voiceInfoList.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < voiceInfoList.size(); i++) {
            VoiceInfo info = voiceInfoList.get(i);
            // The comma is written before every element except the first, so the result has no
            // leading or trailing separator.
            if (i == 0) {
                builder.append(info.getUid());
            } else {
                builder.append(",");
                builder.append(info.getUid());
            }
        }
        return builder.toString();
    }

    /**
     * Builds the nested album list for type 8 and type 18 rows; an empty or missing list returns
     * early without building anything.
     */
    private void setAlbumListViews(BaseViewHolder helper, MultipleItem item) {
        AlbumList albumlist = item.getAlbumList();
        if (albumlist == null || albumlist.getAlbums() == null || albumlist.getAlbums().size() <= 0) {
            return;
        }
        RecyclerView mRecyclerView = helper.getView(R.id.cm_recycle_view);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        RecycleAdapterAlbum mAdapter = new RecycleAdapterAlbum(R.layout.layout_album_item_adapter, albumlist.getAlbums());
        mRecyclerView.setAdapter(mAdapter);
        // Type 18 gets only the recommendation header. Type 8 gets the plain album header plus a
        // "view all" footer when the total is above 3; for example, total 7 gives "查看全部7张专辑".
        if (item.getItemType() == MultipleItem.ITEM_TYPE_18) {
            mAdapter.addHeaderView(addHeadViewType2("专辑推荐"));
        } else {
            mAdapter.addHeaderView(addHeadViewType2("专辑"));
            if (albumlist.getTotal() > 3) {
                mAdapter.addFooterView(addFootView("查看全部" + albumlist.getTotal() + "张专辑", item.getItemType(), "专辑"));
            }
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null album entry is ignored; otherwise its uid and trace id are passed to
                // FindMainVoiceActivity under the extras "albumId" and "traceId".
                Album mAlbum = (Album) adapter.getData().get(position);
                if (mAlbum != null) {
                    Intent mIntent = new Intent(mContext, FindMainVoiceActivity.class);
                    mIntent.putExtra("albumId", mAlbum.getUid());
                    mIntent.putExtra("traceId", mAlbum.getTraceId());
                    mContext.startActivity(mIntent);
                }
            }
        });
    }

    /**
     * Unlike the other section binders, this one checks only for null, so an empty bundle list
     * still shows its header.
     */
    private void setAlbumCombineView(BaseViewHolder helper, MultipleItem item) {
        if (item == null || item.getAlbumCombines() == null) {
            return;
        }
        RecyclerView mRecyclerView = helper.getView(R.id.cm_recycle_view);
        // Bundles are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        RecycleAdapterAlbumCombines mAlbumCombines = new RecycleAdapterAlbumCombines(R.layout.adapter_album_combines_item_layout, item.getAlbumCombines());
        mRecyclerView.setAdapter(mAlbumCombines);
        mAlbumCombines.addHeaderView(addHeadViewType2("套装推荐"));
        mAlbumCombines.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Bundle entries are raw maps. A null entry, or one without a "jump" map, makes
                // the tap do nothing.
                Map map = (Map) adapter.getData().get(position);
                if (map == null) {
                    return;
                }
                Map jump = (Map) map.get("jump");
                if (jump != null) {
                    JumpModel model = new JumpModel();
                    // The jump's "code" is read as a string through UtMapGetter, and its "params"
                    // map is passed through as is; DJumpManager decides where to navigate from the
                    // pair.
                    model.setCode(UtMapGetter.getMapObject2String(jump, "code"));
                    model.setParams((Map) jump.get("params"));
                    DJumpManager.getInstance().jumpTo(model);
                }
            }
        });
    }


    /**
     * Builds the nested announcer list; an empty or missing list returns early, and the footer
     * appears only when the total is above 3.
     */
    private void setAnnouncerListViews(BaseViewHolder helper, MultipleItem item) {
        AnnouncerList mAnnouncerList = item.getAnnouncerList();
        if (mAnnouncerList == null || mAnnouncerList.getAnnouncers() == null || mAnnouncerList.getAnnouncers().size() <= 0) {
            return;
        }
        RecyclerView mRecyclerView = helper.getView(R.id.cm_recycle_view);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        RecycleAdapterAnnouncer mAdapter = new RecycleAdapterAnnouncer(R.layout.find_main_announcer_adapter, mAnnouncerList.getAnnouncers());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(addHeadViewType2("主播"));
        if (mAnnouncerList.getTotal() > 3) {
            mAdapter.addFooterView(addFootView("查看全部" + mAnnouncerList.getTotal() + "位主播", item.getItemType(), "主播"));
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Announcer mAnnouncer = (Announcer) adapter.getData().get(position);
                if (mAnnouncer == null) {
                    return;
                }
                Intent intent = new Intent(mContext, FindAnnouncerDetailActivity.class);
                // The row position is passed along with the announcer uid, under the extras
                // "announcerId" and "pos".
                intent.putExtra("announcerId", mAnnouncer.getUid());
                intent.putExtra("pos", position);
                mContext.startActivity(intent);
            }
        });

        //关注与取消
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // A child click is the follow or unfollow button; the adapter is passed on so that the
            // server's reply can replace this row.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Announcer mAnnouncer = (Announcer) adapter.getData().get(position);
                if (mAnnouncer == null) {
                    return;
                }
                setSubscribeAction(mAnnouncer, position, mAdapter);
            }
        });
    }

    //推荐熏陶列表
    private void setEdifyListView(BaseViewHolder helper, MultipleItem item) {
        // Builds the nested edify course list; an empty or missing list returns early.
        EdifyList edifyList = item.getEdifyList();
        if (edifyList == null || edifyList.getEdifies() == null || edifyList.getEdifies().size() <= 0) {
            return;
        }
        RecyclerView mRecyclerView = helper.getView(R.id.cm_recycle_view);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Stored in the field, not a local, so that the exit chain can redraw this list once the
        // server confirms.
        mRecycleAdapterEdify = new RecycleAdapterEdify(R.layout.edify_course_item_adapter, edifyList.getEdifies(), RecycleAdapterEdify.EDIFY_ITEM_TYPE_VIEW_1);
        mRecyclerView.setAdapter(mRecycleAdapterEdify);
        mRecycleAdapterEdify.addHeaderView(addHeadViewType2("推荐熏陶"));
        mRecycleAdapterEdify.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Edify mEdify = (Edify) adapter.getData().get(position);
                if (mEdify != null) {
                    // Opens the course detail with the edify uid and its current device edify id,
                    // which the exit chain later sets to -1.
                    Intent intent = new Intent(mContext, EdifyDetailActivity.class);
                    intent.putExtra("edifyId", mEdify.getUid());
                    intent.putExtra("device_edify_id", mEdify.getDeviceEdifyId());
                    mContext.startActivity(intent);
                }
            }
        });

        // The child button starts or leaves the course, depending on whether its album is already
        // in the calendar.
        mRecycleAdapterEdify.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Edify mEdify = (Edify) adapter.getData().get(position);
                if (mEdify != null) {
                    handleJoinClickEvent(mEdify);
                }
            }
        });
    }


    //推荐熏陶-开始-退出事件
    private void handleJoinClickEvent(Edify mEdify) {
        // The privilege check runs first. With the dialog action flag it may prompt the user
        // itself; a false result ends the tap here.
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        // A course with no tracks cannot be started or left; a toast from the string resource
        // explains why.
        if (mEdify.getTracksCnt() <= 0) {
            UtToast.showToast(mContext.getString(R.string.edify_custom_course_no_voice_tips));
            return;
        }
        // If the album is already in the calendar, this tap means leave, which is confirmed
        // through a dialog. Otherwise it means start, which is subject to the limit below.
        if (AccountManager.getInstance().isAlbumInCalendar(mEdify.getAlbumId())) {
            showExitPlanDialogTips(mEdify);
        } else {
            // When the limit is reached, the toast reports the count from AccountManager and no
            // screen opens.
            if (AccountManager.getInstance().isJoinCalendarOverLimit()) {
                UtToast.showToast("同时只能开始" + AccountManager.getInstance().getEdifyCnt() + "个课程，选择退出其他的熏陶课程才能开始新的课程！");
                return;
            }
            Intent intent = new Intent(mContext, CalendarEditCourseActivity.class);
            // The course info carries the album id, the course name, the edify course type and
            // action 1. Its album parameter repeats the album uid and adds the algorithm and the
            // edify uid. It travels as a Parcelable under the AppData key for
            // CalendarEditCourseActivity.
            CalendarCourseInfo mCalendarCourseInfo = new CalendarCourseInfo();
            mCalendarCourseInfo.setAlbumId(mEdify.getAlbumId());
            mCalendarCourseInfo.setCourseName(mEdify.getName());
            mCalendarCourseInfo.setCourseType(AppData.CALENDAR_COURSE_EDIFY);
            mCalendarCourseInfo.setCourseAction(1);
            CourseAlbumParam mCourseAlbumParam = new CourseAlbumParam();
            mCourseAlbumParam.setUid(mEdify.getAlbumId());
            mCourseAlbumParam.setAlgorithm(mEdify.getAlgorithm());
            mCourseAlbumParam.setEdifyId(mEdify.getUid());
            mCalendarCourseInfo.setCourseAlbumParam(mCourseAlbumParam);
            Bundle bundle = new Bundle();
            bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO, mCalendarCourseInfo);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    private void showExitPlanDialogTips(Edify mEdify) {
        // The course name is placed inside the confirmation text.
        String mTips = "确定要退出《" + mEdify.getName() + " 》课程?退出后该次课程的记录将中止!";
        // The positive button, labelled cancel, has a null listener. The negative button, labelled
        // confirm, dismisses the dialog and starts the exit chain.
        new CmAlertDialog(mContext).getInstance().setTitle(mContext.getString(R.string.edify_exit_course))
                .setMessage(mTips).setPositiveButton("取消", null)
                .setNegativeButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    getCalendarList(mEdify);
                }).create().show();
    }


    private void getCalendarList(Edify mEdify) {
        // First step of the exit chain. Only a non-empty calendar leads to a post; a null or empty
        // list, or a failure, ends the chain with no change.
        BenewApi.getInstance().getCalendarList(new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                if (calendarList != null && calendarList.getCells() != null && calendarList.getCells().size() > 0) {
                    CalendarPost calendarPost = new CalendarPost();
                    List<Cell> cellList = new ArrayList<>();
                    for (Cell cell : calendarList.getCells()) {
                        // Cells whose uid equals the album id are dropped. For example, cells 10,
                        // 20 and 30 with album 20 post back 10 and 30.
                        if (cell.getUid() != mEdify.getAlbumId()) {
                            cellList.add(cell);
                        }
                    }
                    calendarPost.setCells(cellList);
                    // The posted range comes from the application object cached in convert.
                    calendarPost.setRange(mApplication.getCalendarRange());
                    postCalendarList(calendarPost, mEdify);
                }
            }

            @Override
            public void onFailure(ResponseError error) {

            }
        });
    }


    private void postCalendarList(CalendarPost mCalendarPost, Edify mEdify) {
        BenewApi.getInstance().postCalendarList(mCalendarPost, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                // Cell ids are fetched only after the server has accepted the reduced calendar, so
                // they reflect the removal.
                getCalendarCellIds(mEdify);
            }

            @Override
            public void onFailure(ResponseError error) {

            }
        });
    }

    private void getCalendarCellIds(Edify mEdify) {
        BenewApi.getInstance().getCalendarCellIds(new BaseObserver<CalendarIds>() {
            @Override
            public void onSuccess(CalendarIds calendarIds) {
                // The failure callbacks along this chain are empty, so only a successful id fetch
                // updates local state.
                responseSuccessCalendarIds(calendarIds, mEdify);
            }

            @Override
            public void onFailure(ResponseError error) {

            }
        });
    }

    private void responseSuccessCalendarIds(CalendarIds calendarIds, Edify mEdify) {
        // The Edify here is the same object taken from the edify adapter's data list, so setting
        // -1 and calling notifyDataSetChanged redraws that row as no longer joined.
        mEdify.setDeviceEdifyId(-1);//退出课程
        // Storing the new ids lets the next isAlbumInCalendar check see the album as removed, so
        // the next tap will mean start again.
        AccountManager.getInstance().setCalendarIds(calendarIds);
        if (mRecycleAdapterEdify != null) {
            mRecycleAdapterEdify.notifyDataSetChanged();
        }
        // Broadcasts an update with code 1 so that other screens showing the timetable can
        // refresh.
        EventController.postEventDataUpdateMessage("更新课表", 1);
        UtToast.showToast("退出课表成功");
    }


    private View addHeadViewType2(String mHeadName) {
        // Inflated with a null parent, so the header takes no layout params from the nested
        // RecyclerView until the adapter adds it.
        View mHeadView = LayoutInflater.from(mContext).inflate(R.layout.layout_edify_history_head_view_1, null);
        TextView title = (TextView) mHeadView.findViewById(R.id.title);
        UtUIHelper.setTextBold(title);
        // Bold is applied twice, to the view through UtUIHelper and to the text itself at size 16.
        title.setText(UtFontSizeHelper.formatFontStyleBold(mHeadName, 16));
        return mHeadView;
    }

    /**
     * The multi-select button is hidden in the layout and shown only here. Its click opens
     * FindEditVoiceActivity with edit mode 0, familyId 0 and the comma-joined track ids from
     * getVoiceStr.
     */
    private View addHeadViewType5(List<VoiceInfo> voiceInfos) {
        View voiceInfoView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_head_view_5, null);
        TextView left_text = (TextView) voiceInfoView.findViewById(R.id.left_text);
        left_text.setText(UtFontSizeHelper.formatFontStyleBold("推荐音频", 16));
        TextView multiple_choice_btn = (TextView) voiceInfoView.findViewById(R.id.multiple_choice_btn);
        multiple_choice_btn.setVisibility(View.VISIBLE);
        multiple_choice_btn.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, FindEditVoiceActivity.class);
            intent.putExtra(AppData.EDIT_MULTIPLE_VOICE, 0);
            intent.putExtra("ids", getVoiceStr(voiceInfos));
            intent.putExtra("familyId", 0);
            mContext.startActivity(intent);
        });
        return voiceInfoView;
    }

    /**
     * The pos parameter is the row's item type, not an adapter position. Both the click callback
     * and TrackBindDataHelper receive it.
     */
    private View addFootView(String left_txt, int pos, String trackType) {
        View mFooterView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_footer_view_1, null);
        TextView left = (TextView) mFooterView.findViewById(R.id.foot_view_left_txt);
        left.setText(left_txt);
        LinearLayout mSearchFooterMoreLayout = (LinearLayout) mFooterView.findViewById(R.id.search_footer_more_layout);
        // The listener field is read at tap time, so a listener set after binding still receives
        // the tap.
        mSearchFooterMoreLayout.setOnClickListener(view -> {
            if (mOnItemFooterClickListener != null) {
                mOnItemFooterClickListener.setOnItemFooterClickListener(pos);
            }
        });
        // The footer layout and its section label are passed to TrackBindDataHelper together with
        // the item type.
        TrackBindDataHelper.bindTrackButtonViewContent(mSearchFooterMoreLayout, trackType, pos);
        return mFooterView;
    }

    /**
     * Replaces any earlier listener; passing null turns footer taps off.
     */
    public void setOnItemFooterClickListener(OnItemFooterClickListener onItemFooterClickListener) {
        mOnItemFooterClickListener = onItemFooterClickListener;
    }

    /**
     * The callback's argument is the item type of the section whose footer was tapped.
     */
    public interface OnItemFooterClickListener {
        void setOnItemFooterClickListener(int pos);
    }

    //--主播关注与取消
    private void setSubscribeAction(Announcer mAnnouncer, int position, RecycleAdapterAnnouncer mAdapter) {
        // The current subscribed flag picks the call: a followed announcer is unfollowed with a
        // delete, and any other is followed with a post.
        if (mAnnouncer.getSubscribed()) {//取消主播事件
            BenewApi.getInstance().deleteHostSubscribe(mAnnouncer.getUid(), new BaseObserver<Announcer>() {
                @Override
                public void onSuccess(Announcer announcerRes) {
                    UtToast.showToast("已取消关注");
                    if (mAdapter != null) {
                        // The row is replaced with the Announcer the server returned, so the
                        // follow state shown comes from the response, not from a local toggle.
                        mAdapter.setData(position, announcerRes);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(ResponseError error) {
                }
            });
        } else {//关注主播事件
            // The follow request body carries only the announcer uid.
            AnnouncerPost mPost = new AnnouncerPost();
            mPost.setAnnouncerId(mAnnouncer.getUid());
            BenewApi.getInstance().postHostSubscribe(mPost, new BaseObserver<Announcer>() {
                @Override
                public void onSuccess(Announcer announcerRes) {
                    UtToast.showToast("已关注");
                    if (mAdapter != null) {
                        // Same replacement as the unfollow branch; a failure leaves the row
                        // unchanged and shows no toast.
                        mAdapter.setData(position, announcerRes);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(ResponseError error) {
                }
            });
        }
    }
}
