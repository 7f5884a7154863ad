/*
 * Binds a layout whose root is a MotionLayout holding an ImageView, an AVLoadingIndicatorView, two
 * TextViews and a plain View. inflate creates the tree from R.layout.F, optionally adds it to a
 * parent, and always finishes in bind. bind resolves the five children in a fixed order and throws
 * on the first one that is absent. The root is exposed twice, as rootLayout through getRoot and as
 * motionLayout, and both refer to the same object.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;
import com.bs.musicplayer.ui.view.avloading.AVLoadingIndicatorView;

public final class ActivitySplashScreenBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View separatorView;

  /**
   * rootLayout and motionLayout are separate parameters, but bind passes the same MotionLayout for
   * both of them.
   */
  public ActivitySplashScreenBinding(@NonNull MotionLayout rootLayout,
      @NonNull ImageView imageView, @NonNull AVLoadingIndicatorView loadingIndicator,
      @NonNull MotionLayout motionLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull View separatorView) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.loadingIndicator = loadingIndicator;
    this.motionLayout = motionLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive LayoutParams; false defers attaching to the addView call,
    // which fails with a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.F, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.I9;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.T9;
      // The generic lookup result is cast on assignment, so a view of another class under this id
      // throws ClassCastException instead of giving null.
      AVLoadingIndicatorView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // The root is taken by a cast rather than a lookup, because findChildViewById searches only
      // the root's children and would never match the root itself.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.gj;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.bl;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // AdapterAlbumBinding uses the same R.id.zm; each lookup searches only under its own
      // rootView, so the two layouts do not clash.
      id = R.id.zm;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as motionLayout.
      return new ActivitySplashScreenBinding((MotionLayout) rootView, imageView, loadingIndicator,
          motionLayout, titleText, subtitleText, separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
