/*
 * Turns each Album into one list row. It fills in the cover, title and the track, like and play
 * counts with 14dp icons, the corner labels from getMask() and, when enabled, up to four category
 * labels. It then builds the right-hand area according to mItemType. Type 3 shows a bind button.
 * Type 4 chooses between course join/exit, bind and channel labels from mCalendarAction, the
 * user's privilege and the album's channel, and can show selection icons. Type 5 shows a channel
 * label only at privilege 4. Types 1 and 2 get only the common part. Settings come from the
 * constructors and the two public setters, and take effect on the next bind.
 */
package com.mibelio.ntt.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.SizeUtils;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;
import java.util.Map;

public class RecycleAdapterAlbum extends BaseTrackQuickAdapter<Album, DTrackBaseViewHolder> {

    /**
     * Only 3, 4 and 5 have branches in convert; with 1, 2 or any other value the right-hand area
     * keeps whatever the layout or a previous bind left.
     */
    public final static int ALBUM_ITEM_TYPE_1 = 1;
    public final static int ALBUM_ITEM_TYPE_2 = 2;
    public final static int ALBUM_ITEM_TYPE_3 = 3;
    public final static int ALBUM_ITEM_TYPE_4 = 4;
    public final static int ALBUM_ITEM_TYPE_5 = 5;
    private int mItemType = ALBUM_ITEM_TYPE_1;
    private boolean mIsLabelVisible = false;

    private MusicApplication mApplication;

    /**
     * Converted to pixels once per adapter and used as the square bounds of the three count icons.
     */
    private int dp14 = SizeUtils.dp2px(14f);

    /**
     * One instance shared by all rows; setupBindStyle uses it to style the bind button.
     */
    private GradientDrawableWidget mGradientDrawableWidget = new GradientDrawableWidget();

    /**
     * 是否是编辑模式,编辑模式需要设置选中
     */
    private List<Long> mSelectAlbumIds;

    /**
     * Read only by setHideBinding(RelativeLayout), which is called only for type 4 rows.
     */
    private boolean isHideBinding = false;//是否隐藏绑定

    /**
     * Reassigned to the current row's view on every bind, so between binds it points at the last
     * row bound.
     */
    private TextView mRightText; //用于隐藏右测按钮

    public RecycleAdapterAlbum(int layoutResId, List<Album> data) {
        super(layoutResId, data);
    }

    public RecycleAdapterAlbum(int layoutResId, List<Album> data, int itemType) {
        super(layoutResId, data);
        mItemType = itemType;
    }

    public RecycleAdapterAlbum(int layoutResId, List<Album> data, boolean isLabelVisible) {
        super(layoutResId, data);
        mIsLabelVisible = isLabelVisible;
    }

    public RecycleAdapterAlbum(int layoutResId, List<Album> data, int itemType, boolean isLabelVisible) {
        super(layoutResId, data);
        mItemType = itemType;
        mIsLabelVisible = isLabelVisible;
    }

    /**
     * Read only in type 4: 2 shows join or exit depending on calendar membership, 1 always shows
     * join, and any other value falls through to the privilege and channel logic. Constructors
     * without an action leave it 0.
     */
    private int mCalendarAction;

    public RecycleAdapterAlbum(int layoutResId, List<Album> data, int itemType, int action) {
        super(layoutResId, data);
        mItemType = itemType;
        mCalendarAction = action;
    }

    public RecycleAdapterAlbum(int layoutResId, List<Album> data, int itemType, int action, boolean isLabelVisible) {
        super(layoutResId, data);
        mItemType = itemType;
        mCalendarAction = action;
        mIsLabelVisible = isLabelVisible;
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Album object) {
        super.convert(helper, object);
        // A null item returns without touching the row, so a recycled holder keeps the previous
        // item's views.
        if (object != null) {
            if (mApplication == null) {
                mApplication = (MusicApplication) mContext.getApplicationContext();
            }
            RoundedImageView leftImageView = (RoundedImageView) helper.getView(R.id.find_main_list_view_cover);
            RelativeLayout layout = (RelativeLayout) helper.getView(R.id.content_label_layout);
            // Corner labels are rebuilt from the album's mask list before the cover image is
            // loaded.
            setCoverLabelView(layout, object.getMask());
            UtImageLoader.displayImage(mContext, object.getCoverUrl(), leftImageView, R.drawable.icon_cover_def_1);
            //设置专辑名称
            helper.setText(R.id.find_main_list_view_title, object.getName());
            UtUIHelper.setTextBold((TextView) helper.getView(R.id.find_main_list_view_title));

            // A new drawable is fetched for each bind. setCompoundDrawables draws with the bounds
            // already set, so without setBounds the icon would not appear.
            Drawable mDrawable = ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.ui_list_voice);
            mDrawable.setBounds(0, 0, dp14, dp14);
            TextView mTextView = (TextView) helper.getView(R.id.find_main_list_view_voice_count);
            //设置图片和文字的间隔
            mTextView.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext.getApplicationContext(), 3));
            mTextView.setCompoundDrawables(mDrawable, null, null, null);
            // getTracksCnt is preferred, and getTrackCnt is the fallback only when it is 0. For
            // example, tracksCnt 0 with trackCnt 12 shows "12". The value is printed with
            // String.valueOf, unlike likes and plays, which go through formatNumberCount.
            if (object.getTracksCnt() == 0) {
                mTextView.setText(String.valueOf(object.getTrackCnt()));
            } else {
                mTextView.setText(String.valueOf(object.getTracksCnt()));
            }

            TextView favoriteCountView = (TextView) helper.getView(R.id.find_main_list_view_fav_count);
            favoriteCountView.setText(UtStringHelper.formatNumberCount(object.getLikeCnt()));
            Drawable mDrawable1 = ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.ui_list_collect);
            mDrawable1.setBounds(0, 0, dp14, dp14);
            //设置图片和文字的间隔
            favoriteCountView.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext.getApplicationContext(), 3));
            favoriteCountView.setCompoundDrawables(mDrawable1, null, null, null);

            TextView playCountView = (TextView) helper.getView(R.id.find_main_list_view_play_count);
            playCountView.setText(UtStringHelper.formatNumberCount(object.getPlayCnt()));
            Drawable mDrawable2 = ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.ui_list_play);
            mDrawable2.setBounds(0, 0, dp14, dp14);
            playCountView.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext, 3));
            playCountView.setCompoundDrawables(mDrawable2, null, null, null);

            // Labels are rebuilt only when the flag is on and the album has categories. With the
            // flag on and no categories the container is hidden; with the flag off it is not
            // touched here.
            if (mIsLabelVisible) {
                // With the label flag on, getCategories() must not return null or this line
                // throws.
                int tagSize = object.getCategories().size();
                if (tagSize > 0) {
                    // The label count is capped at 4: six categories give 4 labels, three give 3.
                    int labelNum = 4;
                    LinearLayout continer = (LinearLayout) helper.getView(R.id.album_item_label_layout);
                    continer.setVisibility(View.VISIBLE);
                    // Holders are recycled, so old labels are cleared before new ones are added.
                    continer.removeAllViews();
                    // One LayoutParams object is reused for every label, with an 8dp right margin
                    // and a 5dp bottom margin.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, UtUIHelper.dipToPx(mContext, 8), UtUIHelper.dipToPx(mContext, 5));
                    if (tagSize > labelNum) {
                        labelNum = 4;
                    } else {
                        labelNum = tagSize;
                    }
                    for (int i = 0; i < labelNum; i++) {
                        // Each category entry is read as a CmSubCategory, so any other element type
                        // throws ClassCastException.
                        continer.addView(getTextView(object.getCategories().get(i).getName()), layoutParams);
                    }
                } else {
                    // With the flag off, this container is never hidden or shown here, so its
                    // visibility comes from the layout.
                    helper.getView(R.id.album_item_label_layout).setVisibility(View.GONE);
                }
            }

            ImageView rightImageView = (ImageView) helper.getView(R.id.album_item_right_icon);
            RelativeLayout bindingLayout = (RelativeLayout) helper.getView(R.id.album_bind_layout);
            mRightText = ((TextView) helper.getView(R.id.album_right_txt));
            // The bind button and mRightText share album_bind_layout; setupBindStyle hides the
            // text and shows the button.
            TextView lgvBindBtn = helper.getView(R.id.lgv_bind_btn);
            switch (mItemType) {
                // Type 3 always shows the bind button and registers a click on album_bind_layout.
                case ALBUM_ITEM_TYPE_3:
                    rightImageView.setVisibility(View.GONE);
                    bindingLayout.setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.album_bind_layout);

                    setupBindStyle(mRightText, lgvBindBtn);
                    helper.addOnClickListener(R.id.album_bind_layout);
                    break;
                case ALBUM_ITEM_TYPE_4:
                    ImageView editImageView = (ImageView) helper.getView(R.id.find_voice_item_select_icon);
                    TextView albumTag = (TextView) helper.getView(R.id.album_edit_flag);
                    rightImageView.setVisibility(View.GONE);
                    bindingLayout.setVisibility(View.VISIBLE);
                    // These defaults assume the text is shown and the bind button hidden; later
                    // branches may swap them through setupBindStyle.
                    mRightText.setVisibility(View.VISIBLE);
                    lgvBindBtn.setVisibility(View.GONE);
                    // Runs after mRightText has been set to this row's view. When hiding is on it
                    // hides both the text and the whole binding layout, and nothing later in this
                    // case makes the layout visible again.
                    setHideBinding(bindingLayout);

                    // The match on "ALBUM" ignores case. Such rows show getTrackCnt plus "个专辑" as
                    // a tag and hide the binding layout and both counts. Other rows set the counts
                    // visible again because a recycled row may have hidden them.
                    if (object.getListenType() != null && object.getListenType().equalsIgnoreCase("ALBUM")) {
                        albumTag.setVisibility(View.VISIBLE);
                        albumTag.setText(object.getTrackCnt() + "个专辑");
                        bindingLayout.setVisibility(View.GONE);
                        favoriteCountView.setVisibility(View.GONE);
                        playCountView.setVisibility(View.GONE);
                    } else {
                        albumTag.setVisibility(View.GONE);
                        favoriteCountView.setVisibility(View.VISIBLE);
                        playCountView.setVisibility(View.VISIBLE);
                    }
                    //报名相关处理
                    if (mCalendarAction == 2) {
                        // The album counts as joined when AccountManager reports its uid in the
                        // calendar. A joined album gets the exit style, black background and white
                        // text. Otherwise it gets the join style, yellow background and dark text.
                        // Both register the click.
                        if (AccountManager.getInstance().isAlbumInCalendar(object.getUid())) {
                            mRightText.setText(R.string.edify_exit_course);
                            mRightText.setBackgroundResource(R.drawable.shape_rect_solid_black_4_corners_100);
                            mRightText.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.white));
                            helper.addOnClickListener(R.id.album_bind_layout);
                        } else {
                            mRightText.setText(R.string.edify_join_course);
                            mRightText.setBackgroundResource(R.drawable.shape_rect_solid_yellow_corners_100);
                            mRightText.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.black_type_1));
                            helper.addOnClickListener(R.id.album_bind_layout);
                        }
                    } else {
                        if (mCalendarAction == 1) { //仅报名
                            mRightText.setText(R.string.edify_join_course);
                            mRightText.setBackgroundResource(R.drawable.shape_rect_solid_yellow_corners_100);
                            mRightText.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.black_type_1));
                            helper.addOnClickListener(R.id.album_bind_layout);
                        } else {
                            // Privilege below 4 always shows the bind button. From 4 up, the
                            // channel decides.
                            if (AccountManager.getInstance().getUserPrivilege() < 4) {
                                setupBindStyle(mRightText, lgvBindBtn);
                                helper.addOnClickListener(R.id.album_bind_layout);
                            } else {
                                // 显示频道标签
                                if (UtStringHelper.isBlank(object.getChannel())) {
                                    setupBindStyle(mRightText, lgvBindBtn);
                                    helper.addOnClickListener(R.id.album_bind_layout);
                                } else {
                                    // The four known channel keys clear the background, set text,
                                    // colour and an icon at its minimum size, and register no
                                    // click listener. An unknown channel falls back to the bind
                                    // button with a click.
                                    switch (object.getChannel()) {
                                        case "music":
                                            mRightText.setBackgroundResource(0);
                                            mRightText.setText("音乐");
                                            mRightText.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.red_type_2));
                                            Drawable musicDrawable = ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.ui_music);
                                            musicDrawable.setBounds(0, 0, musicDrawable.getMinimumWidth(), musicDrawable.getMinimumHeight());//必须设置图片大小
                                            mRightText.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext.getApplicationContext(), 3));
                                            mRightText.setCompoundDrawables(musicDrawable, null, null, null);
                                            break;
                                        case "english":
                                            mRightText.setBackgroundResource(0);
                                            mRightText.setText("英语");
                                            mRightText.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.main_text));
                                            Drawable engDrawable = ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.ui_english);
                                            engDrawable.setBounds(0, 0, engDrawable.getMinimumWidth(), engDrawable.getMinimumHeight());//必须设置图片大小
                                            mRightText.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext.getApplicationContext(), 3));
                                            mRightText.setCompoundDrawables(engDrawable, null, null, null);
                                            break;
                                        case "guoxue":
                                            mRightText.setBackgroundResource(0);
                                            mRightText.setText("国学");
                                            mRightText.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.blue_type_4));
                                            Drawable guoxueDrawable = ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.ui_guoxue);
                                            guoxueDrawable.setBounds(0, 0, guoxueDrawable.getMinimumWidth(), guoxueDrawable.getMinimumHeight());//必须设置图片大小
                                            mRightText.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext.getApplicationContext(), 3));
                                            mRightText.setCompoundDrawables(guoxueDrawable, null, null, null);
                                            break;
                                        case "story":
                                            mRightText.setBackgroundResource(0);
                                            mRightText.setText("故事");
                                            mRightText.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.green_type_4));
                                            Drawable storyDrawable = ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.ui_story);
                                            storyDrawable.setBounds(0, 0, storyDrawable.getMinimumWidth(), storyDrawable.getMinimumHeight());//必须设置图片大小
                                            mRightText.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext.getApplicationContext(), 3));
                                            mRightText.setCompoundDrawables(storyDrawable, null, null, null);
                                            break;
                                        default:
                                            setupBindStyle(mRightText, lgvBindBtn);
                                            helper.addOnClickListener(R.id.album_bind_layout);
                                            break;
                                    }

                                }

                            }
                        }
                    }
                    // Selection icons appear only once setSelectAlbumIds has received a non-null
                    // list. The row is marked selected when that list contains getUid(). With a
                    // null list the icon's visibility is left unchanged.
                    if (mSelectAlbumIds != null) {
                        editImageView.setVisibility(View.VISIBLE);
                        if (mSelectAlbumIds.contains(object.getUid())) {
                            editImageView.setImageResource(R.drawable.ui_is_select);
                        } else {
                            editImageView.setImageResource(R.drawable.ui_no_select);
                        }
                    }
                    break;
                // Type 5 has no bind fallback. It hides the right image, marks "ALBUM" rows like
                // type 4, and shows the channel label only for privilege exactly 4, where type 4
                // accepts 4 and above.
                case ALBUM_ITEM_TYPE_5: // 显示频道标签
                    int userPrivilege = AccountManager.getInstance().getUserPrivilege();
                    rightImageView.setVisibility(View.GONE);
                    TextView albumFlag = (TextView) helper.getView(R.id.album_edit_flag);
                    if (object.getListenType() != null && object.getListenType().equalsIgnoreCase("ALBUM")) {
                        albumFlag.setVisibility(View.VISIBLE);
                        albumFlag.setText(object.getTrackCnt() + "个专辑");
                        bindingLayout.setVisibility(View.GONE);
                    } else {
                        albumFlag.setVisibility(View.GONE);
                    }

                    // This check runs after the listen-type check, so its INVISIBLE or VISIBLE
                    // result is what the binding layout ends with. INVISIBLE keeps the layout's
                    // space, unlike GONE.
                    if (UtStringHelper.isBlank(object.getChannel()) || userPrivilege != 4) {
                        bindingLayout.setVisibility(View.INVISIBLE);
                    } else {
                        bindingLayout.setVisibility(View.VISIBLE);
                        // Unlike type 4, this switch neither clears the background nor sets
                        // mRightText's visibility or a click listener. An unknown channel hides
                        // the layout as INVISIBLE.
                        switch (object.getChannel()) {
                            case "music":
                                mRightText.setText("音乐");
                                mRightText.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.red_type_2));
                                Drawable dr2 = ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.ui_music);
                                dr2.setBounds(0, 0, dr2.getMinimumWidth(), dr2.getMinimumHeight());//必须设置图片大小
                                mRightText.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext.getApplicationContext(), 3));
                                mRightText.setCompoundDrawables(dr2, null, null, null);
                                break;
                            case "english":
                                mRightText.setText("英语");
                                mRightText.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.main_text));
                                Drawable dr3 = ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.ui_english);
                                dr3.setBounds(0, 0, dr3.getMinimumWidth(), dr3.getMinimumHeight());//必须设置图片大小
                                mRightText.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext.getApplicationContext(), 3));
                                mRightText.setCompoundDrawables(dr3, null, null, null);
                                break;
                            case "guoxue":
                                mRightText.setText("国学");
                                mRightText.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.blue_type_4));
                                Drawable dr4 = ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.ui_guoxue);
                                mRightText.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext.getApplicationContext(), 3));
                                dr4.setBounds(0, 0, dr4.getMinimumWidth(), dr4.getMinimumHeight());//必须设置图片大小
                                mRightText.setCompoundDrawables(dr4, null, null, null);
                                break;
                            case "story":
                                mRightText.setText("故事");
                                mRightText.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.green_type_4));
                                Drawable dr5 = ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.ui_story);
                                dr5.setBounds(0, 0, dr5.getMinimumWidth(), dr5.getMinimumHeight());//必须设置图片大小
                                mRightText.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext.getApplicationContext(), 3));
                                mRightText.setCompoundDrawables(dr5, null, null, null);
                                break;
                            default:
                                bindingLayout.setVisibility(View.INVISIBLE);
                                break;
                        }
                    }
                    break;
            }

        }
    }

    /**
     * The parameter shadows the field of the same name. The text view is hidden, and the bind view
     * is shown with the label "绑定" and the active style from the shared widget.
     */
    private void setupBindStyle(TextView mRightText, TextView bindTxtView) {
        mRightText.setVisibility(View.GONE);

        bindTxtView.setVisibility(View.VISIBLE);
        bindTxtView.setText("绑定");
        mGradientDrawableWidget.setupActiveStatus(bindTxtView);
    }


    /**
     * The label is inflated with a null parent, so its XML root layout params are dropped and the
     * params passed to addView by the caller apply instead. The whole inflated root is returned,
     * not just the TextView.
     */
    private View getTextView(String name) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_announce_label_item, null);
        TextView txt = (TextView) layout.findViewById(R.id.announce_item_label_txt);
        txt.setText(name);
        return layout;
    }

    /*
        角标视图显示
     */
    private void setCoverLabelView(RelativeLayout mContentLabelLayout, List<Map<String, Object>> coverMap) {
        // A null or empty list hides the corner-label layout. Otherwise the layout is cleared and
        // one view is added per non-null map. A type equal to "image" becomes an image label with
        // content as its source, and any other or missing type becomes a text label with the map's
        // colours.
        if (coverMap == null || coverMap.size() == 0) {
            mContentLabelLayout.setVisibility(View.GONE);
            return;
        } else {
            mContentLabelLayout.removeAllViews();
            mContentLabelLayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < coverMap.size(); i++) {
            Map<String, Object> map = coverMap.get(i);
            if (map != null) {
                String position = UtMapGetter.getMapObject2String(map, "position");
                String type = UtMapGetter.getMapObject2String(map, "type");
                String content = UtMapGetter.getMapObject2String(map, "content");
                String textColor = UtMapGetter.getMapObject2String(map, "textColor");
                String bgColor = UtMapGetter.getMapObject2String(map, "bgColor");
                if ("image".equals(type)) {
                    mContentLabelLayout.addView(UtUIHelper.addLabelImageView(mContext, position, 40, 20, content));
                } else {//文字
                    mContentLabelLayout.addView(UtUIHelper.addLabelTextView(mContext, position, content, 20, 10, textColor, bgColor, 10, 12));
                }
            }

        }
    }

    /**
     * 设置隐藏绑定
     */
    private void setHideBinding(RelativeLayout mContentLabelLayout) {
        // This only ever hides and never shows again, so a row already hidden stays hidden until
        // another branch makes it visible.
        if (mRightText != null && isHideBinding) {
            mRightText.setVisibility(View.GONE);
            mContentLabelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies to rows bound after the call; rows already on screen change only after the list is
     * refreshed.
     */
    public void setHideBinding(boolean hideBinding) {
        isHideBinding = hideBinding;
    }

    /**
     * The list is stored as given, so the caller's later changes to it show on the next bind.
     * Passing null turns the selection icons off for later binds.
     */
    public void setSelectAlbumIds(List<Long> selectAlbumIds) {
        this.mSelectAlbumIds = selectAlbumIds;
    }
}
