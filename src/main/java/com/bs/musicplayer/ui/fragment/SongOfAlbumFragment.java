/*
 * Shows the songs of one album as a list under its cover art, title, artist and song count, and
 * hosts a playback minibar as a child fragment. The list is filled from the album passed to
 * newInstance and can be reloaded from the media store by loadSongsAsync. The single songs list is
 * shared with the adapter and changed in place, so every change is followed by a notify call.
 * Public playback callbacks refresh the minibar and redraw only the rows of the saved current
 * song. Row actions start multi-selection, setting a ringtone behind the write-settings
 * permission, or file deletion, and the last two finish in onActivityResult.
 */
package com.bs.musicplayer.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.application.MyApplication;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.bean.Album;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.player.DefaultRequestOptionsKt;
import com.bs.musicplayer.ringdroid.ToastHelper;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.adapter.ListSongAdapter;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.ContentUrisFactory;
import com.bs.musicplayer.utils.FirebaseHelper;
import com.bs.musicplayer.utils.SongUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;
import java.util.List;

public class SongOfAlbumFragment extends BaseFragment implements ListSongAdapter.OnListSongAdapterListener {
    /**
     * Request code for the write-settings screen, checked in onActivityResult; deletion uses the
     * separate code 129.
     */
    public static final int REQUEST_WRITE_SETTINGS = 832;
    public RecyclerView recyclerView;
    public Album album;
    public ListSongAdapter adapter;
    /**
     * The same list object is handed to the adapter in initViews, so it is only cleared and
     * refilled, never replaced, or the adapter would keep showing the old list.
     */
    public List<Song> songs = new ArrayList<>();
    /**
     * Path of the row last drawn as current; it starts empty so no row matches until a saved song
     * is found.
     */
    public String currentSongKey = "";
    public TextView countView;
    public TextView titleView;
    public TextView artistView;
    public ImageView backgroundView;
    public ImageView coverView;
    /**
     * Kept in a field because the write-settings screen is a round trip and setAsRingtone runs
     * again from onActivityResult.
     */
    public Song ringtoneSong = null;
    /**
     * Held until the result for request code 129 arrives, where the rest of the removal happens.
     */
    public Song pendingDeleteSong = null;

    private void onShuffleClick(View view) {
        // An album with no songs has nothing to shuffle.
        if (songs.size() == 0) {
            return;
        }
        // Passing a copy means structural changes made to the list by playShuffled leave the
        // displayed list untouched.
        SongUtils.playShuffled(this, new ArrayList<>(songs));
    }

    /**
     * The album is set straight on the field, and its songs are copied into the list; a null album
     * leaves the list empty.
     */
    public static SongOfAlbumFragment newInstance(Album album) {
        SongOfAlbumFragment fragment = new SongOfAlbumFragment();
        fragment.album = album;
        if (album != null) {
            fragment.songs.clear();
            fragment.songs.addAll(album.getSongs());
        }
        return fragment;
    }

    @Override
    public void onSongClick(Song song, int position) {
    }

    @Override
    public void onSongLongClick(Song song, int position) {
        // The cast holds because songs is only ever the ArrayList made at the field, and the whole
        // album list is passed, not only the pressed song.
        if (songs != null && songs.size() > 0) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.addFragmentWithFadeAnimation(MultiSelectionFragment.newInstance(
                    (ArrayList<Song>) songs));
        }
    }

    @Override
    public void onSongRemoveRequested(Song song, int position) {
        if (song == null) {
            ToastHelper.show(activity, R.string.R7, activity, 0);
            return;
        }
        // This path sets the song as the ringtone; the song is stored first because permission may
        // have to be granted on another screen.
        ringtoneSong = song;
        // RingtoneManager.setActualDefaultRingtoneUri needs write-settings permission; the package
        // URI opens this app's own page of that settings screen.
        if (!Settings.System.canWrite(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            startActivityForResult(intent, REQUEST_WRITE_SETTINGS);
        } else {
            setAsRingtone();
        }
    }

    @Override
    public void onSongDeleteRequested(Song song, int pos) {

    }

    @Override
    public void onSongFileDeleteRequested(Song song) {
        // Stored before the call so the 129 branch of onActivityResult can finish the removal; a
        // false return shows the failure toast at once.
        pendingDeleteSong = song;
        if (!SongUtils.deleteMediaFile(this,
                ContentUrisFactory.createUri(song.getSongId(), 2),
                129)) {
            ToastHelper.show(activity, R.string.R2,
                    activity, 0);
        }
    }

    @Override
    public void onPlaylistChanged() {
        // Runs on roughly half of the calls
        if (System.currentTimeMillis() % 2 == 0) {
            AppUtil.showAd(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Permission is checked again because the user can come back without granting it; the
        // result code is not used for this screen.
        if (requestCode == REQUEST_WRITE_SETTINGS) {
            if (!Settings.System.canWrite(activity)) {
                ToastHelper.show(activity, R.string.v9, activity, 0);
                return;
            }
            setAsRingtone();
        } else if (requestCode == 129) {
            // Cleanup runs in order through the in-memory library, the database, the saved play
            // list, the service and then the library screens.
            if (resultCode == Activity.RESULT_OK && pendingDeleteSong != null) {
                MyApplication.removeSong(pendingDeleteSong);
                MyDAO myDAO = new MyDAO(activity);
                myDAO.open();
                myDAO.deleteSong(pendingDeleteSong);
                myDAO.close();

                // The saved play list is matched by path, and only the first match is removed and
                // saved back.
                List<Song> listSongs = SongController.loadSongList(activity);
                if (listSongs != null && listSongs.size() > 0) {
                    for (int i = 0; i < listSongs.size(); i++) {
                        if (listSongs.get(i).getSongPath().equals(pendingDeleteSong.getSongPath())) {
                            listSongs.remove(i);
                            SongController.saveSongList(activity, listSongs);
                            // The service is told to rebuild its shuffle order only while shuffle is on.
                            if (SongController.isShuffle(activity)) {
                                Intent intent = new Intent(activity, SongService.class);
                                intent.setAction("ACTION_REFRESH_LIST_SHUFFLE");
                                activity.startService(intent);
                            }
                            // Stopping after the removal keeps the loop from running on indices
                            // that have just shifted.
                            break;
                        }
                    }
                }
                // The handler is static and may be null when the main activity is not running.
                if (MainActivity.mainHandler != null) {
                    MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_RELOAD_LIBRARY_LISTS);
                }
                ToastHelper.show(activity, R.string.W2, activity, 0);
                // Cleared only on success; after a failure it stays set until the next delete
                // request overwrites it.
                pendingDeleteSong = null;
            } else {
                ToastHelper.show(activity, R.string.R2, activity, 0);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.G1, container, false);
    }

    private void goBack(View view) {
        activity.onBackPressed();
    }

    public void onPlaybackStarted() {
        // Each playback callback first forwards to the minibar, then redraws the row whose path
        // equals the saved song, stopping at the first match.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment != null && fragment.isAdded()) {
                if (fragment instanceof PlayMinibarFragment) {
                    ((PlayMinibarFragment) fragment).resetProgressView();
                }
            }
        }

        Song song = SongController.loadSavedSong(activity);
        // With no saved song or an empty list there is no row to redraw.
        if (song == null || songs.size() <= 0) {
            return;
        }
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getSongPath().equals(song.getSongPath())) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    public void onSongChanged() {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment != null && fragment.isAdded()) {
                if (fragment instanceof PlayMinibarFragment) {
                    ((PlayMinibarFragment) fragment).refreshSongInfo();
                }
            }
        }

        Song song = SongController.loadSavedSong(activity);
        if (song == null) {
            return;
        }
        // Both the old and the new current rows are redrawn. Example: with rows A, B, C, a key
        // holding A's path and saved song C, rows 0 and 2 are redrawn, the list scrolls to 2, and
        // the key becomes C's path.
        if (songs.size() > 0) {
            for (int i = 0; i < songs.size(); i++) {
                String key = songs.get(i).getSongPath();
                if (key.equals(currentSongKey)) {
                    adapter.notifyItemChanged(i);
                }
                if (key.equals(song.getSongPath())) {
                    adapter.notifyItemChanged(i);
                    recyclerView.scrollToPosition(i);
                }
            }
        }
        // The key is updated even when the list is empty, so the next change compares against the
        // right song.
        currentSongKey = song.getSongPath();
    }

    public void onPlaybackPaused() {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment != null && fragment.isAdded()) {
                if (fragment instanceof PlayMinibarFragment) {
                    ((PlayMinibarFragment) fragment).pauseAnimations();
                }
            }
        }
        // Same row lookup as in onPlaybackStarted, after the minibar's animations are paused.
        Song song = SongController.loadSavedSong(activity);
        if (song == null || songs.size() <= 0) {
            return;
        }
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getSongPath().equals(song.getSongPath())) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    public void onPlaybackStopped() {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment != null && fragment.isAdded()) {
                if (fragment instanceof PlayMinibarFragment) {
                    ((PlayMinibarFragment) fragment).resumeAnimations();
                }
            }
        }
        // Same row lookup again, after the minibar's resumeAnimations call.
        Song song = SongController.loadSavedSong(activity);
        if (song == null || songs.size() <= 0) {
            return;
        }
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getSongPath().equals(song.getSongPath())) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    public void loadSongsAsync() {
        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // waiting on the serial executor.
        new LoadListSongTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadListSongTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public Void doInBackground(Void... voids) {
            // Without an album nothing is queried, and onPostExecute then leaves the list empty.
            if (album == null) {
                return null;
            }
            // The album is swapped for a fresh query by id; a null result also empties the list in
            // onPostExecute.
            album = SongUtils.getAlbumById(activity, album.getId());
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // The shared list is refilled before the isAdded check, so the data stays current even
            // when only the view updates are skipped.
            songs.clear();
            if (album != null) {
                songs.addAll(album.getSongs());
            }
            if (!isAdded()) {
                return;
            }
            // The count label is the string plus the size in brackets, for example "(12)" for
            // twelve songs.
            countView.setText(getString(R.string.Fb) + " (" + songs.size() + ")");
            reloadListWithAnimation();
        }
    }

    @SuppressLint("SetTextI18n")
    public final void initViews(View view) {
        FirebaseHelper.logEvent("on_show_song_of_album");
        // Seeding the key lets the first onSongChanged redraw the row that was current when the
        // screen opened.
        Song song = SongController.loadSavedSong(activity);
        if (song != null) {
            currentSongKey = song.getSongPath();
        }
        // Button Back
        view.findViewById(R.id.Q2).setOnClickListener(this::goBack);
        recyclerView = (RecyclerView) view.findViewById(R.id.Cf);

        // The adapter gets the shared songs list itself.
        adapter = new ListSongAdapter(activity, songs, 20);
        adapter.listener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        // Initialize views
        titleView = (TextView) view.findViewById(R.id.dm);
        artistView = (TextView) view.findViewById(R.id.hl);
        countView = (TextView) view.findViewById(R.id.Bl);
        backgroundView = (ImageView) view.findViewById(R.id.Z8);
        coverView = (ImageView) view.findViewById(R.id.M9);
        view.findViewById(R.id.B9).setOnClickListener(this::onShuffleClick);

        if (album != null) {
            titleView.setText(album.getTitle());
            countView.setText(getString(R.string.Fb) + " (" + songs.size() + ")");
            artistView.setText(album.getArtist());
            // Both images load the same album art URI; the signature keyed by album id keeps cache
            // entries apart per album, with a centre-cropped cover and a background using the
            // app's default options.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.t6)
                    .signature(new ObjectKey(album.getId()));
            RequestOptions lowQualityOptions = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                    .placeholder(R.drawable.s6).signature(new ObjectKey(album.getId()));
            Glide.with(this)
                    .load(SongUtils.getAlbumArtUri(album.getId()))
                    .apply(options)
                    .into(coverView);
            Glide.with(this)
                    .load(SongUtils.getAlbumArtUri(album.getId()))
                    .apply(lowQualityOptions)
                    .into(backgroundView);
        }
        // Each call puts a new minibar fragment into the container, and the playback callbacks
        // find it among the child fragments.
        Fragment fragment = new PlayMinibarFragment();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.rd, fragment)
                .commit();
    }

    public final void reloadListWithAnimation() {
        final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(activity, R.anim.O);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshMinibar() {
        // Only the minibar's favourite icon is refreshed.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment != null && fragment.isAdded()) {
                if (fragment instanceof PlayMinibarFragment) {
                    ((PlayMinibarFragment) fragment).updateFavoriteIcon();
                }
            }
        }
    }

    public final void setAsRingtone() {
        // A null song shows the same error toast as a failed update.
        if (ringtoneSong == null) {
            ToastHelper.show(activity, R.string.R7, activity, 0);
            return;
        }
        // Two steps: the media store row is flagged as a ringtone, then the system default
        // ringtone is pointed at that song's URI; any throwable shows the error toast.
        try {
            long songId = ringtoneSong.getSongId();
            ContentValues values = new ContentValues();
            // The where clause limits the update to the row with this id.
            values.put(MediaStore.Audio.Media._ID, songId);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            activity.getContentResolver().update(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    values,
                    MediaStore.Audio.Media._ID + "=" + songId,
                    null);
            // The URI is the external audio collection with the song id appended, the same row the
            // update targeted.
            Uri uri = ContentUris.withAppendedId(
                    Uri.parse("content://media/external/audio/media"), songId);
            RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uri);
            Toast.makeText(activity, activity.getString(R.string.f8), Toast.LENGTH_SHORT).show();
        } catch (Throwable t) {
            ToastHelper.show(activity, R.string.R7, activity, 0);
        }
    }
}
