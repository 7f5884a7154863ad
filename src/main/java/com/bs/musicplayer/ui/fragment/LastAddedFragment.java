/*
 * Shows a list of recently added songs loaded through SongUtils.getRecentSongs, with a minibar
 * child fragment, and handles the adapter's callbacks for shuffled playback, setting a ringtone
 * and deleting a song file. initViews seeds lastPlayedSongId from the saved song, wires the
 * buttons and adapter, then starts LoadListSongTask on the thread pool, which refills the shared
 * songs list and animates the list. Setting a ringtone may detour through the write-settings
 * screen and deletion waits for a system result, so both finish in onActivityResult using
 * selectedSong or pendingDeleteSong. refreshPlaybackState uses lastPlayedSongId to redraw both the
 * previous and the current song's row.
 */
package com.bs.musicplayer.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.ContentUrisFactory;
import com.bs.musicplayer.utils.FirebaseHelper;
import com.bs.musicplayer.utils.SongUtils;

import java.util.ArrayList;
import java.util.List;

public class LastAddedFragment extends BaseFragment implements ListSongAdapter.OnListSongAdapterListener {

    public RecyclerView recyclerView;
    public ListSongAdapter adapter;

    /**
     * Only LoadListSongTask changes this list, and it clears and refills it in place, so the
     * instance handed to the adapter stays the one being updated.
     */
    public List<Song> songs = new ArrayList<>();

    /**
     * Holds a song path from getSongPath, not an id; set in initViews and after each
     * refreshPlaybackState so the previous row can be redrawn.
     */
    public String lastPlayedSongId = "";

    /**
     * onActivityResult matches this code to resume setRingtone once the write-settings screen
     * returns.
     */
    public static final int REQUEST_CODE_WRITE_SETTINGS = 263;
    /**
     * Kept across the permission round trip because onActivityResult receives no song.
     */
    public Song selectedSong = null;
    /**
     * Set before the delete request and read when its result arrives; only the success path clears
     * it.
     */
    public Song pendingDeleteSong = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.x1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Play all songs in the list in shuffle order.
     */
    private void onShareClick(View view) {
        if (songs.size() == 0) return;
        // A copy is passed, so later reloads do not change the list already handed to playback.
        SongUtils.playShuffled(this, new ArrayList<>(songs));
    }

    /**
     * Set the selected song as the device ringtone.
     */
    @Override
    public void onSongRemoveRequested(Song song, int position) {
        // A null song shows the R7 message and leaves selectedSong unchanged.
        if (song == null) {
            ToastHelper.show(activity, R.string.R7, activity, Toast.LENGTH_SHORT);
            return;
        }
        this.selectedSong = song;
        if (!Settings.System.canWrite(activity)) {
            // No permission - open system Settings screen so user can grant it
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            // Started from the fragment so the result comes back to this fragment's
            // onActivityResult.
            startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
        } else {
            setRingtone();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
            // resultCode is ignored; the permission is checked again because the user can leave
            // Settings without granting it.
            if (!Settings.System.canWrite(activity)) {
                ToastHelper.show(activity, R.string.v9, activity, Toast.LENGTH_SHORT);
            } else {
                setRingtone();
            }
        } else if (requestCode == 129) {
            // Result of the delete request started in onDeleteClick
            if (resultCode == Activity.RESULT_OK && pendingDeleteSong != null) {
                // Cleanup order: application list, database, saved playback list, then a reload
                // message to the main screen.
                MyApplication.removeSong(pendingDeleteSong);

                MyDAO myDAO = new MyDAO(activity);
                myDAO.open();
                myDAO.deleteSong(pendingDeleteSong);
                myDAO.close();

                // Remove from SongController persistent list
                List<Song> list = SongController.loadSongList(activity);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // Matched by path; only the first match is removed, and the break also
                        // avoids the index shift caused by remove.
                        if (list.get(i).getSongPath().equals(pendingDeleteSong.getSongPath())) {
                            list.remove(i);
                            SongController.saveSongList(activity, list);
                            // The shuffle refresh is sent only while shuffle is on, after the
                            // shortened list is saved.
                            if (SongController.isShuffle(activity)) {
                                activity.startService(new Intent(activity, SongService.class).setAction("ACTION_REFRESH_LIST_SHUFFLE"));
                            }
                            break;
                        }
                    }
                }

                // Update main playlist UI
                if (MainActivity.mainHandler != null) {
                    MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_RELOAD_LIBRARY_LISTS);
                }

                ToastHelper.show(activity, R.string.W2, activity, Toast.LENGTH_SHORT);
                // Cleared only on success, so a cancelled request leaves the old song stored until
                // the next delete replaces it.
                pendingDeleteSong = null;
            } else {
                // Deletion cancelled or nothing pending
                ToastHelper.show(activity, R.string.R2, activity, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onSongDeleteRequested(Song song, int position) {
        // This callback is not used in this class
    }

    @Override
    public void onSongFileDeleteRequested(Song song) {
        this.pendingDeleteSong = song;
        // Request code 129 must match the branch in onActivityResult; a false return shows R2 and
        // leaves pendingDeleteSong set.
        if (!SongUtils.deleteMediaFile(this, ContentUrisFactory.createUri(song.getSongId(), 2), 129)) {
            ToastHelper.show(activity, R.string.R2, activity, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Opens MultiSelectionFragment with this fragment's own song list, if it is not empty.
     */
    @Override
    public void onSongLongClick(Song song, int position) {
        // The cast holds because songs is initialised as an ArrayList and only refilled in place.
        if (songs == null || songs.size() <= 0) return;
        ((MainActivity) activity).addFragmentWithFadeAnimation(MultiSelectionFragment.newInstance((java.util.ArrayList<Song>) songs));
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadListSongTask extends AsyncTask<Void, Void, List<Song>> {

        @Override
        public List<Song> doInBackground(Void... params) {
            // No DAO is opened here; the list comes straight from SongUtils.getRecentSongs on a
            // background thread.
            return SongUtils.getRecentSongs(activity);
        }

        @Override
        public void onPostExecute(List<Song> result) {
            // Clearing and refilling in place keeps the adapter's list instance;
            // runLayoutAnimation then notifies the adapter.
            songs.clear();
            songs.addAll(result);
            runLayoutAnimation();
        }
    }

    public void reloadSongs() {
        // Async reload in background
        new LoadListSongTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same as reloadSongs; on THREAD_POOL_EXECUTOR overlapping loads run in parallel and the last
     * one to finish decides the contents.
     */
    public void reloadSongsAsync() {
        new LoadListSongTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void onBackClick(View view) {
        activity.onBackPressed();
    }

    public final void initViews(View view) {
        FirebaseHelper.logEvent("on_show_last_added");

        // Seeding the path lets the first refreshPlaybackState redraw the row of the song that was
        // saved when the screen opened.
        Song songSaved = SongController.loadSavedSong(activity);
        if (songSaved != null) {
            lastPlayedSongId = songSaved.getSongPath();
        }

        view.findViewById(R.id.Q2).setOnClickListener(this::onBackClick);
        view.findViewById(R.id.B9).setOnClickListener(this::onShareClick);
        recyclerView = (RecyclerView) view.findViewById(R.id.Cf);
        // The adapter is attached before the load starts, so recyclerView exists when
        // onPostExecute runs runLayoutAnimation.
        adapter = new ListSongAdapter(activity, songs, 10);
        adapter.listener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        PlayMinibarFragment minibar = new PlayMinibarFragment();
        // A fresh minibar replaces whatever is in container wd.
        getChildFragmentManager().beginTransaction().replace(R.id.wd, minibar).commit();

        new LoadListSongTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void refreshHighlight() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) fragment).resetProgressView();
            }
        }

        // Only the first row whose path matches the saved song is redrawn; a null saved song or an
        // empty list skips this.
        Song song = SongController.loadSavedSong(activity);
        if (song != null && songs.size() > 0) {
            for (int i = 0; i < songs.size(); i++) {
                if (songs.get(i).getSongPath().equals(song.getSongPath())) {
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Re-draws the rows of the previously and the currently playing song and scrolls to the latter.
     */
    public void refreshPlaybackState() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) fragment).refreshSongInfo();
            }
        }

        Song song = SongController.loadSavedSong(activity);
        // A missing saved song returns early and keeps the old lastPlayedSongId.
        if (song == null) return;

        if (songs.size() > 0) {
            // The loop does not stop at a match, so with the previous song at row 3 and the
            // current one at row 7, rows 3 and 7 are redrawn and the list scrolls to 7.
            for (int i = 0; i < songs.size(); i++) {
                Song songInList = songs.get(i);
                String songPath = songInList.getSongPath();
                if (songPath.equals(lastPlayedSongId)) {
                    adapter.notifyItemChanged(i);
                }
                if (songPath.equals(song.getSongPath())) {
                    adapter.notifyItemChanged(i);
                    // If several rows share the current path, the scroll ends at the last of them.
                    recyclerView.scrollToPosition(i);
                }
            }
        }
        // Updated even when no row matched, so the next call redraws based on this song.
        lastPlayedSongId = song.getSongPath();
    }

    public void refreshHighlightOnPlay() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) fragment).pauseAnimations();
            }
        }

        // Redraws only the first row matching the saved song after the minibar call.
        Song song = SongController.loadSavedSong(activity);
        if (song != null && songs.size() > 0) {
            for (int i = 0; i < songs.size(); i++) {
                if (songs.get(i).getSongPath().equals(song.getSongPath())) {
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    public void refreshHighlightOnResume() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) fragment).resumeAnimations();
            }
        }

        // Same lookup as refreshHighlight, after the minibar resumes its animations.
        Song song = SongController.loadSavedSong(activity);
        if (song != null && songs.size() > 0) {
            for (int i = 0; i < songs.size(); i++) {
                if (songs.get(i).getSongPath().equals(song.getSongPath())) {
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    public void refreshMinibar() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) fragment).updateFavoriteIcon();
            }
        }
    }

    @Override
    public void onSongClick(Song song, int position) {
        // No-op, handled internally
    }

    /**
     * The animation is set and scheduled before notifyDataSetChanged, so the rows animate on the
     * layout pass that follows.
     */
    public final void runLayoutAnimation() {
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(activity, R.anim.O);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlaylistChanged() {
        // Runs on roughly half of the calls
        if (System.currentTimeMillis() % 2 == 0) {
            // With the clock at a time ending in 6 ms the remainder is 0 and AppUtil.showAd runs;
            // at a time ending in 7 ms nothing happens.
            AppUtil.showAd(getActivity());
        }
    }

    /**
     * Set the selected song as the device default ringtone.
     */
    public final void setRingtone() {
        // No song selected
        if (selectedSong == null) {
            ToastHelper.show(activity, R.string.R7, activity, Toast.LENGTH_SHORT);
            return;
        }
        try {
            // The same id is used in the update's WHERE clause and in the ringtone URI.
            long songId = selectedSong.getSongId();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns._ID, songId);
            // Marks the MediaStore row as a ringtone before it becomes the default.
            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);

            ContentResolver resolver = activity.getContentResolver();
            // The selection is built from a long, so it is a plain number such as "_id=42".
            resolver.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values,
                    MediaStore.MediaColumns._ID + "=" + songId, null);

            Uri newUri = ContentUris.withAppendedId(
                    Uri.parse("content://media/external/audio/media"), songId);

            RingtoneManager.setActualDefaultRingtoneUri(activity,
                    RingtoneManager.TYPE_RINGTONE, newUri);

            Toast.makeText(activity, activity.getString(R.string.f8), Toast.LENGTH_SHORT).show();
        } catch (Throwable t) {
            ToastHelper.show(activity, R.string.R7, activity, Toast.LENGTH_SHORT);
        }
    }
}
