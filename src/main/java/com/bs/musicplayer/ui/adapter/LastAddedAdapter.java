/*
 * Shows songs as a RecyclerView list in which each row's cover art sets the row's colors, and
 * starts playback of a tapped song. onBindViewHolder starts a Glide bitmap load into a
 * CustomTarget kept on the holder. Every load outcome ends in applyPaletteTheme, which either
 * draws fallback resources or derives background, gradient and text colors from a Palette of the
 * bitmap. A tap writes the song, the whole list and its index to SongController and PrefSong,
 * optionally asks SongService to refresh shuffle, plays, then opens NowPlayingFragment.
 */
package com.bs.musicplayer.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.player.DefaultRequestOptionsKt;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.fragment.NowPlayingFragment;
import com.bs.musicplayer.utils.PrefSong;
import com.bs.musicplayer.utils.SongUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

import java.util.List;
import java.util.Objects;

public class LastAddedAdapter extends RecyclerView.Adapter<LastAddedAdapter.ViewHolder> {
    public final Context context;
    /**
     * This same list becomes the saved play queue when a row is tapped, so its order is the order
     * playback follows.
     */
    public final List<Song> songs;

    public LastAddedAdapter(Context context, List<Song> songs) {
        this.context = context;
        this.songs = songs;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's params are resolved.
        return new ViewHolder(inflater.inflate(R.layout.P, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Song song = songs.get(position);
        // Cancels the load a recycled holder was still running, so an earlier row's bitmap cannot
        // land in this row after it is rebound.
        Glide.with(context).clear(holder.coverTarget);
        // An album id of 0 means there is no album-art entry to look up, so the picture is read
        // from the song file's embedded artwork instead.
        if (song.getAlbumId() == 0) {
            // Embedded-art results skip both caches, so every bind decodes the file again at
            // 300x300.
            RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                    .override(300, 300)
                    .placeholder(R.drawable.m9)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);

            // The returned target is stored on the holder so the next bind of this holder can
            // clear it.
            holder.coverTarget = Glide.with(context)
                    .asBitmap()
                    .load(SongUtils.getEmbeddedArtwork(song.getSongPath()))
                    .apply(options)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Glide hands the bitmap to applyPaletteTheme instead of an ImageView,
                            // which sets the cover image and derives the row colors in one place.
                            applyPaletteTheme(resource, holder);
                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable errorDrawable) {
                            // Runs when the request is cleared, which includes the clear at the
                            // top of each rebind, and shows whatever drawable Glide passes.
                            holder.cover.setImageDrawable(errorDrawable);
                        }
                        @Override
                        public void onLoadFailed(@Nullable Drawable placeholder) {
                            // A failed load uses the same fallback path as a missing bitmap, so
                            // the row still gets fixed colors.
                            applyPaletteTheme(null, holder);
                        }
                    });
        } else {
            // The album id is used as the cache signature, so cached art is keyed per album and
            // two albums sharing a URI form cannot collide.
            RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                    .override(300, 300)
                    .placeholder(R.drawable.m9)
                    .signature(new ObjectKey(song.getAlbumId()));

            holder.coverTarget = Glide.with(context)
                    .asBitmap()
                    .load(SongUtils.getAlbumArtUri(song.getAlbumId()))
                    .apply(options)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            applyPaletteTheme(resource, holder);
                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable errorDrawable) {
                            holder.cover.setImageDrawable(errorDrawable);
                        }
                        @Override
                        public void onLoadFailed(@Nullable Drawable placeholder) {
                            applyPaletteTheme(null, holder);
                        }
                    });
        }
        holder.title.setText(song.getSongTitle());
        holder.artist.setText(song.getSongArtist());
    }

    public final void applyPaletteTheme(Bitmap bitmap, ViewHolder holder) {
        // With no bitmap, the cover, background, gradient and both text colors are all reset to
        // fixed resources.
        if (bitmap == null) {
            holder.cover.setImageResource(R.drawable.m9);
            holder.background.setBackgroundColor(ContextCompat.getColor(context, R.color.U0));
            holder.gradient.setBackgroundResource(R.drawable.m6);
            holder.title.setTextColor(Color.WHITE);
            holder.artist.setTextColor(ContextCompat.getColor(context, R.color.Z0));
        } else {
            holder.cover.setImageBitmap(bitmap);

            // Palette is generated synchronously on the calling thread, here the main thread
            // during a Glide callback.
            Palette palette = Palette.from(bitmap).generate();
            Objects.requireNonNull(palette);
            Palette.Swatch dominant = palette.getDominantSwatch();
            Palette.Swatch secondary = palette.getLightVibrantSwatch();

            if (dominant != null) {
                int baseDominantColor = dominant.getRgb();
                holder.background.setBackgroundColor(baseDominantColor);

                // Fades from the dominant color on the left to transparent on the right, so the
                // gradient view blends the solid background into the cover.
                int[] colors = new int[]{baseDominantColor, Color.TRANSPARENT};
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                holder.gradient.setBackground(gradientDrawable);

                // If the art has no light-vibrant swatch, the text colors are not touched and keep
                // whatever was last set on this holder.
                if (secondary != null) {
                    int secondaryColor = secondary.getRgb();
                    // A light-vibrant color equal to the dominant one would make text invisible on
                    // the background, so white and a fixed artist color are used instead.
                    if (secondaryColor == baseDominantColor) {
                        holder.title.setTextColor(Color.WHITE);
                        holder.artist.setTextColor(ContextCompat.getColor(context, R.color.Z0));
                    } else {
                        holder.title.setTextColor(secondaryColor);
                        holder.artist.setTextColor(secondaryColor);
                    }
                }
            } else {
                // No dominant swatch: background and gradient fall back, while the cover still
                // shows the bitmap and text colors are left unchanged.
                holder.background.setBackgroundColor(ContextCompat.getColor(context, R.color.U0));
                holder.gradient.setBackgroundResource(R.drawable.m6);
            }
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView cover;
        public final TextView title;
        public final TextView artist;
        public final View background;
        public final View gradient;
        /**
         * The holder owns its pending art request; only onBindViewHolder reads and replaces it.
         */
        private CustomTarget<Bitmap> coverTarget;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.C9);
            title = itemView.findViewById(R.id.dm);
            artist = itemView.findViewById(R.id.cl);
            background = itemView.findViewById(R.id.Bm);
            gradient = itemView.findViewById(R.id.Cm);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION (-1) comes back while the row is being removed or not yet laid out, so
            // such a tap is ignored.
            int position = getAbsoluteAdapterPosition();
            if (position < 0) return;

            Song song = songs.get(position);
            SongController.saveSong(context, song);
            // The full list is saved along with the index, so a tap on row 3 makes this list the
            // queue and song 3 the current entry.
            SongController.saveSongList(context, songs);
            PrefSong.setSongPosition(context, position);
            // When shuffle is on, SongService is told to rebuild its shuffle order from the list
            // just saved.
            if (SongController.isShuffle(context)) {
                context.startService(new Intent(context, SongService.class).setAction("ACTION_REFRESH_LIST_SHUFFLE"));
            }
            // Playback starts before the screen changes; the cast after this line requires the
            // adapter's context to be a MainActivity.
            SongController.playCurrentSong(context);

            ((MainActivity) context).addFragmentWithSlideAnimation(new NowPlayingFragment());
        }
    }
}
