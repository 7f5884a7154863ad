/*
 * Binds a MotionLayout-rooted layout, inflated from R.layout.L1, to eight typed view fields
 * through a single bind step that finds each view by id. Six of its ids (L3, H9, zb, Sb, qf, Zk)
 * are the ones the albums binding also searches. The list and count views use ag and Bk instead.
 * Both inflate overloads end in bind, so a binding exists only when all eight views were found.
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

public final class FragmentTabArtistsBinding implements ViewBinding {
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
   * Only assigns fields; callers that skip bind take on the job of passing views from one
   * consistent tree.
   */
  public FragmentTabArtistsBinding(@NonNull MotionLayout rootView,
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
    // Gives the same root as getRoot with its concrete MotionLayout type kept.
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Satisfies ViewBinding, whose contract returns the root as a plain View.
    return rootView;
  }

  @NonNull
  public static FragmentTabArtistsBinding bind(@NonNull View rootView) {
    int id;
    // The break target is this block, so any failed lookup jumps straight past the return to the
    // error path with id still set to the id that failed.
    missingId: {
      id = R.id.L3;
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

      // This id, ag, differs from the albums layout, so a layout that only has that other list id
      // fails here and the message names ag.
      id = R.id.ag;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.Zk;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Bk is the last lookup; reaching it means the first seven views all resolved.
      id = R.id.Bk;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      // Succeeds only if the root view really is a MotionLayout, otherwise the cast throws
      // ClassCastException.
      return new FragmentTabArtistsBinding((MotionLayout) rootView, linearLayout, thumbnail, headerLayout,
          frameLayout, progressBar, recyclerView, titleView, countView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException carrying the resource name, not as a null
    // field later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentTabArtistsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabArtistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to work out layout params; the attach itself happens in the next
    // step, so bind always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.L1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
