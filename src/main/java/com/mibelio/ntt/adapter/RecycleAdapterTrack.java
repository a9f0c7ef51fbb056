/*
 * Binds VoiceInfo items into list rows, using one of several row layouts picked by mItemMoreType,
 * which only the constructors set. convert fills the fields every row shares (title with optional
 * leading icons, counts, age, up to three score tags, duration), then runs the branch for the
 * current type, then applies shadow, background, last-play progress and the resource-level badge.
 * setPlayIndexView shows the 1-based index or, for the track the phone or device player is
 * playing, a play icon and a highlighted title. The option flags, list type, album and album type
 * set through the setters are read only when an OnItemClickListener opens the options dialog.
 * setNewData also clears the date-header bookkeeping that the date-grouped type relies on.
 */
package com.mibelio.ntt.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.common.DialogTrackOptions;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResourceLevel;
import com.mibelio.ntt.model.Tag;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.VoiceInfoTemp;
import com.mibelio.ntt.play.manager.DevicePlayControlManager;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 声音列表适配器
 */
public class RecycleAdapterTrack extends BaseTrackQuickAdapter<VoiceInfo, DTrackBaseViewHolder> {

    /**
     * Compared with VoiceInfo.getState() in the switches in convert, stored as a view tag on the
     * more button, and passed to the options dialog. NORMAL and ONLY_DEVICE render alike,
     * NO_RIGHTS swaps the more icon for item_more_1_child_3 and attaches no click listener, and
     * BANNED only dims the row to 0.3 alpha.
     */
    public static final String NORMAL = "NORMAL";
    public static final String ONLY_DEVICE = "ONLY_DEVICE";
    public static final String NO_RIGHTS = "NO_RIGHTS";
    public static final String BANNED = "BANNED";
    /**
     * Row variants chosen by mItemMoreType. Each value has its own else-if branch in convert; a
     * value with no branch gets only the shared fields bound. No constants exist for 5, 8 or 10.
     */
    public static final int TRACK_ITEM_VIEW_TYPE_1 = 1;
    public static final int TRACK_ITEM_VIEW_TYPE_2 = 2;
    public static final int TRACK_ITEM_VIEW_TYPE_3 = 3;
    public static final int TRACK_ITEM_VIEW_TYPE_4 = 4;
    public static final int TRACK_ITEM_VIEW_TYPE_6 = 6;
    public static final int TRACK_ITEM_VIEW_TYPE_7 = 7;
    public static final int TRACK_ITEM_VIEW_TYPE_9 = 9;
    public static final int TRACK_ITEM_VIEW_TYPE_11 = 11;
    public static final int TRACK_ITEM_VIEW_TYPE_12 = 12;
    public static final int TRACK_ITEM_VIEW_TYPE_13 = 13;
    public static final int TRACK_ITEM_VIEW_TYPE_14 = 14;
    public static final int TRACK_ITEM_VIEW_TYPE_15 = 15;
    public static final int TRACK_ITEM_VIEW_TYPE_16 = 16;
    public static final int TRACK_ITEM_VIEW_TYPE_READ_ALONG_TRACK = 17;
    /**
     * Used to inflate tag views and to load drawables and colors while binding.
     */
    private Context mContext;
    /**
     * Same list reference as the adapter data, reassigned in setNewData. OnItemClickListener
     * checks its size and hands the whole list to the dialog.
     */
    private List<VoiceInfo> mTracks;

    /**
     * Read only when a dialog is built in OnItemClickListener.onClick, so a change applies on the
     * next tap without rebinding any row.
     */
    private boolean mHasOptionsAlbum = false;
    private boolean mHasOptionHost = false;
    private boolean mHasOptionDelete = false;
    private boolean mHasOptionMove = false;
    private boolean mHasOptionEdit = false;
    // 使用哪种item
    private int mItemMoreType = TRACK_ITEM_VIEW_TYPE_1;
    private Album mAlbum;
    /**
     * Passed to the dialog as the track type; it stays "temp" unless setPlayListType is called.
     */
    private String mListType = "temp";
    /**
     * Forwarded unchanged to every options dialog; it can be null if never set.
     */
    private DialogTrackOptions.OnItemVoiceDetailClickListener mOnItemDetailClickListener;
    /**
     * When true, each bound row gets a white background; when false, convert leaves the background
     * as it is.
     */
    private boolean mShowBg = false;

    /**
     * Read by setupShadow on every bind.
     */
    private boolean isShowShadow;
    /**
     * When true, the time text shows the played duration instead of the full track duration.
     */
    private boolean isHistoricalRecords = false;
    /**
     * When true, setHidePlayCount hides the play and like counts at the start of every bind.
     */
    private boolean isHidePlayCount = false;

    /**
     * Used only by type 15: the dates that already have a header and the adapter positions that
     * own those headers. Both are created at position 0 and cleared by setNewData.
     */
    private List<String> mDateList;
    private List<Integer> mDateEnableList;
    /**
     * Passed to the options dialog unchanged.
     */
    private String AlbumType;
    /**
     * Chooses whether setPlayIndexView compares rows against the phone player's current track or
     * the device player's track id.
     */
    private boolean isDevice;

    /**
     * Uses row type 1 and keeps the data list both in the base adapter and in mTracks.
     */
    public RecycleAdapterTrack(int layoutResId, List<VoiceInfo> data, Context mContext) {
        super(layoutResId, data);
        this.mTracks = data;
        this.mContext = mContext;
    }

    /**
     * Same as above, but the row variant is given by mItemMoreType.
     */
    public RecycleAdapterTrack(int layoutResId, List<VoiceInfo> data, Context mContext, int mItemMoreType) {
        super(layoutResId, data);
        this.mTracks = data;
        this.mContext = mContext;
        this.mItemMoreType = mItemMoreType;
    }

    /**
     * Also takes the selection list that types 7 and 9 check with contains, so matching depends on
     * VoiceInfo.equals.
     */
    public RecycleAdapterTrack(int layoutResId, List<VoiceInfo> data, Context mContext, int mItemMoreType,
                               List<VoiceInfo> mSelectVoiceList) {
        super(layoutResId, data);
        this.mTracks = data;
        this.mContext = mContext;
        this.mItemMoreType = mItemMoreType;
        this.mSelectVoiceList = mSelectVoiceList;
    }

    /**
     * Kept by reference. Changes the caller makes to this list show on the next bind, for example
     * after notifyDataSetChanged.
     */
    private List<VoiceInfo> mSelectVoiceList;

    /**
     * Only stored. The next options dialog receives it as the track type.
     */
    public void setPlayListType(String listType) {
        this.mListType = listType;
    }

    /**
     * Affects rows bound from now on; rows already on screen change only after a rebind.
     */
    public void setmShowBg(boolean bg) {
        mShowBg = bg;
    }

    /**
     * Binds one row. The shared fields come first, then the type branch, then shadow, background,
     * progress and badge. The badge step runs last because it may hide the like count that the
     * earlier steps showed. A null item leaves the recycled row exactly as it was.
     */
    @Override
    protected void convert(DTrackBaseViewHolder helper, VoiceInfo item) {
        if (item == null) {
            return;
        }
        // Index within the data list, headers excluded, so with one header adapter position 3
        // becomes 2 and shows as "3". Click listeners and the badge lambda keep this bind-time
        // value.
        final int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        final TextView titleTxt = helper.getView(R.id.find_voice_item_title_txt);
        // Plain name first, so a recycled row never keeps a previous row's icon spans; the posted
        // runnable below replaces this text later.
        titleTxt.setText(item.getName());
        if (item.isLastPlayed() || item.getIsSleep()) {
            // 标题前插入图标
            titleTxt.post(new Runnable() {
                @Override
                public void run() {
                    // Leading spaces give the image spans characters to sit on. When the item is
                    // both last played and sleep, "   Name" gets the last-play icon at index 0 and
                    // the sleep icon at index 1. With sleep alone, index 0 stays a blank. With
                    // last played alone, "  Name" keeps one space before the name.
                    SpannableString spannable;
                    if (item.getIsSleep()) {
                        spannable = new SpannableString("   " + item.getName());
                    } else {
                        spannable = new SpannableString("  " + item.getName());
                    }

                    // Either drawable may be null; the checks below then skip that icon but keep
                    // the padding spaces.
                    Drawable lastPlayDrawable = ContextCompat.getDrawable(mContext, R.drawable.icon_last_play);
                    Drawable sleepDrawable = ContextCompat.getDrawable(mContext, R.drawable.find_main_voice_is_sleep);

                    if (item.isLastPlayed() && lastPlayDrawable != null) {
                        // ImageSpan sizes itself from the drawable bounds, so without setBounds
                        // the icon would have zero size.
                        lastPlayDrawable.setBounds(0, 0, lastPlayDrawable.getIntrinsicWidth(), lastPlayDrawable.getIntrinsicHeight());
                        ImageSpan imageSpan = new ImageSpan(lastPlayDrawable, ImageSpan.ALIGN_BOTTOM);
                        spannable.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (item.getIsSleep() && sleepDrawable != null) {
                        sleepDrawable.setBounds(0, 0, sleepDrawable.getIntrinsicWidth(), sleepDrawable.getIntrinsicHeight());
                        ImageSpan imageSpan1 = new ImageSpan(sleepDrawable, ImageSpan.ALIGN_BOTTOM);
                        spannable.setSpan(imageSpan1, 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    // Runs once the view's message queue reaches the runnable, so it overwrites
                    // the plain name set before the post.
                    titleTxt.setText(spannable);
                }
            });
        }
        RelativeLayout layout = helper.getView(R.id.find_voice_item_flag_layout);
        RelativeLayout layout_cover = helper.getView(R.id.find_voice_item_cover_layout);
        RoundedImageView roundedImageView = helper.getView(R.id.find_voice_item_cover);
        LinearLayout contentLayout = helper.getView(R.id.find_voice_item_layout);

        TextView ageTxt = helper.getView(R.id.find_voice_item_age_txt);
        TextView favCountTxt = helper.getView(R.id.find_voice_item_fav_count_txt);
        TextView playTxt = helper.getView(R.id.find_voice_item_play_count_txt);

        // Made visible again on every bind because type 2 and the badge step can hide it on a
        // recycled view; setHidePlayCount may then hide both counts.
        favCountTxt.setVisibility(View.VISIBLE);
        setHidePlayCount(playTxt, favCountTxt);

        // All types except 2 show formatted like and play counts and an age badge; type 2 instead
        // shows the repeat count and a resized cover.
        if (mItemMoreType != TRACK_ITEM_VIEW_TYPE_2) {
            favCountTxt.setText(UtStringHelper.formatNumberCount(item.getLikeCnt()));
            playTxt.setText(UtStringHelper.formatNumberCount(item.getPlayCnt()));

            // A max of -1 means no age range. Min 3 and max 6 show "3-6", while min 4 and max 4
            // show "4".
            if (item.getAge() == null || item.getAge().getMax() == -1) {
                ageTxt.setVisibility(View.GONE);
            } else {
                ageTxt.setText(item.getAge().getMin() == item.getAge().getMax() ? item.getAge().getMin() + ""
                        : item.getAge().getMin() + "-" + item.getAge().getMax());
                ageTxt.setVisibility(View.VISIBLE);
            }
        } else {
            ageTxt.setVisibility(View.GONE);
            favCountTxt.setVisibility(View.GONE);
            playTxt.setText(item.getRepeat() + "遍");

            // Type 2 cover is a 44dp square with 10dp side margins and a 5dp corner radius. These
            // params stay on the recycled view.
            int size = SizeUtils.dp2px(44);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
            layout_cover.setLayoutParams(params);
            roundedImageView.setRadius(SizeUtils.dp2px(5));
        }
        //TAG分数
        LinearLayout tagLayout = helper.getView(R.id.find_voice_item_score_layout);
        // Removes the tag views added by this view's previous binding before new ones are added.
        tagLayout.removeAllViewsInLayout();
        // Width limit for the tags: screen width minus 185dp. For example, 1080px at density 3
        // gives 1080 - 555 = 525px.
        int tags_view_rightmax = UtUIHelper.getScreenWidth(mContext) - UtUIHelper.dipToPx(mContext, 185);
        int tags_width = 0;
        // Looks at only the first three entries of the tag list, skipped ones included, so at most
        // three name/score pairs appear.
        for (int i = 0; i < item.getTags().size()
                && i < 3;
             i++) {
            Tag track_view_tag = item.getTags().get(i);
            //再次过滤，防止这里有异常错误的数据
            if (track_view_tag == null
                    || track_view_tag.getName() == null
                    || track_view_tag.getUid() == 0
                    || track_view_tag.getScore() <= 0) {
                continue;
            }
            TextView tagView = initTagNameTextView(track_view_tag.getName());
            TextView scoreView = initTagScoreTextView(track_view_tag.getUid(), track_view_tag.getScore());
            TextPaint tagViewPaint = tagView.getPaint();
            TextPaint scorePaint = scoreView.getPaint();
            // Each pair adds the name width, the score text width and 13dp. The loop stops at the
            // first pair that would pass the limit, so that pair and all later ones are not added.
            tags_width += tagViewPaint.measureText(track_view_tag.getName() == null ? "" : track_view_tag.getName())
                    + scorePaint.measureText(track_view_tag.getScore() + "") + UtUIHelper.dipToPx(mContext, 13);
            if (tags_width > tags_view_rightmax) {
                break;
            }
            tagLayout.addView(tagView);
            tagLayout.addView(scoreView);
        }

        // An empty tag row is removed from layout rather than left as blank space.
        if (tagLayout.getChildCount() == 0) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
        }
        //时长 播放时间
        if (isHistoricalRecords) {
            // The (int) casts cut the durations down before formatting.
            helper.setText(R.id.find_voice_item_time_txt, UtStringHelper.formatDuration((int) item.getDurationPlayed()));
        } else {
            helper.setText(R.id.find_voice_item_time_txt, UtStringHelper.formatDuration((int) item.getDuration()));
        }
        LinearLayout moreLayout1 = helper.getView(R.id.find_voice_item_more_layout_1);
        // Lets OnItemClickListener read the state at click time without holding the item.
        moreLayout1.setTag(R.id.play_more_tag, item.getState());  // 加入item状态信息
        // Clears any listener left by recycling, so states and types that attach none leave the
        // button with no click action.
        moreLayout1.setOnClickListener(null);
        // Type 1 shows the index column, hides the cover, and decides the more-button icons and
        // listener by state.
        if (mItemMoreType == TRACK_ITEM_VIEW_TYPE_1) {
            layout_cover.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            moreLayout1.setVisibility(View.VISIBLE);
            ImageView item_more_1_child_2 = helper.getView(R.id.item_more_1_child_2);
            ImageView item_more_1_child_3 = helper.getView(R.id.item_more_1_child_3);

            // A null state is treated like NORMAL.
            if (item.getState() == null) {
                item_more_1_child_2.setVisibility(View.VISIBLE);
                item_more_1_child_3.setVisibility(View.GONE);
                moreLayout1.setOnClickListener(new OnItemClickListener(position));
                contentLayout.setAlpha(1.0f);
            } else {
                switch (item.getState()) {
                    case RecycleAdapterTrack.NORMAL:
                        item_more_1_child_2.setVisibility(View.VISIBLE);
                        item_more_1_child_3.setVisibility(View.GONE);
                        moreLayout1.setOnClickListener(new OnItemClickListener(position));
                        contentLayout.setAlpha(1.0f);
                        break;
                    case RecycleAdapterTrack.ONLY_DEVICE:
                        item_more_1_child_2.setVisibility(View.VISIBLE);
                        item_more_1_child_3.setVisibility(View.GONE);
                        moreLayout1.setOnClickListener(new OnItemClickListener(position));
                        contentLayout.setAlpha(1.0f);
                        break;
                    case RecycleAdapterTrack.NO_RIGHTS:
                        item_more_1_child_2.setVisibility(View.GONE);
                        item_more_1_child_3.setVisibility(View.VISIBLE);
                        contentLayout.setAlpha(1.0f);
                        break;
                    // BANNED only dims the row. No listener is attached, and the two more icons
                    // keep whatever visibility they had.
                    case RecycleAdapterTrack.BANNED:
                        contentLayout.setAlpha(0.3f);
                        break;
                    default:
                        item_more_1_child_2.setVisibility(View.VISIBLE);
                        item_more_1_child_3.setVisibility(View.GONE);
                        moreLayout1.setOnClickListener(new OnItemClickListener(position));
                        contentLayout.setAlpha(1.0f);
                        break;
                }
            }
            // 设置播放的序号显示
            setPlayIndexView(helper, item, position, titleTxt);
        } else if (mItemMoreType == TRACK_ITEM_VIEW_TYPE_2) {
            //显示时光轴
            LinearLayout timeLayout = helper.getView(R.id.find_voice_item_time_line_layout);
            // Only this branch sets the timeline visible; it shows the item's start time in hours
            // and minutes.
            timeLayout.setVisibility(View.VISIBLE);
            TextView timeTxt = helper.getView(R.id.find_voice_item_time_line_txt);
            timeTxt.setText(UtStringHelper.formatDateStrHM(item.getStart()));
            // The more button shows only for playable items; the state switch below still sets its
            // icons and listener.
            moreLayout1.setVisibility(item.isPlayable() ? View.VISIBLE : View.GONE);
            ImageView item_more_1_child_2 = helper.getView(R.id.item_more_1_child_2);
            ImageView item_more_1_child_3 = helper.getView(R.id.item_more_1_child_3);
            if (item.getState() == null) {
                item_more_1_child_2.setVisibility(View.VISIBLE);
                item_more_1_child_3.setVisibility(View.GONE);
                moreLayout1.setOnClickListener(new OnItemClickListener(position));
                contentLayout.setAlpha(1.0f);
            } else {
                switch (item.getState()) {
                    case RecycleAdapterTrack.NORMAL:
                    case RecycleAdapterTrack.ONLY_DEVICE:
                        item_more_1_child_2.setVisibility(View.VISIBLE);
                        item_more_1_child_3.setVisibility(View.GONE);
                        moreLayout1.setOnClickListener(new OnItemClickListener(position));
                        contentLayout.setAlpha(1.0f);
                        break;
                    case RecycleAdapterTrack.NO_RIGHTS:
                        item_more_1_child_2.setVisibility(View.GONE);
                        item_more_1_child_3.setVisibility(View.VISIBLE);
                        contentLayout.setAlpha(1.0f);
                        break;
                    case RecycleAdapterTrack.BANNED:
                        contentLayout.setAlpha(0.3f);
                        break;
                    default:
                        item_more_1_child_2.setVisibility(View.VISIBLE);
                        item_more_1_child_3.setVisibility(View.GONE);
                        moreLayout1.setOnClickListener(new OnItemClickListener(position));
                        contentLayout.setAlpha(1.0f);
                        break;
                }
            }
            //隐藏序号，显示封面
            layout_cover.setVisibility(View.VISIBLE);
            UtImageLoader.displayImage(mContext, item.getCoverUrl(), roundedImageView,
                    R.drawable.icon_cover_def_1);
            layout.setVisibility(View.GONE);

            ImageView item_source_icon = helper.getView(R.id.iv_source_icon);
            TextView tv_source = helper.getView(R.id.tv_source_name);

            String iconUrl = item.getAppIcon();
            String sourceName = item.getAppName();
            // Icon and source name are shown independently; a null or empty string counts as
            // absent.
            boolean hasIcon = iconUrl != null && !iconUrl.isEmpty();
            boolean hasSourceName = sourceName != null && !sourceName.isEmpty();

            item_source_icon.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
            tv_source.setVisibility(hasSourceName ? View.VISIBLE : View.GONE);

            // The icon load runs even when the view is hidden, and the name is set even when
            // empty.
            UtImageLoader.displayImage(mContext, item.getAppIcon(), item_source_icon,
                    R.drawable.icon_cover_def_1);
            tv_source.setText(item.getAppName());
        } else if (mItemMoreType == TRACK_ITEM_VIEW_TYPE_3) {
            // INVISIBLE keeps the button's space in the row while hiding it.
            moreLayout1.setVisibility(View.INVISIBLE);
            layout_cover.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            setPlayIndexView(helper, item, position, titleTxt);
        } else if (mItemMoreType == TRACK_ITEM_VIEW_TYPE_4) {
            // Type 4 shows the cover and hides the index column. setPlayIndexView still updates
            // the hidden number and play icon and sets the title color.
            moreLayout1.setVisibility(View.VISIBLE);
            ImageView item_more_1_child_2 = helper.getView(R.id.item_more_1_child_2);
            ImageView item_more_1_child_3 = helper.getView(R.id.item_more_1_child_3);

            if (item.getState() == null) {
                item_more_1_child_2.setVisibility(View.VISIBLE);
                item_more_1_child_3.setVisibility(View.GONE);
                moreLayout1.setOnClickListener(new OnItemClickListener(position));
                contentLayout.setAlpha(1.0f);
            } else {
                switch (item.getState()) {
                    case RecycleAdapterTrack.NORMAL:
                        item_more_1_child_2.setVisibility(View.VISIBLE);
                        item_more_1_child_3.setVisibility(View.GONE);
                        moreLayout1.setOnClickListener(new OnItemClickListener(position));
                        contentLayout.setAlpha(1.0f);
                        break;
                    case RecycleAdapterTrack.ONLY_DEVICE:
                        item_more_1_child_2.setVisibility(View.VISIBLE);
                        item_more_1_child_3.setVisibility(View.GONE);
                        moreLayout1.setOnClickListener(new OnItemClickListener(position));
                        contentLayout.setAlpha(1.0f);
                        break;
                    case RecycleAdapterTrack.NO_RIGHTS:
                        item_more_1_child_2.setVisibility(View.GONE);
                        item_more_1_child_3.setVisibility(View.VISIBLE);
                        contentLayout.setAlpha(1.0f);
                        break;
                    case RecycleAdapterTrack.BANNED:
                        contentLayout.setAlpha(0.3f);
                        break;
                    default:
                        item_more_1_child_2.setVisibility(View.VISIBLE);
                        item_more_1_child_3.setVisibility(View.GONE);
                        moreLayout1.setOnClickListener(new OnItemClickListener(position));
                        contentLayout.setAlpha(1.0f);
                        break;
                }
            }
            layout_cover.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            // Loads the cover with the application context rather than the adapter's context.
            UtImageLoader.displayImage(mContext.getApplicationContext(), item.getCoverUrl(),
                    roundedImageView, R.drawable.icon_cover_def_1);
            setPlayIndexView(helper, item, position, titleTxt);
        } else if (mItemMoreType == TRACK_ITEM_VIEW_TYPE_6) {
            // Type 6 swaps to the third more layout. Clicks on item_more_3_child_1 go through the
            // base adapter's child-click listener instead of the options dialog.
            moreLayout1.setVisibility(View.GONE);
            LinearLayout moreLayout3 = helper.getView(R.id.find_voice_item_more_layout_3);
            moreLayout3.setVisibility(View.VISIBLE);
            layout_cover.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            UtImageLoader.displayImage(mContext, item.getCoverUrl(),
                    roundedImageView, R.drawable.icon_cover_def_1);
            helper.addOnClickListener(R.id.item_more_3_child_1);
        } else if (mItemMoreType == TRACK_ITEM_VIEW_TYPE_7) {
            // Type 7 shows a select icon based on whether mSelectVoiceList contains the item. When
            // that list is null, the icon image is left unchanged.
            ImageView selectView = helper.getView(R.id.find_voice_item_select_icon);
            moreLayout1.setVisibility(View.INVISIBLE);
            selectView.setVisibility(View.VISIBLE);
            layout_cover.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            if (mSelectVoiceList != null) {
                if (mSelectVoiceList.contains(item)) {
                    selectView.setImageResource(R.drawable.ui_is_select);
                } else {
                    selectView.setImageResource(R.drawable.ui_no_select);
                }
            }
        } else if (mItemMoreType == TRACK_ITEM_VIEW_TYPE_9) {
            // Like type 1, plus a created-date interval text. setPlayIndexView uses selection
            // colors here instead of the play highlight.
            moreLayout1.setVisibility(View.VISIBLE);
            ImageView item_more_1_child_2 = helper.getView(R.id.item_more_1_child_2);
            ImageView item_more_1_child_3 = helper.getView(R.id.item_more_1_child_3);

            if (item.getState() == null) {
                item_more_1_child_2.setVisibility(View.VISIBLE);
                item_more_1_child_3.setVisibility(View.GONE);
                moreLayout1.setOnClickListener(new OnItemClickListener(position));
                contentLayout.setAlpha(1.0f);
            } else {
                switch (item.getState()) {
                    case RecycleAdapterTrack.NORMAL:
                        item_more_1_child_2.setVisibility(View.VISIBLE);
                        item_more_1_child_3.setVisibility(View.GONE);
                        moreLayout1.setOnClickListener(new OnItemClickListener(position));
                        contentLayout.setAlpha(1.0f);
                        break;
                    case RecycleAdapterTrack.ONLY_DEVICE:
                        item_more_1_child_2.setVisibility(View.VISIBLE);
                        item_more_1_child_3.setVisibility(View.GONE);
                        moreLayout1.setOnClickListener(new OnItemClickListener(position));
                        contentLayout.setAlpha(1.0f);
                        break;
                    case RecycleAdapterTrack.NO_RIGHTS:
                        item_more_1_child_2.setVisibility(View.GONE);
                        item_more_1_child_3.setVisibility(View.VISIBLE);
                        contentLayout.setAlpha(1.0f);
                        break;
                    case RecycleAdapterTrack.BANNED:
                        contentLayout.setAlpha(0.3f);
                        break;
                    default:
                        item_more_1_child_2.setVisibility(View.VISIBLE);
                        item_more_1_child_3.setVisibility(View.GONE);
                        moreLayout1.setOnClickListener(new OnItemClickListener(position));
                        contentLayout.setAlpha(1.0f);
                        break;
                }
            }
            helper.setText(R.id.item_more_1_child_1, UtStringHelper.formatDateInterval(item.getCreated()));
            layout_cover.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);

            setPlayIndexView(helper, item, position, titleTxt);
        } else if (mItemMoreType == TRACK_ITEM_VIEW_TYPE_11) {
            // Type 11 shows the cover, a created-date text that NO_RIGHTS hides, and the announcer
            // name in place of the play count.
            layout_cover.setVisibility(View.VISIBLE);
            UtImageLoader.displayImage(mContext.getApplicationContext(),
                    item.getCoverUrl(), roundedImageView, R.drawable.icon_cover_def_1);
            TextView tvLastTime = helper.getView(R.id.item_more_1_child_1);
            ImageView item_more_1_child_2 = helper.getView(R.id.item_more_1_child_2);
            ImageView item_more_1_child_3 = helper.getView(R.id.item_more_1_child_3);
            if (item.getState() == null) {
                item_more_1_child_2.setVisibility(View.VISIBLE);
                item_more_1_child_3.setVisibility(View.GONE);
                tvLastTime.setVisibility(View.VISIBLE);
                tvLastTime.setText(UtStringHelper.formatDateInterval(item.getCreated()));
                moreLayout1.setOnClickListener(new OnItemClickListener(position));
                contentLayout.setAlpha(1.0f);
            } else {
                switch (item.getState()) {
                    case RecycleAdapterTrack.NORMAL:
                    case RecycleAdapterTrack.ONLY_DEVICE:
                        item_more_1_child_2.setVisibility(View.VISIBLE);
                        item_more_1_child_3.setVisibility(View.GONE);
                        tvLastTime.setVisibility(View.VISIBLE);
                        tvLastTime.setText(UtStringHelper.formatDateInterval(item.getCreated()));
                        moreLayout1.setOnClickListener(new OnItemClickListener(position));
                        contentLayout.setAlpha(1.0f);
                        break;
                    case RecycleAdapterTrack.NO_RIGHTS:
                        tvLastTime.setVisibility(View.GONE);
                        item_more_1_child_2.setVisibility(View.GONE);
                        item_more_1_child_3.setVisibility(View.VISIBLE);
                        contentLayout.setAlpha(1.0f);
                        break;
                    case RecycleAdapterTrack.BANNED:
                        contentLayout.setAlpha(0.3f);
                        break;
                    default:
                        item_more_1_child_2.setVisibility(View.VISIBLE);
                        item_more_1_child_3.setVisibility(View.GONE);
                        tvLastTime.setVisibility(View.VISIBLE);
                        tvLastTime.setText(UtStringHelper.formatDateInterval(item.getCreated()));
                        moreLayout1.setOnClickListener(new OnItemClickListener(position));
                        contentLayout.setAlpha(1.0f);
                        break;
                }
            }
            layout.setVisibility(View.GONE);
            setPlayIndexView(helper, item, position, titleTxt);
            // 播放数位置显示主播名
            ImageView AnchorIcon = helper.getView(R.id.find_new_voice_icon);
            // Puts the announcer name in the play-count text view and places the anchor icon on
            // its left with 3dp padding.
            playTxt.setText(item.getAnnouncerName());
            Drawable AnchorDrawable = ContextCompat.getDrawable(mContext, R.drawable.ui_anchor_icon);
            // setCompoundDrawables needs explicit bounds; here they come from the drawable's
            // minimum size.
            AnchorDrawable.setBounds(0, 0, AnchorDrawable.getMinimumWidth(), AnchorDrawable.getMinimumHeight());
            playTxt.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext, 3));
            playTxt.setCompoundDrawables(AnchorDrawable, null, null, null);

        } else if (mItemMoreType == TRACK_ITEM_VIEW_TYPE_12) {
            // Type 12 cover wraps its content with 15dp horizontal and 10dp vertical margins.
            // These params stay on the recycled view.
            moreLayout1.setVisibility(View.GONE);
            layout_cover.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(SizeUtils.dp2px(15), SizeUtils.dp2px(10), SizeUtils.dp2px(15),
                    SizeUtils.dp2px(10));
            layout_cover.setLayoutParams(params);
            UtImageLoader.displayImage(mContext, item.getCoverUrl(), roundedImageView, R.drawable.icon_cover_def_1);
            setPlayIndexView(helper, item, position, titleTxt);
        } else if (mItemMoreType == TRACK_ITEM_VIEW_TYPE_13) {
            // Type 13 shows a repeat count in the second more layout and sets the index directly,
            // so no play highlight is applied.
            moreLayout1.setVisibility(View.GONE);
            LinearLayout moreLayout2 = helper.getView(R.id.find_voice_item_more_layout_2);
            moreLayout2.setVisibility(View.VISIBLE);
            TextView tvRepeatCount = helper.getView(R.id.item_more_2_child_1);
            TextView tvRepeatTips = helper.getView(R.id.item_more_2_child_2);
            tvRepeatTips.setVisibility(View.GONE);
            // 重复次数，数字部分放大
            SpannableStringBuilder builder = new SpannableStringBuilder(item.getRepeat() + "次重复");
            // The true flag makes 16 a dip value.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);
            // Enlarges only the digits. A repeat of 12 gives "12次重复", with the span over
            // characters 0 to 2.
            builder.setSpan(sizeSpan, 0, String.valueOf(item.getRepeat()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvRepeatCount.setText(builder);

            layout_cover.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);

            TextView numberTxt = helper.getView(R.id.find_voice_item_number_txt);
            numberTxt.setText(String.valueOf(position + 1));
        } else if (mItemMoreType == TRACK_ITEM_VIEW_TYPE_14) {
            // Like type 1, but the created-date interval text is always visible, whatever the
            // state.
            layout_cover.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            moreLayout1.setVisibility(View.VISIBLE);
            TextView tvLastTime = helper.getView(R.id.item_more_1_child_1);
            tvLastTime.setVisibility(View.VISIBLE);
            tvLastTime.setText(UtStringHelper.formatDateInterval(item.getCreated()));
            ImageView item_more_1_child_2 = helper.getView(R.id.item_more_1_child_2);
            ImageView item_more_1_child_3 = helper.getView(R.id.item_more_1_child_3);
            if (item.getState() == null) {
                item_more_1_child_2.setVisibility(View.VISIBLE);
                item_more_1_child_3.setVisibility(View.GONE);
                moreLayout1.setOnClickListener(new OnItemClickListener(position));
                contentLayout.setAlpha(1.0f);
            } else {
                switch (item.getState()) {
                    case RecycleAdapterTrack.NORMAL:
                    case RecycleAdapterTrack.ONLY_DEVICE:
                        item_more_1_child_2.setVisibility(View.VISIBLE);
                        item_more_1_child_3.setVisibility(View.GONE);
                        moreLayout1.setOnClickListener(new OnItemClickListener(position));
                        contentLayout.setAlpha(1.0f);
                        break;
                    case RecycleAdapterTrack.NO_RIGHTS:
                        item_more_1_child_2.setVisibility(View.GONE);
                        item_more_1_child_3.setVisibility(View.VISIBLE);
                        contentLayout.setAlpha(1.0f);
                        break;
                    case RecycleAdapterTrack.BANNED:
                        contentLayout.setAlpha(0.3f);
                        break;
                    default:
                        item_more_1_child_2.setVisibility(View.VISIBLE);
                        item_more_1_child_3.setVisibility(View.GONE);
                        moreLayout1.setOnClickListener(new OnItemClickListener(position));
                        contentLayout.setAlpha(1.0f);
                        break;
                }
            }
            setPlayIndexView(helper, item, position, titleTxt);
        } else if (mItemMoreType == TRACK_ITEM_VIEW_TYPE_15) {// 按照日期展示
            // Type 15 skips the state switch and always attaches the options listener, then
            // handles date headers.
            UtImageLoader.displayImage(mContext.getApplicationContext(), item.getCoverUrl(), roundedImageView,
                    R.drawable.icon_cover_def_1);
            layout_cover.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            moreLayout1.setVisibility(View.VISIBLE);
            ImageView item_more_1_child_2 = helper.getView(R.id.item_more_1_child_2);
            ImageView item_more_1_child_3 = helper.getView(R.id.item_more_1_child_3);
            item_more_1_child_2.setVisibility(View.VISIBLE);
            item_more_1_child_3.setVisibility(View.GONE);
            moreLayout1.setOnClickListener(new OnItemClickListener(position));

            // 设置分类头
            TextView tvDate = helper.getView(R.id.find_track_date);

            String created = item.getCreated();
            // The lists are created only when position 0 binds, so no header decisions are made
            // until the first row has been bound.
            if (position == 0 && mDateList == null) {
                mDateList = new ArrayList<>();
                mDateEnableList = new ArrayList<>();
            }
            // The first position bound with a new date records it and shows the header, and
            // positions recorded that way show it again when rebound. For dates A, A, B at
            // positions 0, 1, 2 bound in order, positions 0 and 2 get headers and position 1 does
            // not.
            if (mDateList != null && mDateEnableList != null) {
                if (!mDateList.contains(created)) {
                    mDateList.add(created);
                    mDateEnableList.add(position);
                    tvDate.setVisibility(View.VISIBLE);
                    tvDate.setText(created);
                } else {
                    if (mDateEnableList.contains(position)) {
                        tvDate.setVisibility(View.VISIBLE);
                        tvDate.setText(created);
                    } else {
                        tvDate.setVisibility(View.GONE);
                    }
                }
            }

            setPlayIndexView(helper, item, position, titleTxt);
        } else if (mItemMoreType == TRACK_ITEM_VIEW_TYPE_16) {
            // 带试读标识
            layout_cover.setVisibility(View.GONE);
            // Type 16 always hides item_more_1_child_2 and attaches no options listener.
            // item_more_1_child_4 shows only for trial items, and NO_RIGHTS shows
            // item_more_1_child_3.
            layout.setVisibility(View.VISIBLE);
            moreLayout1.setVisibility(View.VISIBLE);
            ImageView item_more_1_child_2 = helper.getView(R.id.item_more_1_child_2);
            ImageView item_more_1_child_3 = helper.getView(R.id.item_more_1_child_3);
            TextView item_more_1_child_4 = helper.getView(R.id.item_more_1_child_4);
            item_more_1_child_2.setVisibility(View.GONE);
            if (item.isTrial()) {
                item_more_1_child_4.setVisibility(View.VISIBLE);
            } else {
                item_more_1_child_4.setVisibility(View.GONE);
            }

            if (item.getState() == null) {
                item_more_1_child_3.setVisibility(View.GONE);
                contentLayout.setAlpha(1.0f);
            } else {
                switch (item.getState()) {
                    case RecycleAdapterTrack.NORMAL:
                    case RecycleAdapterTrack.ONLY_DEVICE:
                        item_more_1_child_3.setVisibility(View.GONE);
                        contentLayout.setAlpha(1.0f);
                        break;
                    case RecycleAdapterTrack.NO_RIGHTS:
                        item_more_1_child_3.setVisibility(View.VISIBLE);
                        contentLayout.setAlpha(1.0f);
                        break;
                    case RecycleAdapterTrack.BANNED:
                        contentLayout.setAlpha(0.3f);
                        break;
                    default:
                        item_more_1_child_3.setVisibility(View.GONE);
                        contentLayout.setAlpha(1.0f);
                        break;
                }
            }

            setPlayIndexView(helper, item, position, titleTxt);
        } else if (mItemMoreType == TRACK_ITEM_VIEW_TYPE_READ_ALONG_TRACK) {
            // Read-along rows hide the more button, show the cover, and make the info icons
            // INVISIBLE when the layout has them.
            moreLayout1.setVisibility(View.GONE);

            layout_cover.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            UtImageLoader.displayImage(mContext.getApplicationContext(), item.getCoverUrl(), roundedImageView,
                    R.drawable.icon_cover_def_1);
            setPlayIndexView(helper, item, position, titleTxt);
            RelativeLayout layoutInfoIcons = helper.getView(R.id.layoutInfoIcons);
            if (layoutInfoIcons != null) {
                layoutInfoIcons.setVisibility(View.INVISIBLE);
            }
        }

        // Shadow is applied last among the layout steps so that it works for every row type.
        setupShadow(helper);

        if (mShowBg) {
            View background = helper.getView(R.id.find_voice_item_layout);
            background.setBackground(ContextCompat.getDrawable(mContext, R.color.white));
        }

        TextView lastPlayTxt = helper.getView(R.id.track_last_played);
        // 1 to 99 shows "播放N%", 100 or more shows "已播完", and 0 or less hides the text.
        if (item.getLastPlayPercent() > 0) {
            lastPlayTxt.setVisibility(View.VISIBLE);
            if (item.getLastPlayPercent() < 100) {
                lastPlayTxt.setText("播放" + item.getLastPlayPercent() + "%");
            } else {
                lastPlayTxt.setText("已播完");
            }
        } else {
            lastPlayTxt.setVisibility(View.GONE);
        }

        View layoutResourceLevel = helper.getView(R.id.layoutResourceLevel);
        ResourceLevel resourceLevel = item.getResourceLevel();
        // Visibilities are captured after the type branch, before the badge may change them.
        int playTxtVisibility = playTxt.getVisibility();
        int likeCountVisibility = favCountTxt.getVisibility();

        // Some layouts have no badge view, so the whole step is skipped for them.
        if (layoutResourceLevel != null) {
            if (resourceLevel != null) {
                layoutResourceLevel.setVisibility(View.VISIBLE);
                int color = UtUIHelper.parseColor(resourceLevel.getColor());
                // Outline drawn in the level's parsed color with radius 13 and width 1; the label
                // and icon below reuse the same color.
                helper.getView(R.id.llResourceLevel).setBackground(UtUIHelper.getGradientDrawableOnlyStroke(13, color, 1));

                // At click time, builds a list of VoiceInfoTemp from the uids of the current
                // adapter data, sent as JSON with the bind-time position as index. If the data is
                // empty, nothing happens.
                layoutResourceLevel.setOnClickListener(view -> {
                    JumpModel model = new JumpModel();
                    model.setCode("CommonResourceLevelDetail");
                    HashMap<String, Object> params = new HashMap<>();
                    int dataCount = getData().size();
                    if (dataCount > 0) {
                        List<Object> voiceList = new ArrayList<>(dataCount);
                        for (VoiceInfo voiceInfo : getData()) {
                            voiceList.add(new VoiceInfoTemp(voiceInfo.getUid()));
                        }
                        params.put("tracks", GsonUtils.toJson(voiceList));
                        params.put("index", position);
                        model.setParams(params);
                        DJumpManager.getInstance().jumpTo(model);
                    }
                });

                TextView tvResourceLevel = helper.getView(R.id.tvResourceLevel);
                tvResourceLevel.setText(resourceLevel.getName());
                tvResourceLevel.setTextColor(color);
                helper.getView(R.id.ivResourceLevel).setBackground(UtUIHelper.getGradientDrawable(7, color));

                // While the badge is shown, the like count is hidden to make room for it.
                favCountTxt.setVisibility(View.GONE);
            } else {
                layoutResourceLevel.setVisibility(View.GONE);
                // Puts back the visibilities captured before this step.
                playTxt.setVisibility(playTxtVisibility);
                favCountTxt.setVisibility(likeCountVisibility);
            }
        }
    }

    /**
     * Only acts when the shadow flag is set; when it is off, nothing is reset, so a recycled row
     * keeps any earlier shadow and margins.
     */
    private void setupShadow(DTrackBaseViewHolder helper) {
        if (isShowShadow) {
            helper.itemView.setBackgroundResource(R.drawable.bg_rect_shadow);
            ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
            // The 8dp start and end margins are applied only when the item's layout params support
            // margins.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(SizeUtils.dp2px(8));
                ((ViewGroup.MarginLayoutParams) layoutParams).setMarginEnd(SizeUtils.dp2px(8));

                // Setting the params again makes the margin change take effect.
                helper.itemView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 设置播放序号显示状态
     */
    private void setPlayIndexView(BaseViewHolder helper, VoiceInfo voice, int position, TextView titleTxt) {
        ImageView playIconView = helper.getView(R.id.find_voice_item_flag);
        TextView numberTxt = helper.getView(R.id.find_voice_item_number_txt);
        // Sets the 1-based number first; the branches below may recolor it or blank it out.
        numberTxt.setText(String.valueOf(position + 1));

        // 选择声音的时候列表序号和标题展示状态不一样
        if (mItemMoreType == TRACK_ITEM_VIEW_TYPE_9) {
            // Type 9 colors the number and title by selection and returns early, so the play
            // icon's visibility is not changed here.
            if (mSelectVoiceList != null && mSelectVoiceList.contains(voice)) {
                numberTxt.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.main_text));
                titleTxt.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.main_text));
            } else {
                numberTxt.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.text_4));
                titleTxt.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.text_1));
            }
            return;
        }
        long playTrackId;
        long phoneTrackId;
        // A track id of 0 means nothing is playing; it can come from a null phone track or from
        // the device player.
        if (!isDevice) {
            VoiceInfo currentVoiceInfo = PlayManager.getInstance().getPhoneCurrentVoiceInfo();
            phoneTrackId = currentVoiceInfo != null ? currentVoiceInfo.getUid() : 0;
        } else {
            phoneTrackId = DevicePlayControlManager.getInstance().getPlayTrackId();
        }
        playTrackId = phoneTrackId;
        // The playing row blanks its number, shows the play icon and highlights the title. An item
        // uid of 0 never matches, because of the non-zero check.
        if (playTrackId != 0 && playTrackId == voice.getUid()) {
            numberTxt.setText("");
            playIconView.setVisibility(View.VISIBLE);
            titleTxt.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.main_text));
        } else {
            numberTxt.setText(String.valueOf(position + 1));
            playIconView.setVisibility(View.GONE);
            titleTxt.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.text_1));
        }
    }

    /**
     * This flag and the four setters below only store values; the next dialog opened from any row
     * uses them.
     */
    public void setMoreItemAlbumVisible(boolean visible) {
        mHasOptionsAlbum = visible;
    }

    public void setMoreItemHostVisible(boolean visible) {
        mHasOptionHost = visible;
    }

    public void setMoreItemDeleteVisible(boolean visible) {
        mHasOptionDelete = visible;
    }

    public void setMoreItemMoveVisible(boolean visible) {
        mHasOptionMove = visible;
    }

    public void setMoreItemEditVisible(boolean visible) {
        mHasOptionEdit = visible;
    }

    /**
     * Holds the bind-time position that the dialog uses to index mTracks. If the list changes
     * before a rebind, it may point at a different track.
     */
    public class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        public OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View view) {
            // Skips the dialog when the list is gone or has shrunk past the stored position.
            if (mTracks == null || mTracks.size() <= mPosition) return;
            Object tagInfo = view.getTag(R.id.play_more_tag);
            // Any tag that is not a String, including a missing tag, becomes a null state.
            String trackState = tagInfo instanceof String ? String.valueOf(tagInfo) : null; // 声音状态
            // Every option flag and field is read now, not when the row was bound.
            new DialogTrackOptions.Builder()
                    .addAlbumOption(mHasOptionsAlbum)
                    .addDeleteOption(mHasOptionDelete)
                    .addEditOption(mHasOptionEdit)
                    .addHostOption(mHasOptionHost)
                    .addMoveOption(mHasOptionMove)
                    .setIndex(mPosition)
                    .setTrackType(mListType)
                    .setTracks(mTracks)
                    .addAlbum(mAlbum)
                    .setAlbumType(AlbumType)
                    .setState(trackState)
                    .addItemClickListener(mOnItemDetailClickListener)
                    .build()
                    .showDialog();
        }
    }

    /**
     * 创建标签名称的TextView
     */
    private TextView initTagNameTextView(String tagName) {
        // Builds one tag-name label: single line, cut off at the end, 12sp, vertically centered in
        // the tag row.
        TextView tagNameTv = new TextView(mContext);
        tagNameTv.setIncludeFontPadding(false);
        tagNameTv.setText(tagName);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(SizeUtils.px2dp(7), SizeUtils.px2dp(7), SizeUtils.px2dp(7), SizeUtils.px2dp(7));
        params.gravity = Gravity.CENTER_VERTICAL;
        tagNameTv.setSingleLine();
        tagNameTv.setEllipsize(TextUtils.TruncateAt.END);
        tagNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_4));
        tagNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tagNameTv.setLayoutParams(params);

        return tagNameTv;
    }

    /**
     * 创建标签分数的TextView
     */
    private TextView initTagScoreTextView(int uid, int score) {
        // Builds one tag-score label: a 14dp square with an outline, 11sp centered digits, and 3dp
        // left and 10dp right margins.
        TextView tagScoreTxt = new TextView(mContext);
        tagScoreTxt.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.main_text));
        tagScoreTxt.setGravity(Gravity.CENTER);
        tagScoreTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tagScoreTxt.setText(String.valueOf(score));
        tagScoreTxt.setIncludeFontPadding(false);
        tagScoreTxt.setBackground(UtUIHelper.getGradientDrawableOnlyStroke(SizeUtils.dp2px(3),
                ContextCompat.getColor(mContext.getApplicationContext(), R.color.main_text), 1));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(14), SizeUtils.dp2px(14));
        params.setMargins(SizeUtils.dp2px(3), 0, SizeUtils.dp2px(10), 0);
        tagScoreTxt.setLayoutParams(params);

        return tagScoreTxt;
    }

    public void setOnVoiceDetailItemClickListener(DialogTrackOptions.OnItemVoiceDetailClickListener listener) {
        mOnItemDetailClickListener = listener;
    }

    /**
     * The date bookkeeping is cleared first, so type 15 headers are worked out again for the new
     * data; mTracks then points at the new list.
     */
    @Override
    public void setNewData(List<VoiceInfo> data) {
        mDateList = null;
        mDateEnableList = null;
        super.setNewData(data);
        this.mTracks = data;
    }

    public void setShowShadow(boolean showShadow) {
        this.isShowShadow = showShadow;
    }

    public void setHistoricalRecords(boolean historicalRecords) {
        this.isHistoricalRecords = historicalRecords;
    }

    public Album getAlbum() {
        return mAlbum;
    }

    public void setAlbum(Album album) {
        mAlbum = album;
    }

    /**
     * Only hides the two counts; convert shows the like count again before calling this, and other
     * steps set the play count text.
     */
    private void setHidePlayCount(TextView playTxt, TextView favCountTxt) {
        if (playTxt != null && favCountTxt != null) {
            if (isHidePlayCount) {
                playTxt.setVisibility(View.GONE);
                favCountTxt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes effect on rows bound from now on.
     */
    public void setHidePlayCount(boolean hidePlayCount) {
        isHidePlayCount = hidePlayCount;
    }

    public void setAlbumType(String albumType) {
        AlbumType = albumType;
    }

    /**
     * Rows switch to the other player's track only when they are rebound.
     */
    public void setDevice(boolean device) {
        isDevice = device;
    }
}
