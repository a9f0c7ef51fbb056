/*
 * Binds the item_baby_phone layout, whose ConstraintLayout root doubles as clBg and contains two
 * image views, four text views and a plain view_line view. Both inflate overloads inflate the
 * layout detached, attach it to parent on request and call bind; bind can also run on an existing
 * view. bind resolves seven children in a fixed order and returns only when all are present, so
 * every public field is non-null afterwards.
 */
package com.hyphenate.easeim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.hyphenate.easeim.R;

public final class ItemBabyPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final ImageView ivDialIcon;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final View viewLine;

  private ItemBabyPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBg, @NonNull ImageView ivDialIcon,
      @NonNull ShapeableImageView ivIcon, @NonNull TextView tvDeviceId, @NonNull TextView tvLeft,
      @NonNull TextView tvName, @NonNull TextView tvRight, @NonNull View viewLine) {
    this.rootView = rootView;
    this.clBg = clBg;
    this.ivDialIcon = ivDialIcon;
    this.ivIcon = ivIcon;
    this.tvDeviceId = tvDeviceId;
    this.tvLeft = tvLeft;
    this.tvName = tvName;
    this.tvRight = tvRight;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBabyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBabyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout parameters from parent
    // without being added yet. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_baby_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBabyPhoneBinding bind(@NonNull View rootView) {
    // Look up each required view in order; on the first missing one, report its ID.
    int id;
    missingId: {
      // clBg is the same object as rootView. This cast runs before any lookup, so a root that is
      // not a ConstraintLayout fails with ClassCastException, not the missing-view message.
      ConstraintLayout clBg = (ConstraintLayout) rootView;

      id = R.id.iv_dial_icon;
      ImageView ivDialIcon = rootView.findViewById(id);
      if (ivDialIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ShapeableImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = rootView.findViewById(id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // view_line is typed as a plain View, so any view type with that ID passes. For the other
      // lookups, a view of a different type with the matching ID fails at the assignment with
      // ClassCastException.
      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemBabyPhoneBinding((ConstraintLayout) rootView, clBg, ivDialIcon, ivIcon,
          tvDeviceId, tvLeft, tvName, tvRight, viewLine);
    }
    // If tv_device_id is absent, the checks for iv_dial_icon and iv_icon pass, id is left at
    // R.id.tv_device_id, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
