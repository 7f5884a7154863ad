/*
 * Binds a list of songs to rows showing album art, title and artist, and plays the song on a
 * tapped row. The art loader is picked per song from its album id. A tap records the song, the
 * list and the row index, asks SongService to refresh its shuffle order when shuffle is on, starts
 * playback, and opens NowPlayingFragment through MainActivity. The adapter and its holders share
 * the context and songs list given to the constructor.
 */
package com.bs.musicplayer.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.multiselection.AlbumArtRequests;
import com.bs.musicplayer.multiselection.PathArtRequests;
import com.bs.musicplayer.player.ArtworkOptions;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.fragment.NowPlayingFragment;
import com.bs.musicplayer.utils.PrefSong;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    /**
     * Serves as the LayoutInflater source, the Glide context and the target of preference writes
     * and startService. It is also cast to MainActivity on a tap, so it must be one.
     */
    public final Context context;
    public final List<Song> songs;

    public HistoryAdapter(Context context, List<Song> songs) {
        this.context = context;
        this.songs = songs;
    }

    @NonNull
    @Override
    public HistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The row is inflated without attaching it, because RecyclerView adds it to the parent
        // itself.
        View view = layoutInflater.inflate(R.layout.L, parent, false);
        return new HistoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryAdapter.ViewHolder holder, int position) {
        Song song = songs.get(position);
        // An album id of 0 loads art through PathArtRequests. Other ids use AlbumArtRequests.
        if (song.getAlbumId() == 0L){
            // Path-based art bypasses the disk and memory caches, so it is decoded again on every
            // bind. It is fixed at 300 by 300 pixels, with m9 shown while it loads.
            RequestOptions options = ((RequestOptions) ArtworkOptions.create())
                    .override(300,300)
                    .placeholder(R.drawable.m9)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            PathArtRequests.buildRequest(song, Glide.with(context), options)
                    .into(holder.albumArt);
        }else {
            // The album id becomes part of the Glide cache key as a signature, so entries for
            // different albums do not collide.
            RequestOptions options = ((RequestOptions) ArtworkOptions.create())
                    .override(300,300)
                    .placeholder(R.drawable.m9)
                    .signature(new ObjectKey(song.getAlbumId()));
            AlbumArtRequests.buildRequest(song, Glide.with(context), options)
                    .into(holder.albumArt);
        }

        holder.title.setText(song.getSongTitle());
        holder.artist.setText(song.getSongArtist());
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView albumArt;
        public final TextView title;
        public final TextView artist;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            albumArt = itemView.findViewById(R.id.C9);
            title = itemView.findViewById(R.id.dm);
            artist = itemView.findViewById(R.id.cl);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A holder that is not bound to a row reports NO_POSITION (-1), and the guard returns
            // before songs.get sees a negative index.
            int position = getAbsoluteAdapterPosition();
            if (position < 0) return;
            Song song = songs.get(position);
            // The song, the whole list and the position are written first, so they are stored
            // before the shuffle refresh and playCurrentSong. Tapping row 0 of a 5-song list saves
            // that song, the 5-song list and position 0.
            SongController.saveSong(context, song);
            SongController.saveSongList(context, songs);
            PrefSong.setSongPosition(context, position);
            // SongService receives ACTION_REFRESH_LIST_SHUFFLE only while shuffle is on.
            // Otherwise only playCurrentSong runs.
            if (SongController.isShuffle(context)) {
                // startService only hands the intent over. SongService processes it after this
                // handler returns, which is after playCurrentSong below has been called.
                context.startService(new Intent(context, SongService.class).setAction("ACTION_REFRESH_LIST_SHUFFLE"));
            }
            // Once playback is requested, MainActivity slides in a new NowPlayingFragment.
            SongController.playCurrentSong(context);
            ((MainActivity) context).addFragmentWithSlideAnimation(new NowPlayingFragment());
        }
    }
}
