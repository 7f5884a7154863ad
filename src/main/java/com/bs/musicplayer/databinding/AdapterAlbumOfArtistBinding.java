/*
 * Holds the root ConstraintLayout of R.layout.I together with one ImageFilterView and one
 * TextView. inflate creates the tree and optionally attaches it, then bind checks both children in
 * order and throws with the id's resource name if either is absent.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class AdapterAlbumOfArtistBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageFilterView albumImage;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the three views as given without checking them; bind performs the checks before calling
   * this.
   */
  public AdapterAlbumOfArtistBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageFilterView albumImage, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.albumImage = albumImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AdapterAlbumOfArtistBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it stays detached and gets no LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAlbumOfArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true while parent is null, the addView call below throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.I, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAlbumOfArtistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.M9;
      ImageFilterView albumImage = ViewBindings.findChildViewById(rootView, id);
      if (albumImage == null) {
        break missingId;
      }

      // Worked case: if R.id.M9 resolved but this lookup fails, id holds R.id.dm at the break and
      // the message names that entry.
      id = R.id.dm;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new AdapterAlbumOfArtistBinding((ConstraintLayout) rootView, albumImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
