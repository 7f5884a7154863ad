/*
 * Inflates R.layout.Z0 and binds its single VerticalSeekbarCustom child, with the RelativeLayout
 * root, into a holder. bind returns the holder only if the child is found under the root and
 * throws NullPointerException naming the missing id otherwise.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;
import com.bs.musicplayer.equalizer.VerticalSeekbarCustom;

public final class DialogVolumeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The assignment in bind casts the view under R.id.ih to VerticalSeekbarCustom, so a view of
   * another class there throws ClassCastException.
   */
  @NonNull
  public final VerticalSeekbarCustom volumeSeekBar;

  public DialogVolumeBinding(@NonNull RelativeLayout rootView,
      @NonNull VerticalSeekbarCustom volumeSeekBar) {
    this.rootView = rootView;
    this.volumeSeekBar = volumeSeekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView attaches and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.Z0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVolumeBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break can only leave id at R.id.ih.
    missingId: {
      id = R.id.ih;
      VerticalSeekbarCustom volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new DialogVolumeBinding((RelativeLayout) rootView, volumeSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
