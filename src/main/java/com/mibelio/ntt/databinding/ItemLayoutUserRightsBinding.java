/*
 * Gives typed, fixed access to the seven child views of R.layout.item_layout_user_rights plus its
 * root, so callers do not repeat ID lookups. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds each child by ID and gives them, with the root, to the private
 * constructor. The root must be a ConstraintLayout and every ID must resolve, or bind throws
 * before any object exists. The fields are final, so a binding always refers to the views it was
 * built with.
 */
package com.mibelio.ntt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.mibelio.ntt.R;

public final class ItemLayoutUserRightsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline glText;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUse;

  private ItemLayoutUserRightsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline glText, @NonNull ImageView ivIcon,
      @NonNull ConstraintLayout layoutContainer, @NonNull TextView tvDes, @NonNull TextView tvInfo,
      @NonNull TextView tvName, @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.glText = glText;
    this.ivIcon = ivIcon;
    this.layoutContainer = layoutContainer;
    this.tvDes = tvDes;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view that was passed to bind, which is the top of the inflated tree, typed
    // as ConstraintLayout because bind has already cast it.
    return rootView;
  }

  @NonNull
  public static ItemLayoutUserRightsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params from and nothing to
    // attach to, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutUserRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root with parent's layout
    // params without adding it, so adding it stays tied to attachToParent below.
    View root = inflater.inflate(R.layout.item_layout_user_rights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutUserRightsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is set just before each lookup, so when a null check breaks out of the block, id still
      // holds the ID that failed.
      id = R.id.glText;
      Guideline glText = rootView.findViewById(id);
      if (glText == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      ConstraintLayout layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUse;
      TextView tvUse = rootView.findViewById(id);
      if (tvUse == null) {
        break missingId;
      }

      // The cast needs the bound view itself to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even after all seven children were found.
      return new ItemLayoutUserRightsBinding((ConstraintLayout) rootView, glText, ivIcon,
          layoutContainer, tvDes, tvInfo, tvName, tvUse);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the missing view, such as tvUse, instead of a bare integer; an ID unknown to these resources
    // makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
