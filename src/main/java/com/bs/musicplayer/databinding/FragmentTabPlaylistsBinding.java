/*
 * Turns a MotionLayout-rooted layout, inflated from R.layout.O1, into twelve final fields,
 * including a CircleView from the app's own shape views. bind makes eleven id lookups in a fixed
 * sequence and stops at the first one that returns null. It reports that id by resource name in a
 * NullPointerException. Several ids (L3, H9, zb, Sb, qf) match those used by the albums and
 * artists bindings, while the list and text views use gg, yl and Hl. The inflate overloads always
 * finish by calling bind.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;
import com.bs.musicplayer.ui.shapeofview.CircleView;

public final class FragmentTabPlaylistsBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final CircleView circleView;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final ImageView icCover;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView countView;

  /**
   * Receives views already found; the constructor checks nothing, so its twelve arguments are
   * trusted to come from one tree.
   */
  public FragmentTabPlaylistsBinding(@NonNull MotionLayout rootView,
      @NonNull CircleView circleView, @NonNull LinearLayoutCompat linearLayout,
      @NonNull ImageView icCover, @NonNull ImageView thumbnail,
      @NonNull RelativeLayout headerLayout, @NonNull RelativeLayout footerLayout,
      @NonNull FrameLayout frameLayout, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleView, @NonNull TextView countView) {
    this.rootView = rootView;
    this.circleView = circleView;
    this.linearLayout = linearLayout;
    this.icCover = icCover;
    this.thumbnail = thumbnail;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.frameLayout = frameLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.countView = countView;
  }

  /**
   * Same instance as getRoot, with the MotionLayout type kept for callers.
   */
  @NonNull
  public MotionLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root as a View, as ViewBinding requires.
    return rootView;
  }

  @NonNull
  public static FragmentTabPlaylistsBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before every lookup, so after a break it holds exactly the first unresolved
    // id; for example, if Y2 and L3 resolve but q9 does not, the message names q9 and the
    // remaining eight ids are not searched.
    missingId: {
      id = R.id.Y2;
      // findChildViewById matches by id across the descendants of rootView; a view of another
      // class under this id would fail at the assignment rather than return null.
      CircleView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.L3;
      LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.q9;
      ImageView icCover = ViewBindings.findChildViewById(rootView, id);
      if (icCover == null) {
        break missingId;
      }

      id = R.id.H9;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.zb;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The footer section is required as well; a layout lacking Ib fails here even though the
      // header was found.
      id = R.id.Ib;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.Sb;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.qf;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // gg is this layout's list id, separate from the ids used by the other tab layouts.
      id = R.id.gg;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.yl;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.Hl;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      // A root that is not a MotionLayout throws ClassCastException here after all eleven lookups
      // succeed.
      return new FragmentTabPlaylistsBinding((MotionLayout) rootView, circleView, linearLayout, icCover,
          thumbnail, headerLayout, footerLayout, frameLayout, progressBar, recyclerView, titleView, countView);
    }
    // Runs only after a break and converts the failing id into a package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentTabPlaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached, without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabPlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; the root stays detached until the addView below, so
    // bind receives the layout root.
    View root = inflater.inflate(R.layout.O1, parent, false);
    // A null parent with attachToParent true would fail at addView, so a parent must be given
    // whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
