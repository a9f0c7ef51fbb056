/*
 * Copies five required views out of an inflated view tree into fields of a FindMainMemory object,
 * and sets those fields back to null on unbind. The constructor runs first, and unbind may run
 * only once per binder because a second call throws.
 */
package com.mibelio.ntt.memory;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.StatusLayoutView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FindMainMemory_ViewBinding implements Unbinder {
    private FindMainMemory target;

    /**
     * Each lookup throws an exception naming the field if the id is not found under source. The
     * typed variant also throws when the view it finds is not of the requested class.
     */
    public FindMainMemory_ViewBinding(FindMainMemory target, View source) {
        this.target = target;

        target.mMemoryBar = Utils.findRequiredView(source, R.id.memory_bar, "field 'mMemoryBar'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_memory_page_title, "field 'mTvTitle'", TextView.class);
        target.mMemoryRecycleView = Utils.findRequiredViewAsType(source, R.id.memory_recycle_view, "field 'mMemoryRecycleView'", RecyclerView.class);
        target.mMemoryRefreshLayout = Utils.findRequiredViewAsType(source, R.id.memory_refresh_layout, "field 'mMemoryRefreshLayout'", SmartRefreshLayout.class);
        target.mMemoryStatusLayoutView = Utils.findRequiredViewAsType(source, R.id.memory_status_layout_view, "field 'mMemoryStatusLayoutView'", StatusLayoutView.class);
    }

    @Override
    public void unbind() {
        FindMainMemory target = this.target;
        // The target is read into a local and the field is then cleared, so a second unbind finds
        // null and fails here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMemoryBar = null;
        target.mTvTitle = null;
        target.mMemoryRecycleView = null;
        target.mMemoryRefreshLayout = null;
        target.mMemoryStatusLayoutView = null;
    }
}
