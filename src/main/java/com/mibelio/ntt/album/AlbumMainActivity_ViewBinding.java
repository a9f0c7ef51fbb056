/*
 * Attaches AlbumMainActivity's count label and recycler view by id from the activity's view tree,
 * and detaches them on unbind.
 */
package com.mibelio.ntt.album;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class AlbumMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumMainActivity target;

  @UiThread
  public AlbumMainActivity_ViewBinding(AlbumMainActivity target) {
    // With no explicit root, the window's decor view is used for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumMainActivity_ViewBinding(AlbumMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each view is looked up by id and cast to the field type; a missing view raises an error that
    // names the field.
    target.mCountTxt = Utils.findRequiredViewAsType(source, R.id.count_txt, "field 'mCountTxt'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlbumMainActivity target = this.target;
    // Unbinding is allowed once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountTxt = null;
    target.mRecycleView = null;

    super.unbind();
  }
}
