/*
 * Binds a small ConstraintLayout-rooted layout, inflated from R.layout.N1, holding an
 * ImageFilterView and a FrameLayout. bind looks up the two ids C9 and sb in that order and builds
 * the binding only when both are present. Otherwise it throws with the missing id's resource name.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class FragmentTabPlayingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView coverImage;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Assigns the root and the two child views without any lookup.
   */
  public FragmentTabPlayingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView coverImage, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.frameLayout = frameLayout;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabPlayingBinding bind(@NonNull View rootView) {
    int id;
    // If C9 is missing the error names C9 and sb is never searched; if C9 is found and sb is
    // missing it names sb.
    missingId: {
      id = R.id.C9;
      ImageFilterView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.sb;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, otherwise it throws ClassCastException.
      return new FragmentTabPlayingBinding((ConstraintLayout) rootView, coverImage, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentTabPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind works on the layout root; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.N1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
