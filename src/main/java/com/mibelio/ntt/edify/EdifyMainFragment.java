package com.mibelio.ntt.edify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterCmData;
import com.mibelio.ntt.calendar.CalendarSettingActivity;
import com.mibelio.ntt.common.CommonEditActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.AlbumRet;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.subscribe.SubscribeFragment;
import com.mibelio.ntt.subscribe.SubscribeRecommendActivity;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.bralanor.tracker.base.DTrackFragmentHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the study home screen as a three-tab pager of schedule, album and subscription pages, and
 * routes its icons to their actions. Loading is lazy: loadView marks the view ready,
 * setUserVisibleHint reports visibility, and loadData builds the tabs and click listeners once
 * only when both hold. Later visible calls just refresh the current tab. The user privilege from
 * AccountManager decides which icons show, both at setup and on every page change. Creating an
 * album goes out to an edit screen for a result, then onActivityResult posts the title to the
 * server.
 */
public class EdifyMainFragment extends BaseFragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Passed when the album title editor starts and matched in onActivityResult, which handles no
     * other request code.
     */
    private static final int REQUEST_CODE_CREATE_ALBUM = 0;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.resource_no_des_1)
    TextView mResourceNoDes1;
    @BindView(R.id.resource_no_des_2)
    TextView mResourceNoDes2;
    @BindView(R.id.resource_no_device_btn)
    Button mResourceNoDeviceBtn;
    @BindView(R.id.schedule_no_device_layout)
    LinearLayout mScheduleNoDeviceLayout;
    @BindView(R.id.book_rack)
    TextView mBookRack;
    @BindView(R.id.edify_slid_tab)
    SlidingTabLayout mEdifySlidTab;
    @BindView(R.id.edify_schedule_setting)
    ImageView mEdifyScheduleSetting;
    @BindView(R.id.edify_album_add)
    ImageView mEdifyAlbumAdd;
    @BindView(R.id.edify_tab_viewpager)
    ViewPager mEdifyTabViewpager;
    @BindView(R.id.resource_view_layout)
    LinearLayout mResourceViewLayout;
    @BindView(R.id.edify_subscribe_add)
    ImageView mEdifySubscribeAdd;
    /**
     * Set from the attaching context in onAttach and cleared in onDetach, so it is null whenever
     * the fragment is detached.
     */
    private MainActivity mActivity;
    /**
     * Stays null if loadView runs before onAttach has supplied mActivity; loadData then skips
     * setup.
     */
    private MusicApplication mApplication;
    /**
     * True until the first qualifying pass through loadData; after that, visible calls only
     * refresh the current tab.
     */
    private boolean mIsLoadDataEnable = true;
    /**
     * Becomes true in loadView; until then loadData does nothing, even when the fragment is
     * visible.
     */
    private boolean mPrepareDataEnable = false;
    /**
     * Kept in a field so the list's item click handler can dismiss the dialog it lives in.
     */
    private DialogPlus mMoreFuncDialogPlus;

    /**
     * These three pages are created in viewResourceContent and stay null before the first setup,
     * which refreshChildFragmentStatus checks for.
     */
    private ScheduleFragment mScheduleFragment;
    private SubscribeFragment mAlbumMainFragment;
    private SubscribeFragment mSubscribeFragment;


    /**
     * Packs both strings into the arguments Bundle under ARG_PARAM1 and ARG_PARAM2 before
     * returning the new fragment.
     */
    public static EdifyMainFragment newInstance(String param1, String param2) {
        EdifyMainFragment fragment = new EdifyMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Marks the view ready and immediately tries loadData, which runs setup only if the fragment
     * is also visible; otherwise setup waits for setUserVisibleHint(true).
     */
    @Override
    protected void loadView() {
        if (mActivity != null) {
            mApplication = (MusicApplication) mActivity.getApplication();
        }
        mPrepareDataEnable = true;
        loadData();
    }

    @Override
    protected void setBaseViewTag(View baseView) {
        // Tags the root view with this class's simple name under id_fragment_name_tag.
        baseView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, since any other context fails this cast. A reference
        // that is already set is kept.
        if (mActivity == null) {
            this.mActivity = (MainActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every visibility change is reported to the tracker, but only becoming visible triggers
        // loadData.
        if (isVisibleToUser) {
            loadData();
        }
        DTrackFragmentHelper.setUserPageVisibleHint(isVisibleToUser,EdifyMainFragment.class.getSimpleName());
    }

    private void loadData() {
        // Both gates must hold: visible to the user, and view prepared by loadView.
        if (this.getUserVisibleHint() && mPrepareDataEnable) {
            if (mIsLoadDataEnable) {
                // The flag is cleared before the mApplication check, so this branch runs at most
                // once, and later qualifying calls take the refresh branch.
                mIsLoadDataEnable = false;
                if (mApplication != null) {
                    setOnClickListener();
                    initView();
                }
            } else {
                refreshChildFragmentStatus();
            }
        }
    }

    private void refreshChildFragmentStatus() {
        int privilege = AccountManager.getInstance().getUserPrivilege();
        // Privilege above 2 leaves everything untouched; at 2 or below the setting icon is
        // re-evaluated before the current tab refreshes.
        if (privilege > 2) {
            return;
        }
        initTabView(privilege);
        if (this.mEdifySlidTab == null) {
            return;
        }
        // All three pages must exist, which holds only after viewResourceContent has run.
        if (this.mScheduleFragment == null || this.mAlbumMainFragment == null ||this.mSubscribeFragment == null) {
            return;
        }
        // The tab index follows the order in which fragments were added in viewResourceContent: 0
        // schedule, 1 album, 2 subscription. Any other index refreshes nothing.
        int currentTab = this.mEdifySlidTab.getCurrentTab();
        if (currentTab == 0) {
            this.mScheduleFragment.refreshStatusView();
        } else if (currentTab == 1) {
            this.mAlbumMainFragment.refreshStatusView();
        }else if (currentTab == 2) {
            this.mSubscribeFragment.refreshStatusView();
        }
    }

    private void initView() {
        this.viewResourceContent();
    }

    /**
     * Builds the three pages anew on each call; loadData reaches it only on its first qualifying
     * pass.
     */
    private void viewResourceContent() {
        this.mResourceViewLayout.setVisibility(View.VISIBLE);
        // Titles must stay in the same order as the fragments list below, since a title and its
        // page are matched by position.
        String[] mTitles = {"课表", "专辑", "订阅"};
        this.mScheduleFragment = ScheduleFragment.newInstance();

        this.mAlbumMainFragment = SubscribeFragment.newInstance();
        this.mSubscribeFragment = SubscribeFragment.newInstance();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(this.mScheduleFragment);
        fragments.add(mAlbumMainFragment);
        fragments.add(mSubscribeFragment);
        this.mEdifySlidTab.setViewPager(this.mEdifyTabViewpager, mTitles, this.mActivity, fragments);
        // The page listener is added only after this, and it is what resizes titles on later
        // changes, so the first title gets its selected size of 17 here by hand.
        this.mEdifyTabViewpager.setCurrentItem(0);
        TextView textView = this.mEdifySlidTab.getTitleView(0);
        if (textView!=null){
            textView.setTextSize(17);
        }
        this.mEdifyTabViewpager.addOnPageChangeListener(onPageChangeListener);
        // The initial icon state follows privilege alone; onPageSelected later adjusts the album
        // and subscription icons for each page.
        initTabView(AccountManager.getInstance().getUserPrivilege());
        viewDeviceModel();
        setTrackDataContent();
    }

    /**
     * tab item事件绑定的埋点
     */
    private void setTrackDataContent() {
        TrackBindDataHelper.bindTrackSlidingTabViewContent(this.mEdifySlidTab, this.mActivity, R.id.study_plan_tab_item);
    }

    private void viewDeviceModel() {
        // With no current baby nothing changes. A baby with any non-null device id hides the book
        // rack entry, and INVISIBLE keeps its layout space.
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        if (currentBaby == null) {
            return;
        }
        if (currentBaby.getDeviceId() != null) {
            this.mBookRack.setVisibility(View.INVISIBLE);
        }
    }

    private void initTabView(int privilege) {
        // Only the schedule setting icon is handled here: privilege 0 or 1 hides it, and 2 or more
        // shows it.
        if (privilege < 2) {
            this.mEdifyScheduleSetting.setVisibility(View.GONE);
        } else {
            this.mEdifyScheduleSetting.setVisibility(View.VISIBLE);
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Below privilege 2 all three icons are hidden and the method returns before the title
            // sizes are updated.
            int privilege = AccountManager.getInstance().getUserPrivilege();
            if (privilege < 2) {
                mEdifyScheduleSetting.setVisibility(View.GONE);
                mEdifyAlbumAdd.setVisibility(View.GONE);
                mEdifySubscribeAdd.setVisibility(View.GONE);
                return;
            }
            // With enough privilege exactly one icon shows per page: position 0 the schedule
            // setting, 1 the album add, and any other position the subscription add.
            if (position == 0) {
                mEdifyScheduleSetting.setVisibility(View.VISIBLE);
                mEdifyAlbumAdd.setVisibility(View.GONE);
                mEdifySubscribeAdd.setVisibility(View.GONE);
            } else if (position == 1) {
                mEdifyScheduleSetting.setVisibility(View.GONE);
                mEdifyAlbumAdd.setVisibility(View.VISIBLE);
                mEdifySubscribeAdd.setVisibility(View.GONE);
            } else {
                mEdifyScheduleSetting.setVisibility(View.GONE);
                mEdifyAlbumAdd.setVisibility(View.GONE);
                mEdifySubscribeAdd.setVisibility(View.VISIBLE);
            }
            int tabCount=  mEdifySlidTab.getTabCount();
            // The selected title is set to 17 and every other title to 14; with three tabs and
            // position 1, titles 0 and 2 become 14.
            for (int i = 0; i < tabCount; i++) {
                TextView textView = mEdifySlidTab.getTitleView(i);
                if (textView!=null){
                    if (i==position){
                        textView.setTextSize(17);
                    }else {
                        textView.setTextSize(14);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void setOnClickListener() {
        // Set once from loadData; all four views share one listener that dispatches on the view
        // id.
        this.mEdifyScheduleSetting.setOnClickListener(onClickListener);
        this.mEdifyAlbumAdd.setOnClickListener(onClickListener);
        this.mBookRack.setOnClickListener(onClickListener);
        this.mEdifySubscribeAdd.setOnClickListener(onClickListener);
    }
    private View.OnClickListener onClickListener = v -> {
        // Ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.edify_schedule_setting:
                executeClickMoreFunc();
                break;
            case R.id.edify_album_add:
                executeCreateAlbum();
                break;
            case R.id.edify_subscribe_add:
                executeSubscribeAlbum();
                break;
            case R.id.book_rack:
                executeClickBookRack();
                break;
            default:
                break;
        }
    };

    private void executeClickMoreFunc() {
        // funcPrivilegeEnable is given the empty-device privilege level and the dialog action;
        // when it returns false the action stops here.
        boolean permission = AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG);
        if (!permission) {
            return;
        }
        this.dialogMoreFunc();
    }

    private void executeSubscribeAlbum(){
        boolean permission  = AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG);
        if (!permission) {
            return;
        }
        // Started on the host activity, as no result comes back from this screen.
        Intent intent = new Intent(mActivity, SubscribeRecommendActivity.class);
        this.mActivity.startActivity(intent);
    }

    private void executeCreateAlbum() {
        boolean permission = AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG);
        if (!permission) {
            return;
        }
        // Needs a current baby whose limit and album limit are both non-null; otherwise the click
        // does nothing and shows no message.
        AccountBaby mAccountBaby = AccountManager.getInstance().getCurrentBaby();
        if (mAccountBaby == null) {
            return;
        }

        if (mAccountBaby.getLimit() != null && mAccountBaby.getLimit().getAlbum() != null) {
            Intent intent = new Intent(this.mActivity, CommonEditActivity.class);
            intent.putExtra(AppData.INTENT_COMMON_EDIT_TITLE, "新建专辑");
            intent.putExtra(AppData.INTENT_COMMON_EDIT_CONTENT, "");
            intent.putExtra(AppData.INTENT_COMMON_EDIT_CONTENT_HIT, "专辑标题");
            intent.putExtra(AppData.INTENT_COMMON_SOFT_KEY_LIMIT,"createAlbum");
            // Started from the fragment rather than the activity, so the result is delivered to
            // this fragment's onActivityResult with this request code.
            this.startActivityForResult(intent, REQUEST_CODE_CREATE_ALBUM);
        }

    }

    private void postCreateAlbum(String title) {
        // Sends the title as name, an empty info and the type AppData.PERSON_LISTEN.
        Map<String, Object> params = new HashMap<>();
        params.put("name", title);
        params.put("info", "");
        params.put("type", AppData.PERSON_LISTEN);
        BenewApi.getInstance().postCreateAlbum(params, new BenewBaseObserver<AlbumRet>() {
            @Override
            public void onSuccess(AlbumRet o) {
                executeRefreshAlbumData();


            }

            @Override
            public void onFailure(ResponseError error) {
               // Skipped when the fragment is no longer attached, since onDetach
               // clears mActivity.
               if (mActivity != null) {
                   UtToast.showErrorToast(mActivity.getApplicationContext(),"创建专辑失败");
               }
            }
        });
    }

    private void executeRefreshAlbumData(){

    }
    private void dialogMoreFunc() {
        // No parent is passed; the view is handed to DialogPlus through a ViewHolder and then
        // searched for its RecyclerView.
        View view = LayoutInflater.from(this.mActivity).inflate(R.layout.layout_recycle_view, null);
        this.mMoreFuncDialogPlus = DialogPlus.newDialog(this.mActivity)
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.cm_dialog_bg)
                .setCancelable(true)
                .create();
        // The dialog is shown first and the list filled afterwards; both refer to the same
        // inflated view, so the items appear in the open dialog.
        this.mMoreFuncDialogPlus.show();
        RecyclerView mRecyclerView = view.findViewById(R.id.cm_recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        RecycleAdapterCmData adapterDataView = new RecycleAdapterCmData(R.layout.layout_cm_item_data_view, initData(), 4);
        mRecyclerView.setAdapter(adapterDataView);
        adapterDataView.setOnItemClickListener((adapter, view1, position) -> {
            // Dismissed before the type check, so every tap, including the cancel entry, closes
            // the dialog.
            mMoreFuncDialogPlus.dismiss();
            CmData cmData = (CmData) adapter.getData().get(position);
            if (cmData == null) {
                return;
            }
            String type = cmData.getType();
            // Every entry built in initData has a type, so the switch never sees null; cancel
            // falls to default.
            switch (type) {
                case "history":
                    executeHistoryCourse();
                    break;
                case "today":
                    executeTodayCourse();
                    break;
                case "setting":
                    executeScheduleSetting();
                    break;
                default:
                    break;
            }
        });
    }

    private void dismissMoreFuncDialog() {
        if (this.mMoreFuncDialogPlus != null && this.mMoreFuncDialogPlus.isShowing()) {
            this.mMoreFuncDialogPlus.dismiss();
        }
    }

    private List<CmData> initData() {
        // The order here is the display order: setting, today, history, cancel. Each type string
        // must match a case in the item click switch of dialogMoreFunc.
        List<CmData> dataList = new ArrayList<>();

        CmData cm_big_device_setting = new CmData();
        cm_big_device_setting.setName("课表设置");
        cm_big_device_setting.setType("setting");
        dataList.add(cm_big_device_setting);

        CmData today = new CmData();
        today.setName("今日安排");
        today.setType("today");
        dataList.add(today);

        CmData history = new CmData();
        history.setName("课表历史记录");
        history.setType("history");
        dataList.add(history);

        CmData cancel = new CmData();
        cancel.setName("取消");
        cancel.setType("cancel");
        dataList.add(cancel);

        return dataList;
    }

    private void executeScheduleSetting() {
        // These three start from the fragment itself, using mActivity only as the Intent's
        // context.
        Intent intent = new Intent(this.mActivity, CalendarSettingActivity.class);
        this.startActivity(intent);
    }

    private void executeTodayCourse() {
        Intent intent = new Intent(this.mActivity, EdifyTodayActivity.class);
        this.startActivity(intent);
    }

    private void executeHistoryCourse() {
        Intent intent = new Intent(this.mActivity, EdifyHistoryActivity.class);
        this.startActivity(intent);
    }

    private void executeClickBookRack() {
        // Navigation goes through DJumpManager with the BookrackHome code instead of an explicit
        // Intent.
        JumpModel jumpModel = new JumpModel();
        jumpModel.setCode("BookrackHome");
        DJumpManager.getInstance().jumpTo(jumpModel);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edify_main;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent, returned when the editor sends back no data, is ignored before the
        // request code is checked.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_CREATE_ALBUM) {
            String content = data.getStringExtra(AppData.INTENT_COMMON_EDIT_CONTENT);
            // A blank title is dropped; any other text is posted as the new album name.
            if (!UtStringHelper.isBlank(content)) {
                postCreateAlbum(content);
            }
        }

    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int tab);
    }

    public interface OnRefreshStatusListener {
        void refreshStatusView();
    }

    /*
     * 执行引导步骤
     * */
    public void executeNewbieGuide() {
        // The callback's map carries the step uid, which UtMapGetter reads as an int; 118, 130,
        // 131 and 132 go to their step handlers, and any other uid is ignored.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("MainStudyHome", map -> {
            int uid = UtMapGetter.getMapObject2Int(map, "uid");
            if (uid == 118) {
                showGuide118Step5();
            } else if (uid == 130) {
                showGuide130Step2();
            } else if (uid == 131) {
                showGuide131Step2();
            } else if (uid == 132) {
                showGuide132Step2();
            }
        });
    }

    private void showGuide118Step5() {

    }


    private void showGuide130Step2() {
        // no precondition dialog when the schedule already has items
        if (this.mScheduleFragment != null && this.mScheduleFragment.isCalendarNoEmpty()) {
            return;
        }
        NewbieGuideUIHelper.getInstance().dialogGuidePrecondition(mActivity, 4);
    }

    private void showGuide130Step3() {

    }

    private void showGuide131Step2() {

    }

    private void showGuide132Step2() {

    }

    private void showGuide147Step1() {

    }
}
