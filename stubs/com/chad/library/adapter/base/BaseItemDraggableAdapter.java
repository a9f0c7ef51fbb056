// Stand-in for the list adapter library's draggable adapter (com.chad.library, 2.x names), which
// no served package carries. Its one caller never turns dragging on, so it binds rows like
// BaseQuickAdapter and adds nothing.
package com.chad.library.adapter.base;

import androidx.annotation.LayoutRes;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(@LayoutRes int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
