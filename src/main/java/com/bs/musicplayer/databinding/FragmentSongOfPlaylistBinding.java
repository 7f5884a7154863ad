/*
 * Gives typed access to thirteen child views of one inflated layout rooted in a MotionLayout,
 * among them three ImageFilterViews, a RecyclerView and four TextViews. The inflate overloads
 * inflate R.layout.J1 and delegate to bind, which is also the route for a root that already
 * exists. bind runs its id lookups in a fixed order, stops at the first view that is absent and
 * throws with that id's resource name. Only when every view is found does it call the constructor,
 * and getRoot afterwards returns the same root.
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

public final class FragmentSongOfPlaylistBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * The three ImageFilterView fields come from the ids R.id.D9, R.id.E9 and R.id.F9, looked up in
   * that order.
   */
  @NonNull
  public final ImageFilterView firstImageFilterView;

  @NonNull
  public final ImageFilterView secondImageFilterView;

  @NonNull
  public final ImageFilterView thirdImageFilterView;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  /**
   * Stores every argument unchanged and checks none of them; instances built by bind are the ones
   * whose views are known to exist in the layout.
   */
  public FragmentSongOfPlaylistBinding(@NonNull MotionLayout rootView,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull RelativeLayout firstRelativeLayout,
      @NonNull ImageView imageView, @NonNull ImageFilterView firstImageFilterView,
      @NonNull ImageFilterView secondImageFilterView, @NonNull ImageFilterView thirdImageFilterView,
      @NonNull RelativeLayout secondRelativeLayout, @NonNull FrameLayout frameLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull TextView fourthTextView) {
    this.rootView = rootView;
    this.linearLayoutCompat = linearLayoutCompat;
    this.firstRelativeLayout = firstRelativeLayout;
    this.imageView = imageView;
    this.firstImageFilterView = firstImageFilterView;
    this.secondImageFilterView = secondImageFilterView;
    this.thirdImageFilterView = thirdImageFilterView;
    this.secondRelativeLayout = secondRelativeLayout;
    this.frameLayout = frameLayout;
    this.recyclerView = recyclerView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSongOfPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongOfPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens afterwards through addView and only when
    // attachToParent is true, in which case a null parent fails with a NullPointerException.
    View root = inflater.inflate(R.layout.J1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws even though the root may already be
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSongOfPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each lookup, breaking out of this block leaves id naming the
    // first absent view; if R.id.E9 were missing, the Q2, S2, B9 and D9 lookups would have
    // succeeded and id would equal R.id.E9.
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

      id = R.id.B9;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.D9;
      // The assignment casts the found view to ImageFilterView, so a plain ImageView under this id
      // fails with ClassCastException rather than with the missing-view exception.
      ImageFilterView firstImageFilterView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageFilterView == null) {
        break missingId;
      }

      id = R.id.E9;
      ImageFilterView secondImageFilterView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageFilterView == null) {
        break missingId;
      }

      id = R.id.F9;
      ImageFilterView thirdImageFilterView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageFilterView == null) {
        break missingId;
      }

      id = R.id.Qb;
      RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      id = R.id.xd;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // This lookup uses R.id.Cf, which R.layout.I1 is also searched for.
      id = R.id.Cf;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.Yk;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.zl;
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

      // The root is cast to MotionLayout only after all thirteen lookups, so a root of another
      // class passes every lookup and then fails here with ClassCastException.
      return new FragmentSongOfPlaylistBinding((MotionLayout) rootView, linearLayoutCompat,
          firstRelativeLayout, imageView, firstImageFilterView, secondImageFilterView,
          thirdImageFilterView, secondRelativeLayout, frameLayout, recyclerView, firstTextView,
          secondTextView, thirdTextView, fourthTextView);
    }
    // getResourceName expands the numeric id left by the failed lookup into its resource name, and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Reporting a missing required view at bind time keeps a layout that no longer matches this
    // class from leaving a null field to be hit later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
