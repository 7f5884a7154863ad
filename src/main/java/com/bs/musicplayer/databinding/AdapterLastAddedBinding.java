/*
 * Binds the views of layout R.layout.P, whose root is a ConstraintLayout, unlike the other adapter
 * bindings here; the root field and getRoot use that type. The layout holds a cover image, title
 * and artist text, and two dividers. bind finds the five children in order and stops at the first
 * one missing.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class AdapterLastAddedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView artist;

  @NonNull
  public final View divider;

  /**
   * Both divider fields are plain View, so any view class under R.id.Bm and R.id.Cm is accepted.
   */
  @NonNull
  public final View bottomDivider;

  public AdapterLastAddedBinding(@NonNull ConstraintLayout root, @NonNull ImageView cover,
      @NonNull TextView title, @NonNull TextView artist, @NonNull View divider,
      @NonNull View bottomDivider) {
    this.root = root;
    this.cover = cover;
    this.title = title;
    this.artist = artist;
    this.divider = divider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdapterLastAddedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLastAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, passing attachToParent as true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.P, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLastAddedBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // AdapterFavoriteBinding also looks up R.id.C9, R.id.cl and R.id.dm. Each binding searches
      // only its own root, so the shared IDs do not clash. Here C9 is read as an ImageView, and
      // there as an ImageFilterView.
      ImageView cover = ViewBindings.findChildViewById(rootView, R.id.C9);
      if (cover == null) {
        id = R.id.C9;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, R.id.cl);
      if (title == null) {
        id = R.id.cl;
        break missingId;
      }
      TextView artist = ViewBindings.findChildViewById(rootView, R.id.dm);
      if (artist == null) {
        id = R.id.dm;
        break missingId;
      }
      View divider = ViewBindings.findChildViewById(rootView, R.id.Bm);
      if (divider == null) {
        id = R.id.Bm;
        break missingId;
      }
      View bottomDivider = ViewBindings.findChildViewById(rootView, R.id.Cm);
      if (bottomDivider == null) {
        id = R.id.Cm;
        break missingId;
      }
      // The ConstraintLayout cast means bind must receive a view whose root is a ConstraintLayout,
      // such as an inflated R.layout.P.
      return new AdapterLastAddedBinding((ConstraintLayout) rootView, cover, title, artist, divider,
          bottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
