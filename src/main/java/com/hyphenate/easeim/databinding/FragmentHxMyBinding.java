/*
 * Binds the fragment_hx_my layout, where a SwipeRefreshLayout is the root and wraps a LinearLayout
 * content area. bind finds the content area by ID and exposes the root a second time as
 * srlContactRefresh, so callers can reach the refresh layout through either field. The inflate
 * overloads create the view detached and attach it to parent only on request before binding.
 */
package com.hyphenate.easeim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.hyphenate.easeim.R;

public final class FragmentHxMyBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final SwipeRefreshLayout srlContactRefresh;

  private FragmentHxMyBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout llContent, @NonNull SwipeRefreshLayout srlContactRefresh) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.srlContactRefresh = srlContactRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHxMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHxMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hx_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHxMyBinding bind(@NonNull View rootView) {
    // Look up each required view in order; on the first missing one, report its ID.
    int id;
    missingId: {
      // ll_content is the only lookup, so a missing-view error from this class always names that
      // ID.
      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // The root is cast, not searched, so a root of any other type throws ClassCastException
      // here.
      SwipeRefreshLayout srlContactRefresh = (SwipeRefreshLayout) rootView;

      return new FragmentHxMyBinding((SwipeRefreshLayout) rootView, llContent, srlContactRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
