/*
 * Shows the server's list of voice prompts and lets each one be switched on or off or opened for
 * detail. `getPromptList` fetches the list, and `loadLayoutViews` either shows the empty state or
 * builds a fresh adapter with both listeners. A toggle sends a put request carrying the item's
 * current settings and the requested flag, then updates the item from the server's reply. A row
 * tap, or the newbie-guide step for uid 141, opens `WarningToneDetailActivity` for a result. When
 * that screen reports a change, the whole list is fetched and rebuilt.
 */
package com.mibelio.ntt.my.warningTone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterVoicePrompt;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoicePromptInfo;
import com.mibelio.ntt.model.VoicePromptList;
import com.mibelio.ntt.model.WarningTonePost;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 提示音页
 */

public class WarningToneActivity extends BaseActivity {

    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    /**
     * Used by both the row tap and the guide click path, so `onActivityResult` handles both the
     * same way.
     */
    private static final int REQUEST_CODE_ITEM = 0x0110;
    private Context mContext;
    /**
     * Replaced on each successful load; the adapter is built over this same list, so `setEnable`
     * on an item changes the object the adapter holds.
     */
    private List<VoicePromptInfo> mWarningInfoList = null;
    private RecycleAdapterVoicePrompt mRecycleAdapterVoicePrompt;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycle_view;
    }

    @Override
    protected void loadView() {
        setupViews();
    }

    @Override
    protected void onRefreshData() {
        getPromptList();
    }

    private void setupViews() {
        mContext = this;
        setBaseActionBarView("提示音");
        // The loading state stays until the callback sets normal, empty or error.
        setBaseViewState(VIEW_STATE_LOADING);
        getPromptList();
    }

    /**
     * 获取 提示音列表
     */
    private void getPromptList() {
        BenewApi.getInstance().getVoicePromptList(new BaseObserver<VoicePromptList>() {
            @Override
            public void onSuccess(VoicePromptList voicePromptList) {
                // The list is loaded before the guide starts, so the guide's click step can find
                // the first item in the adapter.
                loadLayoutViews(voicePromptList);
                executeNewbieGuide();
            }

            @Override
            public void onFailure(ResponseError responseError) {
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    private void loadLayoutViews(VoicePromptList voicePromptList) {
        // A null response, a null list and a zero-size list are all shown as the empty state, and
        // the earlier adapter is left in place.
        if (voicePromptList == null || voicePromptList.getVoicePrompts() == null || voicePromptList.getVoicePrompts().size() <= 0) {
            setBaseViewState(VIEW_STATE_EMPTY_DATA);
            return;
        }

        setBaseViewState(VIEW_STATE_NORMAL);
        mWarningInfoList = voicePromptList.getVoicePrompts();
        // Each load builds a new layout manager and adapter instead of updating the old ones, so a
        // refetch after the detail screen rebuilds the whole list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mCmRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleAdapterVoicePrompt = new RecycleAdapterVoicePrompt(R.layout.layout_warning_tone_adapter_view, mWarningInfoList);
        mCmRecycleView.setAdapter(mRecycleAdapterVoicePrompt);
        // Listeners are attached to each new adapter, because the previous adapter's listeners are
        // not carried over.
        mRecycleAdapterVoicePrompt.setOnItemClickListener(onItemClickListener);
        mRecycleAdapterVoicePrompt.setVoicePromptChildItemClickListener(onVoicePromptChildItemListener);
    }

    /**
     * 开启和关闭 提示音操作
     */
    private RecycleAdapterVoicePrompt.OnVoicePromptChildItemListener onVoicePromptChildItemListener = (voicePromptInfo, enable) -> putPromptVoice(voicePromptInfo, enable);

    private void putPromptVoice(final VoicePromptInfo voicePromptInfo, final boolean enable) {
        // Only the enable flag changes; volume and type are copied from the item, so the server
        // receives the prompt's current settings along with the new flag.
        WarningTonePost warningTonePost = new WarningTonePost();
        warningTonePost.setVolume(voicePromptInfo.getVolume());
        warningTonePost.setEnable(enable);
        warningTonePost.setType(voicePromptInfo.getType());
        // The track is sent as the uid of the item's track, or 0L when the item has none. For
        // example, a prompt with no track that is switched on sends track 0 and enable true.
        if (voicePromptInfo.getTrack() != null) {
            warningTonePost.setTrack(voicePromptInfo.getTrack().getUid());
        } else {
            warningTonePost.setTrack(0L);
        }
        BenewApi.getInstance().putPromptVoice(warningTonePost, new BaseObserver<WarningTonePost>() {
            @Override
            public void onSuccess(WarningTonePost warningTonePost) {
                // The local item is changed only on success with a non-null body, and it takes the
                // flag the server returned rather than the one that was requested.
                if (warningTonePost != null) {
                    voicePromptInfo.setEnable(warningTonePost.isEnable());
                    if (warningTonePost.isEnable()) { // 开启
                        UtToast.showToast("已打开");
                    } else {
                        UtToast.showToast("已关闭");
                    }
                }
            }

            @Override
            public void onFailure(ResponseError responseError) {

            }
        });
    }

    /**
     * 进入详情
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The item is read from the adapter's data at the tapped position, and a null entry is
            // ignored.
            VoicePromptInfo voicePromptInfo = (VoicePromptInfo) adapter.getData().get(position);
            if (voicePromptInfo == null) return;

            Intent intent = new Intent(mContext, WarningToneDetailActivity.class);
            Bundle bundle = new Bundle();
            // The tapped item is passed to the detail screen as a Parcelable under the key
            // "voicePromptInfo".
            bundle.putParcelable("voicePromptInfo", voicePromptInfo);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_ITEM);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning without result data, as when the user backs out, leaves the list as it is.
        if (data == null) return;

        // The extra defaults to false, so the list is fetched again only when the detail screen
        // sets it to true.
        if ((requestCode == REQUEST_CODE_ITEM) && data.getBooleanExtra("isModifyVoicePrompt", false)) { //  是否有修改提示音，有则列表页就刷新数据
            getPromptList();
        }
    }

    /**
     * 新手引导修改提示音
     */
    private void executeNewbieGuide() {
        // Starts the guide sequence named "TipTrackHome"; the callback's map is read for "uid",
        // and only the value 141 is handled on this screen.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("TipTrackHome", map -> {
            if (UtMapGetter.getMapObject2Int(map, "uid") == 141) {
                showGuide141Step4();
            }
        });
    }

    private void showGuide141Step4() {
        // Shows the guide overlay; its callback opens the first prompt as though that row had been
        // tapped.
        NewbieGuideUIHelper.getInstance().showGuide141Step4(this, () -> executeClickGuide141Step4());
    }

    private void executeClickGuide141Step4() {
        // The adapter is null when no load has succeeded, and the data can be empty, so the guide
        // does nothing in either case.
        if (mRecycleAdapterVoicePrompt != null && mRecycleAdapterVoicePrompt.getData().size() > 0) {
            VoicePromptInfo voicePromptInfo = mRecycleAdapterVoicePrompt.getData().get(0);
            if (voicePromptInfo == null) return;

            Intent intent = new Intent(mContext, WarningToneDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("voicePromptInfo", voicePromptInfo);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_ITEM);
        }
    }


}
