/*
 * Holds typed references to the views of one inflated layout whose root is a MotionLayout, so
 * callers read fields instead of searching the view tree themselves. Both inflate methods build
 * the hierarchy from R.layout.K1 and hand its root to bind. bind looks up eight descendants by id
 * and either returns a filled binding or throws. Every field is final and set once in the
 * constructor, so a binding always describes the single tree it was built from.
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

public final class FragmentTabAlbumsBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final RelativeLayout headerLayout;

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
   * Stores the views it is given without any lookup or check; bind is the path that ensures each
   * argument was found under the same root.
   */
  public FragmentTabAlbumsBinding(@NonNull MotionLayout rootView,
      @NonNull LinearLayoutCompat linearLayout, @NonNull ImageView thumbnail,
      @NonNull RelativeLayout headerLayout, @NonNull FrameLayout frameLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleView, @NonNull TextView countView) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.thumbnail = thumbnail;
    this.headerLayout = headerLayout;
    this.frameLayout = frameLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.countView = countView;
  }

  @NonNull
  public MotionLayout getRootLayout() {
    // Returns the same object as getRoot, but typed as MotionLayout so callers can reach
    // motion-specific methods without a cast.
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabAlbumsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves id holding the first id
    // not found, in the listed order; for example, if R.id.L3 is found but R.id.H9 is not, the
    // error names H9 and no later id is searched.
    missingId: {
      id = R.id.L3;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // no view carries the id.
      LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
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

      id = R.id.Yf;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.Zk;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.Ak;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a MotionLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new FragmentTabAlbumsBinding((MotionLayout) rootView, linearLayout, thumbnail, headerLayout,
          frameLayout, progressBar, recyclerView, titleView, countView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form so the message points at a readable resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentTabAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout params suited to the
    // parent while leaving the root detached, so root is the layout's own top view, which bind
    // expects.
    View root = inflater.inflate(R.layout.K1, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
