/*
 * Connects the activity's mCmRecycleView field to the view with id cm_recycle_view, and clears
 * that field on unbind.
 */
package com.mibelio.ntt.my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class TimeZoneSetActivity_ViewBinding extends BaseActivity_ViewBinding {

    private TimeZoneSetActivity target;

    public TimeZoneSetActivity_ViewBinding(TimeZoneSetActivity target) {
        // Uses the window's decor view as the lookup root, so the whole activity layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    public TimeZoneSetActivity_ViewBinding(TimeZoneSetActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the view is absent or is not a RecyclerView.
        target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        TimeZoneSetActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the field is reset, so a second unbind call reaches the
        // exception above.
        this.target = null;

        target.mCmRecycleView = null;
        super.unbind();
    }
}
