/*
 * Holds typed references to the views of layout R.layout.U1, whose root is a NativeAdView from the
 * Google Mobile Ads library. Both inflate methods end in bind, which resolves nine required child
 * views by id in a fixed order, including a MediaView, a RatingBar and a CardView. One field,
 * nativeAdView, is not looked up at all but is the root itself, so it and rootView refer to the
 * same object. The first missing view stops bind with a NullPointerException naming its resource.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class ItemAds2Binding implements ViewBinding {
  @NonNull
  public final NativeAdView rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Same object as rootView, because bind casts the root and passes it for both parameters.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final CardView cardView;

  /**
   * Declared as a plain View, so the lookup for id zm accepts any view type there.
   */
  @NonNull
  public final View view;

  public ItemAds2Binding(@NonNull NativeAdView rootView, @NonNull TextView textView,
      @NonNull AppCompatButton button, @NonNull TextView secondTextView,
      @NonNull ImageView imageView, @NonNull MediaView mediaView, @NonNull RatingBar ratingBar,
      @NonNull NativeAdView nativeAdView, @NonNull RelativeLayout relativeLayout,
      @NonNull CardView cardView, @NonNull View view) {
    this.rootView = rootView;
    this.textView = textView;
    this.button = button;
    this.secondTextView = secondTextView;
    this.imageView = imageView;
    this.mediaView = mediaView;
    this.ratingBar = ratingBar;
    this.nativeAdView = nativeAdView;
    this.relativeLayout = relativeLayout;
    this.cardView = cardView;
    this.view = view;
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
  public static ItemAds2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAds2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; attaching is done by addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.U1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAds2Binding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after an early exit it still holds the missing view's
    // id; for example, if y0 through F0 resolve but H0 does not, the exception names H0.
    missingId: {
      id = R.id.y0;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.A0;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.D0;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.E0;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.F0;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.H0;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // No lookup here: the root itself is reused, so this step cannot fail and leaves id
      // untouched, but it throws ClassCastException at once if the root is not a NativeAdView.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      id = R.id.Pa;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.Qb;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.zm;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed twice, as rootView and as
      // nativeAdView.
      return new ItemAds2Binding((NativeAdView) rootView, textView, button, secondTextView,
          imageView, mediaView, ratingBar, nativeAdView, relativeLayout, cardView, view);
    }
    // The message uses the full resource name of the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
