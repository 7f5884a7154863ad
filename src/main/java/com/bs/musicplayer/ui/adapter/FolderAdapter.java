/*
 * Lists folders of songs, mixes a native-ad view type in by position, and opens a bottom sheet of
 * play actions when a row's container is tapped. getItemViewType marks ad rows, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder fills ads from
 * NativeAdHolder and fills folder rows from the folders list. A container tap goes through
 * showFolderOptions, which debounces taps with the shared lastClickTime field, builds the sheet
 * and wires its add, play and queue rows to SongUtils. A tap delivered to the item view's own
 * listener is reported to the OnFolderAdapterListener instead.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Folder;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.player.ArtworkOptions;
import com.bs.musicplayer.utils.SongUtils;
import com.dallavan.core.BUtils;
import com.alroren.core.bads.NativeAdHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {

    /**
     * These view type ids are returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_AD = 1;

    public final Fragment fragment;
    public final List<Folder> folders;

    /**
     * This is the time in milliseconds of the last tap that showFolderOptions accepted. It starts
     * at 0, so the first tap is always accepted.
     */
    public long lastClickTime = 0;

    public FolderAdapter(Fragment fragment, List<Folder> folders) {
        this.fragment = fragment;
        this.folders = folders;
    }

    /**
     * Replaces any listener set before and returns this, so the call can be chained onto the
     * constructor.
     */
    public FolderAdapter setListener(OnFolderAdapterListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Stays null until setListener is called. ViewHolder.onClick checks for null before using it.
     */
    public OnFolderAdapterListener listener = null;

    @NonNull
    @Override
    public FolderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Ad rows get their own layout and holder type, which is what lets onBindViewHolder cast
        // them to NativeAdsViewHolder.
        if (viewType == TYPE_AD) {
            View view = inflater.inflate(R.layout.W1, parent, false);
            return new NativeAdsViewHolder(view);
        }
        View view = inflater.inflate(R.layout.M, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull FolderAdapter.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_AD) {
            NativeAdView adView = ((NativeAdsViewHolder) holder).nativeAdView;
            // Places the ad returned by NativeAdHolder.getNextAd into this holder's NativeAdView.
            BUtils.populateNativeAdView(NativeAdHolder.getNextAd(fragment.getContext()), adView, false, true);
        }

        Folder folder = folders.get(position);
        holder.title.setText(folder.getName());
        // The subtitle is the song count, a space and the R.string.Fb text. A folder with 12 songs
        // shows "12 " followed by that text.
        holder.subtitle.setText(folder.getSongs().size() + " " + fragment.getString(R.string.Fb));

        // The listener is set again on every bind so the lambda captures this row's folder. The
        // listener from the holder's previous bind is replaced.
        holder.container.setOnClickListener(v -> showFolderOptions(folder));

        // The icon follows isSelected: m7 when the folder is selected, l7 otherwise.
        holder.albumArt.setImageResource(folder.isSelected() ? R.drawable.m7 : R.drawable.l7);
    }

    private void addFolderSongs(BottomSheetDialog sheetDialog, Folder folder, View view) {
        sheetDialog.dismiss();
        // Copies the folder's songs into a new list before handing them to playShuffled, so the
        // callee does not receive the folder's own list.
        List<Song> songs = new ArrayList<>(folder.getSongs());
        SongUtils.playShuffled(fragment, songs);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    // Every eighth row, starting at position 1, is a native ad
    @Override
    public int getItemViewType(int position) {
        // Positions with a remainder of 1 when divided by 8 are ads. Positions 1, 9 and 17 are
        // ads, while 0 and 2 through 8 are items.
        return (position % 8 == 1) ? TYPE_AD : TYPE_ITEM;
    }

    public interface OnFolderAdapterListener {
        /**
         * Called from ViewHolder.onClick with the folder at the tapped position.
         */
        void onFolderSelected(Folder folder);
    }

    @SuppressLint("SetTextI18n")
    public final void showFolderOptions(Folder folder) {
        // Ignore taps that follow the previous one within half a second
        long now = System.currentTimeMillis();
        // Taps less than 500 ms apart are dropped. A tap at 1000 ms is accepted, one at 1300 ms is
        // ignored (300 < 500), and one at 1600 ms is accepted (600 >= 500).
        if (now - lastClickTime < 500) return;
        lastClickTime = now;

        // The null check comes after the debounce, so a null folder still updates lastClickTime
        // and blocks taps for the next 500 ms.
        if (folder == null) return;

        Context context = fragment.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        // The sheet is inflated with no parent because the dialog supplies the container in
        // setContentView.
        View bottomSheetView = inflater.inflate(R.layout.I0, null);

        BottomSheetDialog sheetDialog = new BottomSheetDialog(context, R.style.Fm);
        // setContentView must come first, because only then does bottomSheetView have the dialog's
        // container as its parent. The next line clears that container's background to
        // transparent.
        sheetDialog.setContentView(bottomSheetView);

        ((View) bottomSheetView.getParent()).setBackgroundColor(Color.TRANSPARENT);

        View addLayout = bottomSheetView.findViewById(R.id.jb);
        View playLayout = bottomSheetView.findViewById(R.id.fb);
        View addQueueLayout = bottomSheetView.findViewById(R.id.hb);
        View playlistLayout = bottomSheetView.findViewById(R.id.ib);
        View shareLayout = bottomSheetView.findViewById(R.id.Ra);
        View setRingtoneLayout = bottomSheetView.findViewById(R.id.Oa);

        TextView songTitle = bottomSheetView.findViewById(R.id.Qk);
        TextView songArtist = bottomSheetView.findViewById(R.id.kk);
        ImageView songAlbumArt = bottomSheetView.findViewById(R.id.Q8);

        // A null or empty song list shows m9. Otherwise the first song's art stands for the
        // folder.
        if (folder.getSongs() == null || folder.getSongs().size() == 0) {
            Glide.with(fragment)
                    .load(R.drawable.m9)
                    .into(songAlbumArt);
        } else {
            Song coverSong = folder.getSongs().get(0);
            // For album id 0, art is read from the song file through getEmbeddedArtwork. It uses
            // no disk or memory cache and high priority.
            if (coverSong.getAlbumId() == 0L) {
                RequestOptions options = ((RequestOptions) ArtworkOptions.create())
                        .override(300, 300)
                        .placeholder(R.drawable.m9)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH);
                Glide.with(fragment)
                        .load(SongUtils.getEmbeddedArtwork(coverSong.getSongPath()))
                        .apply(options)
                        .into(songAlbumArt);
            } else {
                // For any other album id, art comes from getAlbumArtUri, and the id is used as the
                // cache signature.
                RequestOptions options = ((RequestOptions) ArtworkOptions.create())
                        .placeholder(R.drawable.m9)
                        .override(300, 300)
                        .signature(new ObjectKey(coverSong.getAlbumId()));
                Glide.with(fragment)
                        .load(SongUtils.getAlbumArtUri(coverSong.getAlbumId()))
                        .apply(options)
                        .into(songAlbumArt);
            }

        }

        songTitle.setText(folder.getName());
        songArtist.setText(folder.getSongs().size() + " " + context.getString(R.string.Fb));

        // The shared sheet layout also has playlist, share and ringtone rows. This sheet hides
        // them, and only the add, play and queue rows get handlers.
        playlistLayout.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
        setRingtoneLayout.setVisibility(View.GONE);

        // Each handler captures this sheet and folder, and each one dismisses the sheet before it
        // acts.
        addLayout.setOnClickListener(v -> addFolderSongs(sheetDialog, folder, v));
        playLayout.setOnClickListener(v -> onPlayFolderClick(sheetDialog, folder, context, v));
        addQueueLayout.setOnClickListener(v -> onAddToQueueClick(sheetDialog, folder, context, v));
        sheetDialog.show();
    }


    /**
     * Passes a fresh copy of the folder's songs to playSongsNext rather than the folder's own
     * list.
     */
    private static void onPlayFolderClick(BottomSheetDialog sheetDialog, Folder folder, Context context, View view) {
        sheetDialog.dismiss();
        SongUtils.playSongsNext(context, new ArrayList<>(folder.getSongs()));
    }

    /**
     * Passes a fresh copy of the folder's songs to enqueueSongs rather than the folder's own list.
     */
    private static void onAddToQueueClick(BottomSheetDialog sheetDialog, Folder folder, Context context, View view) {
        sheetDialog.dismiss();
        SongUtils.enqueueSongs(context, new ArrayList<>(folder.getSongs()));
    }

    /**
     * Holder for ad rows. Its super constructor still runs the ViewHolder lookups and click wiring
     * on the ad layout, and findViewById leaves a field null for any id that layout does not
     * contain.
     */
    public class NativeAdsViewHolder extends ViewHolder {
        public NativeAdsViewHolder(@NonNull View itemView) {
            super(itemView);
            nativeAdView = itemView.findViewById(R.id.I0);
        }

        public NativeAdView nativeAdView;
    }

    /**
     * Holds a folder row's views. Its own click listener is on the whole item view and is separate
     * from the container listener set in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView albumArt;
        public TextView title, subtitle;
        public View container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            albumArt = itemView.findViewById(R.id.w8);
            container = itemView.findViewById(R.id.p3);
            title = itemView.findViewById(R.id.Sk);
            subtitle = itemView.findViewById(R.id.qk);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAbsoluteAdapterPosition();
            // NO_POSITION means the holder is not bound to a row, so nothing is reported.
            if (position == RecyclerView.NO_POSITION) return;
            Folder folder = folders.get(position);
            if (listener != null) {
                listener.onFolderSelected(folder);
            }
        }
    }
}
