package com.bs.musicplayer.player;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Glide options for artwork in the list adapters: the app's default request options.
 */
public final class ArtworkOptions {

    public static BaseRequestOptions create() {
        return DefaultRequestOptionsKt.defaultRequestOptions();
    }
}
