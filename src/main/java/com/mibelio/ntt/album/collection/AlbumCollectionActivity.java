/*
 * A collection screen that hosts an AlbumMainFragment in fl_container and, through dialogs,
 * creates albums or collection folders on the server and then asks that fragment to reload. The
 * intent's ALBUM_TYPE extra switches it into an alarm mode, where setType is ignored, the search
 * screen gets the album type, and a track picked in search is passed back to the caller. The
 * current column is kept in mType, and setType updates it; mType selects the dialog texts and menu
 * items and the server type sent with each create request, and it is passed to the fragment on
 * refresh. The selected baby id is read from the fragment's mSelectUniformBabyId, so that fragment
 * must exist before creation, sorting or the id getters give a usable result.
 */
package com.mibelio.ntt.album.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterVoice;
import com.mibelio.ntt.album.AlbumEditVoiceActivity;
import com.mibelio.ntt.album.AlbumSearchActivity;
import com.mibelio.ntt.base.BaseVMActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.AlbumCollectionEntity;
import com.mibelio.ntt.model.AlbumRet;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceModels;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtDeviceVersionManager;
import com.mibelio.ntt.util.UtSoftKeyboard;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.dialog.DialogUtil;
import com.mibelio.ntt.util.dialog.viewholder.DefaultDialogViewHolder;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class AlbumCollectionActivity extends BaseVMActivity {
    /**
     * Request code for the screen whose edited text is turned into a new album in
     * onActivityResult.
     */
    private final static int REQUEST_CODE_CREATE_ALBUM = 0;
    /**
     * Request code used to start AlbumSearchActivity; onActivityResult compares the result code
     * against this same value.
     */
    private final static int REQUEST_CODE_BELL_VOICE = 1;
    private Context mContext;
    @BindView(R.id.layout_bar_back)
    ImageView mLayoutBarBack;
    @BindView(R.id.ll_search_layout)
    LinearLayout mLlSearchLayout;
    /**
     * Handler on the main looper, used to post each follow-up dialog 500 ms after a menu item is
     * tapped, once the menu has been dismissed.
     */
    private Handler mHd;
    private String mType = AppData.PERSON_LISTEN;//缺省栏目是听
    protected String mAlbumType = "";//判断打开的是否是闹钟的收藏列表
    protected int index = 0;//判断是否首次跳转收藏列表页 0-首次跳
    private AlbumMainFragment mAlbumMainFragment;
    /**
     * Read once when the activity object is constructed, so it reflects device support at that
     * moment and not later changes.
     */
    protected final boolean showBindButtons = UtDeviceVersionManager.INSTANCE.isSupportBindCollection();
    /**
     * Created lazily in showCollectionButtonDialog and reused for every later call.
     */
    private AlbumCollectionButtonDialog collectionButtonDialog;

    @Override
    protected void loadView() {
        mContext = this;
        mHd = new Handler(getMainLooper());
        // A null extra leaves alarm mode off, because every check uses "alarm".equals(mAlbumType).
        mAlbumType = getIntent().getStringExtra(AppData.ALBUM_TYPE);
        // Missing "index" extra defaults to 0, which counts as the first visit.
        index = getIntent().getIntExtra("index", 0);
        setActionBarGone(true);
        hideActionBarDivider();
        // If the fragment manager already holds a fragment in the container, for example after the
        // activity is recreated, it is reused so a second copy is not added on top.
        mAlbumMainFragment = (AlbumMainFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (mAlbumMainFragment == null) {
            mAlbumMainFragment = new AlbumMainFragment();
            // commitAllowingStateLoss lets the add go through even if the state has already been
            // saved, at the cost of the add being dropped if that state is later restored.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mAlbumMainFragment).commitAllowingStateLoss();
        }
        setOnClickListener();
        // On a first visit outside alarm mode the column is forced to the listen column; this is
        // the same value mType already starts with.
        if (index == 0 && !"alarm".equals(mAlbumType)) {//第一次跳转收藏列表页 默认听
            mType = AppData.PERSON_LISTEN;
        }
    }

    @Override
    protected void setBaseStatusBar() {
        // On API 23 and up the layout extends under a translucent status bar and the
        // light-status-bar flag gives dark icons; older devices cannot do that, so they get a
        // plain white bar with alpha 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            //状态栏字体改成黑色
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    /**
     * In alarm mode the column stays fixed; otherwise a null type keeps the current mType rather
     * than clearing it.
     */
    public void setType(String type) {
        if ("alarm".equals(mAlbumType)) {//闹钟选音乐收藏列表
            return;
        }
        mType = type == null ? mType : type;
    }

    private void setOnClickListener() {
        mLayoutBarBack.setOnClickListener(onClickListener);
        mLlSearchLayout.setOnClickListener(onClickListener);
    }

    /**
     * One shared listener dispatches on the clicked view id; ids other than back and search are
     * ignored.
     */
    private final View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.layout_bar_back:
                finish();
                break;
            case R.id.ll_search_layout:
                executeSearchAlbum();
                break;
            default:
        }
    };

    private void executeSearchAlbum() {
        Intent intent = new Intent(this, AlbumSearchActivity.class);
        // Only alarm mode forwards ALBUM_TYPE, so a normal search opens without that extra.
        if ("alarm".equals(mAlbumType)) {//闹钟搜索页面
            intent.putExtra(AppData.ALBUM_TYPE, mAlbumType);
        }
        startActivityForResult(intent, REQUEST_CODE_BELL_VOICE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_collection;
    }

    //更多操作dialog
    private void showMoreOptionDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.mode_change_dialog, null);
        TextView cancel_tv = view.findViewById(R.id.cancel);
        RecyclerView recyclerView = view.findViewById(R.id.r_pattern);

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("更多操作");

        RecycleAdapterVoice adapter = new RecycleAdapterVoice(R.layout.adapter_light_info_item_view, createDialogData(), false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        DialogPlus tipsDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.album_details_fillet_tab)
                .create();
        tipsDialog.show();

        cancel_tv.setOnClickListener(v1 -> tipsDialog.dismiss());
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            VoiceModels voiceModels = (VoiceModels) adapter1.getData().get(position);
            // An item without a value only closes the sheet.
            if (voiceModels.getValue() == null) {
                tipsDialog.dismiss();
                return;
            }
            switch (voiceModels.getValue()) {
                case "createAlbum":
                    // The create dialogs and the sort confirmation are posted 500 ms later, so
                    // they open after this sheet has been dismissed at the end of the listener.
                    mHd.postDelayed(() -> dialogCreateAlbumFunc(getString(R.string.layout_create_album_view_string_2), AppData.PERSON_TRACK), 500);
                    break;
                case "tagManage":
                    String type;
                    // Tag management opens with type CLOUD when the cloud column is active and FAV
                    // for every other column, including a null mType.
                    if (mType != null && mType.equals(AppData.CLOUD_ALBUM)) {
                        type = "CLOUD";
                    } else {
                        type = "FAV";
                    }
                    JumpModel tagManagerJumpModel = new JumpModel();
                    tagManagerJumpModel.setCode("AlbumTagManager");
                    Map<String, Object> params = new HashMap<>();
                    params.put("type", type);
                    tagManagerJumpModel.setParams(params);

                    DJumpManager.getInstance().jumpTo(tagManagerJumpModel);
                    break;
                case "createCollection":
                    mHd.postDelayed(this::showCreateCollectionDialog, 500);
                    break;
                case "albumSort":
                    mHd.postDelayed(this::executeTipsDialog, 500);
                    break;
                case "sort":
                    // Manual sort opens right away, with no delay, and asks for the result to be
                    // shown in the portal.
                    goCollectionSort(true);
                    break;
                default:
            }
            tipsDialog.dismiss();
        });
    }

    /**
     * Opens AlbumEditVoiceActivity in personal collection sort mode; uniformBabyId is a String and
     * is null when no baby is selected (see getSelectUniformBabyId).
     */
    protected void goCollectionSort(boolean showInPortal) {
        Intent intent = new Intent(this, AlbumEditVoiceActivity.class);
        intent.putExtra(AppData.ALBUM_TYPE, AppData.PERSON_ALBUM);
        intent.putExtra("uniformBabyId", getSelectUniformBabyId());
        intent.putExtra("collection_type", "COLLECTION");
        intent.putExtra("showInPortal", showInPortal);
        intent.putExtra("isPersonSort", true);
        startActivity(intent);
    }

    private void showCreateCollectionDialog() {
        // Passes the fragment's selected baby id as the single vararg; a 0 id makes
        // dialogCreateAlbumFunc show an error toast and return.
        dialogCreateAlbumFunc(getString(R.string.hint_new_album_collection), AppData.PERSON_ALBUM, mAlbumMainFragment.mSelectUniformBabyId);
    }

    /**
     * Builds the menu items: "create album" for the recording-story column; otherwise a
     * create-folder item worded for the listen column or for other columns. A manual-sort item is
     * added only for the listen column when a baby is selected. Example: mType = PERSON_LISTEN and
     * a selected id of 42 gives two items, createCollection and sort; with id 0 only
     * createCollection remains.
     */
    private List<VoiceModels> createDialogData() {
        List<VoiceModels> dataList = new ArrayList<>();
        VoiceModels adapterItemDataVoice;
        if (AppData.RECORDING_STORY.equals(mType)) {
            adapterItemDataVoice = new VoiceModels();
            adapterItemDataVoice.setName("创建专辑");
            adapterItemDataVoice.setValue("createAlbum");
            adapterItemDataVoice.setIcon(R.drawable.ui_add_gray);
            dataList.add(adapterItemDataVoice);
        } else {
            adapterItemDataVoice = new VoiceModels();
            if (AppData.PERSON_LISTEN.equalsIgnoreCase(mType)) {//听
                adapterItemDataVoice.setName("创建收藏夹");
            } else {
                adapterItemDataVoice.setName("创建文件夹");
            }
            adapterItemDataVoice.setValue("createCollection");
            adapterItemDataVoice.setIcon(R.drawable.ui_album_collection);
            dataList.add(adapterItemDataVoice);
        }
        // This check uses case-sensitive equals, while the create-folder label above uses
        // equalsIgnoreCase.
        if (AppData.PERSON_LISTEN.equals(mType) && getSelectUniformBabyId() != null) {
            adapterItemDataVoice = new VoiceModels();
            adapterItemDataVoice.setName("手动排序");
            adapterItemDataVoice.setValue("sort");
            adapterItemDataVoice.setIcon(R.drawable.ui_edit_sort);
            dataList.add(adapterItemDataVoice);
        }

        return dataList;
    }

    /**
     * Shows a centred input dialog and, on confirm, creates either a collection folder (listenType
     * PERSON_ALBUM, using ids[0] as the baby id) or an album with the given listenType. It returns
     * without showing anything if the account privilege check fails, if there is no current baby,
     * or if that baby has no album limit.
     */
    public void dialogCreateAlbumFunc(String hintString, String listenType, Long... ids) {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        if (currentBaby == null) {
            return;
        }
        if (currentBaby.getLimit() == null || currentBaby.getLimit().getAlbum() == null) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_create_album_view, null);
        TextView anchor_cancel = (TextView) view.findViewById(R.id.cancel);
        TextView anchor_confirm = (TextView) view.findViewById(R.id.ok);
        anchor_confirm.setBackground(new GradientDrawableWidget().setupActiveStatus());

        EditText create_et_input = (EditText) view.findViewById(R.id.edit_text);
        // Titles are capped at 20 characters while typing, so a longer entry is cut off there and
        // never reaches the server.
        create_et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        if (listenType.equalsIgnoreCase(AppData.PERSON_ALBUM)) {//创建收藏夹or文件夹
            // A folder needs a real baby id, so no id, an empty array or a 0 id shows an error
            // toast before any dialog appears.
            if (ids == null || ids.length == 0 || ids[0] == 0) {
                UtToast.showToast("宝宝id出错！");
                return;
            }
            if (AppData.PERSON_LISTEN.equalsIgnoreCase(mType)) {//听
                tv_title.setText("新建收藏夹");
            } else {
                tv_title.setText("新建文件夹");
            }
        } else {
            tv_title.setText("新建专辑");
        }

        DialogPlus tipsDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(view))
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setContentWidth(UtUIHelper.dipToPx(mContext, 320))
                .setContentBackgroundResource(R.color.transparent)
                .setOnDismissListener(dialog -> KeyboardUtils.hideSoftInputByToggle(AlbumCollectionActivity.this))
                .create();
        // The background is set on the holder view after create(), since the content background
        // above is transparent.
        tipsDialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        tipsDialog.show();
        anchor_cancel.setOnClickListener(v -> {
            tipsDialog.dismiss();
            UtSoftKeyboard.hideSoftKeyboard();
        });
        anchor_confirm.setOnClickListener(v -> {
            String title = create_et_input.getText().toString();
            // An empty title keeps the dialog open and shows a prompt; whitespace-only text counts
            // as non-empty and is sent.
            if (title.length() > 0) {
                tipsDialog.dismiss();
                UtSoftKeyboard.hideSoftKeyboard();
                // Dialogs opened for an album pass no ids, so ids[0] is read only on this folder
                // branch, which was already checked above.
                if (AppData.PERSON_ALBUM.equalsIgnoreCase(listenType)) {//创建收藏夹or文件夹
                    postCreateCollection(ids[0], title);
                } else {
                    postCreateAlbum(title, listenType);
                }
            } else {
                UtToast.showToast("请输入专辑标题");
            }
        });
        // The input takes focus and the soft keyboard is requested last, after the dialog is
        // shown, so the keyboard opens for a view that is already on screen.
        create_et_input.setHint(hintString);
        create_et_input.setFocusable(true);
        create_et_input.setFocusableInTouchMode(true);
        create_et_input.requestFocus();
        InputMethodManager imm = (InputMethodManager) create_et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(create_et_input, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored for both request codes.
        if (data == null) return;
        if (requestCode == REQUEST_CODE_CREATE_ALBUM) {
            String sourceContent = data.getStringExtra(AppData.INTENT_COMMON_EDIT_CONTENT);
            if (!UtStringHelper.isBlank(sourceContent)) {
                // Albums created from the edit screen send an empty listenType, so the success
                // toast uses the album wording.
                postCreateAlbum(sourceContent, "");
            }
        } else if (resultCode == REQUEST_CODE_BELL_VOICE) {
            Intent intentAlbum = new Intent();
            intentAlbum.putExtra("trackId", data.getLongExtra("trackId", 0));
            intentAlbum.putExtra("trackName", data.getStringExtra("trackName"));
            setResult(RESULT_OK, intentAlbum);
            finish();
        }
    }

    /**
     * Shows a loading dialog, posts name, empty info, the current mType and listenType, and on
     * success shows a toast and reloads the fragment. On failure the loading dialog is closed, and
     * nothing else happens.
     */
    private void postCreateAlbum(String title, String listenType) {
        showLoadingDialog("正在创建...", false);
        Map<String, Object> params = new HashMap<>();
        params.put("name", title);
        params.put("info", "");
        params.put("type", mType);
        params.put("listenType", listenType);
        BenewApi.getInstance().postCreateAlbum(params, new BenewBaseObserver<AlbumRet>() {
            @Override
            public void onSuccess(AlbumRet albumRet) {
                AlbumCollectionActivity.this.dismissLoadingDialog();
                // listenType is checked for null first, so a null value falls through to the album
                // wording.
                if (listenType != null && listenType.equalsIgnoreCase(AppData.PERSON_ALBUM)) {//创建收藏夹or文件夹
                    UtToast.showToast("创建成功");
                } else {
                    UtToast.showToast("创建专辑成功");
                }
                //页面刷新
                AlbumCollectionActivity.this.executeRefreshAlbumData();
            }

            @Override
            public void onFailure(ResponseError error) {
                AlbumCollectionActivity.this.dismissLoadingDialog();
            }
        });
    }

    /**
     * Creates a folder for the given baby. The server type is CLOUD for the cloud column and
     * COLLECTION otherwise; coverKey and albumIds are sent as null. There is no loading dialog,
     * and a failure leaves the screen unchanged.
     */
    private void postCreateCollection(long uniformBabyId, String alName) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", alName);
        params.put("coverKey", null);
        params.put("albumIds", null);
        String type = "COLLECTION";
        if (AppData.CLOUD_ALBUM.equals(mType)) {
            type = "CLOUD";
        }

        BenewApi.getInstance().postCreateCollection(uniformBabyId, type, params, new BenewBaseObserver<AlbumCollectionEntity>() {
            @Override
            public void onSuccess(AlbumCollectionEntity albumCollectionEntity) {
                //更新创建列表后的数据
                AlbumCollectionActivity.this.executeRefreshAlbumData();
            }

            @Override
            public void onFailure(ResponseError error) {
            }
        });
    }

    /**
     * 页面刷新
     */
    private void executeRefreshAlbumData() {
        //页面刷新
        if (mAlbumMainFragment != null) {
            // The fragment reloads for the current mType, so a column change made through setType
            // before the request finishes reloads the new column.
            mAlbumMainFragment.executeRefreshData(mType); //页面刷新
        }
    }

    /**
     * Two two-item bottom sheets: true gives manual sort or sort-by-name, false gives new album or
     * new collection. Taps are matched on the item's display name, so these labels must match the
     * strings compared in the listener.
     */
    private void showNewAlbumDialog(boolean dialogType) {
        View view = LayoutInflater.from(this).inflate(R.layout.mode_change_dialog, null);
        TextView cancel_tv = view.findViewById(R.id.cancel);
        RecyclerView recyclerView = view.findViewById(R.id.r_pattern);
        List<VoiceModels> dataList = new ArrayList<>();
        if (dialogType) {
            for (int i = 0; i < 2; i++) {
                VoiceModels adapterItemDataVoice = new VoiceModels();
                if (i == 0) {
                    adapterItemDataVoice.setName("手动排序");
                    dataList.add(adapterItemDataVoice);
                } else {
                    adapterItemDataVoice.setName("按专辑名排序");
                    dataList.add(adapterItemDataVoice);
                }
            }
        } else {
            for (int i = 0; i < 2; i++) {
                VoiceModels adapterItemDataVoice = new VoiceModels();
                if (i == 0) {
                    adapterItemDataVoice.setName("新建专辑");
                    dataList.add(adapterItemDataVoice);
                } else {
                    adapterItemDataVoice.setName("新建合集");
                    dataList.add(adapterItemDataVoice);
                }
            }
        }
        RecycleAdapterVoice adapter = new RecycleAdapterVoice(R.layout.adapter_light_info_item_view, dataList, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        DialogPlus tipsDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.album_details_fillet_tab)
                .create();
        tipsDialog.show();

        cancel_tv.setOnClickListener(v1 -> tipsDialog.dismiss());
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            VoiceModels voiceModels = (VoiceModels) adapter1.getData().get(position);
            if (voiceModels != null && voiceModels.getName() != null) {
                if (dialogType) {//排序
                    // This manual sort omits uniformBabyId and showInPortal, unlike
                    // goCollectionSort.
                    if (voiceModels.getName().equals("手动排序")) {
                        Intent intent = new Intent(this, AlbumEditVoiceActivity.class);
                        intent.putExtra(AppData.ALBUM_TYPE, AppData.PERSON_ALBUM);
                        intent.putExtra("collection_type", "COLLECTION");
                        intent.putExtra("isPersonSort", true);
                        startActivity(intent);
                    } else {
                        mHd.postDelayed(this::executeTipsDialog, 500);
                    }
                } else {//创建
                    if (voiceModels.getName().equals("新建专辑")) {
                        mHd.postDelayed(() -> dialogCreateAlbumFunc(getString(R.string.layout_create_album_view_string_2), AppData.PERSON_TRACK), 500);
                    } else {
                        // This call passes no ids, so dialogCreateAlbumFunc stops at its baby-id
                        // check and shows the error toast.
                        mHd.postDelayed(() -> dialogCreateAlbumFunc(getString(R.string.hint_new_album_collection), AppData.PERSON_ALBUM), 500);
                    }
                }
                tipsDialog.dismiss();
            }
        });
    }

    /**
     * Asks for confirmation before sorting by album name. The button set as negative is labelled
     * confirm and posts a map with initialsSort = true on the default EventBus for any subscriber;
     * the positive, cancel-labelled button and dismissal do nothing.
     */
    private void executeTipsDialog() {
        DialogViewInfo dialogViewInfo = new DialogViewInfo();
        dialogViewInfo.setTitle(getString(R.string.dialog_config_failure_title));
        dialogViewInfo.setMessage("按专辑名排序会改变当前专辑列表顺序哦，确定要按专辑名排序吗？");
        dialogViewInfo.setNegativeName("确定");
        dialogViewInfo.setPositiveName("取消");

        DialogUtil
                .getInstance()
                .createDefaultDialog(mContext, dialogViewInfo, new DefaultDialogViewHolder.IDialogClickListener() {
                    @Override
                    public void onNegativeButtonClick(View v) {
                        Map<String, Object> eventMap = new HashMap<>();
                        eventMap.put("initialsSort", true);
                        EventBus.getDefault().post(eventMap);
                    }

                    @Override
                    public void onPositiveButtonClick() {
                    }

                    @Override
                    public void onDismissListener() {
                    }
                });
    }

    /**
     * @return 获取选中宝宝的标识id
     */
    protected String getSelectUniformBabyId() {
        if (mAlbumMainFragment == null) {
            LogUtils.d("fragment 为空，请检查数据是否出错！");
            return null;
        }
        if (mAlbumMainFragment.mSelectUniformBabyId != 0) {
            return String.valueOf(mAlbumMainFragment.mSelectUniformBabyId);
        } else {
            return null;
        }
    }

    /**
     * @return 获取选中宝宝的标识id
     */
    protected long getSelectUniformBabyIdToLong() {
        if (mAlbumMainFragment == null) {
            LogUtils.d("fragment 为空，请检查数据是否出错！");
            return 0;
        }
        return mAlbumMainFragment.mSelectUniformBabyId;
    }

    /**
     * 刷新专辑合集列表
     */
    protected void upPortalData() {
        if (mAlbumMainFragment == null) {
            return;
        }
        mAlbumMainFragment.getPortalCollections();
    }

    /**
     * The single dialog instance gets a new bind listener for the given collection before each
     * show. A successful bind dismisses it only while it is attached; the Kotlin callback must
     * return Unit.INSTANCE.
     */
    protected void showCollectionButtonDialog(long collectionId) {
        if (collectionButtonDialog == null) {
            collectionButtonDialog = new AlbumCollectionButtonDialog();
        }
        collectionButtonDialog.setBindListener(collectionId, isBind -> {
            if (isBind) {
                if (collectionButtonDialog != null && collectionButtonDialog.isAdded()) {
                    collectionButtonDialog.dismiss();
                }
            }
            return Unit.INSTANCE;
        });
        collectionButtonDialog.show(getSupportFragmentManager(), "collectionButton");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog only if it is still attached, since dismissing a detached
        // DialogFragment is not valid.
        if (collectionButtonDialog != null && collectionButtonDialog.isAdded()) {
            collectionButtonDialog.dismiss();
        }
    }
}
