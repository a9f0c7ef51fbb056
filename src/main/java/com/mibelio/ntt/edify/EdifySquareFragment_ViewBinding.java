/*
 * Binds the fragment's RecyclerView field from the inflated layout when constructed and clears it
 * on unbind. The constructor throws if that view is missing or not a RecyclerView, and a second
 * unbind throws IllegalStateException.
 */
package com.mibelio.ntt.edify;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class EdifySquareFragment_ViewBinding implements Unbinder {
    private EdifySquareFragment target;

    public EdifySquareFragment_ViewBinding(EdifySquareFragment target, View source) {
        this.target = target;

        target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EdifySquareFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCmRecycleView = null;

    }
}
