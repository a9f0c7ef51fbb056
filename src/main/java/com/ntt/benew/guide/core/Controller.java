/*
 * Runs a guide built by Builder, one page at a time, over the activity's decor view. show checks a
 * per-activity flag in shared preferences, records it and opens page 0. Each page is a GuideLayout
 * that calls back into showNextPage or remove. mCurrentIndex tracks progress and is pushed past
 * the end once the guide is removed.
 */
package com.ntt.benew.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.ntt.benew.guide.model.GuidePage;
import com.ntt.benew.guide.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a built guide's pages one after another over the activity's window.
 */
public class Controller {

    /**
     * Name of the preferences file that holds one boolean per activity class.
     */
    private static final String PREFERENCES = "NewbieGuide";

    private final Activity mActivity;
    private final boolean mAlwaysShow;
    private final List<GuidePage> mGuidePages;
    /**
     * It is -1 before show, and equal to the page count after remove.
     */
    private int mCurrentIndex = -1;
    private GuideLayout mCurrentLayout;

    Controller(Builder builder) {
        mActivity = builder.activity;
        mAlwaysShow = builder.alwaysShow;
        // A copy, so pages added to the builder after build do not change this guide.
        mGuidePages = new ArrayList<>(builder.guidePages);
    }

    /**
     * Shows the first page; without alwaysShow, only if this activity's guide never showed before.
     */
    public void show() {
        if (mGuidePages.isEmpty() || mActivity.isFinishing()) {
            return;
        }
        // Keyed by class name, so every instance of the same activity shares one flag.
        String key = mActivity.getClass().getName();
        SharedPreferences preferences = mActivity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (!mAlwaysShow && preferences.getBoolean(key, false)) {
            LogUtil.d("guide already shown: " + key);
            return;
        }
        // The flag is written before the first page shows, and also when alwaysShow is set.
        preferences.edit().putBoolean(key, true).apply();
        showPage(0);
    }

    /**
     * Moves on to the next page; after the last one the guide is removed.
     */
    public void showNextPage() {
        // With three pages at index 2, 3 < 3 fails and the guide is removed instead of opening a
        // fourth page.
        if (mCurrentIndex + 1 < mGuidePages.size()) {
            removeCurrentLayout();
            showPage(mCurrentIndex + 1);
        } else {
            remove();
        }
    }

    /**
     * Removes the guide.
     */
    public void remove() {
        removeCurrentLayout();
        // Leaving the index at the size makes a later showNextPage call remove again rather than
        // show a page.
        mCurrentIndex = mGuidePages.size();
    }

    private void showPage(int index) {
        mCurrentIndex = index;
        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        mCurrentLayout = new GuideLayout(mActivity, mGuidePages.get(index), this);
        mCurrentLayout.attachTo(decorView);
    }

    private void removeCurrentLayout() {
        if (mCurrentLayout != null) {
            mCurrentLayout.detach();
            mCurrentLayout = null;
        }
    }
}
