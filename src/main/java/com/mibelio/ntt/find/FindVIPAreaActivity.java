/*
 * Shows a members area screen with two parts: a header built from the current baby's avatar, name,
 * membership icon and expiry text, and below it a paged RecyclerView of content cards fetched for
 * the "vipPage" page. loadView sets up the list and calls initMemberInfoView, which fills the
 * header and then always starts the first page fetch. When scrolling stops on the last row, the
 * next page loads by advancing mOffset. A failure or an empty first page replaces the adapter with
 * a single retry item. An event of type 1002 arms a one-shot refresh of the baby data, which runs
 * on the next onResume and reloads everything from the first page.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.content.RecycleAdapterContentMultipleItem;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.model.event.CmEventMessage;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindVIPAreaActivity extends BaseActivity {
    @BindView(R.id.members_cover)
    CircularImageView mMembersCover;
    @BindView(R.id.members_title)
    TextView mMembersTitle;
    @BindView(R.id.members_des)
    TextView mMembersDes;
    @BindView(R.id.members_button)
    TextView mMembersButton;
    @BindView(R.id.members_recycle_view)
    RecyclerView mMembersRecycleView;
    @BindView(R.id.members_icon)
    ImageView mMembersIcon;
    private Context mContext;
    /**
     * Replaced whenever a first page loads or setUnusualView runs, so later pages append to
     * whichever adapter was created last.
     */
    private RecycleAdapterContentMultipleItem mRecycleAdapterContentMultipleItem;
    private View mFooterView;
    private TextView mFooterViewText;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Item count reported by the server under "total"; together with mOffset and mLimit it decides
     * when paging stops.
     */
    private int mTotal;
    private int mOffset = 0;
    private int mLimit = 20;
    /**
     * Set while a page request is in flight so the scroll listener cannot start a second,
     * overlapping request.
     */
    private boolean mIsLoading = false;
    private boolean mHasMoreData;
    /**
     * Armed only by onCmEventMessage and consumed by refreshVipInfo, so the baby data is refetched
     * at most once per received event.
     */
    private boolean mRefreshDataEnable = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_members_area;
    }

    @Override
    protected void loadView() {
        // Registered here and unregistered in onDestroy; onCmEventMessage receives events only
        // between the two calls.
        EventBus.getDefault().register(this);
        mContext = this;
        setBaseActionBarView("会员专区");
        // Inflated once with no parent and reused as the footer of whichever adapter is current;
        // addFootView detaches it before reattaching.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.layout_loading_footer_view, null);
        mFooterViewText = mFooterView.findViewById(R.id.footer_text);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mMembersRecycleView.setLayoutManager(mLinearLayoutManager);
        initMemberInfoView();
    }

    /**
     * The header is filled only when a current baby exists, but the content request at the end
     * runs either way.
     */
    private void initMemberInfoView() {
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        if (accountBaby != null) {
            UtImageLoader.displayImage(this.getApplicationContext(), accountBaby.getAvatarUrl(), mMembersCover, R.drawable.icon_cover_def_1);
            mMembersTitle.setText(UtFontSizeHelper.formatFontStyleBold(accountBaby.getName(), 15));
            // The button gets its click listener only in this branch, so with no current baby
            // tapping it does nothing.
            mMembersButton.setOnClickListener(onClickListener);
            if (!UtStringHelper.isBlank(accountBaby.getVipIcon())) {
                UtImageLoader.displayImage(this.getApplicationContext(), accountBaby.getVipIcon(), mMembersIcon);
            }
            if (!UtStringHelper.isBlank(accountBaby.getVipEndDate())) {
                // The two expiry checks run in order, with 60 * 60 * 24 as the second argument
                // first and 1 second, and the first match wins. Only when neither reports expiry
                // is the end date reformatted from the "yyyy-MM-dd'T'HH:mm:ssZ" pattern into a
                // year-month-day label.
                if (UtStringHelper.isDateExpire(UtStringHelper.formatStrToDate(accountBaby.getVipEndDate()), 60 * 60 * 24)) {
                    mMembersDes.setText("会员已过期");
                } else if (UtStringHelper.isDateExpire(UtStringHelper.formatStrToDate(accountBaby.getVipEndDate()), 1)) {
                    mMembersDes.setText("会员今日到期");
                } else {
                    mMembersDes.setText(UtStringHelper.formatDate(accountBaby.getVipEndDate(), "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy年MM月dd日") + "到期");
                }
                mMembersButton.setText(UtFontSizeHelper.formatFontStyleBold("立即续费", 14));
            } else {
                mMembersDes.setText(getString(R.string.string_no_vip));
                mMembersButton.setText(UtFontSizeHelper.formatFontStyleBold("开通会员", 14));
            }
        }
        getVipPageContent();
    }

    /**
     * Fetches one page of mLimit items starting at mOffset. Callers set mOffset first: 0 for a
     * fresh load, or the previous value plus mLimit for the next page.
     */
    private void getVipPageContent() {
        mIsLoading = true;
        // Only the first page puts the whole screen into the loading state; later pages show
        // progress through the footer text instead.
        if (mOffset == 0) {
            // 1: loading state
            this.setBaseViewState(VIEW_STATE_LOADING);
        }
        // The response map is read for a "cards" list of card maps and a "total" count.
        BenewApi.getInstance().getPageContent("vipPage", mOffset, mLimit, new BaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> objectMap) {
                mIsLoading = false;
                // 0: normal state
                FindVIPAreaActivity.this.setBaseViewState(VIEW_STATE_NORMAL);
                List<Map<String, Object>> contentList = (List<Map<String, Object>>) objectMap.get("cards");
                // On the first page the adapter is rebuilt from scratch; later pages append to the
                // existing adapter's data and refresh it.
                if (mOffset == 0) {
                    if (contentList == null || contentList.size() == 0) {
                        setUnusualView(R.drawable.icon_app_status_2, getString(R.string.app_status_string_3), "");
                    } else {
                        List<MultiItemContent> mMultiItemContentList = getMultiItemContentList(contentList);
                        mRecycleAdapterContentMultipleItem = new RecycleAdapterContentMultipleItem(mMultiItemContentList);
                        mMembersRecycleView.setAdapter(mRecycleAdapterContentMultipleItem);
                        mMembersRecycleView.addOnScrollListener(onScrollListener);
                        mHasMoreData = true;
                        addFootView();
                        setFooterViewText(getString(R.string.string_loading));
                    }
                } else if (contentList != null) {
                    List<MultiItemContent> mMultiItemContentList = getMultiItemContentList(contentList);
                    mRecycleAdapterContentMultipleItem.getData().addAll(mMultiItemContentList);
                    if (mRecycleAdapterContentMultipleItem != null) {
                        mRecycleAdapterContentMultipleItem.notifyDataSetChanged();
                    }
                }
                // Worked example with mLimit 20 and total 45: offsets 0 and 20 leave more data,
                // because 20 and 40 are below 45. Offset 40 gives 60 >= 45, so paging stops and
                // the footer shows the bottom tip. A total of 15 stops paging after the first
                // page.
                mTotal = UtMapGetter.getMapObject2Int(objectMap, "total");
                if (mOffset + mLimit >= mTotal) {
                    mHasMoreData = false;
                    setFooterViewText(getString(R.string.string_bottom_tips));
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                mIsLoading = false;
                // Resetting the offset makes a retry restart from the first page, and clearing
                // mHasMoreData stops the scroll listener from paging further.
                mOffset = 0;
                mHasMoreData = false;
                setUnusualView(R.drawable.icon_app_status_3, getString(R.string.app_status_string_4), FindVIPAreaActivity.this.getString(R.string.app_status_string_5));
            }
        });
    }

    /**
     * Replaces the list with one item of type 100 whose map carries the icon, description and
     * button text. Used both for an empty first page and for request failures. Tapping any child
     * view of that item resets to the first page and fetches again.
     */
    private void setUnusualView(int icon, String string, String button_text) {
        List<MultiItemContent> mMultiItemContentList = new ArrayList<>();
        // 100: error/empty item layout
        MultiItemContent mMultiItemContent = new MultiItemContent(100);
        Map<String, Object> map = new HashMap<>();
        map.put("icon", icon);
        map.put("desc", string);
        map.put("button", button_text);
        mMultiItemContent.setData(map);
        mMultiItemContentList.add(mMultiItemContent);
        mRecycleAdapterContentMultipleItem = new RecycleAdapterContentMultipleItem(mMultiItemContentList);
        mMembersRecycleView.setAdapter(mRecycleAdapterContentMultipleItem);
        mRecycleAdapterContentMultipleItem.setOnItemChildClickListener((adapter, view, position) -> {
            mOffset = 0;
            getVipPageContent();
        });
    }

    /**
     * Maps each card's "type" string, cardStyle_1 to cardStyle_11, onto item view types 1 to 11
     * and passes the card map through as the item data. Null cards and unlisted types are dropped,
     * so the result can be shorter than the input.
     */
    private List<MultiItemContent> getMultiItemContentList(List<Map<String, Object>> contentList) {
        List<MultiItemContent> mMultiItemContentList = new ArrayList<>();
        for (int i = 0; i < contentList.size(); i++) {
            Map<String, Object> map = contentList.get(i);
            if (map != null) {
                switch ((String) map.get("type")) {
                    case "cardStyle_1":
                        MultiItemContent mMultiItemContent_0 = new MultiItemContent(1);
                        mMultiItemContent_0.setData(map);
                        mMultiItemContentList.add(mMultiItemContent_0);
                        break;
                    case "cardStyle_2":
                        MultiItemContent mMultiItemContent_1 = new MultiItemContent(2);
                        mMultiItemContent_1.setData(map);
                        mMultiItemContentList.add(mMultiItemContent_1);
                        break;
                    case "cardStyle_3":
                        MultiItemContent mMultiItemContent_2 = new MultiItemContent(3);
                        mMultiItemContent_2.setData(map);
                        mMultiItemContentList.add(mMultiItemContent_2);
                        break;
                    case "cardStyle_4":
                        MultiItemContent mMultiItemContent_3 = new MultiItemContent(4);
                        mMultiItemContent_3.setData(map);
                        mMultiItemContentList.add(mMultiItemContent_3);
                        break;
                    case "cardStyle_5":
                        MultiItemContent mMultiItemContent_4 = new MultiItemContent(5);
                        mMultiItemContent_4.setData(map);
                        mMultiItemContentList.add(mMultiItemContent_4);
                        break;
                    case "cardStyle_6":
                        MultiItemContent mMultiItemContent_6 = new MultiItemContent(6);
                        mMultiItemContent_6.setData(map);
                        mMultiItemContentList.add(mMultiItemContent_6);
                        break;
                    case "cardStyle_7":
                        MultiItemContent mMultiItemContent_7 = new MultiItemContent(7);
                        mMultiItemContent_7.setData(map);
                        mMultiItemContentList.add(mMultiItemContent_7);
                        break;
                    case "cardStyle_8":
                        MultiItemContent mMultiItemContent_8 = new MultiItemContent(8);
                        mMultiItemContent_8.setData(map);
                        mMultiItemContentList.add(mMultiItemContent_8);
                        break;
                    case "cardStyle_9":
                        MultiItemContent mMultiItemContent_9 = new MultiItemContent(9);
                        mMultiItemContent_9.setData(map);
                        mMultiItemContentList.add(mMultiItemContent_9);
                        break;
                    case "cardStyle_10":
                        MultiItemContent mMultiItemContent_10 = new MultiItemContent(10);
                        mMultiItemContent_10.setData(map);
                        mMultiItemContentList.add(mMultiItemContent_10);
                        break;
                    case "cardStyle_11":
                        MultiItemContent mMultiItemContent_11 = new MultiItemContent(11);
                        mMultiItemContent_11.setData(map);
                        mMultiItemContentList.add(mMultiItemContent_11);
                        break;
                }
            }
        }
        return mMultiItemContentList;
    }

    private void addFootView() {
        // The footer count check keeps the footer from being added twice to the same adapter. The
        // parent check detaches it from an earlier list, because an Android view can have only one
        // parent.
        if (mRecycleAdapterContentMultipleItem != null && mRecycleAdapterContentMultipleItem.getFooterLayoutCount() == 0) {
            ViewGroup parent = (ViewGroup) mFooterView.getParent();
            if (null != parent) {
                parent.removeAllViews();
            }
            mRecycleAdapterContentMultipleItem.addFooterView(mFooterView);
        }
    }

    private void setFooterViewText(String string) {
        if (mFooterViewText != null) {
            mFooterViewText.setText(string);
        }
    }

    /**
     * Clearing the flag before the request makes later onResume calls do nothing until another
     * event arrives. A failed request is not retried.
     */
    private void refreshVipInfo() {
        if (!mRefreshDataEnable) {
            return;
        }
        mRefreshDataEnable = false;
        BenewApi.getInstance().getBabyData(new BenewBaseObserver<AccountBaby>() {
            @Override
            public void onSuccess(AccountBaby data) {
                if (data != null) {
                    AccountManager.getInstance().setCurrentBaby(data);
                    // Refills the header from the stored baby, which also requests content again
                    // from the first page.
                    mOffset = 0;
                    initMemberInfoView();
                }
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but refreshVipInfo proceeds only after an event has armed it.
        refreshVipInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCmEventMessage(CmEventMessage mEventMessage) {
        if (mEventMessage == null) {
            return;
        }
        // Only type 1002 has an effect here; every other type is ignored.
        switch (mEventMessage.getType()) {
            case 1002:
                mRefreshDataEnable = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads the next page when scrolling comes to rest with the last row in view, provided more
     * data exists and no request is running. Once the footer is added, that last row is the
     * footer.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mLinearLayoutManager == null) return;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition >= mLinearLayoutManager.getItemCount() - 1 && mHasMoreData && !mIsLoading) {
                    // Advancing by mLimit before fetching moves the request window to the next
                    // page, for example from offset 0 to 20.
                    mOffset += mLimit;
                    getVipPageContent();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Only a click on members_button triggers a jump, to the destination registered under the code
     * "VIPHome".
     */
    private View.OnClickListener onClickListener = (view) -> {
        if (view.getId() == R.id.members_button) {
            JumpModel mJumpModel = new JumpModel();
            mJumpModel.setCode("VIPHome");
            DJumpManager.getInstance().jumpTo(mJumpModel);
        }
    };
}
