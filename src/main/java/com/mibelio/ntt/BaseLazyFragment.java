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
 * A fragment that loads lazily: loadView runs once its views exist and it is first visible to
 * the user (a pager page when it is selected), and again after its views are made anew. Its
 * layout sits under a state view, mBaseStatusView, as in BaseFragment.
 */
public abstract class BaseLazyFragment extends Fragment implements StatusLayoutView.OnRefreshListener {

    /**
     * The page's state view (loading, empty, error, no network), laid over its content; hidden
     * until one of its show methods is called.
     */
    protected StatusLayoutView mBaseStatusView;
    private View mBaseView;
    private Unbinder mUnbinder;
    private CmLoadDialog mCmLoadDialog;
    private boolean mViewCreated;
    private boolean mLoaded;
    private Bundle mSavedInstanceState;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout baseView = new FrameLayout(inflater.getContext());
        baseView.addView(inflater.inflate(getLayoutId(), baseView, false));
        mBaseStatusView = new StatusLayoutView(inflater.getContext());
        mBaseStatusView.setOnRefreshListener(this);
        baseView.addView(mBaseStatusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mBaseView = baseView;
        mUnbinder = ButterKnife.bind(this, baseView);
        setBaseViewTag(baseView);
        mSavedInstanceState = savedInstanceState;
        mViewCreated = true;
        return baseView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        if (mViewCreated && !mLoaded && getUserVisibleHint()) {
            mLoaded = true;
            loadView(mSavedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
        mLoaded = false;
        dismissLoadingDialog();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    protected abstract int getLayoutId();

    /**
     * A view of the page's layout by id; null before the views exist.
     */
    protected View findView(int id) {
        return mBaseView == null ? null : mBaseView.findViewById(id);
    }

    /**
     * Sets up the page the first time it is shown.
     */
    protected abstract void loadView(Bundle savedInstanceState);

    /**
     * Tags the root view, e.g. with the fragment's name under R.id.id_fragment_name_tag.
     */
    protected abstract void setBaseViewTag(View baseView);

    @Override
    public void onRefresh() {
        onRefreshData();
    }

    protected void onRefreshData() {
    }

    @Override
    public void onClickEmptyStatus() {
    }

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
