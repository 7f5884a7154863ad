/*
 * Binds the R.layout.c2 native ad layout, whose NativeAdView root holds a headline TextView, a
 * call-to-action Button, a body TextView, an ImageFilterView app icon and a RatingBar. inflate
 * produces the view tree, and bind resolves each child by ID in that order, throwing on the first
 * one absent. The root is exposed twice, as rootView and as adview, both referring to the same
 * NativeAdView.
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

public final class LayoutAdBannerBinding implements ViewBinding {
  @NonNull
  public final NativeAdView rootView;

  @NonNull
  public final TextView ad_headline;

  @NonNull
  public final Button ad_call_to_action;

  @NonNull
  public final TextView ad_body;

  @NonNull
  public final ImageFilterView ad_app_icon;

  @NonNull
  public final RatingBar ad_stars;

  /**
   * Always the same object as rootView, since bind assigns both from the one root view.
   */
  @NonNull
  public final NativeAdView adview;

  public LayoutAdBannerBinding(@NonNull NativeAdView rootView,
      @NonNull TextView ad_headline, @NonNull Button ad_call_to_action,
      @NonNull TextView ad_body, @NonNull ImageFilterView ad_app_icon,
      @NonNull RatingBar ad_stars, @NonNull NativeAdView adview) {
    this.rootView = rootView;
    this.ad_headline = ad_headline;
    this.ad_call_to_action = ad_call_to_action;
    this.ad_body = ad_body;
    this.ad_app_icon = ad_app_icon;
    this.ad_stars = ad_stars;
    this.adview = adview;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the NativeAdView root that bind expects; with
    // true, the parent would be handed to bind instead.
    View root = inflater.inflate(R.layout.c2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdBannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one is reported by its ID.
    int id;
    // Five children are checked in turn; the root needs no lookup because it is itself the
    // NativeAdView.
    missingId: {
      id = R.id.y0;
      TextView ad_headline = ViewBindings.findChildViewById(rootView, id);
      if (ad_headline == null) {
        break missingId;
      }

      id = R.id.A0;
      Button ad_call_to_action = ViewBindings.findChildViewById(rootView, id);
      if (ad_call_to_action == null) {
        break missingId;
      }

      id = R.id.D0;
      TextView ad_body = ViewBindings.findChildViewById(rootView, id);
      if (ad_body == null) {
        break missingId;
      }

      id = R.id.E0;
      ImageFilterView ad_app_icon = ViewBindings.findChildViewById(rootView, id);
      if (ad_app_icon == null) {
        break missingId;
      }

      id = R.id.H0;
      RatingBar ad_stars = ViewBindings.findChildViewById(rootView, id);
      if (ad_stars == null) {
        break missingId;
      }

      // No ID is assigned here, so a root of the wrong type surfaces as ClassCastException, not as
      // the missing-view message.
      NativeAdView adview = (NativeAdView) rootView;

      return new LayoutAdBannerBinding((NativeAdView) rootView, ad_headline, ad_call_to_action,
          ad_body, ad_app_icon, ad_stars, adview);
    }
    // id still holds the ID of the lookup that returned null, for example R.id.E0 when the icon is
    // the first absent child, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
