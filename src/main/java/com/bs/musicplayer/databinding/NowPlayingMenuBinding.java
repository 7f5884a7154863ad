/*
 * Wraps a LinearLayout root holding six LinearLayoutCompat menu items, three ImageViews and one
 * LottieAnimationView, all resolved once by bind. The inflate overloads build the root from
 * R.layout.d4 and pass it to bind. bind checks the ids in order (items, then icons, then the
 * animation) and throws on the first missing one, so instances never hold null views. container is
 * the root itself cast to LinearLayout, the same object as rootView_.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bs.musicplayer.R;

public final class NowPlayingMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView_;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Same object as rootView_, not a child found by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final LinearLayoutCompat menuItemFive;

  @NonNull
  public final LinearLayoutCompat menuItemFour;

  @NonNull
  public final LinearLayoutCompat menuItemOne;

  @NonNull
  public final LinearLayoutCompat menuItemSix;

  @NonNull
  public final LinearLayoutCompat menuItemThree;

  @NonNull
  public final LinearLayoutCompat menuItemTwo;

  /**
   * Parameters follow bind's lookup order rather than the field order. The six items share one
   * type, as do the three icons, so a swap within a group compiles and binds the wrong view. Keep
   * this signature and the call in bind aligned.
   */
  public NowPlayingMenuBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayoutCompat menuItemOne, @NonNull LinearLayoutCompat menuItemTwo,
      @NonNull LinearLayoutCompat menuItemThree, @NonNull LinearLayoutCompat menuItemFour,
      @NonNull LinearLayoutCompat menuItemFive, @NonNull LinearLayoutCompat menuItemSix,
      @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull ImageView iconThree,
      @NonNull LinearLayout container, @NonNull LottieAnimationView animationView) {
    this.rootView_ = rootView_;
    this.animationView = animationView;
    this.container = container;
    this.iconOne = iconOne;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
    this.menuItemFive = menuItemFive;
    this.menuItemFour = menuItemFour;
    this.menuItemOne = menuItemOne;
    this.menuItemSix = menuItemSix;
    this.menuItemThree = menuItemThree;
    this.menuItemTwo = menuItemTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView_;
  }

  /**
   * Returns the root {@link LinearLayout} of this binding.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView_;
  }

  @NonNull
  public static NowPlayingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params to root while false keeps it detached. Attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.d4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NowPlayingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout's root-level layout_ attributes are not applied as
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NowPlayingMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // id is assigned before each lookup, so a break leaves it naming the view that failed. For
    // example, if R.id.N9 is absent, the six items and iconOne are found first, and the exception
    // then names N9's resource.
    missingId: {
      id = R.id.g3;
      LinearLayoutCompat menuItemOne = ViewBindings.findChildViewById(rootView, id);
      if (menuItemOne == null) {
        break missingId;
      }

      id = R.id.i3;
      LinearLayoutCompat menuItemTwo = ViewBindings.findChildViewById(rootView, id);
      if (menuItemTwo == null) {
        break missingId;
      }

      id = R.id.o3;
      LinearLayoutCompat menuItemThree = ViewBindings.findChildViewById(rootView, id);
      if (menuItemThree == null) {
        break missingId;
      }

      id = R.id.I3;
      LinearLayoutCompat menuItemFour = ViewBindings.findChildViewById(rootView, id);
      if (menuItemFour == null) {
        break missingId;
      }

      id = R.id.O3;
      LinearLayoutCompat menuItemFive = ViewBindings.findChildViewById(rootView, id);
      if (menuItemFive == null) {
        break missingId;
      }

      id = R.id.P3;
      LinearLayoutCompat menuItemSix = ViewBindings.findChildViewById(rootView, id);
      if (menuItemSix == null) {
        break missingId;
      }

      id = R.id.k9;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.N9;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.P9;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      // This cast comes before the animation lookup. A root that is not a LinearLayout therefore
      // throws ClassCastException here, even if R.id.nc is also missing.
      LinearLayout container = (LinearLayout) rootView;
      id = R.id.nc;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // rootView_ and container both receive this same root object.
      return new NowPlayingMenuBinding((LinearLayout) rootView, menuItemOne, menuItemTwo,
          menuItemThree, menuItemFour, menuItemFive, menuItemSix, iconOne, iconTwo, iconThree,
          container, animationView);
    }
    // getResourceName gives the package:type/entry name of id for the message, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
