/*
 * Shows an artist's albums as tiles with cover and title, all from one layout. Tapping a tile
 * opens that album's song list with no animation and then shows an ad. Covers are loaded by album
 * id with Glide's disk and memory caching turned off.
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
import com.bs.musicplayer.bean.Album;
import com.bs.musicplayer.player.DefaultRequestOptionsKt;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.fragment.SongOfAlbumFragment;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.SongUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AlbumOfArtistAdapter extends RecyclerView.Adapter<AlbumOfArtistAdapter.ViewHolder> {

    /**
     * Held by reference; positions map directly to indexes in this list.
     */
    public final List<Album> albums;
    public final Fragment fragment;

    public AlbumOfArtistAdapter(Fragment fragment, List<Album> albums) {
        this.fragment = fragment;
        this.albums = albums;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View songView = inflater.inflate(R.layout.I, parent, false);
        return new ViewHolder(songView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Album currentAlbum = albums.get(position);
        // Lệnh Glide
        RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                .override(300, 300)
                .placeholder(R.drawable.m9)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        // Because both caches are off in the options above, each bind loads the cover again from
        // the album-art URI, with m9 shown while it loads.
        Glide.with(fragment).load(SongUtils.getAlbumArtUri(currentAlbum.getId())).apply(options).into(holder.coverView);

        holder.titleView.setText(currentAlbum.getTitle());
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView coverView;
        public TextView titleView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.M9);
            titleView = itemView.findViewById(R.id.dm);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAbsoluteAdapterPosition();
            // A negative position means the holder is no longer bound.
            if (position < 0) return;
            Album selectedAlbum = albums.get(position);
            // Null entries in the list are ignored instead of opening an empty screen.
            if (selectedAlbum == null) return;
            MainActivity activity = (MainActivity) fragment.getActivity();
            // Uses the no-animation variant, whereas AlbumAdapter opens the same fragment with a
            // custom animation.
            activity.addFragmentWithoutAnimation(SongOfAlbumFragment.newInstance(selectedAlbum));
            AppUtil.showAd(fragment.getActivity());
        }
    }
}
