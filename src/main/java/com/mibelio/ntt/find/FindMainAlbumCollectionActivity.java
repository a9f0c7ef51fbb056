/*
 * Shows one collection or cloud folder as a screen: a header with the collection's name, cover and
 * album count, above a paged list of the albums it holds, plus actions to create, add, bind,
 * delete, move or copy. loadView reads the launch extras and calls setUpView, which wires the
 * clicks and calls getAlbumInfo. When the detail request succeeds, mAlbum is stored, the header
 * and bind button are rebuilt, mOffset is reset and getAlbumList fetches the first page, which
 * loadLayoutViews shows or appends. mOffset and mLimit are shared by the scroll listener, the
 * loaders and every action that reloads, and each of those reloads first sets mOffset back to 0.
 * EventBus updates set isUpAlbum so the next onResume fetches everything again, and a React Native
 * finish message closes the screen.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterAlbum;
import com.mibelio.ntt.adapter.content.RecycleAdapterContentMultipleItem;
import com.mibelio.ntt.album.AlbumEditVoiceActivity;
import com.mibelio.ntt.album.AlbumModifyActivity;
import com.mibelio.ntt.album.collection.AlbumCollectionButtonDialog;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmMarqueeTextView;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumCollectionEntity;
import com.mibelio.ntt.model.AlbumRet;
import com.mibelio.ntt.model.BaseDatas;
import com.mibelio.ntt.model.Done;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.account.Family;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.my.alarm.AlarmBellVoiceActivity;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.rn.classes.ReactNativeEventMessage;
import com.mibelio.ntt.util.UtDeviceVersionManager;
import com.mibelio.ntt.util.UtPushNotification;
import com.mibelio.ntt.util.UtSoftKeyboard;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.mibelio.ntt.util.nttinterface.UniversalCallbackInterface;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.noties.scrollable.ScrollableLayout;

/**
 * 收藏夹详情：展示收藏夹内的专辑列表
 */
public class FindMainAlbumCollectionActivity extends BaseActivity {

    /**
     * Set to this activity in loadView and used for inflating, dialogs and resources; it stays
     * null until loadView runs.
     */
    private Context mContext;

    /**
     * Collection id taken from the launch intent; it is sent with the detail and page requests,
     * and the bind dialog is not opened while it is 0.
     */
    private long mAlbumId;
    /**
     * Start index of the next page request. The scroll listener adds mLimit before asking, a
     * failed page subtracts it again, and every reload resets it to 0, which loadLayoutViews reads
     * as "replace the list" rather than "append".
     */
    private int mOffset = 0;
    /**
     * Page size sent with each request; together with the total count in the response it decides
     * when paging stops.
     */
    private final int mLimit = 30;

    /**
     * Only forwarded as jump parameters when an album is tapped in schedule mode.
     */
    private long sessionId,resourceId;


    private RecycleAdapterAlbum mRecycleAdapterAlbum;
    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;
    private View mFooterView;
    private TextView mFooterViewText;
    /**
     * Most recent page response. Its total count drives the paging checks, and the multi-edit
     * entry refuses to open while its data list is missing or empty.
     */
    private BaseDatas<Album> mCollectAlbumList;
    /**
     * Collection detail from the last successful detail request; it is null until then, and most
     * actions return early while it is null.
     */
    private AlbumCollectionEntity mAlbum;
    /**
     * Set from onEventDateUpdate, cleared when the detail loads, and checked in onResume to decide
     * whether to fetch the detail again.
     */
    private boolean isUpAlbum = false;
    /**
     * Becomes the result of the last move request, so after a successful move the move option is
     * hidden from the menu for as long as this screen lives.
     */
    private boolean isShiftComplete = false;
    private String resourceType;
    private long endCourseId;
    /**
     * Read from the launch intent with a default of false. When true, the create button, bind
     * button and multi-edit entry are hidden, and item taps go through the jump manager with the
     * schedule parameters.
     */
    private Boolean isFromSchedule;
    private long courseId;
    private long categoryId;
    /**
     * When non-empty and not in schedule mode, item taps go through the jump manager with this
     * action instead of opening FindMainVoiceActivity.
     */
    private String action;

    /**
     * Compared against the result code, not the request code, in onActivityResult; it is also the
     * request code used when an album is picked for an alarm.
     */
    private static final int REQUEST_CODE_BELL_VOICE = 1;
    /**
     * Request code whose result carries "addAlbum" ids to be added to this collection.
     */
    private static final int REQUEST_CODE_ADD_ALBUM = 16;
    /**
     * Request code for the multi-edit screen; any result that returns an intent reloads the first
     * page.
     */
    private static final int REQUEST_CODE_EDIT_COLLECTION = 17;


    /**
     * View
     **/
    @BindView(R.id.tvBindCollection)
    TextView tvBindCollection;
    @BindView(R.id.album_cover)
    RoundedImageView mAlbumCover;
    @BindView(R.id.content_label_layout)
    RelativeLayout mContentLabelLayout;
    @BindView(R.id.layout_top_action_bar_back)
    ImageView mLayoutTopActionBarBack;
    @BindView(R.id.layout_top_action_bar_title)
    CmMarqueeTextView mLayoutTopActionBarTitle;
    @BindView(R.id.layout_top_action_bar_title_one)
    CmMarqueeTextView mTopTitle;
    @BindView(R.id.layout_top_action_bar_right)
    ImageView mLayoutTopActionBarRight;

    @BindView(R.id.layout_top_action_bar_background)
    View mLayoutTopActionBarBackground;

    @BindView(R.id.album_edit_flag)
    RoundedImageView mAlbumEditFlag;


    @BindView(R.id.album_function_layout)
    LinearLayout mAlbumFunctionLayout;

    @BindView(R.id.subscribe_album_scrollable_layout)
    ScrollableLayout mFindAlbumScrollableLayout;

    @BindView(R.id.subscribe_album_head_layout)
    LinearLayout mSubscribeAlbumHeadLayout;
    @BindView(R.id.album_subscribe_btn)
    LinearLayout mAlbumSubscribeBtn;
    @BindView(R.id.subscribe_btn)
    TextView mSubscribeBtn;
    @BindView(R.id.album_track_count)
    TextView mAlbumTrackCount;
    @BindView(R.id.album_play_count)
    TextView mAlbumPlayCount;
    @BindView(R.id.album_announcer)
    TextView mAlbumAnnouncer;

    @BindView(R.id.multiple_count_txt)
    TextView mMultipleCountTxt;
    @BindView(R.id.multiple_edit)
    TextView mMultipleEdit;
    @BindView(R.id.multiple_choice_btn)
    TextView mMultipleChoiceBtn;

    @BindView(R.id.ll_all_audio_bars)
    LinearLayout mLlAllAudioBars;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;
    /**
     * Type string from the collection detail. "COLLECTION" shows the create-album button, and
     * "CLOUD" hides move and copy and changes the delete wording and the toasts.
     */
    private String mCollectionType;
    private String type;//跳转过来的类型
    /**
     * Created lazily on the first tap of the bind button, then reused; onDestroy dismisses it if
     * it is still attached.
     */
    private AlbumCollectionButtonDialog collectionButtonDialog;// 弹窗


    @Override
    protected void loadView() {
        // The guard stops a second register call from throwing if loadView runs again; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = this;
        if (getIntent() != null) {
            mAlbumId = getIntent().getLongExtra("albumId", 0);
            // An id sent as an int is invisible to getLongExtra, which then returns the default 0.
            // So a 0 falls back to reading the extra as an int, and a non-zero value is simply
            // read as a long again.
            mAlbumId = mAlbumId == 0 ? getIntent().getIntExtra("albumId", 0) : getIntent().getLongExtra("albumId", 0);
            type = getIntent().getStringExtra(AppData.ALBUM_TYPE); //专辑详情跳转过来的类型
            action = getIntent().getStringExtra("action"); //专辑详情跳转过来的类型
            isFromSchedule = getIntent().getBooleanExtra("isFromSchedule", false);
            courseId = getIntent().getLongExtra("courseId", 0);
            sessionId = getIntent().getLongExtra("sessionId", 0);
            resourceId = getIntent().getLongExtra("resourceId", 0);
            resourceType = getIntent().getStringExtra("resourceType");
            categoryId = getIntent().getLongExtra("categoryId", 0);
            endCourseId =getIntent().getLongExtra("endCourseId", 0);
        }
        mLayoutTopActionBarRight.setImageResource(R.drawable.ui_more_white);
        // Vertical scrolling of the header layout stays blocked until viewBaseAlbumInfo installs a
        // delegate that follows the list.
        mFindAlbumScrollableLayout.setCanScrollVerticallyDelegate(scrollableView -> false);
        // The footer is inflated once with no parent and reused each time addFooterView attaches
        // it to an adapter.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.layout_loading_footer_view, null);
        mFooterViewText = mFooterView.findViewById(R.id.footer_text);

        // setUpView starts the first detail request, so every view above must be prepared before
        // this call.
        setUpView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mian_album_collection;
    }

    @Override
    protected void setBaseStatusBar() {
        // On API 23 and up the bar is made translucent over the header image with dark status
        // icons; older versions get a solid white bar instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    /**
     * Puts the base view into its loading state and fetches the collection detail. On success it
     * rebuilds the header and bind button and loads page one; on failure it shows the error state.
     * A null result ends in the normal state with nothing refreshed.
     */
    private void getAlbumInfo() {
        setBaseViewState(VIEW_STATE_LOADING);
        BenewApi.getInstance().getAlbumCollectionDetail(String.valueOf(mAlbumId), new BenewBaseObserver<AlbumCollectionEntity>() {
            @Override
            public void onSuccess(AlbumCollectionEntity album) {
                setBaseViewState(VIEW_STATE_NORMAL);
                if (album != null) {
                    mAlbum = album;
                    mCollectionType = album.getType();
                    // Clearing the flag here means an update event received before this load
                    // finished will not trigger another fetch on the next onResume.
                    isUpAlbum = false;
                    // The top-right menu is hidden once when the collection cannot be deleted;
                    // nothing in this method makes it visible again.
                    if (!album.getCanDelete()) {
                        mLayoutTopActionBarRight.setVisibility(View.GONE);
                    }
                    // setListenView runs again now that mAlbum and mCollectionType are set, so the
                    // create button and bind button reflect this collection.
                    setListenView();
                    viewBaseAlbumInfo();
                    // Resetting the offset before getAlbumList makes loadLayoutViews replace the
                    // list instead of appending to it.
                    mOffset = 0;
                    getAlbumList();
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    /**
     * Both this and onRefresh restart from the detail request, which also reloads the first page.
     */
    @Override
    protected void onRefreshData() {
        getAlbumInfo();
    }


    /**
     * setListenView runs here while mAlbum is still null, so the create and bind buttons start
     * hidden. setOnClickListener then runs before the detail arrives, and the detail's success
     * handler reapplies the bind button's clickability.
     */
    private void setUpView() {
        setActionBarGone(true);
        setListenView();
        setOnClickListener();
        getAlbumInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in loadView; the bind dialog is dismissed
        // only when it is still attached to the fragment manager.
        EventBus.getDefault().unregister(this);
        if (collectionButtonDialog != null && collectionButtonDialog.isAdded()) {
            collectionButtonDialog.dismiss();
        }
    }

    /**
     * The create-album button is shown only for a "COLLECTION" type outside schedule mode. Play
     * count, announcer and the function row are always hidden, and the bind button is rebuilt at
     * the end.
     */
    private void setListenView() {
        if ("COLLECTION".equals(mCollectionType) && !isFromSchedule) {
            mAlbumSubscribeBtn.setVisibility(View.VISIBLE);
            mAlbumSubscribeBtn.setBackground(new GradientDrawableWidget().setupActiveStatus());
            mSubscribeBtn.setText("创建专辑");
            // The left compound drawable from the layout is resized to 15dp square;
            // setCompoundDrawables, unlike the intrinsic variant, needs bounds set first.
            Drawable drawable = mSubscribeBtn.getCompoundDrawables()[0];
            if (drawable != null) {
                drawable.setBounds(0, 0, SizeUtils.dp2px(15), SizeUtils.dp2px(15));
                mSubscribeBtn.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            mAlbumSubscribeBtn.setVisibility(View.GONE);
        }
        mAlbumPlayCount.setVisibility(View.GONE);
        mAlbumAnnouncer.setVisibility(View.GONE);
        mAlbumFunctionLayout.setVisibility(View.GONE);
        mLlAllAudioBars.setBackground(ContextCompat.getDrawable(mContext, R.drawable.album_details_fillet_tab));
        setBindCollectionView();
    }

    /**
     * The button appears only when mAlbum is present, the screen is not in schedule mode, the
     * device supports binding, the collection is a cloud folder or a "COLLECTION" owned by the
     * current baby, and the portal flag is set. For example, a "CLOUD" folder bound to "MUSIC"
     * shows the music label on a translucent fill and cannot be tapped, while an unbound one shows
     * the bind label with an amber border and can be tapped.
     */
    private void setBindCollectionView() {
        boolean isCloud = mAlbum != null && "CLOUD".equals(mAlbum.getType()); // 云文件夹
        boolean isOwnCollection = mAlbum != null && "COLLECTION".equals(mAlbum.getType()) && (mAlbum.getUniformBabyId() == AccountManager.getInstance().getUniformBabyId());
        boolean showBindButton = mAlbum != null && !isFromSchedule && UtDeviceVersionManager.INSTANCE.isSupportBindCollection() && (isCloud || isOwnCollection);
        if (showBindButton && mAlbum.getCanShowInPortal()) {
            tvBindCollection.setVisibility(View.VISIBLE);
            String name = null;
            String bindKey = null;
            int resPre = 0;
            int fontColor;
            int bgColor = Color.WHITE;
            int borderColor;
            boolean clickable = false;
            if (mAlbum != null && mAlbum.getBindButton() != null) {
                bindKey = mAlbum.getBindButton();
                // A key not listed here leaves the name null and resPre 0, so the button shows
                // empty text and keeps whatever icon it had before.
                switch (bindKey) {
                    case "YUWEN":
                        name = "语文按键";
                        resPre = R.drawable.icon_album_bind_guoxue;
                        break;
                    case "MUSIC":
                        name = "音乐按键";
                        resPre = R.drawable.icon_album_bind_music;
                        break;
                    case "STORY":
                        name = "故事按键";
                        resPre = R.drawable.icon_album_bind_story;
                        break;
                    case "BAIDU_DISK":
                        name = "网盘按键";
                        resPre = R.drawable.icon_album_bind_baidu_disk;
                        break;
                    case "RECOMMEND":
                        name = "推荐按键";
                        resPre = R.drawable.icon_album_bind_recommend;
                        break;
                    case "ENGLISH":
                        name = "英语按键";
                        resPre = R.drawable.icon_album_bind_english;
                        break;
                }
                // An already bound collection uses the same translucent color for fill and border,
                // white text, and no tap action.
                bgColor = Color.parseColor("#33FFFFFF");
                borderColor = bgColor;
                fontColor = Color.WHITE;
                clickable = false;
            } else {
                // An unbound collection keeps the white fill and uses the amber color for both
                // border and text, so it reads as an active button.
                name = "绑定按键";
                resPre = R.drawable.icon_album_bind_none;
                borderColor = Color.parseColor("#FFB604");
                fontColor = borderColor;
                clickable = true;
            }
            if (resPre != 0) {
                Drawable drawable = ContextCompat.getDrawable(mContext, resPre);
                if (drawable != null) {
                    drawable.setBounds(0, 0, SizeUtils.dp2px(15), SizeUtils.dp2px(15));
                    tvBindCollection.setCompoundDrawables(drawable, null, null, null);
                }
            }
            tvBindCollection.setText(name);
            // Clickability must be set after setOnClickListener has run, because attaching a click
            // listener makes a view clickable again.
            tvBindCollection.setClickable(clickable);
            tvBindCollection.setBackground(UtUIHelper.getGradientDrawable(14, bgColor, 1, borderColor));
            tvBindCollection.setTextColor(fontColor);
        } else {
            tvBindCollection.setVisibility(View.GONE);
        }
    }


    private void setOnClickListener() {
        mAlbumSubscribeBtn.setOnClickListener(onClickListener);
        mAlbumCover.setOnClickListener(onClickListener);
        mLayoutTopActionBarBack.setOnClickListener(onClickListener);
        mMultipleEdit.setOnClickListener(onClickListener);
        mLayoutTopActionBarRight.setOnClickListener(onClickListener);
        tvBindCollection.setOnClickListener(onClickListener);
    }

    /**
     * A single listener serves every wired view and dispatches on the view id.
     */
    private final View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.album_subscribe_btn:
                addNewAlbum();
                break;
            case R.id.album_cover:
                modifyAlbum();
                break;
            case R.id.layout_top_action_bar_back:
                finish();
                break;
            case R.id.multiple_edit:
                // The multi-edit screen opens only when the last page response held at least one
                // album; otherwise a toast says the list has no albums.
                if (mCollectAlbumList != null && mCollectAlbumList.getDatas() != null && mCollectAlbumList.getDatas().size() > 0) {
                    handleEditVoice();
                } else {
                    UtToast.showToast("该听单没有专辑");
                }
                break;
            case R.id.layout_top_action_bar_right:
                showRightMenuDialog();
                break;
            case R.id.tvBindCollection:
                if (collectionButtonDialog == null) {
                    collectionButtonDialog = new AlbumCollectionButtonDialog();
                }
                // On a true result the detail is reloaded and the dialog closed; a false result
                // leaves the dialog open.
                if (mAlbumId != 0) {
                    collectionButtonDialog.setBindListener(mAlbumId, aBoolean -> {
                        if (aBoolean) {
                            getAlbumInfo();
                            if (collectionButtonDialog != null && collectionButtonDialog.isAdded()) {
                                collectionButtonDialog.dismiss();
                            }
                        }
                        return null;
                    });
                    collectionButtonDialog.show(getSupportFragmentManager(), "bindCollection");
                }
                break;
        }
    };

    /**
     * Opened by tapping the cover, which the scroll listener disables past half of the header's
     * scroll. It returns silently when the account lacks the needed privilege or the collection
     * cannot be deleted.
     */
    private void modifyAlbum() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        if (mAlbum == null || !mAlbum.getCanDelete()) {
            return;
        }
        Intent intent = new Intent(mContext, AlbumModifyActivity.class);
        intent.putExtra("albumId", mAlbum.getUid());
        intent.putExtra(AppData.ALBUM_TYPE, AppData.PERSON_ALBUM);
        startActivity(intent);
    }

    /**
     * The edit screen is started for a result; onActivityResult reloads the first page only if
     * that screen returns an intent.
     */
    private void handleEditVoice() {
        if (mAlbum != null) {
            Intent mIntent = new Intent(mContext, AlbumEditVoiceActivity.class);
            mIntent.putExtra("albumId", mAlbum.getUid());
            mIntent.putExtra(AppData.ALBUM_TYPE, "ALBUM");
            mIntent.putExtra("collection_type", mCollectionType);
            mIntent.putExtra("realUid", mAlbum.getRealUid());
            startActivityForResult(mIntent, REQUEST_CODE_EDIT_COLLECTION);
        }

    }

    /**
     * Shows a title dialog after checking account privilege and that the current baby has an album
     * limit object; a missing baby or limit returns without any feedback.
     */
    private void addNewAlbum() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        final AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        if (baby == null) {
            return;
        }
        if (baby.getLimit() == null || baby.getLimit().getAlbum() == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_create_album_view, null);
        TextView mCancelView = viewGroup.findViewById(R.id.cancel);
        TextView mOkView = viewGroup.findViewById(R.id.ok);
        mOkView.setBackground(new GradientDrawableWidget().setupActiveStatus());
        EditText mEditText = viewGroup.findViewById(R.id.edit_text);
        // Titles are cut at 20 characters while typing.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        TextView mTitle = viewGroup.findViewById(R.id.tv_title);
        mTitle.setText("新建专辑");
        DialogPlus mDialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(viewGroup))
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setContentWidth(UtUIHelper.dipToPx(mContext, 320))
                .setContentBackgroundResource(R.color.transparent)
                .setOnDismissListener(dialog -> KeyboardUtils.hideSoftInputByToggle(FindMainAlbumCollectionActivity.this))
                .create();
        mDialogPlus.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        mDialogPlus.show();
        mCancelView.setOnClickListener(v -> {
            mDialogPlus.dismiss();
            UtSoftKeyboard.hideSoftKeyboard();
        });
        mOkView.setOnClickListener(v -> {
            String content = mEditText.getText().toString();
            // Any non-empty text is accepted, including spaces only. Empty input keeps the dialog
            // open and shows a toast.
            if (content.length() > 0) {
                mDialogPlus.dismiss();
                UtSoftKeyboard.hideSoftKeyboard();
                postCreateAlbum(content);
            } else {
                UtToast.showToast("请输入专辑标题");
            }
        });
        mEditText.setHint("专辑标题");
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        // Focus is requested first so the keyboard opens directly on the title field.
        InputMethodManager inputManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(mEditText, 0);
        }
    }

    /**
     * 创建专辑
     */
    private void postCreateAlbum(String title) {
        showLoadingDialog("正在创建...", false);
        Map<String, Object> params = new HashMap<>();
        params.put("name", title);
        params.put("info", "");
        params.put("type", AppData.PERSON_LISTEN);
        params.put("listenType", AppData.PERSON_TRACK);
        BenewApi.getInstance().postCreateAlbum(params, new BenewBaseObserver<AlbumRet>() {
            @Override
            public void onSuccess(AlbumRet albumRet) {
                dismissLoadingDialog();
                insertAlbumToCollection(albumRet.getUid());
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 添加专辑到听单
     */
    private void insertAlbumToCollection(long id) {
        Map<String, Object> params = new HashMap<>();
        Long[] albumIds = new Long[]{id};
        params.put("albumIds", albumIds);
        BenewApi.getInstance().insertAlbumToCollection(params, mAlbum.getRealUid(), false, mCollectionType, new BenewBaseObserver<AlbumCollectionEntity>() {
            @Override
            public void onSuccess(AlbumCollectionEntity done) {
                UtToast.showToast("创建专辑成功");
                // This posts update type 4, one of the types onEventDateUpdate reacts to, so the
                // detail may also be fetched again on the next onResume.
                executePostRefreshAlbumEvent();
                mOffset = 0;
                getAlbumList();
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }

    /**
     * A result without an intent is ignored in every branch, so a screen that finishes without
     * setting result data triggers no reload here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_ADD_ALBUM) {
            try {

                // Each returned string is parsed as a long. A single unparsable entry, such as
                // ["12","x"], aborts the whole batch with a toast and sends nothing.
                if (data.getStringArrayListExtra("addAlbum") != null) {
                    Map<String, Object> params = new HashMap<>();
                    List<Long> list = new ArrayList<>();
                    for (String s : Objects.requireNonNull(data.getStringArrayListExtra("addAlbum"))) {
                        list.add(Long.parseLong(s));
                    }
                    params.put("resourceIds", list);
                    addAlbumToCollection(params);
                }
            } catch (Exception e) {
                UtToast.showToast("专辑id转换出错");
            }
        } else if (resultCode == REQUEST_CODE_BELL_VOICE) {
            Intent intent = new Intent();
            intent.putExtra("trackId", data.getLongExtra("trackId", 0));
            intent.putExtra("trackName", data.getStringExtra("trackName"));
            setResult(REQUEST_CODE_BELL_VOICE, intent);
            finish();
        } else if (requestCode == REQUEST_CODE_EDIT_COLLECTION) {
            LogUtils.d("收到回调！！");
            mOffset = 0;
            getAlbumList();
        }
    }

    /**
     * Uses the collection's uid, where deletion, move and copy use getRealUid. On success the
     * whole detail is refetched rather than just the list.
     */
    private void addAlbumToCollection(Map<String, Object> params) {
        if (mAlbum == null) {
            return;
        }
        showLoadingDialog("添加中...", false);
        BenewApi.getInstance().collectionAddAlbum(mAlbum.getUid(), params, new BenewBaseObserver<Done>() {
            @Override
            public void onSuccess(Done done) {
                dismissLoadingDialog();
                mOffset = 0;
                getAlbumInfo();
                UtToast.showToast("添加成功");
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 设置顶部专辑内容
     */
    private void viewBaseAlbumInfo() {
        if (mAlbum == null) {
            return;
        }
        mLayoutTopActionBarTitle.setText(mAlbum.getName());
        UtImageLoader.displayImage(mContext, mAlbum.getCoverUrl(), mAlbumCover, R.drawable.icon_cover_def_1);
        setCoverLabelView();
        // The compact title starts invisible and only fades in once the header is more than half
        // collapsed.
        mTopTitle.setAlpha(0);
        mTopTitle.setText(mAlbum.getName());
        mTopTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_1));
        Drawable drawableFirst = ContextCompat.getDrawable(mContext, R.drawable.ui_list_album_white);
        // setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
        // minimum size.
        drawableFirst.setBounds(0, 0, drawableFirst.getMinimumWidth(), drawableFirst.getMinimumHeight());
        mAlbumTrackCount.setCompoundDrawables(drawableFirst, null, null, null);
        mMultipleChoiceBtn.setVisibility(View.GONE);
        mMultipleEdit.setVisibility(isFromSchedule ? View.GONE : View.VISIBLE);

        showBackgroundGrass(mAlbum.getCoverUrl());
        mAlbumEditFlag.setVisibility(mAlbum.getCanDelete() ? View.VISIBLE : View.GONE);
        mFindAlbumScrollableLayout.setAutoMaxScroll(true);
        // The header layout scrolls only while the list itself can scroll in that direction,
        // replacing the always-false delegate from loadView.
        mFindAlbumScrollableLayout.setCanScrollVerticallyDelegate(direction -> mCmRecycleView != null && mCmRecycleView.canScrollVertically(direction));
        // Leftover fling velocity from the header is passed on to the list, so one fling can
        // continue into the albums.
        mFindAlbumScrollableLayout.setOnFlingOverListener((velocityY, duration) -> mCmRecycleView.smoothScrollBy(0, velocityY));
        mFindAlbumScrollableLayout.addOnScrollChangedListener((y, oldY, maxY) -> {
            // ratio is the fraction of the header collapsed; y=150 with maxY=300 gives 0.5.
            float ratio = (float) y / maxY;
            mSubscribeAlbumHeadLayout.setAlpha(1 - ratio);
            // The cover stops responding to taps once more than half of the header is hidden.
            mAlbumCover.setEnabled(!(ratio > 0.5));
            mTopTitle.setAlpha(ratio > 0.5 ? ratio : 0);
            if (ratio > 0.5) {
                // Above the halfway mark this works out to ratio itself, so ratio=0.7 gives alpha
                // 0.7. Below it, ratio=0.3 gives -0.2. At exactly 0.5 neither branch runs and the
                // previous alpha stays.
                mLayoutTopActionBarBackground.setAlpha(ratio - 0.5f + 0.5f);
            } else if (ratio < 0.5) {
                mLayoutTopActionBarBackground.setAlpha(ratio - 0.5f);
            }
            // Past the halfway point the title and icons switch to dark versions to stay visible
            // on the lightened bar.
            if (ratio > 0.5) {
                mLayoutTopActionBarTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_type_1));
                mLayoutTopActionBarBack.setImageResource(R.drawable.ui_back_black);
                mLayoutTopActionBarRight.setImageResource(R.drawable.ui_more_black);
            } else {
                mLayoutTopActionBarTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                mLayoutTopActionBarBack.setImageResource(R.drawable.ui_back_white);
                mLayoutTopActionBarRight.setImageResource(R.drawable.ui_more_white);
            }

            // Above 0.8 the tab strip drops its rounded background and becomes plain white.
            if (ratio > 0.8) {
                mLlAllAudioBars.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                mLlAllAudioBars.setBackground(ContextCompat.getDrawable(mContext, R.drawable.album_details_fillet_tab));
            }
        });
    }

    /**
     * The cover bitmap is loaded with the application context, and when it arrives both the header
     * and the background layout are handed to setPaletteView; a null bitmap leaves them as they
     * were.
     */
    private void showBackgroundGrass(String url) {
        UtImageLoader.getImageBitmap(mContext.getApplicationContext(), url, bitmap -> {
            if (bitmap != null) {
                UtUIHelper.setPaletteView(mSubscribeAlbumHeadLayout, bitmap);
                UtUIHelper.setPaletteView(mLlBg, bitmap);
            }
        });
    }

    /**
     * 内容
     */
    private void getAlbumList() {
        BenewApi.getInstance().getCollectionAlbums("app", String.valueOf(mAlbumId), mOffset, mLimit, new BenewBaseObserver<BaseDatas<Album>>() {
            @Override
            public void onSuccess(BaseDatas<Album> collectAlbumList) {
                if (collectAlbumList != null) {
                    mCollectAlbumList = collectAlbumList;
                    loadLayoutViews(collectAlbumList);
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                // The offset steps back, so the next scroll asks for the failed page again.
                if (mOffset > 0) mOffset -= mLimit;
            }
        });
    }

    /**
     * Updates both count labels from the response's total. Offset 0 builds or replaces the list,
     * and any other offset appends. When offset plus limit reaches the total, the footer switches
     * to its no-more-data text.
     */
    private void loadLayoutViews(BaseDatas<Album> collectAlbumList) {
        mMultipleCountTxt.setText("全部专辑(" + collectAlbumList.getCount() + ")");
        mAlbumTrackCount.setText(String.valueOf(collectAlbumList.getCount()));
        if (mOffset == 0) {
            if (collectAlbumList.getDatas() != null && collectAlbumList.getDatas().size() > 0) {
                if (mRecycleAdapterAlbum == null) {
                    // The adapter, scroll listener, item listeners and footer are set up only the
                    // first time data arrives; later first pages just swap the data.
                    mRecycleAdapterAlbum = new RecycleAdapterAlbum(R.layout.layout_album_item_adapter, collectAlbumList.getDatas(), 4);
                    // The per-item bind control is hidden when the screen was opened to pick an
                    // alarm sound or when the device type matches one of the listed checks.
                    if ("alarm".equals(type) || DeviceTypeUtils.INSTANCE.isR2() || DeviceTypeUtils.INSTANCE.isM1Series() || DeviceTypeUtils.INSTANCE.isN1PRO()) {
                        mRecycleAdapterAlbum.setHideBinding(true); //  隐藏专辑列表绑定按键按钮
                    }
                    mCmRecycleView.setAdapter(mRecycleAdapterAlbum);
                    mCmRecycleView.addOnScrollListener(onScrollListener);
                    mRecycleAdapterAlbum.setOnItemClickListener(onItemClickListener);
                    mRecycleAdapterAlbum.setOnItemChildClickListener(onItemChildClickListener);
                    addFooterView();
                } else {
                    mRecycleAdapterAlbum.setNewData(collectAlbumList.getDatas());
                }
                setFooterViewText("努力加载中...");
            } else {
                removeFooterView();
                setUnusualView(R.drawable.icon_app_status_4, getString(R.string.app_status_string_3), "");
            }
        } else if (mRecycleAdapterAlbum != null && collectAlbumList.getDatas() != null) {
            mRecycleAdapterAlbum.addData(collectAlbumList.getDatas());
        }
        // With a total of 75, the page at offset 60 meets 60+30 >= 75 and marks the end; a total
        // of 12 already meets it on the first page.
        if ((mOffset + mLimit) >= collectAlbumList.getCount()) {
            setFooterViewText(getString(R.string.string_no_more_data));
        }
    }

    /**
     * 无内容显示
     */
    private void setUnusualView(int icon, String desc, String button) {
        List<MultiItemContent> multiItemList = new ArrayList<>();
        MultiItemContent multiItem = new MultiItemContent(101);
        Map<String, Object> data = new HashMap<>();
        data.put("icon", icon);
        data.put("desc", desc);
        data.put("button", button);
        multiItem.setData(data);
        multiItemList.add(multiItem);
        RecycleAdapterContentMultipleItem ad = new RecycleAdapterContentMultipleItem(multiItemList);
        mCmRecycleView.setAdapter(ad);
    }

    /**
     * 底部FooterView
     */
    private void addFooterView() {
        // The footer is added only when the adapter has none. Because a view can have only one
        // parent, the footer is detached from its previous parent first by clearing that parent.
        if (mRecycleAdapterAlbum != null && mRecycleAdapterAlbum.getFooterLayoutCount() == 0) {
            ViewGroup parent = (ViewGroup) mFooterView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            mRecycleAdapterAlbum.addFooterView(mFooterView);
        }
    }

    /**
     * 移除FooterView
     */
    private void removeFooterView() {
        if (mRecycleAdapterAlbum != null && mRecycleAdapterAlbum.getFooterLayoutCount() > 0) {
            mRecycleAdapterAlbum.removeFooterView(mFooterView);
        }
    }

    /**
     * FooterView显示文字
     */
    private void setFooterViewText(String text) {
        if (mFooterViewText != null) {
            mFooterViewText.setText(text);
        }
    }


    /**
     * Loads the next page when scrolling stops with the last adapter row visible; once the footer
     * is attached that last row is the footer.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Once offset plus limit covers the total there is nothing left to fetch. Before the
            // first page arrives the list is null and the check is skipped.
            if (mCollectAlbumList != null && (mOffset + mLimit) >= mCollectAlbumList.getCount()) {
                return;
            }
            if (mCmRecycleView.getLayoutManager() != null) {
                RecyclerView.LayoutManager layoutManager = mCmRecycleView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // The offset moves forward before the request; getAlbumList's failure handler
                    // moves it back.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager.findLastVisibleItemPosition() >= (linearLayoutManager.getItemCount() - 1)) {
                        mOffset = mOffset + mLimit;
                        getAlbumList();
                    }
                }
            }
        }
    };

    /**
     * 专辑列表点击事件
     */
    private final BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        Album album = (Album) adapter.getData().get(position);
        if (album == null) return;
        if ("alarm".equals(type)) { // 选择手表闹钟的时候跳转

            Intent intent = new Intent(mContext, AlarmBellVoiceActivity.class);
            intent.putExtra("uid", album.getUid());
            startActivityForResult(intent, REQUEST_CODE_BELL_VOICE);

        } else if (isFromSchedule) {
            JumpModel jumpModel = new JumpModel();
            jumpModel.setCode("EdifyCollectionAlbumDetail");
            Map<String, Object> params = new HashMap<>();
            params.put("albumId", album.getUid());
            params.put("sessionId", sessionId);
            params.put("resourceId", resourceId);
            params.put("resourceType", resourceType);
            params.put("courseId", courseId);
            params.put("endCourseId", endCourseId);
            params.put("action",action);
            // This reads a "type" extra, separate from the AppData.ALBUM_TYPE extra held in the
            // type field.
            params.put("type",getIntent().getStringExtra("type"));
            jumpModel.setParams(params);
            DJumpManager.getInstance().jumpTo(jumpModel);
        } else {
            if (action != null && !TextUtils.isEmpty(action)) {
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode("EdifyCollectionAlbumDetail");
                Map<String, Object> params = new HashMap<>();
                params.put("albumId", album.getUid());
                params.put("action",action);
                params.put("categoryId",categoryId);
                jumpModel.setParams(params);
                DJumpManager.getInstance().jumpTo(jumpModel);
            }else {
                Intent intent = new Intent(this, FindMainVoiceActivity.class);
                intent.putExtra("albumId", album.getUid());
                startActivity(intent);
            }

        }
    };

    /**
     * The bounds check skips child clicks whose position is at or past the end of the adapter
     * data.
     */
    private final BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
        if (adapter.getData().size() > position) {
            executeBindKeyAction((Album) adapter.getData().get(position));
        }
    };

    /**
     * Runs on the main thread; a finish event closes this screen when "AlbumSheetDetailHome" is
     * one of its comma-separated names, for example "Home,AlbumSheetDetailHome".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReactNativeEventMessage(ReactNativeEventMessage msg) {
        LogUtils.d("接收参数",msg.getEventName(),msg.getExtStr());
        if (msg.getEventName().equals("msg_finish_event_name")) {
            String[] extStrArray = msg.getExtStr().split(",");
            for (String extStr : extStrArray) {
                if ("AlbumSheetDetailHome".equals(extStr)) {
                    finish();
                    return;
                }
            }
        }
    }

    /**
     * Requires the normal account privilege and lets funcPrivilegeEnable show its dialog when that
     * is missing.
     */
    private void executeBindKeyAction(Album mAlbum) {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        dialogAlbumBindKey(mAlbum);
    }

    /**
     * The key dialog opens only for an album whose channel is blank; an album already bound to a
     * channel gets no reaction.
     */
    private void dialogAlbumBindKey(final Album album) {
        if (album == null) return;
        if (UtStringHelper.isBlank(album.getChannel())) {
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_key_bind_view, null);
            TextView mBindCancel = viewGroup.findViewById(R.id.listen_bind_cancel);
            ImageView mEnglish = viewGroup.findViewById(R.id.key_english);
            ImageView mGuoXue = viewGroup.findViewById(R.id.key_guoxue);
            ImageView mMusic = viewGroup.findViewById(R.id.key_music);
            ImageView mStory = viewGroup.findViewById(R.id.key_story);
            TextView mBindTitle = viewGroup.findViewById(R.id.key_bind_title);
            DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                    .setContentHolder(new ViewHolder(viewGroup))
                    .setContentBackgroundResource(R.color.transparent)
                    .setGravity(Gravity.BOTTOM)
                    .setCancelable(true)
                    .create();
            dialogPlus.getHolderView().setBackground(UtUIHelper.getBottomDialogBg());
            dialogPlus.show();
            mBindTitle.setText("绑定专辑到按键");
            mBindCancel.setOnClickListener(v -> dialogPlus.dismiss());
            mEnglish.setOnClickListener(v -> {
                dialogPlus.dismiss();
                postAlbumBindKey("english", album.getUid(), album.getName());
            });
            mGuoXue.setOnClickListener(v -> {
                dialogPlus.dismiss();
                postAlbumBindKey("guoxue", album.getUid(), album.getName());
            });
            mMusic.setOnClickListener(v -> {
                dialogPlus.dismiss();
                postAlbumBindKey("music", album.getUid(), album.getName());
            });
            mStory.setOnClickListener(v -> {
                dialogPlus.dismiss();
                postAlbumBindKey("story", album.getUid(), album.getName());
            });
        }
    }

    /**
     * Binds one album to a channel key. On success it builds a message from the album name and
     * channel, reloads page one and shows a confirmation dialog; failures are ignored.
     */
    private void postAlbumBindKey(String channel, long albumId, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel", channel);
        BenewApi.getInstance().postAlbumBindKey(params, albumId, new BenewBaseObserver<Album>() {
            @Override
            public void onSuccess(Album album) {
                // A response arriving after the screen has started finishing is dropped before any
                // view or dialog is touched.
                if (isFinishing()) {
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("已绑定专辑\"").append(name);
                // A channel outside these four leaves the message ending right after the album
                // name.
                switch (channel) {
                    case "english":
                        stringBuilder.append("\"到英语收藏夹");
                        break;
                    case "guoxue":
                        stringBuilder.append("\"到国学收藏夹");
                        break;
                    case "music":
                        stringBuilder.append("\"到音乐收藏夹");
                        break;
                    case "story":
                        stringBuilder.append("\"到故事收藏夹");
                        break;
                }
                mOffset = 0;
                getAlbumList();
                showBindSuccessDialog(stringBuilder.toString());
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }

    private void showBindSuccessDialog(String content) {
        new CmAlertDialog(mContext).getInstance().setTitle("温馨提示")
                .setMessage(content)
                .setNegativeButton("知道了", null)
                .create().show();
    }

    /**
     * Delivered on a background thread, so it only sets a flag; the fetch itself waits for
     * onResume on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventDateUpdate(EventDataUpdate eventDataUpdate) {
        if (eventDataUpdate == null) {
            return;
        }
        int type = eventDataUpdate.getType();
        // Types 4, 11 and 12 mark the collection as stale; 4 is the type this screen itself posts
        // after create, delete, move and copy.
        if (type == 4 || type == 11 || type == 12) {
            isUpAlbum = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isUpAlbum) {
            getAlbumInfo();
        }
    }

    @Override
    public void onRefresh() {
        getAlbumInfo();
    }

    /**
     * Each option shows under its own rule. Delete needs a deletable collection not shown in the
     * portal. Move also needs a non-cloud collection, more than one visible baby and no earlier
     * move. Copy needs a deletable non-cloud collection and more than one visible baby. With no
     * option allowed, a toast worded for folder or collection is shown instead of the sheet.
     */
    private void showRightMenuDialog() {
        if (mAlbum == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_album_detail_more_view, null);
        DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(viewGroup))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.album_details_fillet_tab)
                .create();
        TextView deleteAlbum = viewGroup.findViewById(R.id.album_detail_more_delete);
        TextView shiftAlbum = viewGroup.findViewById(R.id.album_detail_more_shift);
        TextView duplicateAlbum = viewGroup.findViewById(R.id.album_detail_more_duplicate);
        boolean isShow = false;
        if (mAlbum.getCanDelete() && !mAlbum.getShowInPortal()) {
            deleteAlbum.setVisibility(View.VISIBLE);
            isShow = true;
        }
        if (mAlbum.getCanDelete() && !isShiftComplete && !"CLOUD".equals(mCollectionType) && isNotOnlyOneBaby()
                && !(mAlbum.getShowInPortal())) { //云文件夹 不显示转移按钮
            shiftAlbum.setVisibility(View.VISIBLE);
            isShow = true;
        }
        if (mAlbum.getCanDelete() && !"CLOUD".equals(mCollectionType) && isNotOnlyOneBaby()) { //云文件夹 不显示复制按钮
            duplicateAlbum.setVisibility(View.VISIBLE);
            isShow = true;
        }
        // Listeners are attached to all three options, but views set to GONE cannot receive taps,
        // so only the visible ones act.
        if (isShow) {
            dialogPlus.show();
            deleteAlbum.setOnClickListener(v -> {
                dialogPlus.dismiss();
                dialogDeleteAlbumTips();
            });
            shiftAlbum.setOnClickListener(v -> {
                dialogPlus.dismiss();
                // The baby-selection dialog opens half a second after the menu is dismissed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shiftOrDuplicateCollection(true);
                    }
                }, 500);
            });
            duplicateAlbum.setOnClickListener(v -> {
                dialogPlus.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shiftOrDuplicateCollection(false);
                    }
                }, 500);
            });
            TextView mCancel = viewGroup.findViewById(R.id.cancel);
            mCancel.setOnClickListener(view -> dialogPlus.dismiss());
            // The delete option is passed to the tracking helper with the collection uid as extra
            // data.
            Map<String, Object> data = new HashMap<>();
            data.put("albumId", mAlbum != null ? mAlbum.getUid() : 0L);
            TrackBindDataHelper.bindTrackButtonViewContent(this, viewGroup, R.id.album_detail_more_delete, deleteAlbum.getText().toString(), data);
        } else {
            if ("CLOUD".equals(mCollectionType)) {
                UtToast.showToast("当前文件夹暂时不能操作哦！");
            } else {
                UtToast.showToast("当前收藏夹暂时不能操作哦！");
            }
        }
    }

    /**
     * Counts babies that are not hidden and stops at two. For example, hidden, visible, visible
     * gives 2 and true; a missing family or baby list gives false.
     */
    private boolean isNotOnlyOneBaby() {
        Family family = AccountManager.getInstance().getFamily();
        if (family == null) {
            return false;
        }
        if (family.getUniformBabies() == null) {
            return false;
        }
        int showCollectionBaby = 0;
        for (AccountBaby baby : family.getUniformBabies()) {
            if (!baby.isHidden()) {
                showCollectionBaby++;
            }
            if (showCollectionBaby > 1) {
                break;
            }
        }
        return showCollectionBaby > 1;
    }

    /**
     * 是否确定删除收藏夹
     */
    private void dialogDeleteAlbumTips() {
        // Deletion runs from the "确定" button, which is set as the negative button; the positive
        // button only closes the dialog.
        CmAlertDialog cmAlertDialog = new CmAlertDialog(mContext);
        cmAlertDialog.getInstance().setTitle("温馨提示").setMessage("CLOUD".equals(mCollectionType) ? "确定要删除文件夹?" : "确定要删除收藏夹？").setPositiveButton("取消", null).setNegativeButton("确定", (dialog, which) -> {
            dialog.dismiss();
            deleteAlbum();
        }).create().show();
    }

    /**
     * Deletes the collection by its real uid. On success it posts a refresh event and closes the
     * screen; a failure only hides the loading dialog.
     */
    private void deleteAlbum() {
        if (mAlbum == null) {
            return;
        }
        showLoadingDialog("正在删除", true);
        Map<String, Object> params = new HashMap<>();
        Long[] ids = new Long[]{mAlbum.getRealUid()};
        params.put("collectionIds", ids);
        BenewApi.getInstance().deleteCollections(params, new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean deleteResult) {
                if (isFinishing()) {
                    return;
                }
                dismissLoadingDialog();
                UtToast.showToast("删除成功");
                executePostRefreshAlbumEvent();
                finish();
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 推送刷新Album到相关页面
     */
    private void executePostRefreshAlbumEvent() {
        EventController.postEventDataUpdateMessage("更新专辑列表", 4);
    }

    /**
     * 转移或复制：true 转移，false 复制
     */
    final void shiftOrDuplicateCollection(boolean shift) {
        long babyId = mAlbum.getUniformBabyId();
        UtPushNotification.INSTANCE.showSelectBabyDialog(babyId, false, new UniversalCallbackInterface() {
            @Override
            public void onLeftButton(Object data, DialogPlus dialogPlus) {

            }

            @Override
            public void onRightButton(Object data, String callBackType, DialogPlus dialogPlus) {
                // Data that is not a List is ignored, so no request is sent.
                if (data instanceof List) {
                    if (shift) {
                        postShiftCollectionData((List<Long>) data);
                    } else {
                        postDuplicateCollectionData((List<Long>) data);
                    }

                }
            }
        });
    }

    /**
     * 转移
     */
    private void postShiftCollectionData(List<Long> uniformBabyIds) {
        if (mAlbum == null) {
            UtToast.showToast("数据出错！");
            return;
        }
        Map<String, Object> request = new HashMap<>();
        Long[] choiceList = new Long[]{mAlbum.getRealUid()};
        request.put("collectionIds", choiceList);
        request.put("uniformBabyIds", uniformBabyIds);
        showLoadingDialog("正在移动…", true);
        BenewApi.getInstance().postShiftCollection(request, new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
                dismissLoadingDialog();
                isShiftComplete = done;
                if (done) {
                    UtToast.showToast("移动成功！");
                    executePostRefreshAlbumEvent();
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 复制
     */
    private void postDuplicateCollectionData(List<Long> uniformBabyIds) {
        if (mAlbum == null) {
            UtToast.showToast("数据出错！");
            return;
        }
        Map<String, Object> request = new HashMap<>();
        Long[] choiceList = new Long[]{mAlbum.getRealUid()};
        request.put("collectionIds", choiceList);
        request.put("uniformBabyIds", uniformBabyIds);
        showLoadingDialog("正在复制…", true);
        BenewApi.getInstance().postDuplicateCollection(request, new BenewBaseObserver<Object>() {
            @Override
            public void onSuccess(Object done) {
                dismissLoadingDialog();
                UtToast.showToast("复制成功！");
                executePostRefreshAlbumEvent();
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Called from viewBaseAlbumInfo after the cover image is requested; its body is empty, so the
     * cover label layout keeps its layout-file state.
     */
    private void setCoverLabelView() {
    }
}
