/*
 * Holds typed references to four child views of one inflated layout whose root is a
 * RelativeLayout. Both inflate methods create the view and pass it to bind, which resolves the
 * children in order and returns a binding only when all four exist. If one is absent, it throws,
 * naming the resource of the first missing id.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class AdapterPlaylistBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat infoLayout;

  @NonNull
  public final ImageFilterView thumbnail;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView detailText;

  public AdapterPlaylistBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayoutCompat infoLayout,
      @NonNull ImageFilterView thumbnail, @NonNull TextView titleText, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.infoLayout = infoLayout;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the new root rather than the parent; the optional
    // attach happens afterwards, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.T, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the id of the view that was
    // not found, which the code after the block turns into a resource name.
    missingId: {
      id = R.id.l9;
      LinearLayoutCompat infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.C9;
      ImageFilterView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.hl;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dm;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // Only reached when all four lookups found their view; a root of another type fails the cast
      // with ClassCastException.
      return new AdapterPlaylistBinding((RelativeLayout) rootView, infoLayout, thumbnail, titleText,
          detailText);
    }
    // If, say, infoLayout and thumbnail are found but titleText is not, the message names
    // titleText's id and detailText is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
