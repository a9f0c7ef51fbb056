/*
 * Gives typed access to the nine children of a ConstraintLayout list item: a cover image, select
 * and bound icons, several labels, and an end container with its button text. The inflate
 * overloads build item_favorites_view and pass it to bind. bind checks every child in turn and
 * returns a binding over them, or throws naming the first absent id. The instance holds just these
 * references and the root.
 */
package com.mibelio.ntt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mibelio.ntt.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemFavoritesViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flEndLayout;

  @NonNull
  public final ImageView ivBound;

  /**
   * Typed as the Material library's ShapeableImageView, so a view of another class under iv_cover
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final ImageView ivSelectIcon;

  @NonNull
  public final TextView tvBabyName;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvEndButton;

  @NonNull
  public final TextView tvName;

  private ItemFavoritesViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flEndLayout, @NonNull ImageView ivBound,
      @NonNull ShapeableImageView ivCover, @NonNull ImageView ivSelectIcon,
      @NonNull TextView tvBabyName, @NonNull TextView tvBind, @NonNull TextView tvCount,
      @NonNull TextView tvEndButton, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.flEndLayout = flEndLayout;
    this.ivBound = ivBound;
    this.ivCover = ivCover;
    this.ivSelectIcon = ivSelectIcon;
    this.tvBabyName = tvBabyName;
    this.tvBind = tvBind;
    this.tvCount = tvCount;
    this.tvEndButton = tvEndButton;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoritesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoritesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the item its layout params without attaching it, and only attachToParent
    // true adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_favorites_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoritesViewBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in the order the fields are declared, and the first null breaks out with id
    // still naming it, so an item lacking both tv_count and tv_name reports tv_count, which is
    // checked first.
    missingId: {
      id = R.id.fl_end_layout;
      FrameLayout flEndLayout = rootView.findViewById(id);
      if (flEndLayout == null) {
        break missingId;
      }

      id = R.id.ivBound;
      ImageView ivBound = rootView.findViewById(id);
      if (ivBound == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ShapeableImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_select_icon;
      ImageView ivSelectIcon = rootView.findViewById(id);
      if (ivSelectIcon == null) {
        break missingId;
      }

      id = R.id.tv_baby_name;
      TextView tvBabyName = rootView.findViewById(id);
      if (tvBabyName == null) {
        break missingId;
      }

      id = R.id.tvBind;
      TextView tvBind = rootView.findViewById(id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_end_button;
      TextView tvEndButton = rootView.findViewById(id);
      if (tvEndButton == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed, and the root cast here throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemFavoritesViewBinding((ConstraintLayout) rootView, flEndLayout, ivBound,
          ivCover, ivSelectIcon, tvBabyName, tvBind, tvCount, tvEndButton, tvName);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
