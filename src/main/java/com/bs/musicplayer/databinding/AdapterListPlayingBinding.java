/*
 * Binds the views of layout R.layout.R, the largest set in these bindings. Its RelativeLayout root
 * holds a container, an icon, a cover, a nested RelativeLayout named controls, title and artist
 * text, a divider and a WaveBar. inflate creates the tree and attaches it if asked. bind checks
 * the eight children in order and stops at the first absent one, reporting its resource name.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;
import com.bs.musicplayer.ui.view.WaveBar;

public final class AdapterListPlayingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageFilterView cover;

  /**
   * controls is a second RelativeLayout found below the root. It is separate from root, which is
   * what getRoot returns.
   */
  @NonNull
  public final RelativeLayout controls;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView artist;

  @NonNull
  public final View divider;

  /**
   * WaveBar is a view class from this app's ui.view package. Its lookup works like the framework
   * ones, with the type fixed by this field.
   */
  @NonNull
  public final WaveBar waveBar;

  public AdapterListPlayingBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayoutCompat container, @NonNull ImageView icon,
      @NonNull ImageFilterView cover, @NonNull RelativeLayout controls, @NonNull TextView title,
      @NonNull TextView artist, @NonNull View divider, @NonNull WaveBar waveBar) {
    this.root = root;
    this.container = container;
    this.icon = icon;
    this.cover = cover;
    this.controls = controls;
    this.title = title;
    this.artist = artist;
    this.divider = divider;
    this.waveBar = waveBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdapterListPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as true needs a non-null parent, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.R, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListPlayingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // R.id.C9, R.id.hl, R.id.dm and R.id.Jm are the same IDs AdapterListAddBinding uses for
      // cover, title, subtitle and divider. Only container, icon, controls and the WaveBar use IDs
      // of their own.
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, R.id.e3);
      if (container == null) {
        id = R.id.e3;
        break missingId;
      }
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.j9);
      if (icon == null) {
        id = R.id.j9;
        break missingId;
      }
      ImageFilterView cover = ViewBindings.findChildViewById(rootView, R.id.C9);
      if (cover == null) {
        id = R.id.C9;
        break missingId;
      }
      RelativeLayout controls = ViewBindings.findChildViewById(rootView, R.id.Sa);
      if (controls == null) {
        id = R.id.Sa;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, R.id.hl);
      if (title == null) {
        id = R.id.hl;
        break missingId;
      }
      TextView artist = ViewBindings.findChildViewById(rootView, R.id.dm);
      if (artist == null) {
        id = R.id.dm;
        break missingId;
      }
      View divider = ViewBindings.findChildViewById(rootView, R.id.Jm);
      if (divider == null) {
        id = R.id.Jm;
        break missingId;
      }
      // The WaveBar is checked last, so if it and an earlier view are both missing, the earlier
      // view's ID is reported.
      WaveBar waveBar = ViewBindings.findChildViewById(rootView, R.id.Wm);
      if (waveBar == null) {
        id = R.id.Wm;
        break missingId;
      }
      // Reached only when all eight lookups returned non-null, so every field of the new binding
      // is set.
      return new AdapterListPlayingBinding((RelativeLayout) rootView, container, icon, cover,
          controls, title, artist, divider, waveBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
