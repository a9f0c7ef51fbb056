/*
 * Gives fragments a fixed setup order and a typed handle on the host screen. onAttach stores the
 * host as a BaseActivity, and onCreateView picks the layout. onViewCreated then runs initView,
 * initListener and initData, so listeners can use views found in initView, and data loading can
 * use both. Loading-dialog calls reach the host only when it is a BaseInitActivity and do nothing
 * otherwise.
 */
package com.hyphenate.easeim.section.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the module's fragments: the view comes from getLayoutId, or from initContentView when that
 * is 0; then initView, initListener and initData run in that order. mContext is the host screen.
 */
public abstract class BaseInitFragment extends Fragment {
    protected BaseActivity mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other activity makes this cast throw
        // ClassCastException.
        mContext = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // A non-zero id wins; with 0 the subclass's initContentView supplies the view, and its
        // default null leaves the fragment without a view.
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : initContentView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initListener();
        initData();
    }

    protected abstract int getLayoutId();

    protected View initContentView() {
        return null;
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    protected <T extends View> T findViewById(@IdRes int id) {
        // Searches only this fragment's view; requireView throws IllegalStateException before
        // onCreateView has returned a view or after the view is destroyed.
        return requireView().findViewById(id);
    }

    public void runOnUiThread(Runnable runnable) {
        BaseActivity activity = mContext;
        // Before onAttach mContext is null, and the runnable is dropped without running.
        if (activity != null) activity.runOnUiThread(runnable);
    }

    /** Shows the host screen's loading dialog, from any thread. */
    public void dialogShowLoading(String text, Boolean cancelEnable) {
        if (mContext instanceof BaseInitActivity) ((BaseInitActivity) mContext).dialogShowLoading(text, cancelEnable);
    }

    public void dialogDismissLoadStatus() {
        if (mContext instanceof BaseInitActivity) ((BaseInitActivity) mContext).dialogDismissLoadStatus();
    }
}
