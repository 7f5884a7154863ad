/*
 * Shows songs as rows with cover art, title, artist and a selection icon, and flips a song's
 * selected flag when its row is tapped. Selection is stored on the Song objects of the list passed
 * in, so the caller reads the user's choices from that same list. A tap changes the flag and then
 * rebinds only that row, which redraws its icon from the new value.
 */
package com.bs.musicplayer.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.multiselection.AlbumArtRequests;
import com.bs.musicplayer.multiselection.PathArtRequests;
import com.bs.musicplayer.player.DefaultRequestOptionsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.List;

public class AddSongAdapter extends RecyclerView.Adapter<AddSongAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so selection changes made here show up in the caller's list.
     */
    public final List<Song> songs;
    public final Fragment fragment;

    public AddSongAdapter(Fragment fragment, List<Song> songs) {
        this.fragment = fragment;
        this.songs = songs;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.Q, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Song song = songs.get(position);

        // With an album id of 0 the cover is requested through PathArtRequests with disk and
        // memory caching turned off. Otherwise AlbumArtRequests is used, and the album id is the
        // cache signature, so songs with the same album id share one cached image.
        if (song.getAlbumId() == 0) {
            RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions()).override(300, 300)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            PathArtRequests.buildRequest(song, Glide.with(fragment), options)
                    .into(holder.coverView);
        } else {
            RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions()).override(300, 300)
                    .signature(new ObjectKey(song.getAlbumId()));
            AlbumArtRequests.buildRequest(song, Glide.with(fragment), options)
                    .into(holder.coverView);
        }
        holder.titleView.setText(song.getSongTitle());
        holder.subtitleView.setText(song.getSongArtist());
        // The icon follows the current isSelected flag, which is why onClick only needs to rebind
        // the row after toggling.
        holder.selectionIcon.setImageResource(song.isSelected() ? R.drawable.R8 : R.drawable.Q8);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView coverView;
        public TextView titleView;
        public TextView subtitleView;
        public ImageView selectionIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.C9);
            titleView = itemView.findViewById(R.id.dm);
            subtitleView = itemView.findViewById(R.id.hl);
            selectionIcon = itemView.findViewById(R.id.y9);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A position of -1 (holder not bound) or one past the end after the list shrank fails
            // this check, and the click is ignored.
            int position = getAbsoluteAdapterPosition();
            if (position >= 0 && position < songs.size()) {
                // Toggle selection
                boolean isSelected = songs.get(position).isSelected();
                songs.get(position).setSelected(!isSelected);
                // Rebinding this single row redraws its icon; it also runs the cover request
                // again.
                notifyItemChanged(position);
            }
        }
    }
}
