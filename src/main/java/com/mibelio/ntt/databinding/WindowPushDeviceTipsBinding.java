/*
 * Binds R.layout.window_push_device_tips, a ConstraintLayout root holding an ImageView and a
 * LinearLayout. Either inflate overload builds the tree and hands it to bind. bind resolves the
 * two IDs in order and builds the binding only if both are found and the root has the expected
 * type.
 */
package com.mibelio.ntt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mibelio.ntt.R;

public final class WindowPushDeviceTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final LinearLayout llBg;

  private WindowPushDeviceTipsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clear,
      @NonNull LinearLayout llBg) {
    this.rootView = rootView;
    this.clear = clear;
    this.llBg = llBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowPushDeviceTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowPushDeviceTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params during inflation, and adding the root to it is
    // controlled by attachToParent.
    View root = inflater.inflate(R.layout.window_push_device_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowPushDeviceTipsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // clear is checked before ll_bg, so if both are missing, only clear appears in the
      // exception.
      id = R.id.clear;
      ImageView clear = rootView.findViewById(id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = rootView.findViewById(id);
      if (llBg == null) {
        break missingId;
      }

      // Both children were found at this point, but a root that is not a ConstraintLayout still
      // fails this cast with ClassCastException.
      return new WindowPushDeviceTipsBinding((ConstraintLayout) rootView, clear, llBg);
    }
    // This is reached only through a break, with id holding the ID of whichever of the two lookups
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
