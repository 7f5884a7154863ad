/*
 * Gives typed access to the views of the layout R.layout.r1, which includes a NativeAdView and
 * MediaView from the Google Mobile Ads SDK along with ordinary text, image and container views.
 * inflate builds the view tree and passes its root to bind. bind resolves fourteen required
 * descendants in a fixed order, with the seven ad-related ones first. It then either throws a
 * NullPointerException naming the first missing id or builds the binding through the constructor.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * All fourteen child fields are non-null and final once bind succeeds.
 */
public final class FragmentExitAppBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView adTextFirst;

  @NonNull
  public final AppCompatButton adButton;

  @NonNull
  public final TextView adTextSecond;

  @NonNull
  public final ImageFilterView adIcon;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final RatingBar adRating;

  /**
   * The binding only looks the ad views up. Registering asset views on this NativeAdView and
   * loading an ad are not done in this class.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  /**
   * Six parameters are TextView, so the argument order in bind must match this list exactly,
   * because a swap among them still compiles.
   */
  public FragmentExitAppBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adTextFirst,
      @NonNull AppCompatButton adButton, @NonNull TextView adTextSecond,
      @NonNull ImageFilterView adIcon,
      @NonNull MediaView adMedia, @NonNull RatingBar adRating, @NonNull NativeAdView nativeAdView,
      @NonNull TextView textFirst,
      @NonNull TextView textSecond, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView textThird,
      @NonNull TextView textFourth) {
    this.rootView = rootView;
    this.adTextFirst = adTextFirst;
    this.adButton = adButton;
    this.adTextSecond = adTextSecond;
    this.adIcon = adIcon;
    this.adMedia = adMedia;
    this.adRating = adRating;
    this.nativeAdView = nativeAdView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.relativeLayout = relativeLayout;
    this.textThird = textThird;
    this.textFourth = textFourth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExitAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the layout root rather than parent, which
    // bind needs for its lookups and root cast.
    View root = inflater.inflate(R.layout.r1, parent, false);
    // With attachToParent set, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExitAppBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The ad views are resolved first, so if an ad view and a later view are both absent, the
      // error names the ad view.
      id = R.id.y0;
      // findChildViewById reaches views nested at any depth under the root's children, so views
      // placed inside nativeAdView are still found from rootView.
      TextView adTextFirst = ViewBindings.findChildViewById(rootView, id);
      if (adTextFirst == null) {
        break missingId;
      }

      id = R.id.A0;
      AppCompatButton adButton = ViewBindings.findChildViewById(rootView, id);
      if (adButton == null) {
        break missingId;
      }

      id = R.id.D0;
      TextView adTextSecond = ViewBindings.findChildViewById(rootView, id);
      if (adTextSecond == null) {
        break missingId;
      }

      id = R.id.E0;
      ImageFilterView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.F0;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.H0;
      RatingBar adRating = ViewBindings.findChildViewById(rootView, id);
      if (adRating == null) {
        break missingId;
      }

      id = R.id.I0;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.z3;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.R3;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.r8;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.qb;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.vb;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.hj;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.ij;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException
      // after all lookups have passed.
      return new FragmentExitAppBinding((ConstraintLayout) rootView, adTextFirst, adButton,
          adTextSecond, adIcon, adMedia, adRating, nativeAdView, textFirst,
          textSecond, imageView, linearLayout, relativeLayout, textThird, textFourth);
    }
    // The id holds the first failed lookup, resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
