/*
 * Wraps the views of R.layout.layout_item_arrow after they have been placed directly into a
 * caller-supplied parent. inflate adds the layout's contents to parent and then binds parent
 * itself, so parent becomes the root and all lookups search its subtree. bind needs five views,
 * including an EaseImageView, and fails on the first one it cannot find. Unlike bindings that take
 * a standalone root, there is no overload without a parent and no cast on the root.
 */
package com.mibelio.ntt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mibelio.ntt.R;
import com.hyphenate.easeui.widget.EaseImageView;

public final class LayoutItemArrowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EaseImageView avatar;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  private LayoutItemArrowBinding(@NonNull View rootView, @NonNull EaseImageView avatar,
      @NonNull ImageView ivArrow, @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivArrow = ivArrow;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Here the root is whatever view was passed to bind; after inflate, that is the caller's
    // parent rather than a view from the layout.
    return rootView;
  }

  @NonNull
  public static LayoutItemArrowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required, because the inflated views are attached to it and it is the view that
    // gets bound; a null parent fails here with the name "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate always attaches the result to parent, so there is no detached
    // variant.
    inflater.inflate(R.layout.layout_item_arrow, parent);
    // Binding parent rather than the inflated result means lookups cover everything inside parent,
    // including any views it already held before this call.
    return bind(parent);
  }

  @NonNull
  public static LayoutItemArrowBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.avatar;
      EaseImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so any container holding the five IDs can
      // be bound.
      return new LayoutItemArrowBinding(rootView, avatar, ivArrow, tvContent, tvTitle, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
