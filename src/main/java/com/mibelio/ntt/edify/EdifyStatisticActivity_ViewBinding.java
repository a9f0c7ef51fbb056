/*
 * Connects EdifyStatisticActivity to its layout. The constructor looks up each view field's id
 * under a root view and assigns it to the field, checking its type. unbind later clears the same
 * fields. The activity-only constructor uses the window's decor view as that root, so the content
 * view must already be set.
 */
package com.mibelio.ntt.edify;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmArcProgress;
import com.mibelio.ntt.customui.CmCustomActionBar;
import com.flyco.tablayout.SlidingTabLayout;

import ru.noties.scrollable.ScrollableLayout;

public class EdifyStatisticActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state marks the bindings as cleared.
     */
    private EdifyStatisticActivity target;

    public EdifyStatisticActivity_ViewBinding(EdifyStatisticActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EdifyStatisticActivity_ViewBinding(EdifyStatisticActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted field name appears in that error message.
        target.mEdifyStatisticActionBar = Utils.findRequiredViewAsType(source, R.id.edify_statistic_action_bar, "field 'mEdifyStatisticActionBar'", CmCustomActionBar.class);
        target.mEdifyStatisticTodayProgress = Utils.findRequiredViewAsType(source, R.id.edify_statistic_today_progress, "field 'mEdifyStatisticTodayProgress'", CmArcProgress.class);
        target.mEdifyStatisticTodayDes = Utils.findRequiredViewAsType(source, R.id.edify_statistic_today_des, "field 'mEdifyStatisticTodayDes'", TextView.class);
        target.mEdifyStatisticTodayItem1 = Utils.findRequiredViewAsType(source, R.id.edify_statistic_today_item_1, "field 'mEdifyStatisticTodayItem1'", TextView.class);
        target.mEdifyStatisticTodayItem2 = Utils.findRequiredViewAsType(source, R.id.edify_statistic_today_item_2, "field 'mEdifyStatisticTodayItem2'", TextView.class);
        target.mEdifyStatisticTodayItem3 = Utils.findRequiredViewAsType(source, R.id.edify_statistic_today_item_3, "field 'mEdifyStatisticTodayItem3'", TextView.class);
        target.mEdifyStatisticTabLayout = Utils.findRequiredViewAsType(source, R.id.edify_statistic_tab_layout, "field 'mEdifyStatisticTabLayout'", SlidingTabLayout.class);
        target.mEdifyStatisticViewpager = Utils.findRequiredViewAsType(source, R.id.edify_statistic_viewpager, "field 'mEdifyStatisticViewpager'", ViewPager.class);
        target.mEdifyStatisticScrollableLayout = Utils.findRequiredViewAsType(source, R.id.edify_statistic_scrollable_layout, "field 'mEdifyStatisticScrollableLayout'", ScrollableLayout.class);
    }

    /**
     * Reads the target into a local and nulls the field before clearing the views. A second call
     * therefore finds null and throws IllegalStateException instead of silently doing nothing.
     */
    @Override
    public void unbind() {
        EdifyStatisticActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every view reference so the activity no longer holds its views after unbinding.
        target.mEdifyStatisticActionBar = null;
        target.mEdifyStatisticTodayProgress = null;
        target.mEdifyStatisticTodayDes = null;
        target.mEdifyStatisticTodayItem1 = null;
        target.mEdifyStatisticTodayItem2 = null;
        target.mEdifyStatisticTodayItem3 = null;
        target.mEdifyStatisticTabLayout = null;
        target.mEdifyStatisticViewpager = null;
        target.mEdifyStatisticScrollableLayout = null;
    }
}
