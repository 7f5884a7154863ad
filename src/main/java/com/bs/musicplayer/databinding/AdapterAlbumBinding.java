/*
 * Binds a ConstraintLayout-rooted layout holding a LinearLayoutCompat, an ImageFilterView, two
 * TextViews and a plain View. inflate creates the tree from R.layout.H, optionally adds it to a
 * parent and calls bind. bind resolves the five children in a fixed order and throws, naming the
 * first one that is missing. The ids R.id.l9 and R.id.C9 are also used by AdapterArtistBinding,
 * but each lookup searches only under its own root.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class AdapterAlbumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final ImageFilterView albumImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View dividerView;

  /**
   * Only the references are stored; no view is checked or changed here.
   */
  public AdapterAlbumBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayoutCompat linearLayout, @NonNull ImageFilterView albumImage,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View dividerView) {
    this.rootLayout = rootLayout;
    this.linearLayout = linearLayout;
    this.albumImage = albumImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AdapterAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it stays detached and gets no LayoutParams from
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater uses it for the root's LayoutParams while false keeps
    // the root detached; attaching happens only through addView.
    View root = inflater.inflate(R.layout.H, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAlbumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.l9;
      LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // This id is expected to be an ImageFilterView here, while AdapterArtistBinding looks up the
      // same id as a plain ImageView.
      id = R.id.C9;
      ImageFilterView albumImage = ViewBindings.findChildViewById(rootView, id);
      if (albumImage == null) {
        break missingId;
      }

      id = R.id.hl;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // R.id.dm is bound here as subtitleText, whereas AdapterAlbumOfArtistBinding and
      // AdapterArtistBinding bind it as titleText and nameText.
      id = R.id.dm;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.zm;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new AdapterAlbumBinding((ConstraintLayout) rootView, linearLayout, albumImage,
          titleText, subtitleText, dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
