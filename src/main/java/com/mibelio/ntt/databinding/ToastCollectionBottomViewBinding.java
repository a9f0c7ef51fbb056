/*
 * Binds R.layout.toast_collection_bottom_view, whose root must be a FrameLayout, exposing an inner
 * ConstraintLayout and three TextViews. inflate builds the tree and passes its root to bind. bind
 * resolves the four children in order, and the constructor stores them and the root in final
 * fields. A missing child ID or a root of another type stops construction with an exception.
 */
package com.mibelio.ntt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mibelio.ntt.R;

public final class ToastCollectionBottomViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final TextView tvBindButton;

  @NonNull
  public final TextView tvChangePath;

  @NonNull
  public final TextView tvTips;

  private ToastCollectionBottomViewBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clLayout, @NonNull TextView tvBindButton,
      @NonNull TextView tvChangePath, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.tvBindButton = tvBindButton;
    this.tvChangePath = tvChangePath;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastCollectionBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot() to a container or window
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastCollectionBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching is a separate step controlled by
    // attachToParent.
    View root = inflater.inflate(R.layout.toast_collection_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastCollectionBottomViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // cl_layout is looked up under the root like the others, so it is a descendant of the
      // FrameLayout and not the root itself.
      id = R.id.cl_layout;
      ConstraintLayout clLayout = rootView.findViewById(id);
      if (clLayout == null) {
        break missingId;
      }

      id = R.id.tv_bind_button;
      TextView tvBindButton = rootView.findViewById(id);
      if (tvBindButton == null) {
        break missingId;
      }

      id = R.id.tv_change_path;
      TextView tvChangePath = rootView.findViewById(id);
      if (tvChangePath == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // All four children being present is not enough; the root must also be a FrameLayout, or
      // this cast throws ClassCastException.
      return new ToastCollectionBottomViewBinding((FrameLayout) rootView, clLayout, tvBindButton,
          tvChangePath, tvTips);
    }
    // For example, if tv_change_path is absent, the break leaves id at that value, and the message
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
