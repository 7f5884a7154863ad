/*
 * Binds a compact player-bar layout: two LinearLayoutCompat groups, a CircleView, an ImageView,
 * two LottieAnimationViews, a ProgressBar and two TextViews, all under a RelativeLayout root.
 * inflate inflates the layout and passes the root to bind, which looks up nine children in order
 * and builds the binding only if all are found. The root is stored twice, as rootView and as
 * rootContainer, so both fields name the same view. A missing child ends bind with a
 * NullPointerException naming its resource.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bs.musicplayer.R;
import com.bs.musicplayer.ui.shapeofview.CircleView;

public final class FragmentPlayMinibarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat firstGroup;

  @NonNull
  public final LinearLayoutCompat secondGroup;

  @NonNull
  public final CircleView circleView;

  @NonNull
  public final ImageView imageView;

  /**
   * Refers to the same object as rootView; bind passes the one cast root for both parameters.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final LottieAnimationView firstAnimation;

  @NonNull
  public final LottieAnimationView secondAnimation;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * No checks are made here; bind is the method that guarantees each argument is present and that
   * the root is a RelativeLayout.
   */
  public FragmentPlayMinibarBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat firstGroup, @NonNull LinearLayoutCompat secondGroup,
      @NonNull CircleView circleView, @NonNull ImageView imageView, @NonNull RelativeLayout rootContainer,
      @NonNull LottieAnimationView firstAnimation, @NonNull LottieAnimationView secondAnimation,
      @NonNull ProgressBar progressBar, @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.circleView = circleView;
    this.imageView = imageView;
    this.rootContainer = rootContainer;
    this.firstAnimation = firstAnimation;
    this.secondAnimation = secondAnimation;
    this.progressBar = progressBar;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayMinibarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayMinibarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not the parent, comes back because attachToRoot is false; addView below
    // attaches it only when asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.B1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayMinibarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    // A break from any check skips the constructor call and goes straight to the exception, with
    // id left at the id that was not found.
    missingId: {
      id = R.id.i3;
      LinearLayoutCompat firstGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = R.id.u3;
      LinearLayoutCompat secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      // CircleView is a project view class; the child with id x4 must be of that type or a
      // subclass for this assignment to hold.
      id = R.id.x4;
      CircleView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.S8;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root itself is also exposed as a separate layout field.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      // The root was already cast above, so a root that is not a RelativeLayout throws
      // ClassCastException before this lookup and the four after it are attempted.
      id = R.id.nc;
      LottieAnimationView firstAnimation = ViewBindings.findChildViewById(rootView, id);
      if (firstAnimation == null) {
        break missingId;
      }

      id = R.id.qc;
      LottieAnimationView secondAnimation = ViewBindings.findChildViewById(rootView, id);
      if (secondAnimation == null) {
        break missingId;
      }

      id = R.id.rf;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.mk;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.Wk;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // rootContainer fills both the root and the container parameter, so the two fields hold the
      // same object.
      return new FragmentPlayMinibarBinding(rootContainer, firstGroup, secondGroup, circleView,
          imageView, rootContainer, firstAnimation, secondAnimation, progressBar, firstText, secondText);
    }
    // Example: if i3, u3, x4 and S8 are found but nc is not, id equals R.id.nc here and only that
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
