/*
 * Connects IntelligentVoiceActivity's annotated view fields to the views with matching ids, and
 * releases them in unbind. The superclass binding runs first when binding and last when unbinding.
 */
package com.mibelio.ntt.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class IntelligentVoiceActivity_ViewBinding extends BaseActivity_ViewBinding {
    private IntelligentVoiceActivity target;

    @UiThread
    public IntelligentVoiceActivity_ViewBinding(IntelligentVoiceActivity target) {
        // With no explicit root given, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntelligentVoiceActivity_ViewBinding(IntelligentVoiceActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name appears in that error.
        target.mTimeList = Utils.findRequiredViewAsType(source, R.id.time_list, "field 'mTimeList'", RecyclerView.class);
        target.mAddTimePeriod = Utils.findRequiredViewAsType(source, R.id.add_time_period, "field 'mAddTimePeriod'", TextView.class);
        target.mTvShutdownLabel = Utils.findRequiredViewAsType(source, R.id.tv_shutdown_label, "field 'mTvShutdownLabel'", TextView.class);
        target.mIntelligenceList = Utils.findRequiredViewAsType(source, R.id.cl_intelligence_list, "field 'mIntelligenceList'", ConstraintLayout.class);
        target.mTvShutdownTips = Utils.findRequiredViewAsType(source, R.id.tv_shutdown_tips, "field 'mTvShutdownTips'", TextView.class);
        // whetherModifiable is a plain View, so only its presence is checked, not its type.
        target.whetherModifiable = Utils.findRequiredView(source, R.id.v_whether_modifiable, "field 'whetherModifiable'");
    }

    @Override
    public void unbind() {
        IntelligentVoiceActivity target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTimeList = null;
        target.mAddTimePeriod = null;
        target.mTvShutdownLabel = null;
        target.mIntelligenceList = null;
        target.mTvShutdownTips = null;
        target.whetherModifiable = null;

        // The base fields are released after this class's own, the reverse of the constructor's
        // order.
        super.unbind();
    }
}
