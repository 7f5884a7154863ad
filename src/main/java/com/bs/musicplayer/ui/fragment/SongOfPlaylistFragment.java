/*
 * Shows one playlist's songs: a header with the name, a song count and up to three cover images, a
 * reorderable list, and a minibar child fragment. Row actions reach it through the adapter
 * listener: removing a song from the playlist, deleting the file through a system confirmation
 * that returns in onActivityResult, and setting a song as the ringtone once the app may write
 * system settings. The add dialog loads every song on the device in the background, pre-marks the
 * ones already in the playlist by path, and on confirm writes the selection through MyDAO before
 * messaging MainActivity's handler. Player callbacks refresh the minibar and redraw the rows whose
 * path matches the saved current song. The songs list, the dialog views and the two pending-song
 * fields are shared between these paths.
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
import android.widget.ProgressBar;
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
import com.bs.musicplayer.bean.Playlist;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.helper.OnStartDragListener;
import com.bs.musicplayer.helper.SimpleItemTouchHelperCallback;
import com.bs.musicplayer.multiselection.AlbumArtRequests;
import com.bs.musicplayer.multiselection.PathArtRequests;
import com.bs.musicplayer.player.DefaultRequestOptionsKt;
import com.bs.musicplayer.ringdroid.ToastHelper;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.task.BAsyncTask;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.adapter.AddSongAdapter;
import com.bs.musicplayer.ui.adapter.ListSongAdapter;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.ContentUrisFactory;
import com.bs.musicplayer.utils.FirebaseHelper;
import com.bs.musicplayer.utils.SongUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class SongOfPlaylistFragment extends BaseFragment implements ListSongAdapter.OnListSongAdapterListener, OnStartDragListener {
    /**
     * Request code for the system write-settings screen. onActivityResult tells the two round
     * trips apart by request code, so it must differ from REQUEST_CODE_DELETE.
     */
    public static final int WRITE_SETTINGS_REQUEST = 264;
    /**
     * The playlist's rows, in display order. It is passed to ListSongAdapter and is only changed
     * in place (clear, addAll, remove), each time followed by an adapter notification.
     */
    public final List<Song> songs = new ArrayList<>();
    public ImageView imgFirst;
    public ImageView imgSecond;
    public ImageView imgThird;
    public Playlist playlist;
    public RecyclerView mRecyclerView;
    public ListSongAdapter adapter;
    public View emptyView;
    public ItemTouchHelper itemTouchHelper;
    public BottomSheetDialog dialog;
    public TextView tvTitle;
    /**
     * Path of the song whose row was last drawn as playing. updatePlayingSong uses it to redraw
     * the previous row before it moves to the new one.
     */
    public String currentSong = "";
    /**
     * Candidate songs for the add dialog. Each song's selected flag marks whether it should be in
     * the playlist after confirm.
     */
    public List<Song> selectedList = new ArrayList<>();
    public AddSongAdapter addSongAdapter;
    public ProgressBar progressBar;
    public TextView btnConfirm;
    /**
     * Carries the song across the write-settings round trip, so setAsRingtone can run after
     * onActivityResult.
     */
    public Song pendingRingtoneSong = null;
    /**
     * Carries the song across the delete-confirmation round trip, and is cleared once the delete
     * completes.
     */
    public Song pendingDeleteSong = null;
    private static final int REQUEST_CODE_DELETE = 129;

    /**
     * Collects every song flagged selected, including songs already in the playlist because
     * LoadListAddTask pre-marks them, and passes both the current songs and the new selection to
     * MyDAO. For example, with 5 library songs, 2 of them already in the playlist, and one more
     * ticked, newItems holds 3. Any DAO exception propagates to the BAsyncTask caller.
     */
    private Boolean saveSelectedSongs() throws Exception {
        ArrayList<Song> newItems = new ArrayList<>();
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.get(i).isSelected()) {
                newItems.add(selectedList.get(i));
            }
        }
        // The DAO is opened before the write and closed right after, so each call uses its own
        // short-lived connection.
        MyDAO dao = new MyDAO(activity);
        dao.open();
        dao.replacePlaylistSongs(activity, playlist.getName(), songs, newItems);
        dao.close();
        return true;
    }

    /**
     * Factory that sets the fields directly. songs starts as a copy of the playlist's song
     * entries, so later edits to songs leave playlist.getListSong() unchanged.
     */
    public static SongOfPlaylistFragment newInstance(Playlist playlist) {
        SongOfPlaylistFragment fragment = new SongOfPlaylistFragment();
        fragment.playlist = playlist;
        if (playlist != null) {
            // A null playlist leaves songs empty.
            fragment.songs.addAll(playlist.getListSong());
        }
        return fragment;
    }

    @Override
    public void onSongClick(Song song, int position) {

    }

    @Override
    public void onSongLongClick(Song song, int position) {
        // Opens multi-selection only when there is something to select. The cast holds because
        // songs is always created as an ArrayList, and the live list is passed, not a copy.
        if (songs != null && songs.size() > 0) {
            ((MainActivity) activity).addFragmentWithFadeAnimation(MultiSelectionFragment.newInstance((ArrayList<Song>) songs));
        }
    }

    @Override
    public void onSongFileDeleteRequested(Song song) {
        // Stored before the request so that the REQUEST_CODE_DELETE result can finish the delete.
        pendingDeleteSong = song;
        // A false return means no deletion request could be started, so the user is told at once;
        // otherwise the outcome arrives in onActivityResult.
        if (!SongUtils.deleteMediaFile(this, ContentUrisFactory.createUri(song.getSongId(), 2), REQUEST_CODE_DELETE)) {
            ToastHelper.show(activity, R.string.R2, activity, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onSongRemoveRequested(Song song, int position) {
        // Despite the listener name, this path sets the song as the default ringtone.
        if (song == null) {
            ToastHelper.show(activity, R.string.R7, activity, Toast.LENGTH_SHORT);
            return;
        }
        pendingRingtoneSong = song;
        // Writing the default ringtone needs the write-settings grant. Without it, the system
        // grant screen is opened and setAsRingtone runs from onActivityResult instead.
        if (!Settings.System.canWrite(activity)) {
            Intent intentSetting = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intentSetting.setData(Uri.parse("package:" + activity.getPackageName()));
            startActivityForResult(intentSetting, WRITE_SETTINGS_REQUEST);
        } else {
            setAsRingtone();
        }
    }

    @Override
    public void onSongDeleteRequested(Song song, int position) {
        // Position must index into songs; an out-of-range position returns before the database is
        // touched, so the list and the stored playlist stay in step.
        if (song == null || playlist == null) return;
        if (position >= songs.size()) {
            return;
        }
        MyDAO dao = new MyDAO(activity);
        dao.open();
        // Removes the song from the stored playlist first, then from the in-memory list. The
        // adapter is notified only after songs.remove, so it sees the new size.
        dao.removeFromPlaylist(activity, song, playlist.getName());
        dao.close();
        songs.remove(position);
        adapter.notifyItemRemoved(position);
    }

    /**
     * Marks the MediaStore row with IS_RINGTONE, then points the system default ringtone at the
     * song's external audio content URI, built from its id. Any failure, including a refused
     * settings write, lands in the catch and shows a toast rather than crashing.
     */
    public final void setAsRingtone() {
        if (pendingRingtoneSong == null) {
            ToastHelper.show(activity, R.string.R7, activity, Toast.LENGTH_SHORT);
            return;
        }
        try {
            long songId = pendingRingtoneSong.getSongId();
            ContentValues values = new ContentValues();
            // The update selects the row by the _ID where clause; the same id is also put into the
            // values.
            values.put(MediaStore.MediaColumns._ID, songId);
            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
            activity.getContentResolver().update(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    values,
                    MediaStore.MediaColumns._ID + "=" + songId,
                    null);
            Uri newUri = ContentUris.withAppendedId(
                    Uri.parse("content://media/external/audio/media"), songId);
            RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(activity, activity.getString(R.string.f8), Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            ToastHelper.show(activity, R.string.R7, activity, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen returns no useful result code, so the grant is checked again here
        // instead of trusting resultCode.
        if (requestCode == WRITE_SETTINGS_REQUEST) {
            if (!Settings.System.canWrite(activity)) {
                ToastHelper.show(activity, R.string.v9, activity, Toast.LENGTH_SHORT);
            } else {
                setAsRingtone();
            }
        } else if (requestCode == REQUEST_CODE_DELETE) {
            // The song is dropped from the in-memory library, the database and the saved play
            // queue only when the user confirmed and a pending song exists.
            if (resultCode == Activity.RESULT_OK && pendingDeleteSong != null) {
                MyApplication.removeSong(pendingDeleteSong);
                MyDAO dao = new MyDAO(activity);
                dao.open();
                dao.deleteSong(pendingDeleteSong);
                dao.close();
                // update list song saved
                List<Song> listSongs = SongController.loadSongList(activity);
                if (listSongs != null && listSongs.size() > 0) {
                    for (int i = 0; i < listSongs.size(); i++) {
                        // The saved queue is matched by path and only the first match is removed;
                        // break stops the loop, so the index shift after removal does not matter.
                        if (listSongs.get(i).getSongPath().equals(pendingDeleteSong.getSongPath())) {
                            listSongs.remove(i);
                            SongController.saveSongList(activity, listSongs);
                            // The shuffle list is rebuilt only while shuffle is on.
                            if (SongController.isShuffle(activity)) {
                                activity.startService(new Intent(activity, SongService.class).setAction("ACTION_REFRESH_LIST_SHUFFLE"));
                            }
                            break;
                        }
                    }
                }
                // The handler may be null, for example when MainActivity has not set it, so the
                // library reload message is sent only when it exists.
                if (MainActivity.mainHandler != null) {
                    MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_RELOAD_LIBRARY_LISTS);
                }
                ToastHelper.show(activity, R.string.W2, activity, Toast.LENGTH_SHORT);
                // Cleared only on success; a cancelled request leaves the field to be overwritten
                // by the next delete request.
                pendingDeleteSong = null;
            } else {
                ToastHelper.show(activity, R.string.R2, activity, Toast.LENGTH_SHORT);
            }
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onPlaylistChanged() {
        // Shows an ad when the current millisecond count is even, which is about half the calls:
        // 1000 shows one, 1001 does not.
        long time = System.currentTimeMillis();
        if (time % 2 == 0) {
            AppUtil.showAd(getActivity());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.J1, container, false);
    }

    /**
     * Songs with album id 0 load art by file path with both disk and memory caches off, so every
     * load reads the art again. Other songs load album art with the album id as the Glide
     * signature, so cached images are kept apart per album.
     */
    public final void loadCover(Song Song, ImageView target) {
        if (Song.getAlbumId() == 0) {
            RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                    .placeholder(R.drawable.m9)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            PathArtRequests.buildRequest(Song, Glide.with(this), options).into(target);
        } else {
            RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                    .placeholder(R.drawable.m9)
                    .signature(new ObjectKey(Song.getAlbumId()));
            AlbumArtRequests.buildRequest(Song, Glide.with(this), options).into(target);
        }
    }

    /**
     * Binds the header, list, drag support and minibar from the songs list as it is when the view
     * is created; LoadListSongTask later redraws the same views after a reload.
     */
    @SuppressLint("SetTextI18n")
    public final void initViews(View view) {
        // Seeds currentSong so that the first updatePlayingSong call can redraw the previous
        // playing row.
        Song savedSong = SongController.loadSavedSong(activity);
        if (savedSong != null) currentSong = savedSong.getSongPath();
        view.findViewById(R.id.Q2).setOnClickListener(this::onBackClick);

        view.findViewById(R.id.B9).setOnClickListener(this::onBatchActionClick);

        view.findViewById(R.id.Yk).setOnClickListener(this::onAddSongClick);

        TextView tvName = view.findViewById(R.id.dm);
        tvTitle = view.findViewById(R.id.Bl);
        emptyView = view.findViewById(R.id.zl);

        imgFirst = view.findViewById(R.id.D9);
        imgSecond = view.findViewById(R.id.E9);
        imgThird = view.findViewById(R.id.F9);


        mRecyclerView = view.findViewById(R.id.Cf);
        adapter = new ListSongAdapter(activity, songs, 23, this);
        // The fragment is set as both the row-action listener and the drag starter; onStartDrag
        // forwards to itemTouchHelper, so the helper must exist before any drag begins.
        adapter.listener = this;
        adapter.dragListener = this;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);

        // The second and third covers are shown only when at least 2 or 3 songs exist. A playlist
        // of 2 shows imgFirst and imgSecond and hides imgThird.
        imgSecond.setVisibility(songs.size() >= 2 ? View.VISIBLE : View.GONE);
        imgThird.setVisibility(songs.size() >= 3 ? View.VISIBLE : View.GONE);

        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        if (playlist != null) {
            tvName.setText(playlist.getName());
        }
        tvTitle.setText(getString(R.string.Fb) + " (" + songs.size() + ")");

        // An empty playlist gets the placeholder cover and the empty view; otherwise the empty
        // view is hidden.
        if (songs.size() > 0) {
            loadCover(songs.get(0), imgFirst);
            emptyView.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(R.drawable.m9).into(imgFirst);
            emptyView.setVisibility(View.VISIBLE);
        }
        if (songs.size() >= 2) {
            loadCover(songs.get(1), imgSecond);
        }
        if (songs.size() >= 3) {
            loadCover(songs.get(2), imgThird);
        }

        // replace, not add, so recreating the view leaves one minibar in the container.
        Fragment fragment = new PlayMinibarFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.xd, fragment).commit();

        FirebaseHelper.logEvent("on_show_song_of_playlist");
    }

    private void onBackClick(View view) {
        activity.onBackPressed();
    }

    private void onBatchActionClick(View view) {
        // An empty playlist does nothing; otherwise a copy is passed, so later edits to songs do
        // not change what is playing.
        if (songs.size() == 0) return;
        SongUtils.playShuffled(this, new ArrayList<>(songs));
    }

    private void onAddSongClick(View view) {
        showAddSongDialog();
    }

    /**
     * Builds the add-song bottom sheet. The previous list is cleared and replaced with a new one
     * that the new AddSongAdapter is bound to; LoadListAddTask fills that same list in place so
     * the adapter keeps seeing it.
     */
    public final void showAddSongDialog() {
        if (selectedList != null) {
            selectedList.clear();
        }
        selectedList = new ArrayList<>();
        View view = LayoutInflater.from(activity).inflate(R.layout.G0, null);
        dialog = new BottomSheetDialog(activity, R.style.Fm);
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(0);

        View btnBack = view.findViewById(R.id.j3);
        btnConfirm = view.findViewById(R.id.Nl);
        progressBar = view.findViewById(R.id.qf);

        btnBack.setOnClickListener(this::onDismissClick);

        // Confirm stays hidden until LoadListAddTask's onPostExecute shows it, so a selection
        // cannot be saved before the list has loaded.
        btnConfirm.setVisibility(View.GONE); // hide button confirm when load list song
        btnConfirm.setOnClickListener(this::onConfirmAddClick);

        addSongAdapter = new AddSongAdapter(this, selectedList);
        RecyclerView recyclerView = view.findViewById(R.id.Cf);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(addSongAdapter);

        // load song
        new LoadListAddTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        dialog.show();
    }

    private void onDismissClick(View view) {
        dialog.dismiss();
    }

    /**
     * The sheet closes in every case. An empty list or a missing playlist only shows a toast and
     * writes nothing.
     */
    private void onConfirmAddClick(View view) {
        dialog.dismiss();
        if (selectedList.size() == 0 || playlist == null) {
            Toast.makeText(activity, getString(R.string.G3), Toast.LENGTH_SHORT).show();
            return;
        }
        loadSongsInBackground();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Runs saveSelectedSongs through BAsyncTask. On completion the home and playlist screens are
     * told to reload through MainActivity's handler, when it is set. A failure is left without a
     * message to the user.
     */
    public final void loadSongsInBackground() {
        new BAsyncTask().executeAsync(() -> saveSelectedSongs(), new BAsyncTask.Callback<Boolean>() {
            @Override
            public void onComplete(Boolean data) {
                // reload data when done
                if (MainActivity.mainHandler != null) {
                    MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_UPDATE_HOME_AND_PLAYLISTS);
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    /**
     * Re-reads the playlist and redraws the header and list through LoadListSongTask.
     */
    public void reloadSongList() {
        new LoadListSongTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Starts the same reload as reloadSongList.
     */
    public void reloadSongListAgain() {
        new LoadListSongTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadListAddTask extends AsyncTask<Void, Void, List<Song>> {

        @Override
        public List<Song> doInBackground(Void... voids) {
            // Marks each library song whose path appears in the playlist, stopping at the first
            // match. Library paths a, b, c with playlist b gives b selected and a, c unselected.
            // The cost is library size times playlist size.
            List<Song> listSong = SongUtils.getAllSongs(activity);
            ArrayList<Song> listNewSong = new ArrayList<>(listSong);
            if (songs.size() > 0) {
                for (int i = 0; i < listNewSong.size(); i++) {
                    for (int j = 0; j < songs.size(); j++) {
                        if (songs.get(j).getSongPath().equals(listNewSong.get(i).getSongPath())) {
                            listNewSong.get(i).setSelected(true);
                            break;
                        }
                    }
                }
            }
            return listNewSong;
        }

        @Override
        public void onPreExecute() {
            // Null checks guard against the dialog views not having been built yet.
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPostExecute(List<Song> result) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (btnConfirm != null) {
                btnConfirm.setVisibility(View.VISIBLE);
            }
            // Cleared and refilled instead of reassigned, because addSongAdapter holds this list.
            if (selectedList != null) {
                selectedList.clear();
                selectedList.addAll(result);
            }
            if (addSongAdapter != null) {
                addSongAdapter.notifyDataSetChanged();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadListSongTask extends AsyncTask<Void, Void, Void> {

        /**
         * Takes no arguments and returns nothing; its only effect is replacing the playlist field
         * with a fresh copy by name.
         */
        @Override
        public Void doInBackground(Void... voids) {
            // Reloads the playlist by name. If no playlist is found, playlist becomes null and songs
            // keeps its previous contents.
            if (playlist == null) return null;
            // If this sets playlist to null, later reloads return early at the check above.
            playlist = SongUtils.getPlaylistByName(activity, playlist.getName());
            return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPostExecute(Void result) {
            // Refreshes currentSong so the highlight matches the playing song after the reload.
            Song savedSong = SongController.loadSavedSong(activity);
            if (savedSong != null) currentSong = savedSong.getSongPath();
            if (playlist != null) {
                // songs is refilled only when the playlist was found; otherwise the old rows stay
                // and are redrawn as they were.
                songs.clear();
                songs.addAll(playlist.getListSong());
            }
            // refreshList runs after songs is refilled, so the animated rebind shows the new rows.
            refreshList();
            imgSecond.setVisibility(songs.size() >= 2 ? View.VISIBLE : View.GONE);
            imgThird.setVisibility(songs.size() >= 3 ? View.VISIBLE : View.GONE);
            tvTitle.setText(getString(R.string.Fb) + " (" + songs.size() + ")");
            // Cover selection repeats loadCover's rule for the first three songs: album id 0 loads
            // by path without caching, other ids load album art keyed by album id.
            if (songs.size() > 0) {
                if (songs.get(0).getAlbumId() == 0) {
                    RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                            .placeholder(R.drawable.m9)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true);
                    PathArtRequests.buildRequest(songs.get(0), Glide.with(SongOfPlaylistFragment.this), options).into(imgFirst);
                } else {
                    RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                            .placeholder(R.drawable.m9)
                            .signature(new ObjectKey(songs.get(0).getAlbumId()));
                    AlbumArtRequests.buildRequest(songs.get(0), Glide.with(SongOfPlaylistFragment.this), options).into(imgFirst);
                }
                emptyView.setVisibility(View.GONE);
            } else {
                Glide.with(SongOfPlaylistFragment.this).load(R.drawable.m9).into(imgFirst);
                emptyView.setVisibility(View.VISIBLE);
            }
            if (songs.size() >= 2) {
                if (songs.get(1).getAlbumId() == 0) {
                    RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                            .placeholder(R.drawable.m9)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true);
                    PathArtRequests.buildRequest(songs.get(1), Glide.with(SongOfPlaylistFragment.this), options).into(imgSecond);
                } else {
                    RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                            .placeholder(R.drawable.m9)
                            .signature(new ObjectKey(songs.get(1).getAlbumId()));
                    AlbumArtRequests.buildRequest(songs.get(1), Glide.with(SongOfPlaylistFragment.this), options).into(imgSecond);
                }
            }
            if (songs.size() >= 3) {
                if (songs.get(2).getAlbumId() == 0) {
                    RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                            .placeholder(R.drawable.m9)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true);
                    PathArtRequests.buildRequest(songs.get(2), Glide.with(SongOfPlaylistFragment.this), options).into(imgThird);
                } else {
                    RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                            .placeholder(R.drawable.m9)
                            .signature(new ObjectKey(songs.get(2).getAlbumId()));
                    AlbumArtRequests.buildRequest(songs.get(2), Glide.with(SongOfPlaylistFragment.this), options).into(imgThird);
                }
            }
        }
    }

    /**
     * Redraws both the row of the previous song (currentSong) and the row of the newly saved song,
     * scrolls to the new one, and only then moves currentSong forward. Updating currentSong before
     * the loop would leave the old row still drawn as playing. With currentSong x and a saved song
     * y, the rows for x and y are both refreshed and the list scrolls to y.
     */
    public void updatePlayingSong() { // update view when song changed
        // refresh when song changed
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded()) {
                if (fragment instanceof PlayMinibarFragment) {
                    ((PlayMinibarFragment) fragment).refreshSongInfo();
                }
            }
        }
        Song savedSong = SongController.loadSavedSong(activity);
        // Every matching row is refreshed, not just the first, so a path listed twice is redrawn
        // in both places; the scroll ends at the last match.
        if (songs.size() > 0) {
            for (int i = 0; i < songs.size(); i++) {
                String path = songs.get(i).getSongPath();
                if (path.equals(currentSong)) {// position dang mo
                    adapter.notifyItemChanged(i);
                }
                if (savedSong != null && path.equals(savedSong.getSongPath())) {
                    adapter.notifyItemChanged(i);
                    mRecyclerView.scrollToPosition(i);
                }
            }
        }
        if (savedSong != null) currentSong = savedSong.getSongPath();
    }

    /**
     * Resets the minibar progress, then redraws only the first row matching the saved song;
     * duplicates later in the list are not redrawn.
     */
    public void updatePlayingItem() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded()) {
                if (fragment instanceof PlayMinibarFragment) {
                    ((PlayMinibarFragment) fragment).resetProgressView();
                }
            }
        }
        Song savedSong = SongController.loadSavedSong(activity);
        if (savedSong == null || songs.size() <= 0) return;
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getSongPath().equals(savedSong.getSongPath())) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Same row refresh as updatePlayingItem, but the minibar pauses its animations.
     */
    public void onPlayerPaused() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded()) {
                if (fragment instanceof PlayMinibarFragment) {
                    ((PlayMinibarFragment) fragment).pauseAnimations();
                }
            }
        }
        Song savedSong = SongController.loadSavedSong(activity);
        if (savedSong == null || songs.size() <= 0) return;
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getSongPath().equals(savedSong.getSongPath())) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Same row refresh as onPlayerPaused, but the minibar resumes its animations.
     */
    public void onPlayerStopped() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded()) {
                if (fragment instanceof PlayMinibarFragment) {
                    ((PlayMinibarFragment) fragment).resumeAnimations();
                }
            }
        }
        Song savedSong = SongController.loadSavedSong(activity);
        if (savedSong == null || songs.size() <= 0) return;
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getSongPath().equals(savedSong.getSongPath())) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Touches only the minibar's favorite icon; list rows are not redrawn.
     */
    public void onMinibarRefresh() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded()) {
                if (fragment instanceof PlayMinibarFragment) {
                    ((PlayMinibarFragment) fragment).updateFavoriteIcon();
                }
            }
        }
    }

    /**
     * The layout animation is set and scheduled before the data change, so the rebind caused by
     * notifyDataSetChanged plays it. mRecyclerView must already be bound, so this needs initViews
     * to have run.
     */
    public final void refreshList() {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(activity, R.anim.O);
        mRecyclerView.setLayoutAnimation(controller);
        mRecyclerView.scheduleLayoutAnimation();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
