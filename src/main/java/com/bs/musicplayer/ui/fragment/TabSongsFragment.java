/*
 * Shows every song on the device in a list that reloads on a background thread, highlights the row
 * of the song that is playing, and lets the user sort, shuffle-play, delete a file or make a song
 * the ringtone. LoadListSongTask refills the shared songs list, which the adapter was given in
 * initViews, and then redraws the list. The sort dialog and the popup menu both save the choice
 * through PrefUtils, as a sort key (1 title, 2 artist, 3 date) and an order (1 ascending, 2
 * descending). Deleting and setting a ringtone both go through a system screen: the song waits in
 * a pending field until onActivityResult comes back with the matching request code.
 */
package com.bs.musicplayer.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.application.MyApplication;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.ringdroid.ToastHelper;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.adapter.ListSongAdapter;
import com.bs.musicplayer.ui.view.Typewriter;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.ContentUrisFactory;
import com.bs.musicplayer.utils.PrefUtils;
import com.bs.musicplayer.utils.SongUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the adapter's row listener and as a PopupMenu item listener, so row events and menu
 * picks all arrive here.
 */
public class TabSongsFragment extends BaseFragment implements ListSongAdapter.OnListSongAdapterListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Request code for the system write-settings screen, matched again in onActivityResult.
     */
    public static final int requestWriteSettings = 479;

    /**
     * Two actions handed to the host through the buttons wired in initViews; nothing happens while
     * no listener is set.
     */
    public interface OnTabSongListener {
        void onFirstAction();

        void onSecondAction();
    }

    public Typewriter typewriter;
    public TextView sortAnchor;
    public ProgressBar progressBar;
    public TextView emptyView;
    public RecyclerView recyclerView;
    public ListSongAdapter adapter;
    /**
     * Final and refilled in place, never reassigned, so the reference given to ListSongAdapter in
     * initViews stays the one that gets updated.
     */
    public final List<Song> songs = new ArrayList<>();
    /**
     * Path of the song whose row was last drawn as playing, kept so refreshPlayingState can redraw
     * that row once playback moves on.
     */
    public String playingSongKey = "";
    public OnTabSongListener listener = null;

    // Store song pending deletion or ringtone setting after user grants permission
    public Song pendingDeleteSong = null;
    public Song pendingRingtoneSong = null;

    /**
     * Inner, non-static task, so it can reach the fragment's views and songs list directly.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadListSongTask extends AsyncTask<Void, Void, List<Song>> {
        /**
         * True only for the first load from initViews; later reloads skip the layout animation.
         */
        public boolean animate;

        public LoadListSongTask(boolean animate) {
            this.animate = animate;
        }

        @Override
        public void onPreExecute() {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public List<Song> doInBackground(Void... voids) {
            // Runs off the main thread, so it must not touch views; it only builds and returns the
            // new list.
            return SongUtils.getAllSongs(activity);
        }

        @Override
        public void onPostExecute(List<Song> songList) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // Runs on the main thread, so changing songs here cannot race with the adapter reading
            // it.
            songs.clear();
            songs.addAll(songList);
            // An empty result shows the empty view instead of a blank list.
            if (songs.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            if (animate) {
                animateListReload();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.Q1, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // typewriter is assigned in onViewCreated, which runs before onStart, so it is already set
        // here; typing stops again in onStop.
        typewriter.startTyping(getString(R.string.gb));
    }

    @Override
    public void onStop() {
        super.onStop();
        typewriter.stopTyping();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public final void initViews(View v) {
        typewriter = v.findViewById(R.id.Ol);
        // Records the saved current song's path first, so the first refreshPlayingState can find
        // and redraw its row.
        final Song songInPlaying = SongController.loadSavedSong(activity);
        if (songInPlaying != null) playingSongKey = songInPlaying.getSongPath();
        sortAnchor = v.findViewById(R.id.Tl);
        v.findViewById(R.id.L3).setOnClickListener(this::onSortClick);
        v.findViewById(R.id.J3).setOnClickListener(this::onAddAllClick);
        progressBar = v.findViewById(R.id.qf);
        emptyView = v.findViewById(R.id.Ek);
        recyclerView = v.findViewById(R.id.Zf);
        adapter = new ListSongAdapter(activity, songs, 1);
        adapter.listener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Uses the thread pool so this load can run alongside other AsyncTasks instead of queuing
        // behind them on the serial executor.
        new LoadListSongTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        v.findViewById(R.id.q3).setOnClickListener(this::onFirstActionClick);
        v.findViewById(R.id.F3).setOnClickListener(this::onSecondActionClick);
    }

    private void onFirstActionClick(View view) {
        if (listener != null)
            listener.onFirstAction();
    }

    private void onSecondActionClick(View view) {
        if (listener != null)
            listener.onSecondAction();
    }

    public TabSongsFragment setOnTabSongListener(OnTabSongListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Refresh the previously and the currently playing items
     */
    public void refreshPlayingState() {
        final Song songInPlaying = SongController.loadSavedSong(activity);
        // With no saved song, playingSongKey is left as it is, so the old row is still redrawn on
        // a later call.
        if (songInPlaying == null) return;
        if (songs.size() > 0) {
            for (int i = 0; i < songs.size(); i++) {
                String key = songs.get(i).getSongPath();
                if (key.equals(playingSongKey)) {
                    // Update the previously playing song
                    adapter.notifyItemChanged(i);
                }
                if (key.equals(songInPlaying.getSongPath())) {
                    // Update the currently playing song
                    adapter.notifyItemChanged(i);
                }
            }
        }
        // Must run after the loop, or the old row could no longer be found.
        playingSongKey = songInPlaying.getSongPath();
    }

    /**
     * Refresh only the currently playing item
     */
    public void refreshPlayingItem() {
        final Song songInPlaying = SongController.loadSavedSong(activity);
        if (songInPlaying == null || songs.size() <= 0) return;
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getSongPath().equals(songInPlaying.getSongPath())) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Refresh only the currently playing item
     */
    public void updatePlayingItem() {
        final Song songInPlaying = SongController.loadSavedSong(activity);
        if (songInPlaying == null || songs.size() <= 0) return;
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getSongPath().equals(songInPlaying.getSongPath())) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Animate song list reload
     */
    public final void animateListReload() {
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(activity, R.anim.O);
        recyclerView.setLayoutAnimation(animation);
        recyclerView.scheduleLayoutAnimation();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reload the song list
     */
    public void refreshSongList() {
        new LoadListSongTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Reload the song list
     */
    public void restoreSongList() {
        new LoadListSongTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reload the song list
     */
    public void reloadSongList() {
        new LoadListSongTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressLint("SetTextI18n")
    public final void showSortDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.W0);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Offsets from the top-start corner: for an anchor 200 px wide and 48 px high, the
            // dialog opens at x = 100, y = 48.
            params.gravity = Gravity.START | Gravity.TOP;
            params.x = sortAnchor.getWidth() / 2;
            params.y = sortAnchor.getHeight();
            // Clears the dim flag so the list stays fully visible behind the dialog.
            params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
        }
        TextView tvTitleAsc = dialog.findViewById(R.id.em);
        TextView tvTitleDesc = dialog.findViewById(R.id.gm);
        TextView tvArtistAsc = dialog.findViewById(R.id.dl);
        TextView tvArtistDesc = dialog.findViewById(R.id.fl);
        TextView tvDateAsc = dialog.findViewById(R.id.il);
        TextView tvDateDesc = dialog.findViewById(R.id.jl);
        View sortAllDateItem = dialog.findViewById(R.id.Z2);
        View sortAllTagItem = dialog.findViewById(R.id.a3);
        tvTitleAsc.setText(getString(R.string.cc) + " A-Z");
        tvTitleDesc.setText(getString(R.string.cc) + " Z-A");
        tvArtistAsc.setText(getString(R.string.m1) + " A-Z");
        tvArtistDesc.setText(getString(R.string.m1) + " Z-A");
        // Colours the current choice before the dialog is shown.
        updateSortColors(tvTitleAsc, tvTitleDesc, tvArtistAsc, tvArtistDesc, tvDateAsc, tvDateDesc);
        tvTitleAsc.setOnClickListener(v -> onSortTitleAscClick(dialog, v));
        tvTitleDesc.setOnClickListener(v -> onSortTitleDescClick(dialog, v));
        tvArtistAsc.setOnClickListener(v -> onSortArtistAscClick(dialog, v));
        tvArtistDesc.setOnClickListener(v -> onSortArtistDescClick(dialog, v));
        // Date sorting is chosen by clicking these container views, not the date TextViews, which
        // are only coloured.
        sortAllDateItem.setOnClickListener(v -> onSortDateAscClick(dialog, v));
        sortAllTagItem.setOnClickListener(v -> onSortDateDescClick(dialog, v));
        dialog.show();
    }

    private void onSortClick(View v) {
        showSortDialog();
    }

    /**
     * Each sort handler saves the key and order, re-sorts the list in memory through
     * applySortPrefs and then closes the dialog.
     */
    private void onSortTitleAscClick(Dialog dialog, View v) {
        PrefUtils.setSongSortBy(activity, 1);
        PrefUtils.setSongSortOrder(activity, 1);
        applySortPrefs();
        dialog.dismiss();
    }

    private void onSortTitleDescClick(Dialog dialog, View v) {
        PrefUtils.setSongSortBy(activity, 1);
        PrefUtils.setSongSortOrder(activity, 2);
        applySortPrefs();
        dialog.dismiss();
    }

    private void onSortArtistAscClick(Dialog dialog, View v) {
        PrefUtils.setSongSortBy(activity, 2);
        PrefUtils.setSongSortOrder(activity, 1);
        applySortPrefs();
        dialog.dismiss();
    }

    private void onSortArtistDescClick(Dialog dialog, View v) {
        PrefUtils.setSongSortBy(activity, 2);
        PrefUtils.setSongSortOrder(activity, 2);
        applySortPrefs();
        dialog.dismiss();
    }

    private void onSortDateAscClick(Dialog dialog, View v) {
        PrefUtils.setSongSortBy(activity, 3);
        PrefUtils.setSongSortOrder(activity, 1);
        applySortPrefs();
        dialog.dismiss();
    }

    private void onSortDateDescClick(Dialog dialog, View v) {
        PrefUtils.setSongSortBy(activity, 3);
        PrefUtils.setSongSortOrder(activity, 2);
        applySortPrefs();
        dialog.dismiss();
    }

    public final void updateSortColors(TextView tvTitleAsc, TextView tvTitleDesc, TextView tvArtistAsc, TextView tvArtistDesc, TextView tvDateAsc, TextView tvDateDesc) {
        int sortBy = PrefUtils.getSongSortBy(activity);
        // Only order 1 counts as ascending; any other saved value is treated as descending.
        boolean isAsc = PrefUtils.getSongSortOrder(activity) == 1;
        tvTitleAsc.setTextColor(ContextCompat.getColor(activity, sortBy == 1 && isAsc ? R.color.I0 : R.color.Ug));
        tvTitleDesc.setTextColor(ContextCompat.getColor(activity, sortBy == 1 && !isAsc ? R.color.I0 : R.color.Ug));
        tvArtistAsc.setTextColor(ContextCompat.getColor(activity, sortBy == 2 && isAsc ? R.color.I0 : R.color.Ug));
        tvArtistDesc.setTextColor(ContextCompat.getColor(activity, sortBy == 2 && !isAsc ? R.color.I0 : R.color.Ug));
        tvDateAsc.setTextColor(ContextCompat.getColor(activity, sortBy == 3 && isAsc ? R.color.I0 : R.color.Ug));
        // Same test as the other rows in De Morgan form: it gets the highlight colour only when
        // sortBy is 3 and the order is descending.
        tvDateDesc.setTextColor(ContextCompat.getColor(activity, sortBy != 3 || isAsc ? R.color.Ug : R.color.I0));
    }

    /**
     * Re-sorts the list already loaded, without reading the media library again.
     */
    public final void applySortPrefs() {
        // Song.sortBy and Song.sortOrder are static, so every Song comparison uses them, not just
        // this list. They are set before Collections.sort runs.
        Song.sortBy = PrefUtils.getSongSortBy(activity);
        Song.sortOrder = PrefUtils.getSongSortOrder(activity);
        Collections.sort(songs);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void onAddAllClick(View view) {
        // Passes a copy, so a later reload that clears and refills songs cannot change the list
        // handed to playback.
        SongUtils.playShuffled(this, new ArrayList<>(songs));
    }

    @Override
    public void onSongClick(Song song, int position) {

    }

    @Override
    public void onSongLongClick(Song song, int position) {
        // An empty list opens no multi-select screen.
        if (songs.size() <= 0) return;
        ((MainActivity) activity).addFragmentWithFadeAnimation(MultiSelectionFragment.newInstance((ArrayList<Song>) songs));
    }

    @Override
    public void onSongDeleteRequested(Song song, int position) {
    }

    @Override
    public void onSongFileDeleteRequested(Song song) {
        // Kept so the request-code-129 branch of onActivityResult knows which song to remove once
        // the user confirms.
        pendingDeleteSong = song;
        Uri songUri = ContentUrisFactory.createUri(song.getSongId(), 2);
        // Request code 129 must match the branch in onActivityResult. A false return means no
        // request was made, so a failure toast is shown here and pendingDeleteSong is left set.
        boolean isFileRequested = SongUtils.deleteMediaFile(this, songUri, 129);
        if (!isFileRequested) {
            ToastHelper.show(activity, R.string.R2, activity, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onSongRemoveRequested(Song song, int position) {
        if (song == null) {
            ToastHelper.show(activity, R.string.R7, activity, Toast.LENGTH_SHORT);
            return;
        }
        pendingRingtoneSong = song;
        if (!android.provider.Settings.System.canWrite(activity)) {
            android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(android.net.Uri.parse("package:" + activity.getPackageName()));
            startActivityForResult(intent, requestWriteSettings);
        } else {
            setAsRingtone();
        }
    }

    @Override
    public void onPlaylistChanged() {
        // Shows an ad on about half of the calls, chosen by whether the current millisecond time
        // is even.
        if (System.currentTimeMillis() % 2 == 0) {
            AppUtil.showAd(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestWriteSettings) {
            // Checks canWrite again rather than resultCode, so whether the ringtone is set depends
            // only on the access actually granted.
            if (android.provider.Settings.System.canWrite(activity)) {
                setAsRingtone();
            } else {
                ToastHelper.show(activity, R.string.v9, activity, Toast.LENGTH_SHORT);
            }
        } else if (requestCode == 129) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                if (pendingDeleteSong == null) {
                    ToastHelper.show(activity, R.string.R2, activity, Toast.LENGTH_SHORT);
                    return;
                }
                // Update database and playlist UI
                MyApplication.removeSong(pendingDeleteSong);
                MyDAO songDAO = new MyDAO(activity);
                songDAO.open();
                songDAO.deleteSong(pendingDeleteSong);
                songDAO.close();
                // This local list is the saved playlist and hides the displayed songs field; the
                // displayed list is refreshed through the reload message below.
                final List<Song> songs = SongController.loadSongList(activity);
                if (songs != null && songs.size() > 0) {
                    for (int i = 0; i < songs.size(); i++) {
                        if (songs.get(i).getSongPath().equals(pendingDeleteSong.getSongPath())) {
                            // Removes the first match only, then saves at once, so the removal
                            // persists even if later steps fail.
                            songs.remove(i);
                            SongController.saveSongList(activity, songs);
                            // The service is asked to refresh its list only while shuffle is
                            // on.
                            if (SongController.isShuffle(activity)) {
                                activity.startService(new android.content.Intent(activity, SongService.class).setAction("ACTION_REFRESH_LIST_SHUFFLE"));
                            }
                            break;
                        }
                    }
                }
                // mainHandler may be null when MainActivity is not running; the reload is then
                // skipped, but the deletion still stands.
                if (MainActivity.mainHandler != null) {
                    MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_RELOAD_LIBRARY_LISTS);
                }
                ToastHelper.show(activity, R.string.W2, activity, Toast.LENGTH_SHORT);
                // Cleared only on success; a cancelled or failed request keeps the song pending.
                pendingDeleteSong = null;
            } else {
                ToastHelper.show(activity, R.string.R2, activity, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Uses pendingRingtoneSong rather than a parameter, because it is also called after returning
     * from the settings screen.
     */
    public final void setAsRingtone() {
        Song song = pendingRingtoneSong;
        if (song == null) {
            ToastHelper.show(activity, R.string.R7, activity, Toast.LENGTH_SHORT);
            return;
        }
        try {
            long songId = song.getSongId();
            android.content.ContentValues values = new android.content.ContentValues();
            // Marks the MediaStore row as a ringtone, matching on the song id in the selection.
            values.put(android.provider.MediaStore.MediaColumns._ID, songId);
            values.put(android.provider.MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
            activity.getContentResolver().update(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, android.provider.MediaStore.MediaColumns._ID + "=" + songId, null);
            android.net.Uri newUri = android.content.ContentUris.withAppendedId(android.net.Uri.parse("content://media/external/audio/media"), songId);
            android.media.RingtoneManager.setActualDefaultRingtoneUri(activity, android.media.RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(activity, activity.getString(R.string.f8), Toast.LENGTH_SHORT).show();
        } catch (Throwable t) {
            ToastHelper.show(activity, R.string.R7, activity, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.Hh:
                PrefUtils.setSongSortBy(activity, 2);
                PrefUtils.setSongSortOrder(activity, 1);
                new LoadListSongTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return true;
            case R.id.Ih:
                PrefUtils.setSongSortBy(activity, 2);
                PrefUtils.setSongSortOrder(activity, 2);
                new LoadListSongTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return true;
            case R.id.Jh:
                PrefUtils.setSongSortBy(activity, 3);
                PrefUtils.setSongSortOrder(activity, 1);
                new LoadListSongTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return true;
            case R.id.Kh:
                PrefUtils.setSongSortBy(activity, 3);
                PrefUtils.setSongSortOrder(activity, 2);
                new LoadListSongTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return true;
            case R.id.Lh:
                PrefUtils.setSongSortBy(activity, 1);
                PrefUtils.setSongSortOrder(activity, 1);
                new LoadListSongTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return true;
            case R.id.Mh:
                PrefUtils.setSongSortBy(activity, 1);
                PrefUtils.setSongSortOrder(activity, 2);
                new LoadListSongTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return true;
        }
        // Unknown item ids are still reported as handled.
        return true;
    }
}
