/*
 * Binds the fragment_conversation layout, exposing a FragmentContainerView and the LinearLayout
 * root, which appears twice as rootView and llRoot. The inflate overloads produce a detached view,
 * optionally add it to parent and hand it to bind. bind checks for the one child that must be
 * found by ID.
 */
package com.hyphenate.easeim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.hyphenate.easeim.R;

public final class FragmentConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView flFragment;

  @NonNull
  public final LinearLayout llRoot;

  private FragmentConversationBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView flFragment, @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.flFragment = flFragment;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_conversation, parent, false);
    // With attachToParent true, parent must be non-null. The single-argument inflate is the only
    // path here that supplies null, and it always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationBinding bind(@NonNull View rootView) {
    // Look up each required view in order; on the first missing one, report its ID.
    int id;
    missingId: {
      id = R.id.fl_fragment;
      FragmentContainerView flFragment = rootView.findViewById(id);
      if (flFragment == null) {
        break missingId;
      }

      // llRoot is the root view itself, so it is cast rather than looked up and can never be the
      // missing view reported below.
      LinearLayout llRoot = (LinearLayout) rootView;

      return new FragmentConversationBinding((LinearLayout) rootView, flFragment, llRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
