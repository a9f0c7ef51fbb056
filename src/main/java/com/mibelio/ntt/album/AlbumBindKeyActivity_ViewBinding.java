/*
 * Binds the album activity's recycler view on top of the base activity's bindings and clears it on
 * unbind.
 */
package com.mibelio.ntt.album;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class AlbumBindKeyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AlbumBindKeyActivity target;

    public AlbumBindKeyActivity_ViewBinding(AlbumBindKeyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AlbumBindKeyActivity_ViewBinding(AlbumBindKeyActivity target, View source) {
        // The base class binds its own views first from the same root.
        super(target, source);
        this.target = target;

        target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AlbumBindKeyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This class's field is cleared before the base bindings, and a second unbind throws
        // because target is already null.
        target.mCmRecycleView = null;
        super.unbind();
    }
}
