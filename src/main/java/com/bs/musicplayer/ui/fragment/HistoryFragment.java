/*
 * Shows the recently played songs from the app database in a list with a minibar child fragment,
 * and handles the adapter's callbacks for shuffled playback, setting a ringtone and deleting a
 * song file. initViews wires the buttons and the adapter, then starts LoadListSongTask, which
 * reads MyDAO.getRecentlyPlayed off the main thread and refills the shared songs list in place.
 * Setting a ringtone may detour through the system write-settings screen, and deletion waits for a
 * system result, so both finish in onActivityResult using the song stored in selectedSong or
 * pendingDeleteSong. The public refresh methods update the minibar and redraw the list row of the
 * song saved by SongController.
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

public class HistoryFragment extends BaseFragment implements ListSongAdapter.OnListSongAdapterListener {
    public RecyclerView recyclerView;
    public ListSongAdapter adapter;
    /**
     * Only LoadListSongTask changes this list, and it clears and refills it in place, so the
     * instance handed to the adapter in initViews stays the one being updated.
     */
    public final List<Song> songs = new ArrayList<>();

    /**
     * onActivityResult matches this code to resume setRingtone after the user returns from the
     * write-settings screen.
     */
    public static final int REQUEST_CODE_WRITE_SETTINGS = 254;
    /**
     * Kept across the permission round trip because onActivityResult receives no song; setRingtone
     * reads it.
     */
    public Song selectedSong = null;
    /**
     * Set before the delete request starts and read when its result arrives; only the success path
     * clears it.
     */
    public Song pendingDeleteSong = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.v1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Play songs from the current recently played list (shuffled).
     */
    private void onShareClick(View view) {
        // A copy is passed, so later reloads that clear and refill songs do not change the list
        // already handed to playback.
        if (songs.size() == 0) return;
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
        // Without the permission, setRingtone is deferred until onActivityResult confirms it was
        // granted.
        if (!Settings.System.canWrite(activity)) {
            // No permission - open system Settings screen so user can grant it
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            // Started from the fragment so the result is delivered to this fragment's
            // onActivityResult.
            startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
        } else {
            setRingtone();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored here; the permission is checked again because the user can return
        // from Settings without granting it.
        if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
            if (!Settings.System.canWrite(activity)) {
                ToastHelper.show(activity, R.string.v9, activity, Toast.LENGTH_SHORT);
            } else {
                setRingtone();
            }
        } else if (requestCode == 129) {
            // Result of the delete request started in onDeleteClick
            if (resultCode == Activity.RESULT_OK && pendingDeleteSong != null) {
                // Cleanup runs in this order: application list, database, saved playback list,
                // then a reload message to the main screen.
                MyApplication.removeSong(pendingDeleteSong);

                // The DAO is opened and closed just around this single delete.
                MyDAO myDAO = new MyDAO(activity);
                myDAO.open();
                myDAO.deleteSong(pendingDeleteSong);
                myDAO.close();

                // Remove from SongController persistent list
                List<Song> list = SongController.loadSongList(activity);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // Entries are matched by path, and only the first match is removed; the
                        // break also matters because remove shifts the later indices.
                        if (list.get(i).getSongPath().equals(pendingDeleteSong.getSongPath())) {
                            list.remove(i);
                            // The shortened list is saved before the service is told to refresh,
                            // so the refresh works on the saved list.
                            SongController.saveSongList(activity, list);
                            // The service is told to rebuild its shuffle only while shuffle is
                            // on.
                            if (SongController.isShuffle(activity)) {
                                activity.startService(new Intent(activity, SongService.class).setAction("ACTION_REFRESH_LIST_SHUFFLE"));
                            }
                            break;
                        }
                    }
                }

                // Update main playlist UI
                if (MainActivity.mainHandler != null) {
                    // Skipped when the main handler has not been set, so the library lists then
                    // stay as they were.
                    MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_RELOAD_LIBRARY_LISTS);
                }

                ToastHelper.show(activity, R.string.W2, activity, Toast.LENGTH_SHORT);
                // Cleared only here, so a cancelled request leaves the old song stored until the
                // next delete request replaces it.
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
     * Opens MultiSelectionFragment with this fragment's current song list.
     */
    @Override
    public void onSongLongClick(Song song, int position) {
        // The cast holds because songs is initialised as an ArrayList; the live list itself is
        // passed.
        if (songs.size() <= 0) return;
        ((MainActivity) activity).addFragmentWithFadeAnimation(MultiSelectionFragment.newInstance((java.util.ArrayList<Song>) songs));
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadListSongTask extends AsyncTask<Void, Void, List<Song>> {
        /**
         * Opened on the main thread in onPreExecute, used in doInBackground, and closed in
         * onPostExecute.
         */
        public MyDAO myDAO;

        @Override
        public void onPreExecute() {
            myDAO = new MyDAO(activity);
            myDAO.open();
        }

        @Override
        public List<Song> doInBackground(Void... params) {
            List<Song> result;
            // If the DAO was never set, the task yields an empty list, so the screen is cleared
            // instead of failing.
            if (myDAO == null) {
                result = new ArrayList<>();
            } else {
                result = myDAO.getRecentlyPlayed(activity);
            }
            return result;
        }

        @Override
        public void onPostExecute(List<Song> result) {
            // The DAO is closed before the list is touched, so no reload leaves it open.
            if (myDAO != null) {
                myDAO.close();
            }

            // Clearing and refilling in place keeps the adapter's list instance;
            // runLayoutAnimation then notifies the adapter.
            songs.clear();
            songs.addAll(result);
            runLayoutAnimation();
        }
    }

    /**
     * THREAD_POOL_EXECUTOR lets overlapping loads run in parallel; each one clears and refills
     * songs, so the one that finishes last decides the contents.
     */
    public void reloadSongs() {
        // Async reload from DB
        new LoadListSongTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void onBackClick(View view) {
        activity.onBackPressed();
    }

    /**
     * The adapter and layout manager are attached before the load starts, so recyclerView is ready
     * when onPostExecute calls runLayoutAnimation.
     */
    public final void initViews(View view) {
        view.findViewById(R.id.Q2).setOnClickListener(this::onBackClick);
        view.findViewById(R.id.B9).setOnClickListener(this::onShareClick);

        recyclerView = (RecyclerView) view.findViewById(R.id.Cf);
        adapter = new ListSongAdapter(activity, songs, 10);
        adapter.listener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        PlayMinibarFragment minibar = new PlayMinibarFragment();
        // A fresh minibar replaces whatever is in container vd each time the views are built.
        getChildFragmentManager().beginTransaction().replace(R.id.vd, minibar).commit();

        new LoadListSongTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        FirebaseHelper.logEvent("on_show_history");
    }

    /**
     * Only the first row whose path matches the saved song is redrawn; a row that showed the
     * highlight before is not redrawn here.
     */
    public void refreshHighlight() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) fragment).resetProgressView();
            }
        }

        // A null saved song or an empty list skips the row update, leaving only the minibar reset.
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
     * Same lookup as refreshHighlight, but the minibar pauses its animations instead of resetting
     * progress.
     */
    public void refreshHighlightOnPause() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) fragment).pauseAnimations();
            }
        }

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
     * Same lookup as refreshHighlight, but the minibar resumes its animations.
     */
    public void refreshHighlightOnPlay() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) fragment).resumeAnimations();
            }
        }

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
     * Refreshes the minibar's song info right away, while the list reload finishes later on the
     * thread pool.
     */
    public void reloadSongsWithMinibar() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) fragment).refreshSongInfo();
            }
        }
        new LoadListSongTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void refreshMinibar() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) fragment).updateFavoriteIcon();
            }
        }
    }

    public void reloadSongsAsync() {
        new LoadListSongTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onSongClick(Song song, int position) {
        // No-op, handled internally
    }

    /**
     * The animation is set and scheduled before notifyDataSetChanged, so the rows animate on the
     * layout pass the notification triggers.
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
            // With the clock at a time ending in 4 ms the remainder is 0 and AppUtil.showAd runs;
            // at a time ending in 5 ms nothing happens.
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
            // The same id is used both in the update's WHERE clause and in the ringtone URI.
            long songId = selectedSong.getSongId();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns._ID, songId);
            // Marks the MediaStore row as a ringtone before it becomes the default.
            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);

            ContentResolver resolver = activity.getContentResolver();
            // The selection is built from a long, so it is always a plain number, e.g. "_id=42".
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
