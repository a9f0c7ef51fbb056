/*
 * Binds the history detail activity's five view fields from a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root. The superclass
 * binding handles its own views before these fields are filled, and a repeated unbind throws
 * because the stored target is nulled on the first call.
 */
package com.mibelio.ntt.my.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

import ru.noties.scrollable.ScrollableLayout;

public class MyHistoryDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyHistoryDetailActivity target;

  public MyHistoryDetailActivity_ViewBinding(MyHistoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyHistoryDetailActivity_ViewBinding(MyHistoryDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from source or
    // the found view is not of the given class.
    target.mHistoryDetailPlayDuration = Utils.findRequiredViewAsType(source, R.id.history_detail_play_duration, "field 'mHistoryDetailPlayDuration'", TextView.class);
    target.mHistoryDetailPlayCount = Utils.findRequiredViewAsType(source, R.id.history_detail_play_count, "field 'mHistoryDetailPlayCount'", TextView.class);
    target.mHistoryDetailHeadViewLayout = Utils.findRequiredViewAsType(source, R.id.history_detail_head_view_layout, "field 'mHistoryDetailHeadViewLayout'", LinearLayout.class);
    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
    target.mHistoryDetailScrollableLayout = Utils.findRequiredViewAsType(source, R.id.history_detail_scrollable_layout, "field 'mHistoryDetailScrollableLayout'", ScrollableLayout.class);
  }

  @Override
  public void unbind() {
    MyHistoryDetailActivity target = this.target;
    // Because target is nulled just after this check, only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryDetailPlayDuration = null;
    target.mHistoryDetailPlayCount = null;
    target.mHistoryDetailHeadViewLayout = null;
    target.mCmRecycleView = null;
    target.mHistoryDetailScrollableLayout = null;

    // Superclass views are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
