/*
 * Gives typed access to the lyric display and its four text controls inside a RelativeLayout. The
 * inflate overloads build fragment_player_lyric and pass it to bind. bind finds each of the five
 * children by id in a fixed order and returns a binding over them, or throws with the name of the
 * first one absent.
 */
package com.mibelio.ntt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibelio.ntt.R;
import com.mibelio.ntt.play.LyricViews;

public final class FragmentPlayerLyricBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lyricEditStatus;

  @NonNull
  public final TextView lyricUploadAuthor;

  @NonNull
  public final TextView playLyricEdit;

  @NonNull
  public final TextView playLyricUpload;

  /**
   * Declared with the project's LyricViews type rather than a framework view, so the view found
   * under play_lyric_view must be of that type.
   */
  @NonNull
  public final LyricViews playLyricView;

  private FragmentPlayerLyricBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lyricEditStatus, @NonNull TextView lyricUploadAuthor,
      @NonNull TextView playLyricEdit, @NonNull TextView playLyricUpload,
      @NonNull LyricViews playLyricView) {
    this.rootView = rootView;
    this.lyricEditStatus = lyricEditStatus;
    this.lyricUploadAuthor = lyricUploadAuthor;
    this.playLyricEdit = playLyricEdit;
    this.playLyricUpload = playLyricUpload;
    this.playLyricView = playLyricView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerLyricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerLyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only supplies layout params,
    // and attachToParent true then needs it non-null for addView.
    View root = inflater.inflate(R.layout.fragment_player_lyric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerLyricBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the first child not found, so if all four text views exist but
    // play_lyric_view does not, the message names play_lyric_view.
    missingId: {
      id = R.id.lyric_edit_status;
      TextView lyricEditStatus = rootView.findViewById(id);
      if (lyricEditStatus == null) {
        break missingId;
      }

      id = R.id.lyric_upload_author;
      TextView lyricUploadAuthor = rootView.findViewById(id);
      if (lyricUploadAuthor == null) {
        break missingId;
      }

      id = R.id.play_lyric_edit;
      TextView playLyricEdit = rootView.findViewById(id);
      if (playLyricEdit == null) {
        break missingId;
      }

      id = R.id.play_lyric_upload;
      TextView playLyricUpload = rootView.findViewById(id);
      if (playLyricUpload == null) {
        break missingId;
      }

      id = R.id.play_lyric_view;
      // findViewById is generic, so a view under this id of another class fails the assignment
      // with ClassCastException instead of returning null.
      LyricViews playLyricView = rootView.findViewById(id);
      if (playLyricView == null) {
        break missingId;
      }

      return new FragmentPlayerLyricBinding((RelativeLayout) rootView, lyricEditStatus,
          lyricUploadAuthor, playLyricEdit, playLyricUpload, playLyricView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
