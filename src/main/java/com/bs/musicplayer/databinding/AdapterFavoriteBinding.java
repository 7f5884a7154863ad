/*
 * Binds the views of layout R.layout.L, a RelativeLayout root with an ImageFilterView and two
 * TextViews. inflate builds the tree, attaches it if asked, and hands it to bind. bind looks up
 * every child and either returns a filled binding or throws.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class AdapterFavoriteBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageFilterView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  public AdapterFavoriteBinding(@NonNull RelativeLayout root, @NonNull ImageFilterView icon,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.root = root;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdapterFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no parent-derived layout params and leaves it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.L, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFavoriteBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup stores its ID and breaks out of this block, which skips the return, so
    // the code after the block runs only on failure. For example, if title is absent, id becomes
    // R.id.cl and subtitle is never looked up.
    missingId: {
      ImageFilterView icon = ViewBindings.findChildViewById(rootView, R.id.C9);
      if (icon == null) {
        id = R.id.C9;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, R.id.cl);
      if (title == null) {
        id = R.id.cl;
        break missingId;
      }
      TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.dm);
      if (subtitle == null) {
        id = R.id.dm;
        break missingId;
      }
      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new AdapterFavoriteBinding((RelativeLayout) rootView, icon, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
