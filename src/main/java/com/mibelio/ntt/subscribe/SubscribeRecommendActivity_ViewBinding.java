/*
 * Looks up the activity's recycler view, tip close button and tip layout by id and assigns them to
 * its fields, after the base class has bound its own views. unbind clears those same three fields
 * and then lets the base class release its own.
 */
package com.mibelio.ntt.subscribe;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class SubscribeRecommendActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SubscribeRecommendActivity target;

    public SubscribeRecommendActivity_ViewBinding(SubscribeRecommendActivity target) {
        // With no source view given, the views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SubscribeRecommendActivity_ViewBinding(SubscribeRecommendActivity target, View source) {
        super(target, source);

        this.target = target;

        // A missing view or a view of the wrong type makes binding throw at once, with the field
        // name in the message.
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        target.mTipClose = Utils.findRequiredViewAsType(source, R.id.tip_close, "field 'mTipClose'", ImageView.class);
        target.mTipLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'mTipLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SubscribeRecommendActivity target = this.target;
        // A second unbind throws, because the target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
        target.mTipClose = null;
        target.mTipLayout = null;

        super.unbind();
    }
}
