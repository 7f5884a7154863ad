/*
 * Shows cover art for the last saved song, plus a native ad. onViewCreated calls initViews, which
 * binds the image, loads the cover and fills the ad view. reloadCover repeats the cover load on
 * demand. The cover is fetched with Glide through one of two request builders, chosen by whether
 * the song has an album id.
 */
package com.bs.musicplayer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bs.musicplayer.R;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.multiselection.AlbumArtRequests;
import com.bs.musicplayer.multiselection.PathArtRequests;
import com.bs.musicplayer.player.DefaultRequestOptionsKt;
import com.dallavan.core.BUtils;
import com.alroren.core.bads.NativeAdHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class TabPlayingFragment extends BaseFragment {
    public ImageView coverImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.N1, container, false);
    }

    public final void initViews(View view) {
        // coverImage must be set before loadCover runs, because both branches load into it.
        coverImage = view.findViewById(R.id.C9);
        loadCover();
        loadNativeAd(view);
    }

    public final void loadNativeAd(View view) {
        NativeAd nativeAd = NativeAdHolder.getNextAd(getContext());
        NativeAdView nativeAdView = view.findViewById(R.id.I0);
        BUtils.populateNativeAdView(nativeAd, nativeAdView, true, true);
    }

    public final void loadCover() {
        Song song = SongController.loadSavedSong(this.activity);
        // With no saved song, nothing is requested and the image keeps whatever it already shows.
        if (song == null) return;
        // An album id of 0 uses PathArtRequests with Glide's disk and memory caches both off, so
        // each load reads the source again. Any other id uses AlbumArtRequests with a signature
        // keyed on the id, so a different album id produces a separate cache entry rather than a
        // stale hit.
        if (song.getAlbumId() == 0) {
            RequestOptions requestOptions = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                    .placeholder(R.drawable.m9)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            PathArtRequests.buildRequest(song, Glide.with(this), requestOptions).into(coverImage);
        } else {
            RequestOptions requestOptions = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                    .placeholder(R.drawable.m9)
                    .signature(new ObjectKey(song.getAlbumId()));
            AlbumArtRequests.buildRequest(song, Glide.with(this), requestOptions).into(coverImage);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public void reloadCover() {
        // Same as loadCover; it needs initViews to have run first so that coverImage is bound.
        loadCover();
    }
}
