/*
 * Shows the user's preset volume entries fetched from the server, and lets them open an entry for
 * editing, add one, or delete one with a long press. The fetched PresetVolumeList is kept in
 * mPresetVolumeList and feeds the list view, the detail screen's extras and deletions. A
 * successful fetch or post replaces it and redraws through loadLayoutView. Deleting removes the
 * entry locally and posts the whole list back. The detail screen tells onActivityResult whether to
 * fetch again, and each successful fetch also runs the newbie guide check.
 */
package com.mibelio.ntt.my.volume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterPresetVolume;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.PresetVolumeList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Map;

public class PresetVolumeActivity extends BaseActivity {

    /**
     * Set in setupViews; the listeners below read it only on a tap, and rows exist only after
     * setupViews has run.
     */
    private Context mContext;
    /**
     * These request codes only need to differ from each other, since onActivityResult handles both
     * the same way.
     */
    private final static int REQUEST_CODE_MODIFY_ITEM = 0x01120;
    private final static int REQUEST_CODE_ADD_ITEM = 0x01121;

    /**
     * Null until the first fetch succeeds; after a delete it lacks the removed entry until the
     * server replies.
     */
    private PresetVolumeList mPresetVolumeList;
    @BindView(R.id.preset_volume_add)
    TextView mPresetVolumeAdd;
    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;
    @BindView(R.id.preset_volume_content_layout)
    LinearLayout mPresetVolumeContentLayout;
    @BindView(R.id.preset_volume_empty_layout)
    LinearLayout mPresetVolumeEmptyLayout;

    /**
     * The bounds check keeps a stale position away from the dialog, e.g. position 3 on a
     * three-entry list, where only 0 to 2 are valid. Returning true consumes the long press.
     */
    private BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener = new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            if (mPresetVolumeList != null && mPresetVolumeList.getPresetVolume() != null && mPresetVolumeList.getPresetVolume().size() > position) {
                showDeleteTipsDialog(position);
            }
            return true;
        }
    };

    /**
     * Sends the whole list plus the tapped index, so the detail screen finds the entry by position
     * within the full list.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (mPresetVolumeList != null && mPresetVolumeList.getPresetVolume() != null && mPresetVolumeList.getPresetVolume().size() > position) {
                Intent intent = new Intent(mContext, PresetVolumeDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("presetVolumeList", mPresetVolumeList);
                intent.putExtras(bundle);
                intent.putExtra("index", position);
                intent.putExtra("editEnable", true);
                startActivityForResult(intent, REQUEST_CODE_MODIFY_ITEM);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preset_volume;
    }

    @Override
    protected void loadView() {
        setupViews();
    }

    private void setupViews() {
        mContext = this;
        setBaseActionBarView("固定音量");
        mPresetVolumeAdd.setText("+添加");
        mPresetVolumeAdd.setOnClickListener(onClickListener);
        // The list is fetched here, again when the detail screen asks for it, and after a failed
        // post; until then neither the list nor the empty layout is filled in by this class.
        getPresetVolumeList();
    }

    private void getPresetVolumeList() {
        BenewApi.getInstance().getPresetVolumeList(new BaseObserver<PresetVolumeList>() {
            @Override
            public void onSuccess(PresetVolumeList presetVolumeList) {
                // executeNewbieGuide runs after every successful fetch, including refetches, not
                // only on first load.
                mPresetVolumeList = presetVolumeList;
                loadLayoutView();
                executeNewbieGuide();
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }

    private void loadLayoutView() {
        // A null list, a null inner list and an empty one all show the empty layout. Each call
        // builds a new adapter and attaches both listeners again.
        if (mPresetVolumeList != null && mPresetVolumeList.getPresetVolume() != null && mPresetVolumeList.getPresetVolume().size() > 0) {
            mPresetVolumeContentLayout.setVisibility(View.VISIBLE);
            mPresetVolumeEmptyLayout.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            mCmRecycleView.setLayoutManager(layoutManager);
            RecycleAdapterPresetVolume recycleAdapterPresetVolume = new RecycleAdapterPresetVolume(R.layout.layout_volume_effect_item_view, mPresetVolumeList.getPresetVolume());
            mCmRecycleView.setAdapter(recycleAdapterPresetVolume);
            recycleAdapterPresetVolume.setOnItemClickListener(onItemClickListener);
            recycleAdapterPresetVolume.setOnItemLongClickListener(onItemLongClickListener);
        } else {
            mPresetVolumeContentLayout.setVisibility(View.GONE);
            mPresetVolumeEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The button labelled "取消" (cancel) is set as the positive button and only dismisses. The
     * negative "确定" (confirm) button performs the delete for the index captured when the dialog
     * opened.
     */
    private void showDeleteTipsDialog(int index) {
        CmAlertDialog cmAlertDialog = new CmAlertDialog(mContext);
        cmAlertDialog.getInstance()
                .setTitle("温馨提示")
                .setMessage("确定要删除此设置吗？")
                .setPositiveButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setNegativeButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    deletePresetVolumeItem(index);
                })
                .create()
                .show();
    }

    private void deletePresetVolumeItem(int index) {
        // The bounds are checked again because a fetch can replace the list while the dialog is
        // open.
        if (mPresetVolumeList != null && mPresetVolumeList.getPresetVolume() != null && mPresetVolumeList.getPresetVolume().size() > index) {
            // The entry leaves the local list before the post. The view is redrawn from the
            // server's reply in onSuccess, or from the local list and a reload in onFailure.
            mPresetVolumeList.getPresetVolume().remove(index);
            postPresetVolumeList(mPresetVolumeList);
        }
    }

    private void postPresetVolumeList(PresetVolumeList presetVolumeList) {
        // The full list is sent, not just the removed entry, so the server receives the list as it
        // stands after the removal.
        BenewApi.getInstance().postPresetVolumeList(presetVolumeList, new BaseObserver<PresetVolumeList>() {
            @Override
            public void onSuccess(PresetVolumeList presetVolumeList) {
                mPresetVolumeList = presetVolumeList;
                loadLayoutView();
            }

            @Override
            public void onFailure(ResponseError t) {
                loadLayoutView();
                // If this refetch also fails, the screen keeps showing the local list with the
                // entry removed.
                getPresetVolumeList();
            }
        });
    }

    /**
     * A field initializer runs when the activity is constructed, so this listener already exists
     * when setupViews attaches it.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.preset_volume_add:
                executeAddVolume();
                break;
        }
    };

    private void executeAddVolume() {
        // Unlike an edit, no index or editEnable extra is sent. The list may still be null if no
        // fetch has succeeded yet.
        Intent intent = new Intent(mContext, PresetVolumeDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("presetVolumeList", mPresetVolumeList);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_ADD_ITEM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A detail screen that finishes without setting a result gives
        // null data, and nothing happens.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ADD_ITEM:
            case REQUEST_CODE_MODIFY_ITEM:
                // The list is fetched again only when the detail screen sets this flag; otherwise
                // the screen stays as it is.
                if (data.getBooleanExtra("isRefreshPreVolume", false)) {
                    getPresetVolumeList();
                }
                break;
        }
    }

    private void executeNewbieGuide() {
        NewbieGuideUIHelper.getInstance().startExecuteGuide("DeviceFixedVolumeHome", new NewbieGuideUIHelper.OnNewbieGuideListener() {
            @Override
            public void OnExecuteNewbieGuide(Map<String, Object> map) {
                int uid = UtMapGetter.getMapObject2Int(map, "uid");
                // Only an entry whose uid is 136 leads to step 3; other uids are ignored.
                if (uid == 136) {
                    showGuide136Step3();
                }
            }
        });
    }

    private void showGuide136Step3() {
        NewbieGuideUIHelper.getInstance().showGuide136Step3(this, new NewbieGuideUIHelper.GuideLayoutClickListener() {
            @Override
            public void onClickCallBackListener() {
                // The guide's click callback opens the same add flow as the add button.
                executeAddVolume();
            }
        });
    }
}
