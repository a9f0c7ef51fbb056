/*
 * Binds R.layout.view_image, whose root view is itself the ShapeableImageView exposed as popCover.
 * inflate builds the view and passes it to bind. bind needs no child lookups, only a non-null view
 * of that type.
 */
package com.mibelio.ntt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibelio.ntt.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ViewImageBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  @NonNull
  public final ShapeableImageView popCover;

  private ViewImageBinding(@NonNull ShapeableImageView rootView,
      @NonNull ShapeableImageView popCover) {
    this.rootView = rootView;
    this.popCover = popCover;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageBinding bind(@NonNull View rootView) {
    // This is the only failure that bind checks explicitly, since no child IDs are looked up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // popCover is the root itself, not a child, so popCover and getRoot() refer to the same
    // object.
    ShapeableImageView popCover = (ShapeableImageView) rootView;

    // A root of any other type throws ClassCastException at these casts.
    return new ViewImageBinding((ShapeableImageView) rootView, popCover);
  }
}
