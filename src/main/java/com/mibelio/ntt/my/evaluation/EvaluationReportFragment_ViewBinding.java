/*
 * Connects an EvaluationReportFragment's recycler field to the view with id cm_recycle_view,
 * failing at once if that view is missing, and clears the field again on unbind.
 */
package com.mibelio.ntt.my.evaluation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class EvaluationReportFragment_ViewBinding implements Unbinder {
    private EvaluationReportFragment target;

    public EvaluationReportFragment_ViewBinding(EvaluationReportFragment target, View source) {
        this.target = target;

        target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EvaluationReportFragment target = this.target;
        // The target is nulled before its field, so a second unbind throws instead of acting on a
        // released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCmRecycleView = null;
    }
}
