/*
 * Binds the activity's `@BindView` fields to views found in the layout and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the search root, and the
 * parent binding is set up before these fields. `Utils.findRequiredViewAsType` fails with an
 * exception if a required id is missing or has the wrong view type, so the layout must contain all
 * eleven ids.
 */
package com.mibelio.ntt.my.yunFile;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ru.noties.scrollable.ScrollableLayout;

public class YunFileActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity; set to null on unbind so a second unbind is detected.
   */
  private YunFileActivity target;

  @UiThread
  public YunFileActivity_ViewBinding(YunFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YunFileActivity_ViewBinding(YunFileActivity target, View source) {
    super(target, source);

    this.target = target;

    // The string arguments name the field in the exception message when a lookup fails.
    target.mYunFileProgressBar = Utils.findRequiredViewAsType(source, R.id.yun_file_progress_bar, "field 'mYunFileProgressBar'", ProgressBar.class);
    target.mScrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollable_layout, "field 'mScrollableLayout'", ScrollableLayout.class);
    target.mYunFileDesDuration = Utils.findRequiredViewAsType(source, R.id.yun_file_des_duration, "field 'mYunFileDesDuration'", TextView.class);
    target.mYunFileRecord = Utils.findRequiredViewAsType(source, R.id.yun_file_record, "field 'mYunFileRecord'", TextView.class);
    target.mYunFileDuration = Utils.findRequiredViewAsType(source, R.id.yun_file_duration, "field 'mYunFileDuration'", TextView.class);
    target.mYunFileDesContain = Utils.findRequiredViewAsType(source, R.id.yun_file_des_contain, "field 'mYunFileDesContain'", TextView.class);
    target.mYunFileCount = Utils.findRequiredViewAsType(source, R.id.yun_file_count, "field 'mYunFileCount'", TextView.class);
    target.mYunFileRecycleView = Utils.findRequiredViewAsType(source, R.id.yun_file_recycle_view, "field 'mYunFileRecycleView'", RecyclerView.class);
    target.mYunFileFullClose = Utils.findRequiredViewAsType(source, R.id.yun_file_full_close, "field 'mYunFileFullClose'", ImageView.class);
    target.mYunFileFullLayout = Utils.findRequiredViewAsType(source, R.id.yun_file_full_layout, "field 'mYunFileFullLayout'", RelativeLayout.class);
    target.mYunFileRefreshLayout = Utils.findRequiredViewAsType(source, R.id.yun_file_refresh_layout, "field 'mYunFileRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    YunFileActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's view references; the parent binding's `unbind` runs
    // last so the subclass fields are cleared first.
    target.mYunFileProgressBar = null;
    target.mScrollableLayout = null;
    target.mYunFileDesDuration = null;
    target.mYunFileRecord = null;
    target.mYunFileDuration = null;
    target.mYunFileDesContain = null;
    target.mYunFileCount = null;
    target.mYunFileRecycleView = null;
    target.mYunFileFullClose = null;
    target.mYunFileFullLayout = null;
    target.mYunFileRefreshLayout = null;

    super.unbind();
  }
}
