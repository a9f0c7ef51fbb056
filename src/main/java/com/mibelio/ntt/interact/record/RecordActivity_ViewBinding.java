/*
 * Binds RecordActivity's six annotated view fields by id from a source view, which is the window's
 * decor view when no source is given. unbind clears those fields and then the parent's bindings.
 */
package com.mibelio.ntt.interact.record;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ru.noties.scrollable.ScrollableLayout;

public class RecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RecordActivity target;

  public RecordActivity_ViewBinding(RecordActivity target) {
    // Uses the whole window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has a different type.
    target.mRecordMainBtn = Utils.findRequiredViewAsType(source, R.id.record_main_btn, "field 'mRecordMainBtn'", Button.class);
    target.mRecordMainLayout = Utils.findRequiredViewAsType(source, R.id.record_main_layout, "field 'mRecordMainLayout'", LinearLayout.class);
    target.mRecordMainCreateAlbum = Utils.findRequiredViewAsType(source, R.id.record_main_create_album, "field 'mRecordMainCreateAlbum'", TextView.class);
    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
    target.mRecordScrollableLayout = Utils.findRequiredViewAsType(source, R.id.record_scrollable_layout, "field 'mRecordScrollableLayout'", ScrollableLayout.class);
    target.mRecordRefreshLayout = Utils.findRequiredViewAsType(source, R.id.record_refresh_layout, "field 'mRecordRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecordActivity target = this.target;
    // target is nulled on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecordMainBtn = null;
    target.mRecordMainLayout = null;
    target.mRecordMainCreateAlbum = null;
    target.mCmRecycleView = null;
    target.mRecordScrollableLayout = null;
    target.mRecordRefreshLayout = null;

    super.unbind();
  }
}
