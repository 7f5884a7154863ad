/*
 * Binds the R.layout.e2 native ad layout: headline, body and advertiser text, an AppCompatButton
 * call to action, an ImageFilterView icon, a MediaView, a RatingBar, and LinearLayout and
 * RelativeLayout containers under a NativeAdView root. It resolves the same nine child IDs as
 * LayoutAdHomeBinding and differs only in the layout it inflates. The two inflate overloads lead
 * to bind, which fetches children by ID in order and either returns a fully filled binding or
 * throws.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class LayoutAdNowPlayingBinding implements ViewBinding {
  @NonNull
  public final NativeAdView rootView;

  @NonNull
  public final TextView ad_headline;

  @NonNull
  public final TextView ad_body;

  @NonNull
  public final AppCompatButton ad_call_to_action;

  @NonNull
  public final TextView ad_advertiser;

  @NonNull
  public final ImageFilterView ad_app_icon;

  @NonNull
  public final MediaView ad_media;

  @NonNull
  public final RatingBar ad_stars;

  /**
   * Set from the root in bind, so it is the same object as rootView.
   */
  @NonNull
  public final NativeAdView adview;

  @NonNull
  public final LinearLayout lnData;

  @NonNull
  public final RelativeLayout lnFooter;

  /**
   * Stores the views as passed, with no null or type check; only bind enforces that each required
   * child was found.
   */
  public LayoutAdNowPlayingBinding(@NonNull NativeAdView rootView,
      @NonNull TextView ad_headline, @NonNull TextView ad_body,
      @NonNull AppCompatButton ad_call_to_action, @NonNull TextView ad_advertiser,
      @NonNull ImageFilterView ad_app_icon, @NonNull MediaView ad_media,
      @NonNull RatingBar ad_stars, @NonNull NativeAdView adview, @NonNull LinearLayout lnData,
      @NonNull RelativeLayout lnFooter) {
    this.rootView = rootView;
    this.ad_headline = ad_headline;
    this.ad_body = ad_body;
    this.ad_call_to_action = ad_call_to_action;
    this.ad_advertiser = ad_advertiser;
    this.ad_app_icon = ad_app_icon;
    this.ad_media = ad_media;
    this.ad_stars = ad_stars;
    this.adview = adview;
    this.lnData = lnData;
    this.lnFooter = lnFooter;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdNowPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdNowPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root, not the parent; this keeps the
    // NativeAdView cast in bind aimed at the right view.
    View root = inflater.inflate(R.layout.e2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdNowPlayingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one is reported by its ID.
    int id;
    // A break sends control past the return to the exception below; reaching the return means all
    // nine lookups succeeded.
    missingId: {
      id = R.id.y0;
      TextView ad_headline = ViewBindings.findChildViewById(rootView, id);
      if (ad_headline == null) {
        break missingId;
      }

      id = R.id.z0;
      TextView ad_body = ViewBindings.findChildViewById(rootView, id);
      if (ad_body == null) {
        break missingId;
      }

      id = R.id.A0;
      AppCompatButton ad_call_to_action = ViewBindings.findChildViewById(rootView, id);
      if (ad_call_to_action == null) {
        break missingId;
      }

      id = R.id.D0;
      TextView ad_advertiser = ViewBindings.findChildViewById(rootView, id);
      if (ad_advertiser == null) {
        break missingId;
      }

      id = R.id.E0;
      ImageFilterView ad_app_icon = ViewBindings.findChildViewById(rootView, id);
      if (ad_app_icon == null) {
        break missingId;
      }

      id = R.id.F0;
      MediaView ad_media = ViewBindings.findChildViewById(rootView, id);
      if (ad_media == null) {
        break missingId;
      }

      id = R.id.H0;
      RatingBar ad_stars = ViewBindings.findChildViewById(rootView, id);
      if (ad_stars == null) {
        break missingId;
      }

      // The root doubles as adview, so this step looks nothing up and leaves id untouched.
      NativeAdView adview = (NativeAdView) rootView;

      id = R.id.qb;
      LinearLayout lnData = ViewBindings.findChildViewById(rootView, id);
      if (lnData == null) {
        break missingId;
      }

      id = R.id.vb;
      RelativeLayout lnFooter = ViewBindings.findChildViewById(rootView, id);
      if (lnFooter == null) {
        break missingId;
      }

      return new LayoutAdNowPlayingBinding((NativeAdView) rootView, ad_headline, ad_body,
          ad_call_to_action, ad_advertiser, ad_app_icon, ad_media, ad_stars, adview, lnData,
          lnFooter);
    }
    // Example: if the MediaView is the first missing child, id is R.id.F0, and getResourceName
    // gives its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
