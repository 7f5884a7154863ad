/*
 * Lists artists with a cover taken from their first album and their name. Outside compact mode,
 * each position whose remainder by 8 is 1 becomes a native ad row that still binds the artist at
 * that index. Tapping a row opens the artist's song list and then shows an ad. The options button
 * opens a bottom sheet to shuffle-play, play next or queue all of the artist's songs, and
 * lastClickTime blocks a second menu within 500 ms.
 */
package com.bs.musicplayer.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Artist;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.player.DefaultRequestOptionsKt;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.fragment.SongOfArtistFragment;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.SongUtils;
import com.dallavan.core.BUtils;
import com.alroren.core.bads.NativeAdHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ViewHolder> {

    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_AD = 1;
    public final List<Artist> artists;
    public final Fragment fragment;

    /**
     * Also turns ads off: compact mode creates only plain rows, and binding skips ad filling.
     */
    public boolean compactLayout;
    public long lastClickTime = 0;


    public ArtistAdapter(Fragment fragment, List<Artist> artists, boolean compactLayout) {
        this.fragment = fragment;
        this.artists = artists;
        this.compactLayout = compactLayout;
    }

    public void setCompactLayout(boolean compactLayout) {
        this.compactLayout = compactLayout;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // In compact mode the ad view type also gets the plain J layout and a plain ViewHolder.
        if (compactLayout) {
            View view = inflater.inflate(R.layout.J, parent, false);
            return new ViewHolder(view);
        } else {
            if (viewType == VIEW_TYPE_AD) {
                View nativeAdView = inflater.inflate(R.layout.b2, parent, false);
                return new NativeAdsViewHolder(nativeAdView);
            }
            View view = inflater.inflate(R.layout.S, parent, false);
            return new ViewHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The compactLayout test must come first, because in compact mode an ad-type position
        // holds a plain ViewHolder and the cast would throw ClassCastException.
        if (!compactLayout && getItemViewType(position) == VIEW_TYPE_AD) {
            BUtils.populateNativeAdView(NativeAdHolder.getNextAd(fragment.getContext()), ((NativeAdsViewHolder) holder).adView, false, true);
        }

        Artist currentArtist = artists.get(position);
        // Lệnh Glide
        long coverId = 0;
        // With null or empty albums, coverId stays 0 and the URI for id 0 is requested, with the
        // z6 placeholder shown while it loads.
        if (currentArtist.getAlbums() != null && currentArtist.getAlbums().size() > 0) {
            coverId = currentArtist.getAlbums().get(0).getId();
        }
        // Keyed by artist id, not album id, so two artists whose first album is the same still get
        // separate cache entries.
        RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                .placeholder(R.drawable.z6)
                .signature(new ObjectKey(currentArtist.getId())) // Cache key per artist
                .override(300, 300);

        Glide.with(fragment).load(SongUtils.getAlbumArtUri(coverId)).apply(options).into(holder.coverView);

        holder.titleView.setText(currentArtist.getName());
        holder.menuView.setOnClickListener(v -> onMoreClicked(currentArtist, v));

    }

    @SuppressLint("SetTextI18n")
    public final void showArtistMenu(Artist artist) {
        // Same 500 ms guard as in AlbumAdapter; the timestamp is updated even when the artist
        // turns out to be null.
        if (System.currentTimeMillis() - lastClickTime < 500)
            return;
        else lastClickTime = System.currentTimeMillis();
        if (artist == null) return;
        View dialogView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.I0, null);
        BottomSheetDialog dialog = new BottomSheetDialog(fragment.getContext(), R.style.Fm);
        dialog.setContentView(dialogView);
        ((View) dialogView.getParent()).setBackgroundColor(Color.TRANSPARENT);

        ImageView songCover = dialogView.findViewById(R.id.Q8);
        TextView songTitle = dialogView.findViewById(R.id.Qk);
        TextView songPath = dialogView.findViewById(R.id.kk);
        View optionPlay = dialogView.findViewById(R.id.jb);
        View optionNext = dialogView.findViewById(R.id.fb);
        View optionPlaylist = dialogView.findViewById(R.id.hb);
        View optionShare = dialogView.findViewById(R.id.ib);
        View optionEdit = dialogView.findViewById(R.id.Ra);
        View optionDelete = dialogView.findViewById(R.id.Oa);

        RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                .placeholder(R.drawable.z6)
                .signature(new ObjectKey(artist.getId()));
        long coverId = 0;
        if (artist.getAlbums() != null && artist.getAlbums().size() > 0) {
            coverId = artist.getAlbums().get(0).getId();
        }
        Glide.with(fragment).load(SongUtils.getAlbumArtUri(coverId)).apply(options).into(songCover);
        songTitle.setText(artist.getName());
        // With getSongCount() returning 5 and 40 entries in getSongs(), the line reads "5 " + T0
        // label + " | 40 " + Fb label.
        int size = artist.getSongs().size();
        songPath.setText(artist.getSongCount() + " " + fragment.getString(R.string.T0) + " | " + size + " " + fragment.getString(R.string.Fb));

        optionShare.setVisibility(View.GONE);
        optionEdit.setVisibility(View.GONE);
        // Only play, play next and add to queue stay visible, and delete gets no listener here.
        optionDelete.setVisibility(View.GONE);
        // jb shuffle-plays the artist's songs, fb queues them to play next, and hb appends them to
        // the end of the queue.
        optionPlay.setOnClickListener(v -> addSongsToPlaylist(dialog, artist, v));
        optionNext.setOnClickListener(v -> enqueueNext(dialog, artist, v));
        optionPlaylist.setOnClickListener(v -> enqueueLast(dialog, artist, v));

        dialog.show();
    }

    private void enqueueLast(BottomSheetDialog dialog, Artist artist, View v) {
        dialog.dismiss();
        // The artist's full song list is copied before it is handed to SongUtils.
        ArrayList<Song> albumSong = new ArrayList<>(artist.getSongs());
        SongUtils.enqueueSongs(fragment.getContext(), albumSong);
    }

    private void enqueueNext(BottomSheetDialog dialog, Artist artist, View v) {
        dialog.dismiss();
        ArrayList<Song> albumSong = new ArrayList<>(artist.getSongs());
        SongUtils.playSongsNext(fragment.getContext(), albumSong);
    }

    /**
     * Closes the sheet before starting playback, the reverse of the order in AlbumAdapter.
     */
    private void addSongsToPlaylist(BottomSheetDialog dialog, Artist artist, View v) {
        dialog.dismiss();
        ArrayList<Song> artistSongs = new ArrayList<>(artist.getSongs());
        SongUtils.playShuffled(fragment, artistSongs);
    }

    private void onMoreClicked(Artist artist, View v) {
        // Handle more button click
        showArtistMenu(artist);
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 1, 9, 17 and so on are ad types. In compact mode they are still inflated as
        // plain rows.
        if (position % 8 == 1) {
            return VIEW_TYPE_AD;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView coverView;
        public View menuView; // options button
        public TextView titleView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.C9);
            menuView = itemView.findViewById(R.id.l9);
            titleView = itemView.findViewById(R.id.dm);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAbsoluteAdapterPosition();
            // A negative position means the holder is no longer bound, so the tap is ignored.
            if (position < 0) {
                return;
            }
            Artist selectedArtist = artists.get(position);
            // The cast assumes the host activity is MainActivity.
            MainActivity activity = (MainActivity) fragment.getActivity();
            activity.addFragmentWithCustomAnimation(SongOfArtistFragment.newInstance(selectedArtist));
            AppUtil.showAd(fragment.getActivity());
        }
    }

    public class NativeAdsViewHolder extends ViewHolder {
        public NativeAdView adView;
        public NativeAdsViewHolder(View itemView) {
            // The ViewHolder constructor runs first, looking up the same row ids and click
            // listener; the ad view comes from I0.
            super(itemView);
            adView = itemView.findViewById(R.id.I0);
        }
    }
}
