/*
 * Shows the current play queue with the playing song highlighted, and lets the user tap, drag or
 * swipe rows. A tap saves the song, list and index and starts playback. Drag moves and swipe
 * removals go through onItemMove and onItemDismiss, which edit the shared list and re-save the
 * queue and the current index. Two timestamps debounce input: a move or click blocks row taps for
 * 300 ms, and a click blocks drag starts for 300 ms. An optional OnListPlayingListener hears about
 * moves.
 */
package com.bs.musicplayer.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.helper.ItemTouchHelperAdapter;
import com.bs.musicplayer.helper.OnStartDragListener;
import com.bs.musicplayer.multiselection.AlbumArtRequests;
import com.bs.musicplayer.multiselection.PathArtRequests;
import com.bs.musicplayer.player.DefaultRequestOptionsKt;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.view.WaveBar;
import com.bs.musicplayer.utils.PrefSong;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.Collections;
import java.util.List;

public class ListPlayingAdapter extends RecyclerView.Adapter<ListPlayingAdapter.ViewHolder> implements ItemTouchHelperAdapter {
    public final Context context;
    public final Fragment fragment;
    public final List<Song> songs;
    public final OnStartDragListener dragListener;
    /**
     * Both values are System.currentTimeMillis() stamps; 0 means no click or move has happened
     * yet, so nothing is blocked at start.
     */
    public long lastClickTime = 0;
    public long lastMoveTime = 0;

    public OnListPlayingListener listener = null;

    public ListPlayingAdapter(Fragment fragment, List<Song> songs, OnStartDragListener dragListener) {
        // The context is captured once at construction and used on every bind and click, so the
        // fragment has to be attached when the adapter is created.
        this.context = fragment.getContext();
        this.fragment = fragment;
        this.songs = songs;
        this.dragListener = dragListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.R, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Song song = songs.get(position);
        // An album id of 0 routes to the file-path art request without caching, and any other id
        // to album art keyed by that id.
        if (song.getAlbumId() == 0) {
            RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                    .override(300, 300)
                    .placeholder(R.drawable.m9)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            // Glide.with(fragment) ties the image request to the fragment's lifecycle, so it is
            // paused or cancelled along with the fragment.
            PathArtRequests.buildRequest(song, Glide.with(fragment), options).into(holder.cover);
        } else {
            RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                    .override(300, 300)
                    .placeholder(R.drawable.m9)
                    .signature(new ObjectKey(song.getAlbumId()));
            AlbumArtRequests.buildRequest(song, Glide.with(fragment), options).into(holder.cover);
        }

        holder.title.setText(song.getSongTitle());
        holder.artist.setText(song.getSongArtist());
        holder.artist.setVisibility(View.VISIBLE);

        // The saved song is read on every bind and matched by file path, not by position, so
        // duplicates of one path are all highlighted.
        Song currentSong = SongController.loadSavedSong(context);
        if (currentSong != null && currentSong.getSongPath().equals(song.getSongPath())) {
            holder.title.setTextColor(context.getResources().getColor(R.color.Y0));
            holder.artist.setTextColor(context.getResources().getColor(R.color.Z0));
            holder.waveBar.setVisibility(View.VISIBLE);
            // The wave bar's animation state follows SongService.playing as it is at bind time,
            // and changes only when the row is rebound.
            holder.waveBar.setPlaying(SongService.playing);
            holder.playingIndicator.setVisibility(View.VISIBLE);
        } else {
            // Only the artist color differs from the highlighted case; the title color is the same
            // in both.
            holder.title.setTextColor(context.getResources().getColor(R.color.Y0));
            holder.artist.setTextColor(context.getResources().getColor(R.color.S0));
            holder.waveBar.setVisibility(View.GONE);
            holder.playingIndicator.setVisibility(View.GONE);
        }

        // Returning false leaves the touch unconsumed, so the row's click handling still receives
        // the events.
        holder.dragHandle.setOnTouchListener((v, event) -> {
            // Ignore drags that start right after a click
            if (lastClickTime + 300 > System.currentTimeMillis()) {
                return false;
            }
            // The drag starts on the first finger-down on the handle, without waiting for a long
            // press.
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                dragListener.onStartDrag(holder);
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View dragHandle;
        public ImageView cover;
        public WaveBar waveBar;
        public TextView title;
        public TextView artist;
        public View playingIndicator;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dragHandle = itemView.findViewById(R.id.e3);
            cover = itemView.findViewById(R.id.C9);
            waveBar = itemView.findViewById(R.id.Wm);
            title = itemView.findViewById(R.id.dm);
            artist = itemView.findViewById(R.id.hl);
            playingIndicator = itemView.findViewById(R.id.Jm);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap within 300 ms of a move or of the last click is dropped; for example, a click
            // at 1000 ms blocks taps until 1300 ms.
            if (lastMoveTime + 300 > System.currentTimeMillis()) {
                return;
            }
            if (lastClickTime + 300 > System.currentTimeMillis()) {
                return;
            }
            int i = getAbsoluteAdapterPosition();
            // The bound check also catches a row whose position is stale after a removal.
            if (i < 0 || i >= songs.size()) {
                return;
            }
            // Read before saving the new position, so the previously playing row can be redrawn
            // without its highlight.
            int currentIndex = SongController.getSavedIndex(context);
            Song song = songs.get(i);
            SongController.saveSong(context, song);
            SongController.saveSongList(context, songs);
            PrefSong.setSongPosition(context, i);
            if (SongController.isShuffle(context)) {
                context.startService(new Intent(context, SongService.class).setAction("ACTION_REFRESH_LIST_SHUFFLE"));
            }
            SongController.playCurrentSong(context);
            // If the saved index is out of range for the list, RecyclerView ignores it and only
            // the tapped row is refreshed.
            notifyItemChanged(currentIndex);
            notifyItemChanged(i);
            // Stamped after the work, which also opens the 300 ms window in which drag-handle
            // touches are ignored.
            lastClickTime = System.currentTimeMillis();
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries instead of removing and reinserting, so each call moves one row by
        // one place as the drag passes it.
        Collections.swap(songs, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        Song currentSong = SongController.loadSavedSong(context);
        // The playing song is found again by path after the swap; if it sat at 2 and the move was
        // 2 to 3, index 3 is saved.
        for (int i = 0; i < songs.size(); i++) {
            Song song = songs.get(i);
            if (currentSong != null && song.getSongPath().equals(currentSong.getSongPath())) {
                PrefSong.setSongPosition(context, i);
                break;
            }
        }
        // The reordered list becomes the saved queue on every step of a drag, not only when the
        // drag ends.
        SongController.saveSongList(context, songs);
        if (SongController.isShuffle(context)) {
            context.startService(new Intent(context, SongService.class).setAction("ACTION_REFRESH_LIST_SHUFFLE"));
        }
        if (listener != null) {
            listener.onItemMoved(fromPosition, toPosition);
        }
        // Blocks the tap that can follow when a drag is released.
        lastMoveTime = System.currentTimeMillis();
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removing a row above the playing song shifts it up one: with the current index 5 and row
        // 2 removed, 4 is saved; rows at or below it leave the index as is.
        int currentIndex = SongController.getSavedIndex(context);
        songs.remove(position);
        notifyItemRemoved(position);
        if (position < currentIndex) {
            PrefSong.setSongPosition(context, currentIndex - 1);
        }
        SongController.saveSongList(context, songs);
    }

    /**
     * Returns this so the listener can be set in the same expression as the constructor.
     */
    public ListPlayingAdapter setListener(OnListPlayingListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnListPlayingListener {
        void onItemMoved(int fromPosition, int toPosition);
    }
}
