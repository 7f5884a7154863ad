/*
 * Shows playlists in a RecyclerView, each row with the first song's artwork, the playlist name and
 * its song count, and with native ads at the positions getItemViewType marks as ads. Tapping a row
 * opens that playlist's song screen in MainActivity, and tapping its menu button opens a bottom
 * sheet whose options play, queue, rename or delete the playlist. Rename and delete each open
 * their own dialog and call SongUtils to change the stored playlists. They then post a refresh
 * message to MainActivity's static handler instead of editing this adapter's list. The showAds
 * flag picks which pair of row layouts is inflated.
 */
package com.bs.musicplayer.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Playlist;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.multiselection.AlbumArtRequests;
import com.bs.musicplayer.multiselection.PathArtRequests;
import com.bs.musicplayer.player.DefaultRequestOptionsKt;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.fragment.SongOfPlaylistFragment;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.KeyboardUtil;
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

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ViewHolder> {
    /**
     * View type values returned by getItemViewType and checked in both onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_AD = 1;
    /**
     * Supplies the context, strings and host activity, and scopes every Glide request to this
     * fragment's lifecycle.
     */
    public final Fragment fragment;
    /**
     * Held by reference, and read directly by rows, menus and the duplicate-name check in the
     * rename dialog.
     */
    public final List<Playlist> playlists;
    /**
     * Time in milliseconds of the last accepted menu-button tap, used by showPlaylistMenu to
     * ignore taps that follow within 500 ms.
     */
    public long lastClickTime = 0;
    /**
     * Chooses between two sets of row layouts in onCreateViewHolder; changing it through
     * setShowAds affects only holders created afterwards.
     */
    public boolean showAds = false;

    public PlaylistAdapter(Fragment fragment, List<Playlist> playlists, boolean showAds) {
        this.fragment = fragment;
        this.playlists = playlists;
        this.showAds = showAds;
    }

    @NonNull
    @Override
    public PlaylistAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // With ads on, rows use layouts V1 and H, otherwise Z1 and T; the ad holder subclasses
        // ViewHolder, so every path returns the same type.
        if (showAds) {
            if (viewType == TYPE_AD) {
                View view = inflater.inflate(R.layout.V1, parent, false);
                return new NativeAdsViewHolder(view);
            }
            return new ViewHolder(inflater.inflate(R.layout.H, parent, false));
        } else {
            if (viewType == TYPE_AD) {
                View view = inflater.inflate(R.layout.Z1, parent, false);
                return new NativeAdsViewHolder(view);
            }
            return new ViewHolder(inflater.inflate(R.layout.T, parent, false));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull PlaylistAdapter.ViewHolder holder, final int position) {
        // There is no return after the ad view is filled, so the code below also binds the
        // playlist stored at this same index into the holder.
        if (getItemViewType(position) == TYPE_AD) {
            BUtils.populateNativeAdView(NativeAdHolder.getNextAd(fragment.getContext()), ((NativeAdsViewHolder) holder).adView, showAds, true);
        }
        Playlist playlist = playlists.get(position);

        List<Song> songs = playlist.getListSong();
        // Artwork comes from the first song only; a null or empty song list shows drawable J8
        // instead.
        if (songs != null && songs.size() > 0) {
            Song song = songs.get(0);

            // An album id of 0 reads the picture from the song itself with both caches off and
            // high priority, while any other id loads album art keyed by that id, so songs of one
            // album reuse one cached image.
            if (song.getAlbumId() == 0) {
                // Embedded artwork
                RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                        .override(300, 300)
                        .placeholder(R.drawable.J8)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH);

                PathArtRequests.buildRequest(song, Glide.with(fragment), options)
                        .into(holder.thumbnail);
            } else {
                // Album artwork
                RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                        .override(300, 300)
                        .placeholder(R.drawable.J8)

                        // Cache key tied to the album id
                        .signature(new ObjectKey(song.getAlbumId()));

                AlbumArtRequests.buildRequest(song, Glide.with(fragment), options)
                        .into(holder.thumbnail);
            }
        } else {
            Glide.with(fragment)
                    .load(R.drawable.J8)
                    .into(holder.thumbnail);
        }

        holder.titleText.setText(playlist.getName());
        // A null song list counts as 0, so the text becomes the number, a space, then string Fb.
        holder.countText.setText((songs == null ? 0 : songs.size()) + " " + fragment.getString(R.string.Fb));

        // The listener is reset on every bind, so a recycled holder opens the menu for the
        // playlist it now shows.
        holder.menuButton.setOnClickListener(v -> showPlaylistMenu(playlist));
    }

    @Override
    public int getItemCount() {
        // Ad rows are not added to the count, so a position typed as an ad still refers to the
        // playlist at that index.
        return playlists.size();
    }

    // Positions 1, 9, 17, ... carry a native ad
    @Override
    public int getItemViewType(int position) {
        // For example, 9 % 8 = 1 gives an ad row, while 8 % 8 = 0 and 10 % 8 = 2 give playlist
        // rows; the rule does not depend on showAds.
        return position % 8 == 1 ? TYPE_AD : TYPE_ITEM;
    }

    /**
     * Asks for confirmation before deleting; a null playlist returns without showing anything.
     */
    public final void showDeleteDialog(Playlist playlist) {
        if (playlist == null) return;

        final Dialog dialog = new Dialog(fragment.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.L0);
        // Tapping outside cancels this dialog, unlike the rename dialog, which can only be closed
        // with its buttons.
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            // Clears the default window background so only the inflated layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView titleText = dialog.findViewById(R.id.tk);
        titleText.setText(R.string.T2);

        TextView cancelButton = dialog.findViewById(R.id.f5);
        TextView deleteButton = dialog.findViewById(R.id.g5);

        cancelButton.setOnClickListener(new DialogDismisser(dialog));

        deleteButton.setOnClickListener(v -> {
            // The dialog closes before the delete runs, so it is gone whether or not the delete
            // succeeds.
            dialog.dismiss();

            // Deletion is done by playlist name; on success a refresh message goes to
            // MainActivity's static handler, which is checked for null first.
            if (SongUtils.deletePlaylist(fragment.getContext(), playlist.getName())) {
                Toast.makeText(fragment.getContext(), R.string.V2, Toast.LENGTH_SHORT).show();
                Handler handler = MainActivity.mainHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(MainActivity.MSG_UPDATE_HOME_AND_PLAYLISTS);
                }
            } else {
                Toast.makeText(fragment.getContext(), R.string.G3, Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();
    }

    /**
     * Lets the user enter a new name, prefilled and fully selected on focus, with input limited by
     * AppUtil.FILE_NAME_FILTER.
     */
    public final void showRenameDialog(Playlist playlist) {
        if (playlist == null) return;

        final Dialog dialog = new Dialog(fragment.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.U0);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        EditText editText = dialog.findViewById(R.id.X5);
        editText.setFilters(new InputFilter[]{AppUtil.FILE_NAME_FILTER});
        editText.setText(playlist.getName());
        editText.setSelectAllOnFocus(true);

        TextView renameButton = dialog.findViewById(R.id.Kk);
        TextView cancelButton = dialog.findViewById(R.id.Jk);

        cancelButton.setOnClickListener(new DialogCloseListener(dialog));

        renameButton.setOnClickListener(v -> {
            // Leading and trailing spaces are dropped, so "  Road Trip  " is checked and saved as
            // "Road Trip".
            String newName = editText.getText().toString().trim();

            // Each failed check shows a toast and returns before dismiss, which leaves the dialog
            // open for another try.
            if (editText.getText() == null || newName.isEmpty()) {
                Toast.makeText(fragment.getContext(), R.string.q9, Toast.LENGTH_SHORT).show();
                return;
            }

            // Names of 101 or more characters after trimming are rejected, and exactly 100 is
            // allowed.
            if (newName.length() > 100) {
                Toast.makeText(fragment.getContext(), R.string.X4, Toast.LENGTH_SHORT).show();
                return;
            }

            // The check is exact and case-sensitive against every playlist in this adapter,
            // including the one being renamed, so keeping the same name is rejected while changing
            // only its letter case passes.
            for (int i = 0; i < playlists.size(); i++) {
                if (playlists.get(i).getName().equals(newName)) {
                    Toast.makeText(fragment.getContext(), R.string.Aa, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // After validation the steps run in this order: rename in storage, close the dialog,
            // hide the keyboard, confirm with a toast, then ask MainActivity to refresh.
            SongUtils.renamePlaylist(fragment.getContext(), playlist.getName(), newName);
            dialog.dismiss();
            KeyboardUtil.hideKeyboard(fragment.getContext(), editText);
            Toast.makeText(fragment.getContext(), R.string.Ra, Toast.LENGTH_SHORT).show();
            Handler handler = MainActivity.mainHandler;
            if (handler != null) {
                handler.sendEmptyMessage(MainActivity.MSG_UPDATE_HOME_AND_PLAYLISTS);
            }
        });

        dialog.show();
    }

    @SuppressLint("SetTextI18n")
    public final void showPlaylistMenu(Playlist playlist) {
        // Taps less than 500 ms after the last accepted one are dropped; for example, a tap
        // accepted at 1000 means one at 1300 is ignored and one at 1600 is accepted.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }

        // The time is recorded before the null check, so a tap on a null playlist still starts a
        // new 500 ms window.
        lastClickTime = System.currentTimeMillis();

        if (playlist == null) return;

        final Context context = fragment.getContext();
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.I0, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.Fm);
        // This must come before the next line, because setContentView places the view in the
        // sheet's container, and that container is then made transparent.
        dialog.setContentView(dialogView);
        ((View) dialogView.getParent()).setBackgroundColor(Color.TRANSPARENT);

        ImageView thumbnail = dialogView.findViewById(R.id.Q8);
        TextView titleText = dialogView.findViewById(R.id.Qk);
        TextView artistAlbumText = dialogView.findViewById(R.id.kk);
        View optionAddToPlaylist = dialogView.findViewById(R.id.jb);
        View optionPlay = dialogView.findViewById(R.id.fb);
        View optionAddToQueue = dialogView.findViewById(R.id.hb);
        View optionRename = dialogView.findViewById(R.id.ib);
        View optionDelete = dialogView.findViewById(R.id.Ra);
        View optionCleanPlaylist = dialogView.findViewById(R.id.Oa);

        List<Song> songs = playlist.getListSong();

        // The sheet uses its own images: K8 for a null or empty list and m9 as placeholder, with
        // no 300 px size limit, loading straight from SongUtils instead of the art request
        // builders used by rows.
        if (songs == null || songs.size() == 0) {
            Glide.with(fragment)
                    .load(R.drawable.K8)
                    .into(thumbnail);
        } else if (songs.size() > 0) {
            final Song song = songs.get(0);

            if (song.getAlbumId() == 0) {
                // Embedded artwork
                RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                        .placeholder(R.drawable.m9)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH);

                Glide.with(fragment)
                        .load(SongUtils.getEmbeddedArtwork(song.getSongPath()))
                        .apply(options)
                        .into(thumbnail);
            } else {
                RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                        .placeholder(R.drawable.m9)

                        // Cache key tied to the album id
                        .signature(new ObjectKey(song.getAlbumId()));

                Glide.with(fragment)
                        .load(SongUtils.getAlbumArtUri(song.getAlbumId()))
                        .apply(options)
                        .into(thumbnail);
            }
        }

        titleText.setText(playlist.getName());
        artistAlbumText.setText((songs == null ? 0 : songs.size()) + " " + context.getString(R.string.Fb));

        // The clean-playlist option is always hidden in this menu.
        optionCleanPlaylist.setVisibility(View.GONE);
        // The add-to-playlist option is wired to addSongsToPlaylist, which passes the songs to
        // SongUtils.playShuffled.
        optionAddToPlaylist.setOnClickListener(v -> addSongsToPlaylist(dialog, playlist, v));
        optionPlay.setOnClickListener(v -> {
            dialog.dismiss();

            // Each action copies the song list into a new ArrayList before handing it on, so later
            // changes to the playlist's list do not alter what was passed.
            final ArrayList<Song> playlistSongs = new ArrayList<>(playlist.getListSong());
            SongUtils.playSongsNext(context, playlistSongs);
        });
        optionAddToQueue.setOnClickListener(v -> {
            dialog.dismiss();

            final ArrayList<Song> playlistSongs = new ArrayList<>(playlist.getListSong());
            SongUtils.enqueueSongs(context, playlistSongs);
        });
        // Rename and delete first close this sheet, then open their own dialog.
        optionRename.setOnClickListener(v -> onRenameClicked(dialog, playlist, v));
        optionDelete.setOnClickListener(v -> onDeleteClicked(dialog, playlist, v));

        dialog.show();
    }

    private void addSongsToPlaylist(BottomSheetDialog dialog, Playlist playlist, View v) {
        dialog.dismiss();

        final ArrayList<Song> songs = new ArrayList<>(playlist.getListSong());
        SongUtils.playShuffled(fragment, songs);
    }

    private void onRenameClicked(BottomSheetDialog dialog, Playlist playlist, View v) {
        dialog.dismiss();

        showRenameDialog(playlist);
    }

    private void onDeleteClicked(BottomSheetDialog dialog, Playlist playlist, View v) {
        dialog.dismiss();

        showDeleteDialog(playlist);
    }

    /**
     * Only stores the flag; nothing is notified, so rows already created keep their layout until
     * they are rebuilt.
     */
    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    /**
     * Row holder that also handles taps on the whole row; the view ids are looked up once, here.
     */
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
            // NO_POSITION means the row is no longer tied to an adapter item, for example while it
            // is being removed, so the tap is ignored.
            int position = getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // The host activity is cast to MainActivity, so row taps need that activity; the song
            // screen is added first and AppUtil.showAd is called after it.
            Playlist playlist = playlists.get(position);

            ((MainActivity) fragment.getActivity()).addFragmentWithCustomAnimation(SongOfPlaylistFragment.newInstance(playlist));
            AppUtil.showAd(fragment.getActivity());
        }
    }

    /**
     * Ad row holder; its parent constructor also runs the row lookups and registers the row click
     * listener on the ad layout.
     */
    public class NativeAdsViewHolder extends ViewHolder {
        public NativeAdView adView;

        public NativeAdsViewHolder(@NonNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.I0);
        }
    }

}
