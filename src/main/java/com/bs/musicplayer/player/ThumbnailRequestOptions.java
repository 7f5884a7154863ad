package com.bs.musicplayer.player;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Glide options for video thumbnails: the app's default request options.
 */
public final class ThumbnailRequestOptions {

    public static BaseRequestOptions create() {
        return DefaultRequestOptionsKt.defaultRequestOptions();
    }
}
