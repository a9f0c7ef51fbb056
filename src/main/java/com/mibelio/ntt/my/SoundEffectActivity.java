/*
 * Sound effect mode screen. It loads the list of effects from BenewApi and shows it in a
 * RecyclerView; tapping an item sends the chosen type back and replaces the list with the one the
 * server returns. A failed load shows the base error state, a null or empty list shows the
 * empty-data state, and each non-empty load builds a fresh adapter and starts the newbie guide.
 * onRefreshData repeats the same load.
 */
package com.mibelio.ntt.my;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterSoundEffect;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.SoundEffect;
import com.mibelio.ntt.model.SoundEffectList;
import com.mibelio.ntt.model.SoundEffectPost;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 音效模式设置
 */

public class SoundEffectActivity extends BaseActivity {


    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;
    private Context mContext;
    /**
     * Null until the first non-empty load and replaced on every later one; putSoundEffect updates
     * the list through it only when it exists.
     */
    private RecycleAdapterSoundEffect mRecycleAdapterSoundEffect;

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
        getSoundEffect();
    }

    private void setupViews() {
        mContext = this;
        setBaseActionBarView("音效模式");
        getSoundEffect();
    }

    private void getSoundEffect() {

        BenewApi.getInstance().getSoundEffect(new BaseObserver<SoundEffectList>() {
            @Override
            public void onSuccess(SoundEffectList t) {
                responseSuccessData(t);
            }

            @Override
            public void onFailure(ResponseError e) {
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    private void responseSuccessData(SoundEffectList response) {

        // A null response, a null list and an empty list all end in the empty-data state and leave
        // any earlier adapter in place.
        if (response == null || response.getSoundEffects() == null || response.getSoundEffects().size() <= 0) {
            setBaseViewState(VIEW_STATE_EMPTY_DATA);
            return;
        }

        setBaseViewState(VIEW_STATE_NORMAL);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mCmRecycleView.setLayoutManager(layoutManager);
        mRecycleAdapterSoundEffect = new RecycleAdapterSoundEffect(R.layout.layout_sound_effect_adapter_view, response.getSoundEffects());
        mCmRecycleView.setAdapter(mRecycleAdapterSoundEffect);
        mRecycleAdapterSoundEffect.setOnItemClickListener(onItemClickListener);

        executeNewbieGuide();
    }

    /**
     * The size check skips a tap index beyond the current data; only the effect's type is sent,
     * not the whole item.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        if (adapter.getData().size() > position) {
            SoundEffect soundEffect = (SoundEffect) adapter.getData().get(position);
            SoundEffectPost soundEffectPost = new SoundEffectPost();
            soundEffectPost.setSoundEffect(soundEffect.getType());
            putSoundEffect(soundEffectPost);
        }
    };

    private void putSoundEffect(SoundEffectPost soundEffectPost) {

        // The response carries a full list, so setNewData swaps in the server's returned list
        // instead of changing one row locally. The success toast appears only when both the
        // response and the adapter are non-null, and a failure leaves the list unchanged with no
        // message.
        BenewApi.getInstance().putSoundEffect(soundEffectPost, new BaseObserver<SoundEffectList>() {
            @Override
            public void onSuccess(SoundEffectList t) {
                if (t != null) {
                    if (mRecycleAdapterSoundEffect != null) {
                        mRecycleAdapterSoundEffect.setNewData(t.getSoundEffects());
                        mRecycleAdapterSoundEffect.notifyDataSetChanged();
                        UtToast.showToast("修改成功");
                    }
                }
            }

            @Override
            public void onFailure(ResponseError e) {
            }
        });
    }

    private void executeNewbieGuide() {
        // Only a guide step with uid 144 is handled here; it runs after each non-empty load.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("DeviceEffectHome", map -> {
            if (UtMapGetter.getMapObject2Int(map, "uid") == 144) {
                showGuide144Step4();
            }
        });
    }

    private void showGuide144Step4() {
        NewbieGuideUIHelper.getInstance().showGuide144Step4(this, () -> {

        });
    }


}
