/*
 * Resolves the item behind the RecyclerView child that ViewHelper.findTouchTarget picks. It reads
 * the item from a DDRecyclerAdapter directly, or from a BaseQuickAdapter after skipping header
 * rows, and any other adapter yields null. BaseQuickAdapter items that are not a Map or a String
 * are turned into a JSON string with Gson.
 */
package com.bralanor.tracker.plugins.strategy;

import android.view.View;

import androidx.core.util.Preconditions;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanor.tracker.plugins.track.ViewHelper;
import com.bralanor.tracker.widges.adapters.DDRecyclerAdapter;
import com.google.gson.Gson;

import java.util.Map;

/**
 * 描述：RecyclerView 点击元素自定义数据获取
 */
public class RecyclerViewStrategy extends DataStrategy {
    private static final String TAG = "DTracker";

    @Override
    public Object fetchTargetData(View view) {
        Preconditions.checkNotNull(view);

        RecyclerView recyclerView = (RecyclerView) view;

        View touchTarget = ViewHelper.findTouchTarget(recyclerView);
        if (touchTarget == null) {
            return null;
        }

        if (touchTarget == recyclerView) {
            return null;
        }

        // getChildAdapterPosition returns -1, which is RecyclerView.NO_POSITION, when the view
        // currently has no adapter position.
        int childAdapterPosition = recyclerView.getChildAdapterPosition(touchTarget);
        if (childAdapterPosition == -1) {
            return null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof DDRecyclerAdapter) {
            DDRecyclerAdapter ddRecyclerAdapter = (DDRecyclerAdapter) adapter;
            return ddRecyclerAdapter.getItem(childAdapterPosition);
        } else if (adapter instanceof BaseQuickAdapter) {
            BaseQuickAdapter baseQuickAdapter = (BaseQuickAdapter) adapter;
            int headerLayoutCount = baseQuickAdapter.getHeaderLayoutCount();
            // Header rows come before the data, so they are subtracted: adapter position 5 with 2
            // headers gives data index 3, and with a data list of 3 items this returns null
            // because 3 <= 3.
            int index = childAdapterPosition - headerLayoutCount;
            if (baseQuickAdapter.getData().size() <= index) {
                return null;
            }
            Object item = baseQuickAdapter.getItem(index);
            if (item instanceof Map || item instanceof String) {
                return item;
            }
            return new Gson().toJson(item);
        }
        return null;
    }
}
