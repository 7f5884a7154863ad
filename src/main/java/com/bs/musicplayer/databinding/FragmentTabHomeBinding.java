/*
 * Maps a layout inflated from R.layout.M1, rooted in a LinearLayout, onto ten final fields: three
 * RelativeLayout sections, a FrameLayout, three RecyclerViews and two TextViews. bind runs nine id
 * lookups in a fixed order and stops at the first miss, turning that id into a readable name in a
 * NullPointerException. The inflate overloads create the tree, optionally attach it to a parent
 * and then call bind, so inflate and bind fail in the same way when the layout lacks a view.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class FragmentTabHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout featureLayout;

  @NonNull
  public final RelativeLayout albumLayout;

  @NonNull
  public final RelativeLayout artistLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView featuredList;

  @NonNull
  public final RecyclerView albumList;

  @NonNull
  public final RecyclerView artistList;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Takes each view ready-made and performs no lookup; outside bind, nothing checks that the views
   * share the root.
   */
  public FragmentTabHomeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout featureLayout, @NonNull RelativeLayout albumLayout,
      @NonNull RelativeLayout artistLayout, @NonNull FrameLayout frameLayout,
      @NonNull RecyclerView featuredList, @NonNull RecyclerView albumList,
      @NonNull RecyclerView artistList, @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.featureLayout = featureLayout;
    this.albumLayout = albumLayout;
    this.artistLayout = artistLayout;
    this.frameLayout = frameLayout;
    this.featuredList = featuredList;
    this.albumList = albumList;
    this.artistList = artistList;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  /**
   * Same object as getRoot, returned as LinearLayout so LinearLayout methods need no cast.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Kept as a plain View to match the ViewBinding interface.
    return rootView;
  }

  @NonNull
  public static FragmentTabHomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom; the first one that returns null breaks out with id still set,
    // which fixes the id named in the error.
    missingId: {
      // The three RelativeLayout sections are searched first, so a layout missing both a section
      // and a list reports the section.
      id = R.id.i3;
      RelativeLayout featureLayout = ViewBindings.findChildViewById(rootView, id);
      if (featureLayout == null) {
        break missingId;
      }

      id = R.id.k3;
      RelativeLayout albumLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumLayout == null) {
        break missingId;
      }

      id = R.id.m3;
      RelativeLayout artistLayout = ViewBindings.findChildViewById(rootView, id);
      if (artistLayout == null) {
        break missingId;
      }

      id = R.id.pb;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // Three RecyclerViews follow under distinct ids jg, kg and lg; findChildViewById returns
      // whichever descendant matches each id.
      id = R.id.jg;
      RecyclerView featuredList = ViewBindings.findChildViewById(rootView, id);
      if (featuredList == null) {
        break missingId;
      }

      id = R.id.kg;
      RecyclerView albumList = ViewBindings.findChildViewById(rootView, id);
      if (albumList == null) {
        break missingId;
      }

      id = R.id.lg;
      RecyclerView artistList = ViewBindings.findChildViewById(rootView, id);
      if (artistList == null) {
        break missingId;
      }

      id = R.id.ql;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Final lookup; once subtitleView is non-null every required view exists and the return
      // runs.
      id = R.id.Ek;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root; a root of any other class throws ClassCastException
      // here.
      return new FragmentTabHomeBinding((LinearLayout) rootView, featureLayout, albumLayout,
          artistLayout, frameLayout, featuredList, albumList, artistList, titleView, subtitleView);
    }
    // Only a break reaches this point, and id then names the missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so parent-derived layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while inflation stays detached; attaching, if asked for,
    // is done separately by addView.
    View root = inflater.inflate(R.layout.M1, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
