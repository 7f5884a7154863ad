/*
 * Wraps a LinearLayout root holding five tab LinearLayouts, five LottieAnimationView icons and
 * five TextView labels, all looked up once at bind time. The inflate overloads create the root
 * from R.layout.g3 and pass it to bind. bind resolves the fifteen child ids in order: tabs, then
 * icons, then labels. The first missing id stops binding with a NullPointerException naming it, so
 * no instance holds a null field. container and rootView_ are the same object, both being the root
 * cast to LinearLayout.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bs.musicplayer.R;

public final class MenuTabBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView_;

  /**
   * Same object as rootView_, not a separate child view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LottieAnimationView iconFive;

  @NonNull
  public final LottieAnimationView iconFour;

  @NonNull
  public final LottieAnimationView iconOne;

  @NonNull
  public final LottieAnimationView iconThree;

  @NonNull
  public final LottieAnimationView iconTwo;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final LinearLayout tabFive;

  @NonNull
  public final LinearLayout tabFour;

  @NonNull
  public final LinearLayout tabOne;

  @NonNull
  public final LinearLayout tabThree;

  @NonNull
  public final LinearLayout tabTwo;

  /**
   * Parameters follow bind's lookup order, not the field order. The tabs share one type, as do the
   * icons and the labels, so arguments swapped within a group still compile and silently bind the
   * wrong view. Keep this signature and the call in bind in step.
   */
  public MenuTabBinding(@NonNull LinearLayout rootView_, @NonNull LinearLayout tabOne,
      @NonNull LinearLayout tabTwo, @NonNull LinearLayout tabThree, @NonNull LinearLayout tabFour,
      @NonNull LinearLayout tabFive, @NonNull LottieAnimationView iconFive,
      @NonNull LottieAnimationView iconFour, @NonNull LottieAnimationView iconOne,
      @NonNull LottieAnimationView iconThree, @NonNull LottieAnimationView iconTwo,
      @NonNull LinearLayout container, @NonNull TextView labelFive, @NonNull TextView labelFour,
      @NonNull TextView labelOne, @NonNull TextView labelThree, @NonNull TextView labelTwo) {
    this.rootView_ = rootView_;
    this.container = container;
    this.iconFive = iconFive;
    this.iconFour = iconFour;
    this.iconOne = iconOne;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
    this.labelFive = labelFive;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.tabFive = tabFive;
    this.tabFour = tabFour;
    this.tabOne = tabOne;
    this.tabThree = tabThree;
    this.tabTwo = tabTwo;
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
  public static MenuTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lends its layout params to root even though false keeps it detached. The
    // manual addView that follows means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.g3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root-level layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Each step sets id before its lookup, so on a break id names exactly the view that failed.
    // For example, if R.id.K3 is absent after the first four tabs were found, the message names
    // K3's resource, and no icon or label is checked.
    missingId: {
      id = R.id.O2;
      LinearLayout tabOne = ViewBindings.findChildViewById(rootView, id);
      if (tabOne == null) {
        break missingId;
      }

      id = R.id.P2;
      LinearLayout tabTwo = ViewBindings.findChildViewById(rootView, id);
      if (tabTwo == null) {
        break missingId;
      }

      id = R.id.l3;
      LinearLayout tabThree = ViewBindings.findChildViewById(rootView, id);
      if (tabThree == null) {
        break missingId;
      }

      id = R.id.x3;
      LinearLayout tabFour = ViewBindings.findChildViewById(rootView, id);
      if (tabFour == null) {
        break missingId;
      }

      id = R.id.K3;
      LinearLayout tabFive = ViewBindings.findChildViewById(rootView, id);
      if (tabFive == null) {
        break missingId;
      }

      id = R.id.lc;
      LottieAnimationView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = R.id.mc;
      LottieAnimationView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.oc;
      LottieAnimationView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.rc;
      LottieAnimationView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.vc;
      LottieAnimationView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      // The root itself serves as container. A root that is not a LinearLayout throws
      // ClassCastException here, after the tabs and icons were found but before any label is
      // checked.
      LinearLayout container = (LinearLayout) rootView;
      id = R.id.Zk;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.cl;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.ul;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.Hl;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.Sl;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // Casting the same rootView again yields the identical object already held in container.
      return new MenuTabBinding((LinearLayout) rootView, tabOne, tabTwo, tabThree, tabFour,
          tabFive, iconFive, iconFour, iconOne, iconThree, iconTwo, container, labelFive, labelFour,
          labelOne, labelThree, labelTwo);
    }
    // getResourceName converts the int id to its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
