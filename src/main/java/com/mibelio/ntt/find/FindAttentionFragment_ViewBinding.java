/*
 * Fills FindAttentionFragment's recycler view field from the inflated layout by id, and clears it
 * again on unbind; a second unbind throws IllegalStateException.
 */
package com.mibelio.ntt.find;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class FindAttentionFragment_ViewBinding implements Unbinder {
    private FindAttentionFragment target;

    public FindAttentionFragment_ViewBinding(FindAttentionFragment target, View source) {
        this.target = target;

        // Throws if the layout has no cm_recycle_view view or it is not a RecyclerView.
        target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FindAttentionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCmRecycleView = null;
    }
}
