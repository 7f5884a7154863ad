/*
 * Shows genres as tiles of art, name and background color, and opens an options sheet when a tile
 * is long-pressed. onBindViewHolder takes each genre's first song for the art and chooses a
 * path-based or album-id-based loader from its album id. It also takes a color from SongController
 * on every bind. The long-press handler passes the genre to showGenreOptions, which builds a
 * bottom sheet whose add, play and queue rows call SongUtils with the genre's songs. The fragment
 * passed to the constructor supplies both the Context and the Glide request manager.
 */
package com.bs.musicplayer.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Genres;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.multiselection.AlbumArtRequests;
import com.bs.musicplayer.multiselection.PathArtRequests;
import com.bs.musicplayer.player.ArtworkOptions;
import com.bs.musicplayer.utils.SongUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class GenresAdapter extends RecyclerView.Adapter<GenresAdapter.ViewHolder> {
    public final Fragment fragment;
    /**
     * Held by reference, so the adapter reflects later changes to this list once it is notified.
     */
    public final List<Genres> genres;

    public GenresAdapter(Fragment fragment, List<Genres> genres) {
        this.fragment = fragment;
        this.genres = genres;
    }

    @NonNull
    @Override
    public GenresAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the tile itself.
        View view = layoutInflater.inflate(R.layout.N, parent, false);
        return new GenresAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull GenresAdapter.ViewHolder holder, int position) {
        Genres genre = genres.get(position);
        List<Song> songs = genre.getSongs();
        // Art is loaded from the genre's songs; a genre without songs gets the placeholder. The
        // first song represents the genre, and a null first entry gets the placeholder.
        if (songs != null && songs.size() > 0) {
            Song song = songs.get(0);
            if (song == null){
                Glide.with(fragment)
                        .load(R.drawable.m9)
                        .into(holder.albumArt);
            }else if (song.getAlbumId() == 0L){
                // When the first song has album id 0, its art is loaded by path. Caching is off so
                // every bind reloads it, priority is high, and the size is fixed at 300 by 300.
                RequestOptions options = ((RequestOptions) ArtworkOptions.create())
                        .override(300,300)
                        .placeholder(R.drawable.m9)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH);
                PathArtRequests.buildRequest(song, Glide.with(fragment), options)
                        .into(holder.albumArt);
            }else {
                // Otherwise the album id is used as the cache signature, so cached images are told
                // apart by album id.
                RequestOptions options = ((RequestOptions) ArtworkOptions.create())
                        .override(300,300)
                        .placeholder(R.drawable.m9)
                        .signature(new ObjectKey(song.getAlbumId()));
                AlbumArtRequests.buildRequest(song, Glide.with(fragment), options)
                        .into(holder.albumArt);
            }
        } else {
            Glide.with(fragment)
                    .load(R.drawable.m9)
                    .into(holder.albumArt);
        }
        // pickRandomColor returns a color resource id, which ContextCompat.getColor resolves to a
        // color. It is called on every bind and is not stored per genre.
        int color = SongController.pickRandomColor();
        holder.background.setBackgroundColor(ContextCompat.getColor(fragment.getContext(), color));
        holder.title.setText(genre.getName());
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    /**
     * Registers both a click and a long-click listener on the whole item view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
        public ImageView albumArt;
        public TextView title;
        public View background;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            albumArt = itemView.findViewById(R.id.x8);
            title = itemView.findViewById(R.id.Tk);
            background = itemView.findViewById(R.id.xm);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAbsoluteAdapterPosition();
            Genres genre = genres.get(position);
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getAbsoluteAdapterPosition();
            Genres genre = genres.get(position);
            // A null entry consumes the long press without opening a sheet.
            if (genre == null) return true;
            showGenreOptions(genre);
            // Returning true consumes the long press, so Android does not also deliver a click for
            // it.
            return true;
        }
    }

    @SuppressLint("SetTextI18n")
    public final void showGenreOptions(Genres genre) {
        if (genre == null) return;

        Context context = fragment.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        View bottomSheetView = inflater.inflate(R.layout.I0, null);

        BottomSheetDialog sheetDialog = new BottomSheetDialog(context, R.style.Fm);
        // setContentView must come before the next line, because only then is bottomSheetView
        // inside the dialog's container, which is then made transparent.
        sheetDialog.setContentView(bottomSheetView);

        ((View) bottomSheetView.getParent()).setBackgroundColor(Color.TRANSPARENT);

        ImageView songAlbumArt = bottomSheetView.findViewById(R.id.Q8);
        TextView songTitle = bottomSheetView.findViewById(R.id.Qk);
        TextView songArtist = bottomSheetView.findViewById(R.id.kk);
        View addLayout = bottomSheetView.findViewById(R.id.jb);
        View playLayout = bottomSheetView.findViewById(R.id.fb);
        View addQueueLayout = bottomSheetView.findViewById(R.id.hb);
        View playlistLayout = bottomSheetView.findViewById(R.id.ib);
        View shareLayout = bottomSheetView.findViewById(R.id.Ra);
        View setRingtoneLayout = bottomSheetView.findViewById(R.id.Oa);

        // The sheet image is loaded from the album-art URI built from the first song's album id.
        // It uses its own placeholder and no size override.
        RequestOptions options = ((RequestOptions) ArtworkOptions.create())
                .placeholder(R.drawable.t6)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .priority(Priority.HIGH);
        List<Song> genreSongs = genre.getSongs();
        // firstSong is null when the list is null or empty, and in that case Glide receives a null
        // model instead of an album-art URI.
        Song firstSong = genreSongs != null && !genreSongs.isEmpty() ? genreSongs.get(0) : null;
        Glide.with(fragment)
                .load(firstSong != null ? SongUtils.getAlbumArtUri(firstSong.getAlbumId()) : null)
                .apply(options)
                .into(songAlbumArt);

        songTitle.setText(genre.getName());
        // A null song list counts as 0. With 8 songs the subtitle reads "8 " followed by the
        // R.string.Fb text, and with a null list it reads "0 " followed by that text.
        songArtist.setText((genreSongs == null ? 0 : genreSongs.size()) + " " + context.getString(R.string.Fb));

        // The shared sheet layout also has playlist, share and ringtone rows. This sheet hides
        // them, leaving add, play and queue.
        playlistLayout.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
        setRingtoneLayout.setVisibility(View.GONE);

        // Each handler captures this sheet and genre, and each one dismisses the sheet before
        // acting.
        addLayout.setOnClickListener(v -> addGenreSongs(sheetDialog, genre, v));
        playLayout.setOnClickListener(v -> onPlayGenreClick(sheetDialog, genre, context, v));
        addQueueLayout.setOnClickListener(v -> onAddGenreToQueueClick(sheetDialog, genre, context, v));
        sheetDialog.show();
    }

    /**
     * Dismisses the sheet, then passes the genre's own song list to SongUtils.playShuffled
     * together with the fragment.
     */
    private void addGenreSongs(BottomSheetDialog sheetDialog, Genres genres, View view) {
        sheetDialog.dismiss();
        List<Song> songs = genres.getSongs();
        SongUtils.playShuffled(fragment, songs);
    }

    /**
     * Both queue actions dismiss the sheet first, then pass a copy of genre.getSongs(), since
     * playSongsNext and enqueueSongs remove songs from the list they are given.
     */
    private static void onPlayGenreClick(BottomSheetDialog sheetDialog, Genres genre, Context context, View view) {
        sheetDialog.dismiss();
        SongUtils.playSongsNext(context, new ArrayList<>(genre.getSongs()));
    }

    private static void onAddGenreToQueueClick(BottomSheetDialog sheetDialog, Genres genre, Context context, View view) {
        sheetDialog.dismiss();
        SongUtils.enqueueSongs(context, new ArrayList<>(genre.getSongs()));
    }
}
