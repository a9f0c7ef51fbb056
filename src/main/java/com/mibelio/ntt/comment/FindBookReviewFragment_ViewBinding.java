/*
 * Attaches four views of the review fragment's layout to its fields in the constructor, and nulls
 * them again in unbind. It uses the same ids as the comment fragment's binding, without the view
 * pager background.
 */
package com.mibelio.ntt.comment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmStarView;

public class FindBookReviewFragment_ViewBinding implements Unbinder {
  private FindBookReviewFragment target;

  public FindBookReviewFragment_ViewBinding(FindBookReviewFragment target, View source) {
    this.target = target;

    // Each lookup is required, so the layout must contain every id below or binding fails here.
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mRecycle'", RecyclerView.class);
    target.mStarView = Utils.findRequiredViewAsType(source, R.id.star_view, "field 'mStarView'", CmStarView.class);
    target.mRelativeComment = Utils.findRequiredViewAsType(source, R.id.comment_entrance, "field 'mRelativeComment'", RelativeLayout.class);
    target.mNoScore = Utils.findRequiredViewAsType(source, R.id.no_score, "field 'mNoScore'", TextView.class);
  }

  @Override
  public void unbind() {
    FindBookReviewFragment target = this.target;
    // Clearing this.target first makes any later unbind call fail instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycle = null;
    target.mStarView = null;
    target.mRelativeComment = null;
    target.mNoScore = null;
  }
}
