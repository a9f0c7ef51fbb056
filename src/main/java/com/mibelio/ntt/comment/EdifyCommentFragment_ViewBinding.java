/*
 * Binds a fragment's layout views to its fields and releases them again. The constructor looks up
 * each required view by id under the given root and casts it to the field's type. unbind later
 * sets the same fields back to null, so the fragment keeps no references to a view tree that is
 * gone.
 */
package com.mibelio.ntt.comment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmStarView;

public class EdifyCommentFragment_ViewBinding implements Unbinder {
  private EdifyCommentFragment target;

  public EdifyCommentFragment_ViewBinding(EdifyCommentFragment target, View source) {
    this.target = target;

    // A required lookup fails at once if the id is absent under source or the view has another
    // type, so a layout change shows up here rather than as a later null.
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mRecycle'", RecyclerView.class);
    target.mLlViewPagerBg = Utils.findRequiredViewAsType(source, R.id.ll_ViewPager_bg, "field 'mLlViewPagerBg'", LinearLayout.class);
    target.mStarView = Utils.findRequiredViewAsType(source, R.id.star_view, "field 'mStarView'", CmStarView.class);
    target.mRelativeComment = Utils.findRequiredViewAsType(source, R.id.comment_entrance, "field 'mRelativeComment'", RelativeLayout.class);
    target.mNoScore = Utils.findRequiredViewAsType(source, R.id.no_score, "field 'mNoScore'", TextView.class);
  }

  @Override
  public void unbind() {
    EdifyCommentFragment target = this.target;
    // Calling unbind a second time throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycle = null;
    target.mLlViewPagerBg = null;
    target.mStarView = null;
    target.mRelativeComment = null;
    target.mNoScore = null;
  }
}
