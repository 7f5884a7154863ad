/*
 * Gives typed access to a layout whose root is a MotionLayout. inflate builds the tree from
 * R.layout.s1 and passes the root to bind. bind finds eight descendants by id and takes the root
 * itself as the motionLayout field. It then either throws a NullPointerException naming the first
 * missing id or builds the binding through the constructor.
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

public final class FragmentFavoriteBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final LinearLayoutCompat layoutCompat;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * This is the same object as rootView, since bind assigns the cast root to both, so a transition
   * or state change made through one is seen through the other.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  /**
   * The two ImageView and two TextView parameters are the same type in pairs, so their order must
   * match the call in bind.
   */
  public FragmentFavoriteBinding(@NonNull MotionLayout rootView,
      @NonNull LinearLayoutCompat layoutCompat, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond,
      @NonNull RelativeLayout relativeLayout, @NonNull FrameLayout frameLayout,
      @NonNull MotionLayout motionLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView textFirst,
      @NonNull TextView textSecond) {
    this.rootView = rootView;
    this.layoutCompat = layoutCompat;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.relativeLayout = relativeLayout;
    this.frameLayout = frameLayout;
    this.motionLayout = motionLayout;
    this.recyclerView = recyclerView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the MotionLayout root instead of parent, so the cast in
    // bind succeeds.
    View root = inflater.inflate(R.layout.s1, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup searches only this root's subtree, so an id that is also used by other layouts
      // still finds the view in this one.
      id = R.id.Q2;
      LinearLayoutCompat layoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompat == null) {
        break missingId;
      }

      id = R.id.Z8;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.B9;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.ub;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.td;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the root is taken by a cast. A root
      // that is not a MotionLayout throws ClassCastException here, before the remaining lookups
      // run.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.Cf;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.hl;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.dm;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, giving the same reference as motionLayout.
      return new FragmentFavoriteBinding((MotionLayout) rootView, layoutCompat, imageFirst,
          imageSecond, relativeLayout, frameLayout, motionLayout, recyclerView, textFirst,
          textSecond);
    }
    // The message carries the resource name of the id left by the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
