/*
 * Shows one artist's songs and albums in two lists, with a header holding the name, counts and
 * artwork, and a mini player child fragment. newInstance copies the artist's songs and albums into
 * the fragment's lists, and both adapters share those lists. LoadListSongTask later refetches the
 * artist off the main thread and refills the same lists. The playback callbacks forward to any
 * added PlayMinibarFragment child and redraw the rows whose song path matches the saved current
 * song. Setting a ringtone or deleting a file can leave the fragment for a system screen, so the
 * song waits in a pending field until onActivityResult picks it up by request code.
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
import com.bs.musicplayer.bean.Artist;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.player.DefaultRequestOptionsKt;
import com.bs.musicplayer.ringdroid.ToastHelper;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.adapter.AlbumOfArtistAdapter;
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

public class SongOfArtistFragment extends BaseFragment implements ListSongAdapter.OnListSongAdapterListener {

    /**
     * Request code for the system write-settings screen. onActivityResult matches on it to resume
     * a pending ringtone change.
     */
    public static final int REQUEST_CODE_WRITE_SETTINGS = 432;

    public RecyclerView songRecyclerView;
    public ListSongAdapter songAdapter;
    public Artist artist;
    /**
     * Both adapters hold this list by reference. Because the field is final, reloads clear and
     * refill it in place, so the adapters keep seeing current data.
     */
    public final List<Song> songs = new ArrayList<>();
    public final List<Album> albums = new ArrayList<>();
    public AlbumOfArtistAdapter albumAdapter;
    public TextView songCountView;
    public TextView albumCountView;
    /**
     * Holds the song path, not a numeric id, of the row last highlighted. onSongChanged uses it to
     * redraw the old row. It starts empty, so no row matches until it is set.
     */
    public String lastPlayedSongId = "";
    /**
     * Kept across the trip to the write-settings screen so that applyRingtone knows which song to
     * use on return.
     */
    public Song pendingRingtoneSong = null;
    /**
     * Kept while the system delete request for code 129 is open. It is cleared only after a
     * successful result.
     */
    public Song pendingDeleteSong = null;

    public SongOfArtistFragment() {
        //empty
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.H1, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * The lists are filled here, before any view exists, so initViews can build its adapters over
     * them at once. A null artist leaves both lists empty and skips the header setup.
     */
    public static SongOfArtistFragment newInstance(Artist artist) {
        SongOfArtistFragment fragment = new SongOfArtistFragment();
        fragment.artist = artist;
        if (artist != null) {
            fragment.songs.clear();
            fragment.albums.clear();
            fragment.songs.addAll(artist.getSongs());
            fragment.albums.addAll(artist.getAlbums());
        }
        return fragment;
    }

    @SuppressLint("SetTextI18n")
    public final void initViews(View view) {
        FirebaseHelper.logEvent("on_show_song_of_artist");
        // Seeds the highlight tracker with the saved current song, so the first onSongChanged
        // redraws the right old row.
        Song lastPlayedSong = SongController.loadSavedSong(activity);
        if (lastPlayedSong != null) {
            lastPlayedSongId = lastPlayedSong.getSongPath();
        }
        view.findViewById(R.id.Q2).setOnClickListener(this::onBackClick);

        songRecyclerView = view.findViewById(R.id.og);
        RecyclerView recyclerViewAlbum = view.findViewById(R.id.ig);
        songAdapter = new ListSongAdapter(activity, songs, 21);
        // Registers this fragment for the row callbacks it implements below.
        songAdapter.listener = this;
        songRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        songRecyclerView.setAdapter(songAdapter);


        albumAdapter = new AlbumOfArtistAdapter(this, albums);
        recyclerViewAlbum.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewAlbum.setAdapter(albumAdapter);

        TextView artistNameTV = view.findViewById(R.id.dm);
        albumCountView = view.findViewById(R.id.hl);
        songCountView = view.findViewById(R.id.Bl);

        ImageView backgroundIV = view.findViewById(R.id.Z8);
        ImageView avatarIV = view.findViewById(R.id.M9);
        View playAll = view.findViewById(R.id.B9);
        playAll.setOnClickListener(this::onPlayAllClick);
        if (artist != null) {
            artistNameTV.setText(artist.getName());
            // These counts reflect the lists at this moment. LoadListSongTask rewrites both texts
            // after a reload.
            songCountView.setText(getString(R.string.Fb) + " (" + songs.size() + ")");
            albumCountView.setText(albums.size() + " " + getString(R.string.T0));
            // Artwork comes from the artist's first album. With no albums the id stays 0, and that
            // is the value getAlbumArtUri receives.
            long defaultAlbumId = 0;
            if (artist.getAlbums() != null && artist.getAlbums().size() > 0) {
                defaultAlbumId = artist.getAlbums().get(0).getId();
            }

            // Each request adds the artist id to its Glide cache key through ObjectKey.
            RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())//
                    .placeholder(R.drawable.z6)//
                    .signature(new ObjectKey(artist.getId()));

            RequestOptions optionsBG = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())//
                    .placeholder(R.drawable.s6)//
                    .signature(new ObjectKey(artist.getId()));

            Glide.with(this)//
                    .load(SongUtils.getAlbumArtUri(defaultAlbumId))//
                    .apply(options)//
                    .into(avatarIV);
            Glide.with(this)//
                    .load(SongUtils.getAlbumArtUri(defaultAlbumId))//
                    .apply(optionsBG)//
                    .into(backgroundIV);
        }

        // A new mini player replaces whatever is in the container each time the view is built. The
        // playback callbacks below reach it through the child fragment manager.
        PlayMinibarFragment f = new PlayMinibarFragment();

        getChildFragmentManager().beginTransaction()
                .replace(R.id.sd, f)
                .commit();
    }

    private void onPlayAllClick(View v) {
        // An artist with no songs has nothing to shuffle.
        if (songs.size() == 0) {
            return;
        }
        // Passes a copy, so a later reload that clears songs does not alter the list handed to
        // playback.
        SongUtils.playShuffled(this, new ArrayList<>(songs));
    }

    private void onBackClick(View v) {
        activity.onBackPressed();
    }


    @Override
    public void onSongClick(Song song, int position) {
        // empty
    }

    @Override
    public void onSongLongClick(Song song, int position) {
        if (songs.isEmpty()) {
            return;
        }
        // The cast holds because songs is created as an ArrayList and, being final, is never
        // replaced. The whole list is passed on, not just the long-pressed song.
        MultiSelectionFragment f = MultiSelectionFragment.newInstance((ArrayList<Song>) songs);
        ((MainActivity) activity).addFragmentWithFadeAnimation(f);
    }

    public void onPlayStateChanged() {
        // Only PlayMinibarFragment children that are added get the call, so a callback that
        // arrives before the minibar commit leaves it untouched.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && f instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) f).resetProgressView();
            }
        }
        Song song = SongController.loadSavedSong(activity);
        // Rows are matched by song path. The break means only the first matching row is redrawn.
        if (song != null && songs.size() > 0) {
            for (int i = 0; i < songs.size(); i++) {
                String id = songs.get(i).getSongPath();
                if (id.equals(song.getSongPath())) {
                    songAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public void onSongChanged() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && f instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) f).refreshSongInfo();
            }
        }
        // Unlike the other callbacks, this loop has no break. It redraws both the previous row and
        // the new row, then scrolls to the new one. For example, if the highlight moves from index
        // 2 to index 5, row 2 matches lastPlayedSongId, row 5 matches the saved song, both are
        // redrawn, and the list scrolls to 5.
        Song song = SongController.loadSavedSong(activity);
        if (songs.size() > 0) {
            for (int i = 0; i < songs.size(); i++) {
                String id = songs.get(i).getSongPath();
                if (id.equals(lastPlayedSongId)) {
                    songAdapter.notifyItemChanged(i);
                }
                if (id.equals(song.getSongPath())) {
                    songAdapter.notifyItemChanged(i);
                    songRecyclerView.scrollToPosition(i);
                }
            }
        }
        // Remembered so that the next change can redraw this row once it becomes the old one.
        lastPlayedSongId = song.getSongPath();
    }

    public void onPlayPaused() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && f instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) f).pauseAnimations();
            }
        }
        Song song = SongController.loadSavedSong(activity);
        if (song != null && songs.size() > 0) {
            for (int i = 0; i < songs.size(); i++) {
                String id = songs.get(i).getSongPath();
                if (id.equals(song.getSongPath())) {
                    songAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public void onPlayStopped() {

        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && f instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) f).resumeAnimations();
            }
        }
        Song song = SongController.loadSavedSong(activity);
        if (song != null && songs.size() > 0) {
            for (int i = 0; i < songs.size(); i++) {
                String id = songs.get(i).getSongPath();
                if (id.equals(song.getSongPath())) {
                    songAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Only the minibar's favorite icon is refreshed here; no song rows are redrawn.
     */
    public void onPlayerReset() {
        for (Fragment f : getChildFragmentManager().getFragments()) {

            if (f != null && f.isAdded() && f instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) f).updateFavoriteIcon();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void loadSongs() {
        // Uses the thread pool executor, so the reload does not queue behind other AsyncTasks on
        // the default serial executor.
        new LoadListSongTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs after each reload. The layout animation plays on the next layout pass, which
     * notifyDataSetChanged brings about.
     */
    public final void playListAnimation() {
        // Load the animation from XML
        LayoutAnimationController controller = AnimationUtils
                .loadLayoutAnimation(activity, R.anim.O);

        // Set animation
        songRecyclerView.setLayoutAnimation(controller);
        songRecyclerView.scheduleLayoutAnimation();
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSongDeleteRequested(Song song, int position) {
        // not handle
    }

    /**
     * Sets the chosen song as the device ringtone. RingtoneManager.setActualDefaultRingtoneUri
     * needs write-settings permission, so without it the system screen opens and the work resumes
     * in onActivityResult.
     */
    @Override
    public void onSongRemoveRequested(Song song, int position) {
        if (song == null) {
            ToastHelper.show(activity, R.string.R7, activity, 0);
            return;
        }
        this.pendingRingtoneSong = song;
        if (!Settings.System.canWrite(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package URI opens the settings page for this app only.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
        } else {
            applyRingtone();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen's result code is not used. canWrite is checked again directly to
        // learn whether the user granted access.
        if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
            if (!Settings.System.canWrite(activity)) {
                ToastHelper.show(activity, R.string.v9, activity, 0);
            } else {
                applyRingtone();
            }
        } else if (requestCode == 129) {
            if (resultCode == Activity.RESULT_OK && pendingDeleteSong != null) {
                // The song is removed from the in-memory app list, then from the database, then
                // from the saved play queue, so all three agree.
                MyApplication.removeSong(pendingDeleteSong);
                MyDAO myDAO = new MyDAO(activity);
                myDAO.open();
                myDAO.deleteSong(pendingDeleteSong);
                myDAO.close();

                List<Song> currentList = SongController.loadSongList(activity);
                if (currentList != null && currentList.size() > 0) {
                    // Matches by path. Only the first occurrence is removed, the list is saved
                    // once, and the loop stops.
                    for (int i = 0; i < currentList.size(); i++) {
                        if (currentList.get(i).getSongPath().equals(pendingDeleteSong.getSongPath())) {
                            currentList.remove(i);
                            SongController.saveSongList(activity, currentList);
                            // The shuffle order is rebuilt by the service only while shuffle is
                            // on.
                            if (SongController.isShuffle(activity)) {
                                activity.startService(new Intent(activity, SongService.class).setAction("ACTION_REFRESH_LIST_SHUFFLE"));
                            }
                            break;
                        }
                    }
                }

                // The handler is static and may be null. When it is set, this message makes the
                // other library lists reload.
                if (MainActivity.mainHandler != null) {
                    MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_RELOAD_LIBRARY_LISTS);
                }
                ToastHelper.show(activity, R.string.W2, activity, 0);
                pendingDeleteSong = null;
            } else {
                ToastHelper.show(activity, R.string.R2, activity, 0);
            }
        }
    }

    public final void applyRingtone() {
        if (pendingRingtoneSong == null) {
            ToastHelper.show(activity, R.string.R7, activity, 0);
            return;
        }
        try {
            // The MediaStore row is flagged as a ringtone first. A content URI built from the same
            // id is then set as the default ringtone.
            long id = pendingRingtoneSong.getSongId();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns._ID, id);
            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
            activity.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, MediaStore.MediaColumns._ID + "=" + id, null);
            Uri newUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/media"), id);
            RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(activity, activity.getString(R.string.f8), Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            ToastHelper.show(activity, R.string.R7, activity, 0);
        }
    }

    @Override
    public void onSongFileDeleteRequested(Song song) {
        pendingDeleteSong = song;
        // A false return means the delete request could not be started, so the error shows at
        // once. Otherwise the outcome arrives in onActivityResult under code 129.
        if (!SongUtils.deleteMediaFile(this, ContentUrisFactory.createUri(song.getSongId(), 2), 129)) {
            ToastHelper.show(activity, R.string.R2, activity, 0);
        }
    }

    @Override
    public void onPlaylistChanged() {
        // An ad shows only when the current millisecond count is even, so about half of all
        // playlist changes show one.
        if (System.currentTimeMillis() % 2 == 0) {
            AppUtil.showAd(getActivity());
        }
    }

    // Reloads the artist with its songs and albums
    @SuppressLint("StaticFieldLeak")
    public class LoadListSongTask extends AsyncTask<Void, Void, Void> {
        /**
         * Runs in two parts: doInBackground refetches the artist off the main thread, and
         * onPostExecute rebuilds the lists and header on the main thread.
         */
        public LoadListSongTask() {//empty
        }

        @Override
        public Void doInBackground(Void... params) {
            // With no artist there is nothing to refetch, and onPostExecute leaves both lists
            // empty.
            if (artist == null) {
                return null;
            }

            // Replaces the artist field off the main thread; onPostExecute reads it only after
            // this returns. A null result leaves both lists empty.
            artist = SongUtils.getArtistById(activity, artist.getId());
            return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPostExecute(Void aVoid) {
            // The lists are cleared and refilled in place, because both adapters hold these same
            // list objects.
            songs.clear();
            albums.clear();
            if (artist != null) {
                songs.addAll(artist.getSongs());
                albums.addAll(artist.getAlbums());
            }
            // Also calls notifyDataSetChanged on the song adapter, so only the album adapter needs
            // notifying here.
            playListAnimation();
            if (albumAdapter != null) {
                albumAdapter.notifyDataSetChanged();
            }
            // Rewrites the header counts from the reloaded lists, in the same format initViews
            // uses.
            songCountView.setText(getString(R.string.Fb) + " (" + songs.size() + ")");
            albumCountView.setText(albums.size() + " " + getString(R.string.T0));
        }
    }
}
