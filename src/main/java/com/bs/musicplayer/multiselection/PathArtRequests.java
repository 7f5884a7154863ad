/*
 * Builds a Glide image request for a song's embedded artwork. It loads whatever
 * SongUtils.getEmbeddedArtwork returns for the song's file path and applies the given options; the
 * caller picks the target with into().
 */
package com.bs.musicplayer.multiselection;

import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.utils.SongUtils;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public final class PathArtRequests {

    public static RequestBuilder buildRequest(Song song
            , final RequestManager glide
            , final RequestOptions options) {
        return glide.load(SongUtils.getEmbeddedArtwork(song.getSongPath()))
                .apply(options);
    }
}
