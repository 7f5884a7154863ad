/*
 * Loads one native ad through the Google Mobile Ads AdLoader and shows it in a given container.
 * The constructor inflates the ad view and builds the loader, but nothing is requested until
 * loadAd is called. A loaded ad reaches showAd, which binds it through bindAdView, swaps it into
 * the container and tells the listener. A failed load triggers one automatic retry before failing
 * again. The helper keeps the current NativeAd so that a replacement can destroy the previous one.
 */
package com.dallavan.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.dallavan.core.adv2.AdmobManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdmobNativeHelper {
    public final Context context;
    public final String adUnitId;
    public AdLoader adLoader;
    public NativeAd nativeAd;
    /**
     * Allows one automatic retry after a failure; showAd clears it, so each successful load
     * re-arms it.
     */
    public boolean adRetried = false;
    public OnNativeAdListener listener;

    public interface OnNativeAdListener {
        void onNativeAdLoaded();

        void onAdFailedToLoad(int code);
    }

    public void setListener(OnNativeAdListener listener) {
        this.listener = listener;
    }

    public AdmobNativeHelper(Context context, FrameLayout layout, String adUnitId, @LayoutRes int customLayoutRes) {
        this.context = context;
        this.adUnitId = adUnitId;
        // A non-positive resource id falls back to the default layout, R.layout.U.
        if (customLayoutRes <= 0) {
            customLayoutRes = R.layout.U;
        }
        ViewGroup viewGroup = layout;
        // The view is inflated without a parent and is only attached to the container in showAd,
        // after an ad is bound.
        NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(context)
                .inflate(customLayoutRes, null);
        // Set container of this ad. Ex: FrameLayout, ....
        buildLoader(viewGroup, nativeAdView);
    }

    public void loadAd() {
        if (AdmobManager.isAdsRemoved(context)) {
            return;
        }
        // Does nothing once ads are removed; otherwise the result arrives later at showAd or at
        // the failure listener.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void showAd(ViewGroup nativeContainer, NativeAdView nativeAdView, NativeAd nativeAd) {
        // With a null container, a loaded ad is dropped without binding, and the listener is not
        // told.
        if (nativeContainer == null || adLoader.isLoading()) {
            return;
        }
        //ads loaded
        adRetried = false;
        // The ad is bound before the container is cleared, so the old ad view stays visible until
        // the new one is ready.
        populateAdView(nativeAd, nativeAdView);
        nativeContainer.removeAllViews();
        nativeContainer.addView(nativeAdView);

        if (listener != null) {
            listener.onNativeAdLoaded();
        }
    }

    public final void populateAdView(NativeAd nativeAd, @NonNull NativeAdView adView) {
        // The previous ad is destroyed only after the new one is bound, and only when it is a
        // different object; delivering the same ad twice does not destroy it.
        NativeAd previous = this.nativeAd;
        this.nativeAd = nativeAd;
        bindAdView(nativeAd, adView);
        if (previous != null && previous != nativeAd) {
            previous.destroy();
        }
    }

    /**
     * The binding itself, without keeping the ad; BUtils binds ads it does not own through it.
     */
    public static void bindAdView(NativeAd nativeAd, @NonNull NativeAdView adView) {
        // Media
        MediaView mediaView = adView.findViewById(R.id.r0);
        // Every id looked up below must exist in the inflated layout with the matching view type,
        // or binding fails with an exception.
        adView.setMediaView(mediaView);
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        // Headline
        TextView headlineView = adView.findViewById(R.id.p0);
        headlineView.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headlineView);

        // Body
        TextView bodyView = adView.findViewById(R.id.n0);
        bodyView.setText(nativeAd.getBody());
        adView.setBodyView(bodyView);

        // CTA
        Button callToActionView = adView.findViewById(R.id.o0);
        callToActionView.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(callToActionView);

        // Icon
        ImageView iconView = adView.findViewById(R.id.q0);
        NativeAd.Image adIcon = nativeAd.getIcon();
        // The icon view is hidden when the ad has no icon, and is made visible again when a later
        // ad has one.
        if (adIcon == null) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageDrawable(adIcon.getDrawable());
            iconView.setVisibility(View.VISIBLE);
        }
        adView.setIconView(iconView);

        // Advertiser
        TextView adLabelView = adView.findViewById(R.id.m0);

        // Rating
        RatingBar ratingBarView = adView.findViewById(R.id.s0);

        // A star rating takes priority: the advertiser label is shown only when there is no rating
        // and an advertiser exists. When a rating is present, the label's visibility is left as it
        // was.
        if (nativeAd.getStarRating() == null) {
            ratingBarView.setVisibility(View.GONE);
            if (nativeAd.getAdvertiser() == null) {
                adLabelView.setVisibility(View.GONE);
            } else {
                adLabelView.setText(nativeAd.getAdvertiser());
                adLabelView.setVisibility(View.VISIBLE);
            }
        } else {
            ratingBarView.setRating(nativeAd.getStarRating().floatValue());
            ratingBarView.setVisibility(View.VISIBLE);
        }
        adView.setAdvertiserView(adLabelView);
        adView.setStarRatingView(ratingBarView);
        // This method tell the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd);
    }

    public void destroyAd() {
        // Destroys the current ad but keeps the reference, so a later populateAdView will not
        // destroy it again, since it is a different object.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    public final void buildLoader(ViewGroup nativeContainer, NativeAdView nativeAdView) {
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        // The callback captures this container and this view, so every ad from this loader reuses
        // the same NativeAdView.
        builder.forNativeAd(nativeAd -> showAd(nativeContainer, nativeAdView, nativeAd));
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // Retries only when no load is in flight and no retry has been used. The listener
                // still hears every failure, including the one that started the retry.
                if (!adLoader.isLoading() && !adRetried) {
                    adRetried = true;
                    loadAd();
                }
                if (listener != null) {
                    listener.onAdFailedToLoad(adError.getCode());
                }
            }
        });
        adLoader = builder.build();
    }

    public static class Builder {
        public final Context context;
        public String adUnitId;
        public FrameLayout container;
        public int layoutRes;

        public Builder(Context context) {
            this.context = context;
            // Defaults to the same layout the constructor falls back to; the ad unit id and
            // container start as null.
            layoutRes = R.layout.U;
        }

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setLayoutRes(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setContainer(FrameLayout container) {
            this.container = container;
            return this;
        }

        public AdmobNativeHelper build() {
            return new AdmobNativeHelper(context, container, adUnitId, layoutRes);
        }
    }
}
