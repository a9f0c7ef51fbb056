/*
 * Shows a list of word cards passed in through the launching intent, lets the user pick some of
 * them, and sends the picks either to a connected device or to a word book on the server. The
 * picks live in two parallel lists, card uids in arrayList and word ids in wordList, kept at
 * matching indexes, alongside each card's own select flag that the adapter displays. loadView
 * reads the extras, initRecycleView preselects the leading cards before it builds the adapter, and
 * setViewStyle then sets the action bar and the button. The action bar's back area works as a
 * select-all or cancel toggle, its menu area closes the screen, and scrolling to the end pages in
 * more cards.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterWords;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.WordCardEntity;
import com.mibelio.ntt.model.WordCardEntityList;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.my.upgrade.UpgradeFirmwareActivity;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.dialog.DialogUtil;
import com.mibelio.ntt.util.dialog.viewholder.DefaultDialogViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartLearningActivity extends BaseActivity {
    @BindView(R.id.layout_word_list)
    RecyclerView mLayoutWordList;
    @BindView(R.id.StartLearning)
    Button mStartLearning;
    @BindView(R.id.AllWord)
    TextView mWordNumber;
    /**
     * Number of words known. It starts as the size of the passed list and is replaced by the
     * server's total count after each page loads.
     */
    private int mListMax;
    private WordCardEntityList mWordCardEntityList;
    private Context mContext;
    private RecycleAdapterWords adapterWords;
    /**
     * How many leading cards are preselected when the screen opens.
     */
    private final int mDefaultSelect = 10;
    /**
     * Cap on selections. While mListMax is above it, select-all is unavailable and the left action
     * bar label is blank; M1-series devices raise it to 10000 in setViewStyle.
     */
    private int mMaxSelect = 80;
    private boolean mAllSelected = false;
    /**
     * Uids of the selected cards in the order they were picked; wordList keeps the matching word
     * id at the same index.
     */
    private final List<Integer> arrayList = new ArrayList<>();
    private final List<Integer> wordList = new ArrayList<>();
    private long mUid = 0;
    /**
     * Start index of the next page. It begins at the size of the passed list and grows by mLimit
     * after each page that loads.
     */
    private int mOffset;
    private final int mLimit = 80;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_learning;
    }

    @Override
    protected void loadView() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mWordCardEntityList = getIntent().getExtras().getParcelable("id");
            mUid = getIntent().getLongExtra("uid", 0);
        }

        // Without a list the empty state is shown and no adapter exists; the action bar handler
        // checks this same field before doing anything.
        if (mWordCardEntityList == null) {
            setBaseViewState(VIEW_STATE_EMPTY_DATA);
            return;
        }

        mListMax = mWordCardEntityList.getDatas().size();
        mOffset = mListMax;
        mContext = this;
        initRecycleView();
        setViewStyle();
    }

    @Override
    public void onActionBarBackViewClick() {
        if (mWordCardEntityList == null) {
            return;
        }

        // Toggles select-all. With 30 words and a cap of 80, the first tap marks all 30 and shows
        // a count of 30 with a cancel label, and the next tap clears both parallel lists.
        if (!mAllSelected) {
            mAllSelected = true;
            if (mListMax > mMaxSelect) {
                setBaseActionBarView("", "重点词汇", "关闭");
            } else {
                // Also bounded by the loaded size, because mListMax can be a server total that is
                // larger than what has been loaded.
                for (int i = 0; i < mListMax && i < mWordCardEntityList.getDatas().size(); i++) {
                    WordCardEntity wordCardEntity = mWordCardEntityList.getDatas().get(i);
                    mWordCardEntityList.getDatas().get(i).setSelect(true);
                    if (!arrayList.contains(wordCardEntity.getUid())) {
                        arrayList.add(wordCardEntity.getUid());
                        wordList.add(wordCardEntity.getWordId());
                    }
                }
                setBaseActionBarView("取消", "已选" + arrayList.size() + "个重点词汇", "关闭");
                adapterWords.notifyDataSetChanged();
            }
        } else {
            mAllSelected = false;
            if (mListMax > mMaxSelect) {
                setBaseActionBarView("", "重点词汇", "关闭");
            } else {
                for (int i = 0; i < mListMax && i < mWordCardEntityList.getDatas().size(); i++) {
                    mWordCardEntityList.getDatas().get(i).setSelect(false);
                }
                arrayList.clear();
                wordList.clear();
                setBaseActionBarView("全选", "已选" + arrayList.size() + "个重点词汇", "关闭");
                adapterWords.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActionBarMenuViewClick() {
        finish();
    }

    private void initRecycleView() {

        if (mWordCardEntityList == null) {
            return;
        }

        // Preselects up to the first ten cards, skipping uids already picked. With a list of 6,
        // all 6 get picked, arrayList reaches mListMax, and mAllSelected becomes true because 6 is
        // not above the cap.
        for (int i = 0; i < mListMax && i < mDefaultSelect; i++) {
            WordCardEntity wordCardEntity = mWordCardEntityList.getDatas().get(i);
            if (arrayList.contains(wordCardEntity.getUid())) {
                continue;
            }

            arrayList.add(wordCardEntity.getUid());
            wordList.add(wordCardEntity.getWordId());
            mWordCardEntityList.getDatas().get(i).setSelect(true);
            if (arrayList.size() >= mListMax) {
                if (mListMax > mMaxSelect) {
                    setBaseActionBarView("", "重点词汇", "关闭");
                } else {
                    mAllSelected = true;
                    setBaseActionBarView("取消", "重点词汇", "关闭");
                }
            }
        }

        // The adapter is built only after preselection so that its first bind already shows the
        // select flags.
        adapterWords = new RecycleAdapterWords(R.layout.layout_word_list, mWordCardEntityList.getDatas());
        adapterWords.setOnItemClickListener(onItemClickListener);
        mLayoutWordList.setLayoutManager(new LinearLayoutManager(mContext));

        // Paging is only wired up when the server reports more words than were passed in.
        if (mWordCardEntityList.getCount() > mListMax) {
            mLayoutWordList.addOnScrollListener(onScrollListener);
        }

        mLayoutWordList.setAdapter(adapterWords);
        adapterWords.setIsSelectAll(true);
    }

    private void setViewStyle() {
        if (mListMax > mMaxSelect) {
            setBaseActionBarView("", "已选" + arrayList.size() + "个重点词汇", "关闭");
        } else {
            setBaseActionBarView(mAllSelected ? "取消" : "全选", "已选" + arrayList.size() + "个重点词汇", "关闭");
        }


        mWordNumber.setText("全部词汇（" + mListMax + "）");
        mStartLearning.setBackground(new GradientDrawableWidget().setupActiveStatus());

        // Runs after the action bar is set above, so the raised cap only affects later taps and
        // the select-all handling.
        if (DeviceTypeUtils.INSTANCE.isM1Series()) {
            mMaxSelect = 10000;
            mStartLearning.setText("加入难点收藏");
        }
    }



    @OnClick(R.id.StartLearning)
    public void onClick(View view) {
        // Needs a current account with a code name. Two code names push uids to the device,
        // M1-series devices post word ids, and anything else gets the tip dialog.
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        if (accountBaby == null || accountBaby.getCodeName() == null) {
            DialogTips();
            return;
        }

        if ("nttr1".equals(accountBaby.getCodeName()) || "nttr1s".equals(accountBaby.getCodeName())) {
            // Any status other than 0 is treated as the device being offline.
            if (DeviceInfoManager.getInstance().getDeviceStatus() != 0) {
                UtToast.showWarningToast(getApplicationContext(), "牛听听不在线哦~先开机在试试吧！");
            } else if (arrayList.size() != 0) {
                NetHelper.getInstance().sendLetterCardToDevice(arrayList, "word");
                Toast.makeText(mContext, "已将您选中的词汇推送至设备", Toast.LENGTH_LONG).show();
                finish();
            } else {
                UtToast.showWarningToast(getApplicationContext(), "您还没选择想学习的词汇哦~");
            }
        } else if (DeviceTypeUtils.INSTANCE.isM1Series()) {
            addNewWordBook();
        } else {
            DialogTips();
        }
    }

    private final BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The flag is flipped and redrawn before the cap check. If 80 cards are already picked
            // under a cap of 80, tapping a new one shows a warning and flips its flag back.
            WordCardEntity wordCardEntity = mWordCardEntityList.getDatas().get(position);
            wordCardEntity.setSelect(!wordCardEntity.isSelect());
            adapter.notifyItemChanged(position);

            if (wordCardEntity.isSelect()) {
                if (arrayList.size() >= mMaxSelect) {
                    UtToast.showWarningToast(getApplicationContext(), "抱歉，牛听听最多只能推送" + mMaxSelect + "个词汇哦！");
                    wordCardEntity.setSelect(!wordCardEntity.isSelect());
                } else {
                    if (!arrayList.contains(wordCardEntity.getUid())) {
                        arrayList.add(wordCardEntity.getUid());
                        wordList.add(wordCardEntity.getWordId());
                    }

                    // Picking the last unselected card turns select-all on, but only while the
                    // list fits under the cap.
                    if (arrayList.size() >= mListMax) {
                        if (mListMax > mMaxSelect) {
                            setBaseActionBarView("", "已选" + arrayList.size() + "个重点词汇", "关闭");
                        } else {
                            mAllSelected = true;
                            setBaseActionBarView("取消", "已选" + arrayList.size() + "个重点词汇", "关闭");
                        }
                    } else if (mListMax > mMaxSelect) {
                        setBaseActionBarView("", "已选" + arrayList.size() + "个重点词汇", "关闭");
                    } else {
                        mAllSelected = false;
                        setBaseActionBarView("全选", "已选" + arrayList.size() + "个重点词汇", "关闭");
                    }
                }
            } else {
                // Removes the entry by uid position from both lists at the same index, so uids and
                // word ids stay paired.
                int index = arrayList.indexOf(wordCardEntity.getUid());
                if (index >= 0) {
                    arrayList.remove(index);
                    wordList.remove(index);
                }

                if (mListMax > mMaxSelect) {
                    setBaseActionBarView("", "已选" + arrayList.size() + "个重点词汇", "关闭");
                } else if (arrayList.size() < mListMax) {
                    mAllSelected = false;
                    setBaseActionBarView("全选", "已选" + arrayList.size() + "个重点词汇", "关闭");
                }
            }
        }
    };

    // Loads the next page once the list has been scrolled to its last item
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only reacts once scrolling has stopped.
            if (mLayoutWordList == null || newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }

            RecyclerView.LayoutManager manager = mLayoutWordList.getLayoutManager();
            if (!(manager instanceof LinearLayoutManager)) {
                return;
            }

            LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            // Reaching the last adapter position triggers the next page request.
            if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                getWordList();
            }
        }
    };

    private void getWordList() {

        // Shows a non-cancelable loading dialog, then requests mLimit words starting at mOffset
        // for mUid.
        showLoadingDialog("", false);
        BenewApi.getInstance().getWordsList(mUid, mOffset, mLimit, new BenewBaseObserver<WordCardEntityList>() {
            @Override
            public void onSuccess(WordCardEntityList wordCardEntityList) {
                dismissLoadingDialog();
                // Results that arrive while the activity is finishing are dropped.
                if (isFinishing()) {
                    return;
                }

                if (wordCardEntityList == null) {
                    return;
                }
                if (wordCardEntityList.getDatas() != null) {
                    mWordCardEntityList.getDatas().addAll(wordCardEntityList.getDatas());
                }
                adapterWords.notifyDataSetChanged();

                // From here on, the select-all and cap comparisons use the server's total count.
                mListMax = wordCardEntityList.getCount();
                mWordNumber.setText("全部词汇（" + mListMax + "）");

                // A null or short page means there is nothing more to load. For example, with an
                // offset of 20, a page of 35 items removes the listener and the offset becomes
                // 100.
                if (wordCardEntityList.getDatas() == null || wordCardEntityList.getDatas().size() < mLimit) {
                    mLayoutWordList.removeOnScrollListener(onScrollListener);
                }

                // Advances by the page size asked for, not by how many items came back.
                mOffset += mLimit;
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Tip dialog: its positive button does nothing, and its negative button closes the activity.
     */
    private void DialogTips() {
        DialogViewInfo newContent = new DialogViewInfo();
        newContent.setCancel(true);
        newContent.setTitle("温馨提示");
        newContent.setPositiveName("取消");
        newContent.setNegativeName("知道了");
        newContent.setMessage("抱歉，该功能暂时仅有读书牛支持哦~");
        DialogUtil.getInstance().createDefaultDialog(mContext, newContent, new DefaultDialogViewHolder.IDialogClickListener() {
            @Override
            public void onPositiveButtonClick() {

            }

            @Override
            public void onNegativeButtonClick(View view) {
                finish();
            }

            @Override
            public void onDismissListener() {
            }
        });
    }

    /**
     * Dialog whose positive button closes the activity and whose negative button opens the
     * firmware upgrade screen.
     */
    private void guideUpgradeSwVer() {
        DialogViewInfo newContent = new DialogViewInfo();
        newContent.setCancel(true);
        newContent.setTitle("温馨提示");
        newContent.setPositiveName("放弃学习");
        newContent.setNegativeName("去升级");
        newContent.setMessage("需要升级读书牛固件才能继续哦！");
        DialogUtil.getInstance().createDefaultDialog(mContext, newContent, new DefaultDialogViewHolder.IDialogClickListener() {
            @Override
            public void onPositiveButtonClick() {
                finish();
            }

            @Override
            public void onNegativeButtonClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, UpgradeFirmwareActivity.class);
                startActivity(intent);
            }

            @Override
            public void onDismissListener() {
            }
        });
    }

    /**
     * Posts the selected word ids under the key "wordIds" and closes the activity on success. On
     * failure only the loading dialog is dismissed, so the selection stays and the user can try
     * again.
     */
    private void addNewWordBook() {
        showLoadingDialog("", true);
        Map<String, Object> params = new HashMap<>();
        params.put("wordIds", wordList);
        BenewApi.getInstance().addNewWordBook(params, new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean isError) {
                dismissLoadingDialog();
                finish();
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

}
