/*
 * Lists playlists for the user to pick one, reusing the playlist row layout T with the menu button
 * hidden. Each row shows the first song's artwork, the name and the song count, loaded the same
 * way as in PlaylistAdapter but with Glide bound to a Context. Tapping a row reports that playlist
 * to the listener set through setListener, and until one is set, taps do nothing.
 */
package com.bs.musicplayer.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Playlist;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.multiselection.AlbumArtRequests;
import com.bs.musicplayer.multiselection.PathArtRequests;
import com.bs.musicplayer.player.DefaultRequestOptionsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.List;

public class PlaylistDialogAdapter extends RecyclerView.Adapter<PlaylistDialogAdapter.ViewHolder> {
    public final Context context;
    public final List<Playlist> playlists;
    /**
     * Starts null and is replaced by setListener; it is read on each tap, so setting it later
     * still takes effect.
     */
    public OnPlaylistDialogAdapterListener listener;

    public PlaylistDialogAdapter(Context context, List<Playlist> playlists) {
        this.context = context;
        this.playlists = playlists;
        this.listener = null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with the adapter's context rather than the parent's, and every row uses layout
        // T whatever the view type.
        View view = inflater.inflate(R.layout.T, parent, false);

        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Playlist playlist = playlists.get(position);

        List<Song> songs = playlist.getListSong();
        // Only the first song supplies artwork; a null or empty list falls back to drawable J8.
        if (songs != null && songs.size() > 0) {
            Song song = songs.get(0);

            // Album id 0 selects artwork read from the song itself, uncached and at high priority;
            // any other id caches album art under that id, so songs of one album share an entry.
            if (song.getAlbumId() == 0) {
                // Embedded artwork
                RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                        .override(300, 300)
                        .placeholder(R.drawable.J8)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH);

                PathArtRequests.buildRequest(song, Glide.with(context), options)
                        .into(holder.thumbnail);
            } else {
                // Album artwork
                RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                        .override(300, 300)
                        .placeholder(R.drawable.J8)

                        // Cache key tied to the album id
                        .signature(new ObjectKey(song.getAlbumId()));

                AlbumArtRequests.buildRequest(song, Glide.with(context), options)
                        .into(holder.thumbnail);
            }
        } else {
            Glide.with(context)
                    .load(R.drawable.J8)
                    .into(holder.thumbnail);
        }

        // The shared row layout has a menu button that this picker hides, because selection is
        // made by tapping the whole row.
        holder.menuButton.setVisibility(View.GONE);
        holder.titleText.setText(playlist.getName());
        // A null song list shows a count of 0.
        holder.countText.setText((songs != null ? songs.size() : 0) + " " + context.getString(R.string.Fb));
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    /**
     * Returns this, so creating the adapter and setting its listener can be chained in one
     * expression.
     */
    public PlaylistDialogAdapter setListener(OnPlaylistDialogAdapterListener onPlaylistDialogAdapterListener) {
        listener = onPlaylistDialogAdapterListener;
        return this;
    }

    public interface OnPlaylistDialogAdapterListener {
        void onPlaylistSelected(Playlist structure);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbnail;
        public View menuButton;
        public TextView titleText;
        public TextView countText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.C9);
            menuButton = itemView.findViewById(R.id.l9);
            titleText = itemView.findViewById(R.id.dm);
            countText = itemView.findViewById(R.id.hl);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAbsoluteAdapterPosition();
            Playlist playlist = playlists.get(position);

            // Copied to a local before the null check, so the listener that is checked is the same
            // one that is called.
            OnPlaylistDialogAdapterListener currentListener = listener;
            if (currentListener != null) {
                currentListener.onPlaylistSelected(playlist);
            }
        }
    }

}
