/*
 * Gives typed access to fifteen child views of one inflated layout rooted in a MotionLayout,
 * including the app's CircleView and two RecyclerViews. The inflate overloads inflate R.layout.H1
 * and then delegate to bind, which is also the entry point for a root created elsewhere. bind
 * walks a fixed sequence of id lookups, abandons the sequence at the first view that is absent and
 * throws with that id's resource name. Only a complete set of views reaches the constructor, so
 * every field of an instance from bind refers to a view found in the layout, and getRoot returns
 * the root that was bound.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public final class FragmentSongOfArtistBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final RelativeLayout firstRelativeLayout;

  /**
   * Declared as the app's own CircleView, so the view carrying R.id.N3 must be that class or a
   * subclass for the implicit cast in bind to succeed.
   */
  @NonNull
  public final CircleView circleView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * The two RecyclerView fields come from separate ids, R.id.ig and R.id.og, so each holds its own
   * list view.
   */
  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final View view;

  /**
   * Assigns each argument to its field unchanged; the constructor does not verify the views, which
   * is left to bind before it calls here.
   */
  public FragmentSongOfArtistBinding(@NonNull MotionLayout rootView,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull RelativeLayout firstRelativeLayout,
      @NonNull CircleView circleView, @NonNull ImageView firstImageView,
      @NonNull ImageView secondImageView, @NonNull ImageView thirdImageView,
      @NonNull RelativeLayout secondRelativeLayout, @NonNull FrameLayout frameLayout,
      @NonNull RecyclerView firstRecyclerView, @NonNull RecyclerView secondRecyclerView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull TextView fourthTextView, @NonNull View view) {
    this.rootView = rootView;
    this.linearLayoutCompat = linearLayoutCompat;
    this.firstRelativeLayout = firstRelativeLayout;
    this.circleView = circleView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.secondRelativeLayout = secondRelativeLayout;
    this.frameLayout = frameLayout;
    this.firstRecyclerView = firstRecyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.view = view;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSongOfArtistBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and no attachment, leaving the caller to add
    // the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongOfArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; the root is attached afterwards with
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.H1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups start only after the optional attach, so a failure in bind can leave the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSongOfArtistBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the next id in id before searching, so a break out of this block always
    // leaves id holding the id that was not found; if R.id.ig were absent, the eight lookups
    // before it would have succeeded and id would equal R.id.ig.
    missingId: {
      id = R.id.Q2;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.S2;
      RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRelativeLayout == null) {
        break missingId;
      }

      id = R.id.N3;
      // The assignment casts the found view to CircleView, so a view of another class under this
      // id fails with ClassCastException rather than with the missing-view exception below.
      CircleView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.Z8;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.B9;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      // R.id.M9 is typed here as a plain ImageView, so any ImageView subclass under that id passes
      // the cast.
      id = R.id.M9;
      ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = R.id.ub;
      RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      id = R.id.sd;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.ig;
      RecyclerView firstRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (firstRecyclerView == null) {
        break missingId;
      }

      id = R.id.og;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = R.id.Zk;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.hl;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.Bl;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.dm;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.zm;
      // Declared as plain View, so any widget type is accepted for this id and only absence can
      // fail the step.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to MotionLayout only here, after all fifteen lookups, so a root of
      // another class passes every lookup and then fails with ClassCastException.
      return new FragmentSongOfArtistBinding((MotionLayout) rootView, linearLayoutCompat,
          firstRelativeLayout, circleView, firstImageView, secondImageView, thirdImageView,
          secondRelativeLayout, frameLayout, firstRecyclerView, secondRecyclerView, firstTextView,
          secondTextView, thirdTextView, fourthTextView, view);
    }
    // getResourceName expands the failed id into its package, type and entry name, and throws
    // Resources.NotFoundException if the id is not known to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the id's name marks the required view as missing, so a
    // mismatch between the layout and this class shows up at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
