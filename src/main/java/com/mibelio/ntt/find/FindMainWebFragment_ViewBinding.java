/*
 * Binds FindMainWebFragment's single web view field from a given root view and nulls it in unbind,
 * which throws if called a second time.
 */
package com.mibelio.ntt.find;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmWebView;

public class FindMainWebFragment_ViewBinding implements Unbinder {
  private FindMainWebFragment target;

  @UiThread
  public FindMainWebFragment_ViewBinding(FindMainWebFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if pay_album_web_view is missing under source or is not a
    // CmWebView.
    target.mPayAlbumWebView = Utils.findRequiredViewAsType(source, R.id.pay_album_web_view, "field 'mPayAlbumWebView'", CmWebView.class);
  }

  @Override
  public void unbind() {
    FindMainWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayAlbumWebView = null;
  }
}
