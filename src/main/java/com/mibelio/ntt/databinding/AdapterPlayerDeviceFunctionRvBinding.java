/*
 * Wraps a layout whose root is itself a RecyclerView, so the binding has no children to look up.
 * The inflate overloads build adapter_player_device_function_rv and pass its root to bind, which
 * only casts it.
 */
package com.mibelio.ntt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mibelio.ntt.R;

public final class AdapterPlayerDeviceFunctionRvBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rv;

  private AdapterPlayerDeviceFunctionRvBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPlayerDeviceFunctionRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPlayerDeviceFunctionRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_player_device_function_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPlayerDeviceFunctionRvBinding bind(@NonNull View rootView) {
    // No child lookup follows that would dereference the root, so a null root is rejected here
    // explicitly with its own message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rv and the root are the same object, and a root that is not a RecyclerView fails the cast
    // with ClassCastException.
    RecyclerView rv = (RecyclerView) rootView;

    return new AdapterPlayerDeviceFunctionRvBinding((RecyclerView) rootView, rv);
  }
}
