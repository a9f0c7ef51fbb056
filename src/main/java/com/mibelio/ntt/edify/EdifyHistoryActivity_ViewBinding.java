/*
 * Binds EdifyHistoryActivity's mCmRecycleView to the cm_recycle_view view, looked up from the
 * window's decor view or from a given root. unbind clears that field and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.mibelio.ntt.edify;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class EdifyHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private EdifyHistoryActivity target;

    public EdifyHistoryActivity_ViewBinding(EdifyHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EdifyHistoryActivity_ViewBinding(EdifyHistoryActivity target, View source) {
        super(target, source);

        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the view is missing or has the wrong
        // type, so the layout must contain this id.
        target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EdifyHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCmRecycleView = null;

        super.unbind();
    }
}
