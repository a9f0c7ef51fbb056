/*
 * Binds the demo_layout_invite_msg_common layout, exposing an avatar image and message, name and
 * time texts. The root here is the caller's parent: the layout is inflated into parent, and the
 * binding is then made over that parent, so getRoot returns parent itself. Because the lookups run
 * on parent, they search all of its children, not only the views added by this inflate.
 */
package com.hyphenate.easeim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hyphenate.easeim.R;
import com.hyphenate.easeui.widget.EaseImageView;

public final class DemoLayoutInviteMsgCommonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EaseImageView avatar;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  private DemoLayoutInviteMsgCommonBinding(@NonNull View rootView,
      @NonNull EaseImageView avatar, @NonNull TextView message, @NonNull TextView name,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.message = message;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DemoLayoutInviteMsgCommonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the inflated views are attached into it and it becomes the root
    // passed to bind. A null parent fails here before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.demo_layout_invite_msg_common, parent);
    return bind(parent);
  }

  @NonNull
  public static DemoLayoutInviteMsgCommonBinding bind(@NonNull View rootView) {
    // Look up each required view in order; on the first missing one, report its ID.
    int id;
    missingId: {
      id = R.id.avatar;
      EaseImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // rootView is stored uncast as a plain View, so a parent of any ViewGroup type is accepted.
      return new DemoLayoutInviteMsgCommonBinding(rootView, avatar, message, name, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
