/*
 * Shows the word list of one album in a pager tab, loads it from the server page by page, and
 * opens a learning screen with the words loaded so far. loadView reads the album arguments and
 * requests the first page. Each response builds the adapter once, appends its words to both the
 * adapter and mWordsList, and decides whether more pages may follow. A scroll listener raises
 * mOffset by mLimit and asks for the next page when the list is scrolled to its end. The learn
 * button checks login, the album flag, the word count and the account privilege before opening
 * StartLearningActivity.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.BasePagerFragment;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterWords;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.WordCardEntity;
import com.mibelio.ntt.model.WordCardEntityList;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtToast;

import java.util.ArrayList;
import java.util.List;

public class FindWordFragment extends BasePagerFragment {

    /**
     * Argument keys written by getInstance; loadView reads the same literal strings back.
     */
    private static final String KEY_ISCANEXE = "isCanExe";
    private static final String KEY_UID = "uid";

    /**
     * Host activity, set in onAttach and cleared in onDetach; footer inflation, toasts and the
     * learning intent all use it.
     */
    private FindMainVoiceActivity mActivity;

    @BindView(R.id.AllWords)
    TextView mAllWords;
    @BindView(R.id.StartLearning)
    Button mStartLearning;
    @BindView(R.id.cm_recycler_view)
    RecyclerView mCmRecyclerView;
    @BindView(R.id.not_found)
    LinearLayout mNotFound;

    private RecycleAdapterWords mRecycleView;
    /**
     * Replaced by each page response, so its count and datas reflect the latest page until onClick
     * overwrites datas with mWordsList.
     */
    private WordCardEntityList mWordCardEntityList;//全部单词集合

    private LinearLayoutManager mLinearLayoutManager;
    private View mFooterView;
    private TextView mFooterViewText;

    private long mUid;//专辑id
    private boolean mIsCanExe;//是否可以学习

    /**
     * Page size: each request asks for 80 words starting at mOffset, and a page shorter than this
     * ends paging.
     */
    private final int mLimit = 80;
    private int mOffset = 0;
    /**
     * Set once the adapter exists, so later pages reuse it instead of building a new one.
     */
    private boolean mEntered = false;
    /**
     * Every word received so far, across all pages; onClick hands this whole list to the learning
     * screen.
     */
    private final List<WordCardEntity> mWordsList = new ArrayList<>();

    /**
     * Without an album no arguments are set, so mUid stays 0 and mIsCanExe false when loadView
     * runs.
     */
    public static FindWordFragment getInstance(Album value) {
        FindWordFragment fragment = new FindWordFragment();
        if (value != null) {
            Bundle bundle = new Bundle();
            bundle.putLong(KEY_UID, value.getUid());
            bundle.putBoolean(KEY_ISCANEXE, value.isEnablePurchase());
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mActivity == null) {
            // The cast requires the host to be FindMainVoiceActivity; any other context throws
            // ClassCastException.
            mActivity = (FindMainVoiceActivity) context;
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
        // Logs a tab-shown event each time the tab becomes visible, not just the first time.
        if (isVisibleToUser) {
            TrackDataManager.getInstance().trackShowTabEvent(FindWordFragment.class.getSimpleName(), "词汇");
        }
    }

    @Override
    protected void setBaseViewTag(View view) {
        view.setTag(R.id.id_fragment_name_tag, getClass().getSimpleName());
    }

    @Override
    protected void loadView() {
        if (getArguments() !=null){
            mUid = getArguments().getLong("uid");
            mIsCanExe= getArguments().getBoolean("isCanExe");
        }
        // Inflated without a parent so that addFooterView can attach it to the adapter later.
        mFooterView = LayoutInflater.from(mActivity).inflate(R.layout.layout_loading_footer_view, null);
        mFooterView.setBackgroundColor(mActivity.getResources().getColor(R.color.ash));
        mFooterViewText = (TextView) mFooterView.findViewById(R.id.footer_text);
        if (DeviceTypeUtils.INSTANCE.isM1Series()) {
            mStartLearning.setText("加入难点收藏");
        }
        // Bound views are used from here on, so this must run after binding; the first request
        // goes out with mOffset 0.
        getWordList();
        setButtonStyle();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // False while the list view is not bound, so the pager treats the tab as not scrollable.
        return mCmRecyclerView != null && mCmRecyclerView.canScrollVertically(direction);
    }

    @Override
    public void onFlingOver(int y, long duration) {
        // Forwards the fling distance from the pager to the list as a smooth vertical scroll.
        mCmRecyclerView.smoothScrollBy(0, y);
    }

    @OnClick(R.id.StartLearning)
    public void onClick(View view) {
        //开始学习
        if (AccountManager.getInstance().getCurrentUserId() == 0) {
            // Reached when the current user id is 0, which is read here as not logged in.
            UtToast.showWarningToast(getActivity(),"还没有登录哦~");

        } else {
            //判断是否可以学习
            //false:可以学习
            if (mIsCanExe == false) {
                //:总单词为0，则不可以学习
                if (mWordCardEntityList != null && mWordCardEntityList.getCount() > 0) {
                    //判断是否有使用权限
                    if (!AccountManager.getInstance().funcPrivilegeEnable(getActivity(), AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                        // When the privilege check returns false, the learning screen is not
                        // opened and nothing else happens here.
                        return;
                    }
                    //获取当前选择集合的所有单词
                    mWordCardEntityList.setDatas(mWordsList);
                    //点击单词集合列表，跳转到单词记忆页面
                    Intent intent = new Intent(mActivity, StartLearningActivity.class);
                    Bundle bundle = new Bundle();
                    // The list now carries every page loaded so far, not just the last response,
                    // and travels under key "id" with the album uid beside it.
                    bundle.putParcelable("id", mWordCardEntityList);
                    intent.putExtra("uid", mUid);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    // Reached when no response has arrived yet or the latest response reports a
                    // count of 0.
                    UtToast.showWarningToast(mActivity, "该音频没有可学习的单词哦！");
                }
            } else {
                //此专辑不可以学习则提示用户
                UtToast.showWarningToast(mActivity, "还没有解锁该专辑哦~");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initWordAdapter() {
        // Flagged first so the success callback never builds a second adapter for later pages.
        mEntered = true;
        //加载所有单词集合列表数据
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mCmRecyclerView.setLayoutManager(mLinearLayoutManager);
        // This listener drives paging until a short page removes it.
        mCmRecyclerView.addOnScrollListener(onScrollListener);
        // Seeds the adapter with the first page's words; the caller then passes the same page to
        // setNewData.
        mRecycleView = new RecycleAdapterWords(R.layout.layout_word_list, mWordCardEntityList.getDatas());
        mCmRecyclerView.setAdapter(mRecycleView);
        // Shows the count reported by the response, e.g. 200, not the number of rows loaded so
        // far.
        mAllWords.setText("全部词汇（" + mWordCardEntityList.getCount() + " )");
    }

    private void getWordList() {
        // A loading dialog is shown for every page request, including later ones started by
        // scrolling.
        showLoadingDialog("",false);
        BenewApi.getInstance().getWordsList(mUid,mOffset,mLimit, new BenewBaseObserver<WordCardEntityList>() {
            @Override
            public void onSuccess(WordCardEntityList wordCardList) {
                // The response can arrive after the fragment has left its activity; touching views
                // then would fail, so it is dropped.
                if(!isAdded()){
                    return;
                }
                dismissLoadingDialog();
                if (wordCardList!=null){
                    //获取所有单词集合数据
                    mWordCardEntityList = wordCardList;
                    if (wordCardList.getDatas() != null) {
                        // Every page is appended here before the adapter is touched, so this list
                        // stays in step with the rows shown.
                        mWordsList.addAll(wordCardList.getDatas());
                    }
                    if (!mEntered){
                        initWordAdapter();
                    }
                    //刷新列表
                    List<WordCardEntity> newData = wordCardList.getDatas();
                    if (newData!=null && !newData.isEmpty()){
                        // Offset 0 replaces the adapter's rows while any later offset appends,
                        // e.g. offset 80 adds words 81 to 160 after the first 80.
                        if (mOffset == 0) {
                            mRecycleView.setNewData(newData);
                        } else {
                            mRecycleView.addData(newData);
                        }
                    }
                    //单词集合为空，显示暂无数据
                    if (mWordCardEntityList.getCount()<=0) {
                        mNotFound.setVisibility(View.VISIBLE);
                    }
                    // Attached once; later calls see a footer count of 1 and do nothing.
                    addFooterView();
                    // Example with 200 words: offsets 0 and 80 return 80 each, offset 160 returns
                    // 40, which is below 80, so the footer reads no more data and paging stops.
                    if (wordCardList.getDatas() == null || wordCardList.getDatas().size() < mLimit) {
                        //加载结束
                        setFooterViewText(mActivity.getString(R.string.string_no_more_data));
                        //数据加载完毕的场景不在需要监听滚动事件
                        mCmRecyclerView.removeOnScrollListener(onScrollListener);
                    }

                }else{
                    // A null response leaves the list as it was and only shows the empty view.
                    mNotFound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                if(!isAdded()){
                    return;
                }
                dismissLoadingDialog();
                if (mOffset > 0) {
                    // A later page failed: step back so the next scroll requests it again.
                    mOffset -= mLimit;
                } else {
                    // Only a failed first page shows the empty view; rows already shown stay
                    // visible when a later page fails.
                    mNotFound.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checks only when scrolling settles, so one fling leads to at most one request.
            if (mLinearLayoutManager !=null && newState == RecyclerView.SCROLL_STATE_IDLE){
                // 获取最后一个可见的item position
                int lastVisibleItemPostion = mLinearLayoutManager.findLastVisibleItemPosition();
                // True once the last item in the layout manager's count is on screen; mOffset
                // moves forward before the call so getWordList asks for the next page.
                if (lastVisibleItemPostion >= mLinearLayoutManager.getItemCount() - 1) {
                    mOffset += mLimit;
                    getWordList();
                }
            }
        }
    };

    private void addFooterView() {
        if (mRecycleView != null && mRecycleView.getFooterLayoutCount() == 0) {
            // A view can have only one parent, so any previous parent is emptied before the footer
            // is added again.
            ViewGroup old = (ViewGroup) mFooterView.getParent();
            if (old != null) {
                old.removeAllViews();
            }
            mRecycleView.addFooterView(mFooterView);
        }
    }

    private void setFooterViewText(String msg) {
        // Null until loadView has inflated the footer, in which case the text is skipped.
        if (mFooterViewText != null) {
            mFooterViewText.setText(msg);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_multiple_center_view_1;
    }

    private void setButtonStyle() {
        // Background comes from the active-state drawable, set after the first request has been
        // started.
        mStartLearning.setBackground(new GradientDrawableWidget().setupActiveStatus());
    }
}
