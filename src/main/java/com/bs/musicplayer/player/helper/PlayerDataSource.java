/*
 * Builds one DataSource.Factory at construction and wraps it in a new
 * ProgressiveMediaSource.Factory for each caller, so every media source shares the same HTTP
 * settings and bandwidth reporting.
 */
package com.bs.musicplayer.player.helper;

import android.content.Context;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/**
 * Where the video player reads streams from: HTTP (and local) data sources that report their
 * transfers to the bandwidth meter.
 */
public class PlayerDataSource {
    private final DataSource.Factory dataSourceFactory;

    public PlayerDataSource(Context context, BandwidthMeter bandwidthMeter) {
        // Follows redirects that switch between http and https, which DefaultHttpDataSource
        // refuses unless this is allowed.
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setTransferListener(bandwidthMeter.getTransferListener());
        // DefaultDataSource reads file, asset and content URIs itself and passes http(s) URIs to
        // httpFactory.
        dataSourceFactory = new DefaultDataSource.Factory(context, httpFactory)
                .setTransferListener(bandwidthMeter.getTransferListener());
    }

    public ProgressiveMediaSource.Factory getProgressiveMediaSourceFactory() {
        return new ProgressiveMediaSource.Factory(dataSourceFactory);
    }
}
