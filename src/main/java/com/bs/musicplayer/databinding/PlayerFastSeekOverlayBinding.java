/*
 * Wraps a ConstraintLayout root with a CircleClipTapView and a SecondsView found under it. inflate
 * builds the root from R.layout.e4 and calls bind. bind checks the clip-tap view first and the
 * seconds view second, and throws naming the first absent id. contentLayout is the root itself,
 * not a child found by id.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;
import com.bs.musicplayer.ui.view.CircleClipTapView;
import com.bs.musicplayer.ui.view.SecondsView;

public final class PlayerFastSeekOverlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView_;

  @NonNull
  public final CircleClipTapView clipTapView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SecondsView secondsView;

  public PlayerFastSeekOverlayBinding(@NonNull ConstraintLayout rootView_,
      @NonNull CircleClipTapView clipTapView, @NonNull ConstraintLayout contentLayout,
      @NonNull SecondsView secondsView) {
    this.rootView_ = rootView_;
    this.clipTapView = clipTapView;
    this.contentLayout = contentLayout;
    this.secondsView = secondsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView_;
  }

  /**
   * Returns the root {@link ConstraintLayout} of this binding.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView_;
  }

  @NonNull
  public static PlayerFastSeekOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent provides layout params without attaching. The manual addView means
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.e4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerFastSeekOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root-level layout_ attributes of the layout are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerFastSeekOverlayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.u4;
      CircleClipTapView clipTapView = ViewBindings.findChildViewById(rootView, id);
      if (clipTapView == null) {
        break missingId;
      }

      // The cast sits between the two lookups. If the root is not a ConstraintLayout but R.id.u4
      // is missing, the missing-id exception is thrown. If R.id.u4 is present, ClassCastException
      // is thrown here instead.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;
      id = R.id.Xg;
      SecondsView secondsView = ViewBindings.findChildViewById(rootView, id);
      if (secondsView == null) {
        break missingId;
      }

      // rootView_ and contentLayout both receive the same root object.
      return new PlayerFastSeekOverlayBinding((ConstraintLayout) rootView, clipTapView, contentLayout, secondsView);
    }
    // getResourceName yields the package:type/entry name of id for the message, or throws
    // Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
