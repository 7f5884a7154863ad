/*
 * Lists albums with cover, title and song count, and makes each position whose remainder by 8 is 1
 * a native ad row. Ad rows still bind the album at that same position. Tapping a row opens the
 * album's song list through MainActivity and then shows an ad. The options button opens a bottom
 * sheet whose actions shuffle-play the album, play it next or append it to the queue.
 * lastClickTime blocks a second menu within 500 ms, and compactLayout chooses between two sets of
 * layouts when holders are created.
 */
package com.bs.musicplayer.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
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
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.player.DefaultRequestOptionsKt;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.fragment.SongOfAlbumFragment;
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

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_AD = 1;
    public final List<Album> albums;
    public final Fragment fragment;

    /**
     * Read when holders are created and when ads are filled. Holders already created keep the
     * layout they were inflated with.
     */
    public boolean compactLayout;
    /**
     * Time in milliseconds of the last menu opening that passed the 500 ms check.
     */
    public long lastClickTime = 0;
    /**
     * Called only from the delete option of the menu. It may stay null, in which case that action
     * just closes the sheet.
     */
    public OnAlbumAdapterListener listener = null;


    public AlbumAdapter(Fragment fragment, List<Album> albums, boolean compactLayout) {
        this.fragment = fragment;
        this.albums = albums;
        this.compactLayout = compactLayout;
    }

    public void setCompactLayout(boolean compactLayout) {
        this.compactLayout = compactLayout;
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public AlbumAdapter setListener(OnAlbumAdapterListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Four layouts come from compactLayout combined with the view type. NativeAdsViewHolder
        // extends ViewHolder, so both kinds fit the return type.
        if (compactLayout) {
            if (viewType == VIEW_TYPE_AD) {
                View nativeAdView = inflater.inflate(R.layout.V1, parent, false);
                return new NativeAdsViewHolder(nativeAdView);
            } else {
                View songView = inflater.inflate(R.layout.H, parent, false);
                return new ViewHolder(songView);
            }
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
        // The cast relies on onCreateViewHolder having built a NativeAdsViewHolder for this view
        // type. After the ad is filled in, binding goes on to the album below.
        if (getItemViewType(position) == VIEW_TYPE_AD) {
            BUtils.populateNativeAdView(NativeAdHolder.getNextAd(fragment.getContext()), ((NativeAdsViewHolder) holder).adView, compactLayout, true);
        }

        // The album index is the raw adapter position, so ad rows do not shift albums: position 1
        // is an ad type and still reads albums.get(1).
        Album currentAlbum = albums.get(position);
        // Lệnh Glide

        RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                .placeholder(R.drawable.t6)
                .signature(new ObjectKey(currentAlbum.getId())) // Cache key per album
                .override(300, 300);

        // The signature in the options above keys Glide's cache by album id, so each album keeps
        // its own cached cover at 300x300.
        Glide.with(fragment).load(SongUtils.getAlbumArtUri(currentAlbum.getId())).apply(options).into(holder.coverView);

        holder.titleView.setText(currentAlbum.getTitle());
        // Song count followed by the Fb label; an album with 12 songs shows "12 " plus that label.
        holder.subtitleView.setText(currentAlbum.getSongs().size() + " " + fragment.getString(R.string.Fb));

        holder.subtitleView.setVisibility(View.VISIBLE);
        // Set again on every bind so a recycled holder opens the menu for the album it now shows.
        holder.menuView.setOnClickListener(v -> onMoreClicked(currentAlbum, v));
    }

    @SuppressLint("SetTextI18n")
    public final void showAlbumMenu(Album album) {
        // A call within 500 ms of the last accepted one returns at once. The timestamp is updated
        // before the null check, so a null album also starts a new 500 ms window.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        } else {
            lastClickTime = System.currentTimeMillis();
        }
        if (album == null) {
            return;
        }
        // Inflated with no parent. Its parent exists only after setContentView, which is why the
        // background is made transparent after that call.
        View dialogView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.I0, null);
        BottomSheetDialog dialog = new BottomSheetDialog(fragment.getContext(), R.style.Fm);
        dialog.setContentView(dialogView);
        ((View) dialogView.getParent()).setBackgroundColor(Color.TRANSPARENT);

        ImageView songCover = dialog.findViewById(R.id.Q8);
        TextView songTitle = dialogView.findViewById(R.id.Qk);
        TextView songPath = dialogView.findViewById(R.id.kk);
        View optionPlay = dialogView.findViewById(R.id.jb);
        View optionNext = dialogView.findViewById(R.id.fb);
        View optionPlaylist = dialogView.findViewById(R.id.hb);
        View optionShare = dialogView.findViewById(R.id.ib);
        View optionEdit = dialogView.findViewById(R.id.Ra);
        View optionDelete = dialogView.findViewById(R.id.Oa);

        RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                .placeholder(R.drawable.t6)
                .signature(new ObjectKey(album.getId()));
        Glide.with(fragment).load(SongUtils.getAlbumArtUri(album.getId())).apply(options).into(songCover);
        songTitle.setText(album.getTitle());
        songPath.setText(album.getArtist());

        // Share, edit and, on both API branches, delete are hidden, which leaves play, play next
        // and add to queue.
        optionShare.setVisibility(View.GONE);
        optionEdit.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            optionDelete.setVisibility(View.GONE);
        } else {
            optionDelete.setVisibility(View.GONE);
        }
        // jb starts shuffled playback, fb queues the album's songs to play next, and hb appends
        // them to the end of the queue.
        optionPlay.setOnClickListener(v -> addSongsToPlaylist(album, dialog, v));
        optionNext.setOnClickListener(v -> enqueueNext(dialog, album, v));
        optionPlaylist.setOnClickListener(v -> enqueueLast(dialog, album, v));
        optionDelete.setOnClickListener(v -> notifyListener(dialog, album, v));

        dialog.show();
    }

    /**
     * Closes the sheet first, then hands the album to the listener if one is set.
     */
    private void notifyListener(BottomSheetDialog dialog, Album album, View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onAlbumAction(album);
        }
    }

    private void enqueueLast(BottomSheetDialog dialog, Album album, View v) {
        dialog.dismiss();
        // The album's songs are copied into a new ArrayList before SongUtils receives them.
        ArrayList<Song> albumSong = new ArrayList<>(album.getSongs());
        SongUtils.enqueueSongs(fragment.getContext(), albumSong);
    }

    private void enqueueNext(BottomSheetDialog dialog, Album album, View v) {
        dialog.dismiss();
        ArrayList<Song> albumSong = new ArrayList<>(album.getSongs());
        SongUtils.playSongsNext(fragment.getContext(), albumSong);
    }

    /**
     * Unlike the other actions, this one starts playback before closing the sheet.
     */
    private void addSongsToPlaylist(Album album, BottomSheetDialog dialog, View v) {
        ArrayList<Song> albumSongs = new ArrayList<>(album.getSongs());
        SongUtils.playShuffled(fragment, albumSongs);
        dialog.dismiss();
    }

    private void onMoreClicked(Album album, View v) {
        // Handle more button click
        showAlbumMenu(album);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 1, 9, 17 and so on are ads; 0, 2 to 8 and 10 are normal.
        if (position % 8 == 1) {
            return VIEW_TYPE_AD;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    public interface OnAlbumAdapterListener {
        void onAlbumAction(Album album);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView coverView;
        public View menuView; // options button
        public TextView titleView;
        public TextView subtitleView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.C9);
            menuView = itemView.findViewById(R.id.l9);
            titleView = itemView.findViewById(R.id.dm);
            subtitleView = itemView.findViewById(R.id.hl);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAbsoluteAdapterPosition();
            // A negative position means the holder is no longer bound, so the tap is ignored.
            if (position < 0) {
                return;
            }
            Album selectedAlbum = albums.get(position);
            // The cast assumes the host activity is MainActivity.
            MainActivity activity = (MainActivity) fragment.getActivity();
            activity.addFragmentWithCustomAnimation(SongOfAlbumFragment.newInstance(selectedAlbum));
            AppUtil.showAd(fragment.getActivity());
        }
    }

    public class NativeAdsViewHolder extends ViewHolder {
        public NativeAdView adView;

        /**
         * The ViewHolder constructor runs first, so the same ids are looked up and the same row
         * click listener is set; the ad view comes from I0.
         */
        public NativeAdsViewHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.I0);
        }
    }
}
