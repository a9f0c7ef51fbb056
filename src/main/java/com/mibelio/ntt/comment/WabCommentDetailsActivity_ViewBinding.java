/*
 * Binds the comment details activity's views, including the reply input row and the top action
 * bar, on top of the base activity binding. Construction runs the base binding first, then fills
 * this class's fields from the same root view. unbind clears these fields first and then hands off
 * to the base unbind, so teardown runs in the reverse order of setup.
 */
package com.mibelio.ntt.comment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmMarqueeTextView;

public class WabCommentDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept separately from the base binding's own target so that this class can clear its own fields
   * and detect a repeated unbind.
   */
  private WabCommentDetailsActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this constructor is called, or the required lookups fail.
   */
  public WabCommentDetailsActivity_ViewBinding(WabCommentDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WabCommentDetailsActivity_ViewBinding(WabCommentDetailsActivity target, View source) {
    // The base fields are bound before this class's fields, using the same source view.
    super(target, source);

    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
    target.mButtOk = Utils.findRequiredViewAsType(source, R.id.butt_ok, "field 'mButtOk'", Button.class);
    target.mLlEditText = Utils.findRequiredViewAsType(source, R.id.ll_editText, "field 'mLlEditText'", LinearLayout.class);
    // This view is bound with no type cast, so any view class under that id is accepted.
    target.mVMantle = Utils.findRequiredView(source, R.id.v_mantle, "field 'mVMantle'");
    target.mLayoutTopActionBarBack = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_back, "field 'mLayoutTopActionBarBack'", ImageView.class);
    target.mLayoutTopActionBarTitleOne = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_title_one, "field 'mLayoutTopActionBarTitleOne'", CmMarqueeTextView.class);
    target.mLayoutTopActionBarRight = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_right, "field 'mLayoutTopActionBarRight'", ImageView.class);
    target.mLayoutTopActionBarBackground = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar, "field 'mLayoutTopActionBarBackground'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WabCommentDetailsActivity target = this.target;
    // A second unbind throws here before the base class is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mEditText = null;
    target.mButtOk = null;
    target.mLlEditText = null;
    target.mVMantle = null;
    target.mLayoutTopActionBarBack = null;
    target.mLayoutTopActionBarTitleOne = null;
    target.mLayoutTopActionBarRight = null;
    target.mLayoutTopActionBarBackground = null;

    // The base teardown runs last, after this subclass has released its own views.
    super.unbind();
  }
}
