/*
 * Binds the fragment's five view fields to views found by id in the inflated layout, and unbind
 * clears them again. Each lookup is required and checks the view's type, so a missing or wrong
 * view fails at bind time. unbind nulls every field, and calling it a second time throws
 * IllegalStateException because target is already null.
 */
package com.mibelio.ntt.album.collection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class AlbumCollectionRecordFragment_ViewBinding implements Unbinder {
    private AlbumCollectionRecordFragment target;

    /**
     * Lookups run in constructor order; the field name string only appears in the error for a
     * missing view.
     */
    public AlbumCollectionRecordFragment_ViewBinding(AlbumCollectionRecordFragment target, View source) {
        this.target = target;
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mRecycleView'", RecyclerView.class);
        target.mLlHead = Utils.findRequiredViewAsType(source, R.id.ll_head_layout, "field 'mLlHead'", LinearLayout.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        target.mTvSortCollection = Utils.findRequiredViewAsType(source, R.id.tv_sort_collection, "field 'mTvSortCollection'", TextView.class);
        target.mTvCreateCollection = Utils.findRequiredViewAsType(source, R.id.tv_create_collection, "field 'mTvCreateCollection'", TextView.class);
    }

    @Override
    public void unbind() {
        AlbumCollectionRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so a second unbind call fails immediately.
        this.target = null;
        target.mRecycleView = null;
        target.mLlHead = null;
        target.mTvCount = null;
        target.mTvSortCollection = null;
        target.mTvCreateCollection = null;
    }

}
