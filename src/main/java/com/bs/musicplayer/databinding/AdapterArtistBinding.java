/*
 * Binds the R.layout.J layout, whose ConstraintLayout root holds a LinearLayoutCompat, an
 * ImageView, a CircleView and a TextView. inflate builds the tree, optionally attaches it and
 * delegates to bind. bind finds the four children in order and throws, naming the first id that
 * has no matching view.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;
import com.bs.musicplayer.ui.shapeofview.CircleView;

public final class AdapterArtistBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final ImageView artistImage;

  @NonNull
  public final CircleView avatarView;

  @NonNull
  public final TextView nameText;

  /**
   * Stores references only; bind verifies that each view exists before calling this.
   */
  public AdapterArtistBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayoutCompat linearLayout, @NonNull ImageView artistImage,
      @NonNull CircleView avatarView, @NonNull TextView nameText) {
    this.rootLayout = rootLayout;
    this.linearLayout = linearLayout;
    this.artistImage = artistImage;
    this.avatarView = avatarView;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AdapterArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams while false keeps the root detached; addView attaches it
    // only on request and needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.J, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterArtistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.l9;
      LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // This is the same id as the album image in AdapterAlbumBinding, typed here as a plain
      // ImageView, so an ImageFilterView at this id passes the cast because it subclasses
      // ImageView.
      id = R.id.C9;
      ImageView artistImage = ViewBindings.findChildViewById(rootView, id);
      if (artistImage == null) {
        break missingId;
      }

      id = R.id.Qb;
      // The found view is cast to CircleView on assignment, so any other class at this id throws
      // ClassCastException.
      CircleView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.dm;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // If any child is missing, this return is skipped and the exception below is thrown instead.
      return new AdapterArtistBinding((ConstraintLayout) rootView, linearLayout, artistImage,
          avatarView, nameText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
