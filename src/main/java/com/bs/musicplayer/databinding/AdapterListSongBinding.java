/*
 * Holds typed references to the twelve child views of one inflated layout, so callers avoid
 * repeated id lookups. A caller either uses an inflate method, which creates the view and hands it
 * to bind, or passes an already inflated view straight to bind. bind resolves the children in a
 * fixed order and builds the binding only when every one is found. Otherwise it throws, naming the
 * resource of the first id that was not found. Every field is final and set once by the
 * constructor.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class AdapterListSongBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageFilterView thumbnail;

  @NonNull
  public final LinearLayoutCompat infoLayout;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final View divider;

  @NonNull
  public final WaveBar waveBar;

  /**
   * Stores the views exactly as given without checking them; bind is the path that ensures none of
   * them is null.
   */
  public AdapterListSongBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull CheckBox checkBox, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageFilterView thumbnail, @NonNull LinearLayoutCompat infoLayout,
      @NonNull RelativeLayout itemLayout, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView detailText, @NonNull View divider, @NonNull WaveBar waveBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.checkBox = checkBox;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thumbnail = thumbnail;
    this.infoLayout = infoLayout;
    this.itemLayout = itemLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.divider = divider;
    this.waveBar = waveBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterListSongBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new view gets no parent-generated layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than the parent, while a non-null
    // parent still supplies layout params; attaching, when asked, is done by hand below.
    View root = inflater.inflate(R.layout.S, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListSongBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup and breaks out of this block on null, so after the
    // block id names the first view not found; the lookup order decides which one is reported when
    // several are absent.
    missingId: {
      id = R.id.c4;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.p4;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.j9;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.l9;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.C9;
      ImageFilterView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.yb;
      LinearLayoutCompat infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.Sa;
      RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.hl;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.Il;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.dm;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.Jm;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.Wm;
      WaveBar waveBar = ViewBindings.findChildViewById(rootView, id);
      if (waveBar == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new AdapterListSongBinding((RelativeLayout) rootView, contentLayout, checkBox, firstIcon,
          secondIcon, thumbnail, infoLayout, itemLayout, titleText, subtitleText, detailText, divider,
          waveBar);
    }
    // For example, if the first two lookups succeed and the third returns null, id still holds the
    // third id here, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
