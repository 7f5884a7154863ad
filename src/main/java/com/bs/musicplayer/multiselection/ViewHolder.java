/*
 * Holds the title, artist and art views of one item_track row and fills them from a Song. bind
 * chooses the art source by album id. An id of 0 loads embedded artwork from the file path through
 * PathArtRequests, and any other id loads the album-art URI through AlbumArtRequests. Both
 * requests use center-crop with the default album art as the placeholder and are scoped to the
 * given Fragment.
 */
package com.bs.musicplayer.multiselection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

class ViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView artist;
    public ImageView albumArt;

    public ViewHolder(View view) {
        super(view);
        // The views are found once per holder and reused on every bind; a layout without these ids
        // leaves the fields null.
        title = view.findViewById(R.id.song_title);
        artist = view.findViewById(R.id.song_artist);
        albumArt = view.findViewById(R.id.album_art);
    }

    public static void bind(ViewHolder holder, Song song, Fragment context) {
        holder.title.setText(song.getSongTitle());
        holder.artist.setText(song.getSongArtist());
        final RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_album_art);
        // For example, albumId 0 takes the path branch and albumId 42 takes the album-art branch.
        if (song.getAlbumId() == 0)
            PathArtRequests.buildRequest(song
                    ,Glide.with(context)
                            , options)
                    .into(holder.albumArt);
        else
            AlbumArtRequests.buildRequest(song
                    ,Glide.with(context)
                            , options)
                    .into(holder.albumArt);

    }
}
