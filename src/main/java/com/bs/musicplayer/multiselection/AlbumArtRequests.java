/*
 * Builds a Glide image request for a song's album art. It loads the URI that
 * SongUtils.getAlbumArtUri returns for the song's album id and applies the given options; the
 * caller still picks the target with into().
 */
package com.bs.musicplayer.multiselection;

import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.utils.SongUtils;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public final class AlbumArtRequests {

    public static RequestBuilder buildRequest(Song song
            , final RequestManager glide
            , final RequestOptions options) {
        return glide.load(SongUtils.getAlbumArtUri(song.getAlbumId()))
                .apply(options);
    }
}
