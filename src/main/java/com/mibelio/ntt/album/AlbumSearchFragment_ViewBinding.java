/*
 * Binds the fragment's RecyclerView from the inflated view by id and clears it on unbind.
 * findRequiredViewAsType fails when the view is missing or of another type.
 */
package com.mibelio.ntt.album;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class AlbumSearchFragment_ViewBinding implements Unbinder {
    private AlbumSearchFragment target;

    public AlbumSearchFragment_ViewBinding(AlbumSearchFragment target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AlbumSearchFragment target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
    }
}
