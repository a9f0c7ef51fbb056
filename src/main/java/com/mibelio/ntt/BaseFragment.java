package com.mibelio.ntt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mibelio.ntt.customui.CmLoadDialog;
import com.mibelio.ntt.customui.StatusLayoutView;

/**
 * Base of the app's fragments: inflates getLayoutId under a state view (mBaseStatusView), binds
 * its views, tags the root for the tracker, then calls loadView. As the refresh listener of the
 * state views, a retry tap calls onRefreshData and an empty-state button onClickEmptyStatus.
 */
public abstract class BaseFragment extends Fragment implements StatusLayoutView.OnRefreshListener {

    /**
     * The page's state view (loading, empty, error, no network), laid over its content; hidden
     * until one of its show methods is called.
     */
    protected StatusLayoutView mBaseStatusView;
    private Unbinder mUnbinder;
    private CmLoadDialog mCmLoadDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout baseView = new FrameLayout(inflater.getContext());
        baseView.addView(inflater.inflate(getLayoutId(), baseView, false));
        mBaseStatusView = new StatusLayoutView(inflater.getContext());
        mBaseStatusView.setOnRefreshListener(this);
        baseView.addView(mBaseStatusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mUnbinder = ButterKnife.bind(this, baseView);
        setBaseViewTag(baseView);
        loadView();
        return baseView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissLoadingDialog();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    protected abstract int getLayoutId();


    /**
     * Sets up the page once its views are bound.
     */
    protected abstract void loadView();

    /**
     * Tags the root view, e.g. with the fragment's name under R.id.id_fragment_name_tag.
     */
    protected abstract void setBaseViewTag(View baseView);

    @Override
    public void onRefresh() {
        onRefreshData();
    }

    /**
     * Reloads the page's data after a retry tap.
     */
    protected void onRefreshData() {
    }

    @Override
    public void onClickEmptyStatus() {
    }

    /**
     * Shows one loading dialog; later calls while it is open change nothing.
     */
    protected void showLoadingDialog(String msg, boolean isCancel) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mCmLoadDialog == null) {
            mCmLoadDialog = new CmLoadDialog(getActivity(), msg);
            mCmLoadDialog.setCancelable(isCancel);
            mCmLoadDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (mCmLoadDialog != null) {
            mCmLoadDialog.dismiss();
            mCmLoadDialog = null;
        }
    }
}
