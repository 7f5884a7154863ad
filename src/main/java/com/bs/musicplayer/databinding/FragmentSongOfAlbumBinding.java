/*
 * Holds typed references to the widgets of one inflated layout whose root is a MotionLayout, so
 * callers reach twelve child views without repeating lookups. Either inflate overload inflates
 * R.layout.G1 and passes the root to bind, or a caller runs bind on a root it already has. bind
 * looks up each child by id in a fixed order, stops at the first one that is absent and reports
 * that id's resource name. Only when every lookup succeeds does it build the immutable instance
 * through the constructor, whose getRoot then returns the bound root.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

public final class FragmentSongOfAlbumBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ImageFilterView imageFilterView;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Refers to the very same object as rootView: bind fills it by casting the root rather than by
   * an id lookup, so the two fields are interchangeable.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final View view;

  /**
   * Stores the references exactly as given and performs no lookup or null check of its own; the
   * guarantee that each one came from the layout holds only for instances built by bind.
   */
  public FragmentSongOfAlbumBinding(@NonNull MotionLayout rootView,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull RelativeLayout firstRelativeLayout,
      @NonNull ImageView firstImageView, @NonNull ImageView secondImageView,
      @NonNull ImageFilterView imageFilterView, @NonNull RelativeLayout secondRelativeLayout,
      @NonNull FrameLayout frameLayout, @NonNull MotionLayout motionLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView, @NonNull View view) {
    this.rootView = rootView;
    this.linearLayoutCompat = linearLayoutCompat;
    this.firstRelativeLayout = firstRelativeLayout;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.imageFilterView = imageFilterView;
    this.secondRelativeLayout = secondRelativeLayout;
    this.frameLayout = frameLayout;
    this.motionLayout = motionLayout;
    this.recyclerView = recyclerView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.view = view;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSongOfAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongOfAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, and the root is added afterwards only when
    // attachToParent is set; passing parent still lets the inflater build layout parameters for
    // that container type. With attachToParent true and a null parent, the addView call fails with
    // a NullPointerException.
    View root = inflater.inflate(R.layout.G1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child raises an exception even though the root
    // may already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSongOfAlbumBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so leaving the labeled block early leaves
    // it naming the absent view; for example, if R.id.B9 is missing, the lookups of Q2, S2 and Z8
    // have succeeded and id equals R.id.B9 when the exception is built.
    int id;
    missingId: {
      id = R.id.Q2;
      // The generic return of findChildViewById makes this assignment an implicit cast, so a view
      // of a different class under this id fails with ClassCastException instead of yielding null.
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.S2;
      RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRelativeLayout == null) {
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

      id = R.id.M9;
      ImageFilterView imageFilterView = ViewBindings.findChildViewById(rootView, id);
      if (imageFilterView == null) {
        break missingId;
      }

      id = R.id.ub;
      RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      id = R.id.rd;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // No lookup here: the root itself becomes motionLayout, and the cast throws
      // ClassCastException if the root is not a MotionLayout, before the remaining lookups run.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.Cf;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.hl;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.Bl;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.dm;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.zm;
      // Typed as a plain View, so whatever widget carries this id is accepted and only its absence
      // can fail this step.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root is cast again for rootView, giving
      // the same object as motionLayout.
      return new FragmentSongOfAlbumBinding((MotionLayout) rootView, linearLayoutCompat,
          firstRelativeLayout, firstImageView, secondImageView, imageFilterView,
          secondRelativeLayout, frameLayout, motionLayout, recyclerView, firstTextView,
          secondTextView, thirdTextView, view);
    }
    // Turns the numeric id left by the failed lookup into its full resource name for the message;
    // getResourceName itself throws Resources.NotFoundException if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported at bind time, so a layout that no longer matches this
    // class fails immediately instead of leaving a null field to be hit later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
