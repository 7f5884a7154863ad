/*
 * Shows the user's favorite songs in a draggable list with a cover image, a song count and a child
 * play minibar, and routes list actions to sharing, multi-selection, ringtone setting and file
 * deletion. initViews wires the views and starts LoadListSongTask, which opens a MyDAO on the main
 * thread, reads favorites in the background, then refills the shared songs list, animates it and
 * picks a cover from the first song. The playback refresh methods read the saved song from
 * SongController and redraw only rows whose path matches it. The ringtone and delete flows store
 * their target song in a field before launching a system screen, and onActivityResult reads that
 * field when the result returns.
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
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.application.MyApplication;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.helper.OnStartDragListener;
import com.bs.musicplayer.helper.SimpleItemTouchHelperCallback;
import com.bs.musicplayer.multiselection.PathArtRequests;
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
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends BaseFragment implements ListSongAdapter.OnListSongAdapterListener, OnStartDragListener {
    /**
     * Final and handed to ListSongAdapter in initViews, so reloads change it in place with clear
     * and addAll instead of replacing it.
     */
    public final List<Song> songs = new ArrayList<>();
    public ListSongAdapter adapter;
    public RecyclerView recyclerView;
    public ImageView coverImage;
    public TextView songCountText;

    public ItemTouchHelper itemTouchHelper;
    // Path of the song that was last marked as playing in the list
    public String currentSongId = "";
    /**
     * Kept across the write-settings screen so setRingtone still knows which song to use when
     * onActivityResult runs.
     */
    public Song ringtoneSong = null;
    /**
     * Held until the result for request code 129 arrives, and set back to null once the cleanup
     * there finishes.
     */
    public Song songToDelete = null;
    /**
     * Request code for the system write-settings screen, matched again in onActivityResult.
     */
    public static final int WRITE_SETTINGS_REQUEST = 924;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.s1, container, false);
    }

    private void shareSongs(View v) {
        // An empty list shares nothing; otherwise a copy of the list is passed on.
        if (songs.size() == 0) {
            return;
        }
        SongUtils.shareSongs(this, new ArrayList<>(songs));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onSongLongClick(Song song, int position) {
        // Nothing opens when the list is empty; the cast to ArrayList holds because songs is
        // created as an ArrayList.
        if ((songs.size() <= 0))
            return;
        ((MainActivity) activity).addFragmentWithFadeAnimation(MultiSelectionFragment.newInstance((ArrayList<Song>) songs));
    }

    @Override
    public void onSongClick(Song song, int position) {

    }

    @Override
    public void onSongDeleteRequested(Song song, int position) {

    }

    @Override
    public void onSongFileDeleteRequested(Song song) {
        songToDelete = song;
        // The result of the system delete request comes back through onActivityResult with request
        // code 129; a false return means no request was made, so an error toast is shown right
        // away.
        if (!SongUtils.deleteMediaFile(this, ContentUrisFactory.createUri(song.getSongId(), 2), 129)) {
            ToastHelper.show(activity, R.string.R2, activity, 0);
        }
    }

    @Override
    public void onSongRemoveRequested(Song song, int position) {
        // A null song shows the error toast and leaves ringtoneSong unchanged.
        if (song == null) {
            ToastHelper.show(activity, R.string.R7, activity, 0);
            return;
        }
        ringtoneSong = song;
        // Changing the default ringtone needs write-settings access; without it the system screen
        // opens and setRingtone runs later from onActivityResult.
        if (!Settings.System.canWrite(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            startActivityForResult(intent, WRITE_SETTINGS_REQUEST);
        } else {
            setRingtone();
        }
    }

    /**
     * Resets the progress view of each attached minibar, then redraws only the first row whose
     * path matches the saved song.
     */
    public void resetPlayingItem() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && f instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) f).resetProgressView();
            }
        }
        Song song = SongController.loadSavedSong(activity);
        if (song == null || songs.size() <= 0)
            return;
        for (int i=0;i<songs.size();i++) {
            if (songs.get(i).getSongPath().equals(song.getSongPath())) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Redraws both the previously marked row and the newly playing one, then scrolls to the new
     * row. For example, if currentSongId is path A at index 2 and the saved song is path B at
     * index 5, rows 2 and 5 are redrawn and the list scrolls to 5. With no break, every row with a
     * matching path is handled.
     */
    public void syncPlayingSong() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && f instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) f).refreshSongInfo();
            }
        }
        Song song = SongController.loadSavedSong(activity);
        if (song == null)
            return;

        if (songs.size() > 0) {
            for (int i = 0; i < songs.size(); i++) {
                String path = songs.get(i).getSongPath();
                if (path.equals(currentSongId))
                    adapter.notifyItemChanged(i);
                if (path.equals(song.getSongPath())) {
                    adapter.notifyItemChanged(i);
                    recyclerView.scrollToPosition(i);
                }
            }
        }
        // Updated even when the list is empty, so the next call can still redraw the row it
        // replaces.
        currentSongId = song.getSongPath();
    }

    /**
     * Pauses the minibar animations and redraws the saved song's row so it can show the paused
     * state.
     */
    public void refreshPlayingItemState() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && f instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) f).pauseAnimations();
            }
        }
        Song song = SongController.loadSavedSong(activity);
        if (song == null || songs.size() <= 0)
            return;
        for (int i=0;i<songs.size();i++) {
            if (songs.get(i).getSongPath().equals(song.getSongPath())) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Resumes the minibar animations and redraws the saved song's row, mirroring
     * refreshPlayingItemState.
     */
    public void refreshPlayingItemProgress() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && f instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) f).resumeAnimations();
            }
        }
        Song song = SongController.loadSavedSong(activity);
        if (song == null || songs.size() <= 0)
            return;
        for (int i=0;i<songs.size();i++) {
            if (songs.get(i).getSongPath().equals(song.getSongPath())) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Sets the layout animation, then notifies a full data change so the relayout plays it; the
     * adapter check covers calls made before initViews has created it.
     */
    public final void playListAnimation() {
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(activity,
                (R.anim.O));
        recyclerView.setLayoutAnimation(animationController);
        recyclerView.scheduleLayoutAnimation();

        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
    public void loadSongs() {
        new LoadListSongTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    @SuppressLint("StaticFieldLeak")
    public class LoadListSongTask extends AsyncTask<Void, Void, List<Song>> {
        public MyDAO dao;

        @Override
        public void onPreExecute() {
            // Runs on the main thread before the query, so the DAO is already open when
            // doInBackground uses it.
            dao = new MyDAO(activity);
            dao.open();
        }

        @Override
        public List<Song> doInBackground(Void... voids) {

            List<Song> list = dao.getFavorites(activity);

            return list;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPostExecute(List<Song> returnValue) {
            // Closed before the isAdded check so the connection is released even when the fragment
            // has been detached.
            dao.close();
            // Once detached, the fragment's views and getString can no longer be used, so the
            // loaded list is dropped.
            if (!isAdded())
                return;
            songs.clear();
            songs.addAll(returnValue);

            playListAnimation();

            if (songs.size() > 0) {
                Song song = songs.get(0);
                // A null first song returns early, which also skips the count text update.
                if (song == null)
                    return;

                // Songs with album id 0 load art by path, with no disk or memory caching and high
                // priority; others use album art with the album id as the cache signature, so
                // songs from the same album share cached art.
                if (song.getAlbumId() == 0) {
                    RequestOptions albumCover = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                            .placeholder(R.drawable.m9)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .priority(Priority.HIGH);

                    PathArtRequests.buildRequest
                            (song, Glide.with(activity), albumCover).into(coverImage);
                } else {
                    RequestOptions albumCover = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                            .placeholder(R.drawable.m9)
                            .signature(new ObjectKey(song.getAlbumId()));

                    com.bs.musicplayer.multiselection.AlbumArtRequests.buildRequest
                            (song, Glide.with(activity), albumCover).into(coverImage);
                }
            } else {
                // With no favorites, a fixed drawable is shown as the cover.
                Glide.with(activity).load(R.drawable.s6).into(coverImage);
            }

            // The count is written before the label; three songs give "3 " followed by the string.
            songCountText.setText(songs.size() + " " + getString(R.string.Fb));
        }
    }


    /**
     * Updates the minibar's favorite icon, then reloads the list just as loadSongs does.
     */
    public void refreshSongsAndMinibar() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && f instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) f).updateFavoriteIcon();
            }
        }
        new LoadListSongTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onPlaylistChanged() {
        // Shows an ad on about half of the calls, depending on whether the current millisecond
        // time is even.
        if ((System.currentTimeMillis() % 2) == 0)
            AppUtil.showAd(getActivity());
    }


    public final void initViews(View view) {
        FirebaseHelper.logEvent("on_show_favorite");

        // Seeds currentSongId so the first syncPlayingSong call can redraw the row that was
        // already marked.
        Song song = SongController.loadSavedSong(activity);
        if (song != null)
            currentSongId = song.getSongPath();

        view.findViewById(R.id.Q2).setOnClickListener(this::onBackClick);
        view.findViewById(R.id.B9).setOnClickListener(this::shareSongs);

        coverImage = view.findViewById(R.id.Z8);
        songCountText = view.findViewById(R.id.hl);

        recyclerView = view.findViewById(R.id.Cf);
        adapter = new ListSongAdapter(activity, songs, 6, this);
        adapter.listener = this;

        adapter.dragListener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        // The touch helper must exist before any drag starts, because onStartDrag calls it
        // directly.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // The playback refresh methods find this minibar through the child fragment manager.
        PlayMinibarFragment minibarFragment = new PlayMinibarFragment();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.td, minibarFragment)
                .commit();

        // Called last because onPostExecute uses the adapter, list, cover and count views set up
        // above.
        loadSongs();
    }


    private void onBackClick(View view) {
        activity.onBackPressed();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Access is checked again on return, since the user may have left the settings screen
        // without granting it.
        if(requestCode == WRITE_SETTINGS_REQUEST) {
            if (!Settings.System.canWrite(activity)) {
                ToastHelper.show(activity, R.string.v9, activity, 0);
            } else {
                setRingtone();
            }
        } else if(requestCode == 129) {
            // Result of the system request to delete the song file
            if(resultCode != Activity.RESULT_OK || songToDelete == null) {
                ToastHelper.show(activity, R.string.R2, activity, 0);
                return;
            }
            // A deleted file is dropped from the application list, the database and the saved
            // queue. With shuffle on, the service is told to rebuild its shuffle order.
            MyApplication.removeSong(songToDelete);
            MyDAO dao = new MyDAO(activity);
            dao.open();
            dao.deleteSong(songToDelete);
            dao.close();
            // This local list is the saved play queue, not the field; only its first entry with
            // the deleted path is removed and saved again.
            List<Song> songs = SongController.loadSongList(activity);
            if(songs != null && songs.size() > 0){
                for (int i =0; i< songs.size();i++) {
                    if(songs.get(i).getSongPath().equals(songToDelete.getSongPath())) {
                        songs.remove(i);
                        SongController.saveSongList(activity, songs);
                        // With shuffle on, the service is asked to rebuild its shuffle order from
                        // the updated queue.
                        if(SongController.isShuffle(activity)) {
                            activity.startService(new Intent(activity, SongService.class).setAction("ACTION_REFRESH_LIST_SHUFFLE"));
                        }
                        break;
                    }
                }
            }
            // The static handler may be null, so the library reload message is sent only when it
            // exists.
            if(MainActivity.mainHandler != null) {
                MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_RELOAD_LIBRARY_LISTS);
            }
            ToastHelper.show(activity, R.string.W2, activity, 0);
            songToDelete = null;
        }
    }

    /**
     * Marks the song's MediaStore row as a ringtone, then sets the song's external content URI as
     * the default ringtone; any Throwable along the way shows the error toast.
     */
    public final void setRingtone() {
        if(ringtoneSong == null) {
            ToastHelper.show(activity, R.string.R7, activity, 0);
            return;
        }
        try {
            long id = ringtoneSong.getSongId();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns._ID, id);
            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);

            // The selection matches only the row whose _ID equals the song id.
            activity.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    values, MediaStore.MediaColumns._ID + "=" + id, null);
            Uri newUri = ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUri("external"), id);

            RingtoneManager.setActualDefaultRingtoneUri(
                    activity, RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(activity, activity.getString(R.string.f8), Toast.LENGTH_SHORT).show();
        } catch (Throwable t) {
            ToastHelper.show(activity, R.string.R7, activity, 0);
        }
    }
}
