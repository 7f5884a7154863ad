/*
 * Holds typed references to the views of layout R.layout.T1, whose root is a NativeAdView from the
 * Google Mobile Ads library. Both inflate methods end in bind, which resolves five required child
 * views by id in a fixed order, then reuses the root itself as nativeAdView. Any missing view
 * stops bind with a NullPointerException naming its resource.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class ItemAdsBinding implements ViewBinding {
  @NonNull
  public final NativeAdView rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final ImageFilterView imageFilterView;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  public ItemAdsBinding(@NonNull NativeAdView rootView, @NonNull TextView textView,
      @NonNull Button button, @NonNull TextView secondTextView,
      @NonNull ImageFilterView imageFilterView, @NonNull RatingBar ratingBar,
      @NonNull NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.textView = textView;
    this.button = button;
    this.secondTextView = secondTextView;
    this.imageFilterView = imageFilterView;
    this.ratingBar = ratingBar;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public NativeAdView getRootView() {
    return rootView;
  }

  @NonNull
  public static ItemAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params during inflation; with attachToParent true it must be
    // non-null because addView is called on it below.
    View root = inflater.inflate(R.layout.T1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so on a null result id names the missing view and the
    // later ids are skipped; if y0 and A0 resolve but D0 does not, the message names D0.
    missingId: {
      id = R.id.y0;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.A0;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.D0;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.E0;
      ImageFilterView imageFilterView = ViewBindings.findChildViewById(rootView, id);
      if (imageFilterView == null) {
        break missingId;
      }

      id = R.id.H0;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The root cast is not a lookup and cannot change id, but it throws ClassCastException if
      // the root is not a NativeAdView.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      return new ItemAdsBinding((NativeAdView) rootView, textView, button, secondTextView,
          imageFilterView, ratingBar, nativeAdView);
    }
    // getResourceName gives the full resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
