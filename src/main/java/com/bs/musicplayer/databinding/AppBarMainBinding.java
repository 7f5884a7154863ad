/*
 * Holds typed references to six child views of one inflated layout whose root is a
 * ConstraintLayout. Callers obtain it through inflate, which creates the view and delegates to
 * bind, or by calling bind on an existing view. bind finds the three icons, the toolbar layout,
 * the content frame and the ViewPager in that order. It returns a binding only when all are
 * present, otherwise it throws with the resource name of the first missing id.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bs.musicplayer.R;

public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ViewPager viewPager;

  public AppBarMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull RelativeLayout toolbarLayout,
      @NonNull FrameLayout contentFrame, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.toolbarLayout = toolbarLayout;
    this.contentFrame = contentFrame;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the new root itself because attachToRoot is false; the parent, if given, only
    // supplies layout params unless attachToParent asks for addView below, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.V, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before every lookup lets a single exit path after the block report exactly which
    // view was missing, and the first miss stops all later lookups.
    missingId: {
      id = R.id.J8;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.O8;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.L9;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.mb;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.nd;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.ym;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All six views were found; a root that is not a ConstraintLayout fails this cast with
      // ClassCastException.
      return new AppBarMainBinding((ConstraintLayout) rootView, firstIcon, secondIcon, thirdIcon,
          toolbarLayout, contentFrame, viewPager);
    }
    // For example, if the icons and toolbarLayout are found but contentFrame is not, id still
    // holds contentFrame's id and the ViewPager is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
