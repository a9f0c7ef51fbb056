/*
 * Looks up the activity's six row views and its battery title view under a root view, stores them
 * in the activity's fields, and clears them again on unbind, following ButterKnife's generated
 * binding pattern. The parent binding is set up first, and unbind nulls these fields before
 * handing off to the parent.
 */
package com.mibelio.ntt.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class MyDevMoreFuncActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyDevMoreFuncActivity target;

    public MyDevMoreFuncActivity_ViewBinding(MyDevMoreFuncActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MyDevMoreFuncActivity_ViewBinding(MyDevMoreFuncActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class; the quoted text names the field in that error.
        target.mItemAlarmLayout = Utils.findRequiredViewAsType(source, R.id.item_alarm_layout, "field 'mItemAlarmLayout'", RelativeLayout.class);
        target.mItemTipVoiceLayout = Utils.findRequiredViewAsType(source, R.id.item_tip_voice_layout, "field 'mItemTipVoiceLayout'", RelativeLayout.class);
        target.mItemCacheLayout = Utils.findRequiredViewAsType(source, R.id.item_cache_layout, "field 'mItemCacheLayout'", RelativeLayout.class);
        target.mItemBatteryLayout = Utils.findRequiredViewAsType(source, R.id.item_battery_layout, "field 'mItemBatteryLayout'", RelativeLayout.class);
        target.mItemVolumeEffectLayout = Utils.findRequiredViewAsType(source, R.id.item_volume_effect_layout, "field 'mItemVolumeEffectLayout'", RelativeLayout.class);
        target.mItemOptimizationLayout = Utils.findRequiredViewAsType(source, R.id.item_optimization_layout, "field 'mItemOptimizationLayout'", RelativeLayout.class);
        target.mTvBatteryInformation = Utils.findRequiredViewAsType(source, R.id.tv_battery_information_title, "field 'mTvBatteryInformation'", TextView.class);
    }

    @Override
    public void unbind() {
        MyDevMoreFuncActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemAlarmLayout = null;
        target.mItemTipVoiceLayout = null;
        target.mItemCacheLayout = null;
        target.mItemBatteryLayout = null;
        target.mItemVolumeEffectLayout = null;
        target.mItemOptimizationLayout = null;
        target.mTvBatteryInformation = null;

        super.unbind();
    }
}
