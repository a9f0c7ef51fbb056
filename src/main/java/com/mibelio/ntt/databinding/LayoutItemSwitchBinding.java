/*
 * Attaches R.layout.layout_item_switch to a caller's parent and binds the parent as the root,
 * exposing a SwitchButton, two TextViews and a divider view. inflate must receive a non-null
 * parent. bind then requires all four IDs somewhere under that root and throws naming the first
 * one it cannot find.
 */
package com.mibelio.ntt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mibelio.ntt.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class LayoutItemSwitchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SwitchButton switchItem;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  private LayoutItemSwitchBinding(@NonNull View rootView, @NonNull SwitchButton switchItem,
      @NonNull TextView tvHint, @NonNull TextView tvTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.switchItem = switchItem;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are added to parent during inflation, and nothing detached is ever returned.
    inflater.inflate(R.layout.layout_item_switch, parent);
    // parent itself becomes the binding's root, so getRoot returns the caller's container, not a
    // view from the layout.
    return bind(parent);
  }

  @NonNull
  public static LayoutItemSwitchBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.switch_item;
      SwitchButton switchItem = rootView.findViewById(id);
      if (switchItem == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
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

      // No cast is applied to rootView, so the only requirement on the root is that the four
      // lookups succeed.
      return new LayoutItemSwitchBinding(rootView, switchItem, tvHint, tvTitle, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
