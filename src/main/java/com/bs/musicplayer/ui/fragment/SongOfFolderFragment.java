/*
 * Shows the songs of one folder passed in as a Parcelable argument, and handles two actions on a
 * chosen song: making it the default ringtone and deleting its file. The songs list is filled from
 * the folder in onCreate and shared by reference with the ListSongAdapter built in initViews.
 * LoadListSongTask refills that same list in place from a fresh folder lookup. Ringtone and delete
 * requests each store the song in a pending field and then leave the screen through
 * startActivityForResult. onActivityResult picks up the pending song to finish the job. The
 * highlight methods compare song paths with the song saved by SongController and redraw only the
 * matching rows.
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
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.application.MyApplication;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.bean.Folder;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.ringdroid.ToastHelper;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.adapter.ListSongAdapter;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.ContentUrisFactory;
import com.bs.musicplayer.utils.SongUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives row callbacks from ListSongAdapter through the listener set in initViews, and forwards
 * the header button to OnSongOfFolderListener.
 */
public class SongOfFolderFragment extends BaseFragment implements ListSongAdapter.OnListSongAdapterListener {
    /**
     * Bundle key shared by newInstance, which writes the folder, and onCreate, which reads it
     * back.
     */
    public static final String FOLDER_BUNDLE_KEY = "KEY_BUNDLE_FOLDER";
    /**
     * Request code for the system write-settings screen, matched in onActivityResult to resume the
     * ringtone change.
     */
    public static final int WRITE_SETTINGS_REQUEST = 875;
    public Folder folder = null;
    /**
     * The adapter holds this exact list, so it is only ever cleared and refilled in place and
     * never reassigned.
     */
    public final List<Song> songs = new ArrayList<>();
    public ListSongAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyView;
    /**
     * Path of the row highlighted last, so highlightCurrentSong can redraw it once another song
     * becomes current.
     */
    public String currentSongId = "";
    public OnSongOfFolderListener listener = null;
    /**
     * Song waiting to become the ringtone while the user is away granting write-settings
     * permission.
     */
    public Song pendingSong = null;
    /**
     * Song whose delete request is in progress, read when the result with request code 129
     * arrives.
     */
    public Song pendingDeleteSong = null;

    /**
     * Puts the folder into the arguments bundle, so it can be read back in onCreate.
     */
    public static SongOfFolderFragment newInstance(Folder folder) {
        SongOfFolderFragment fragment = new SongOfFolderFragment();
        Bundle args = new Bundle();
        args.putParcelable(FOLDER_BUNDLE_KEY, folder);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Despite its name, this stores the song and sets it as the ringtone. If the app can't yet
     * write system settings, it sends the user to the permission screen first and finishes later
     * in onActivityResult.
     */
    @Override
    public void onSongRemoveRequested(Song song, int position) {
        if (song == null) {
            ToastHelper.show(activity, R.string.R7, activity, Toast.LENGTH_SHORT);
            return;
        }
        pendingSong = song;
        boolean canWriteSettings = Settings.System.canWrite(activity);
        if (!canWriteSettings) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package: URI opens the permission page for this app alone rather than the full
            // list of apps.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            startActivityForResult(intent, WRITE_SETTINGS_REQUEST);
        } else {
            applyPendingRingtone();
        }
    }

    /**
     * Redraws only the first row whose path equals the saved song's path. A null saved song or an
     * empty list returns at once.
     */
    public void highlightPlayingSong() {
        Song s = SongController.loadSavedSong(activity);
        if (s == null || songs.size() <= 0) {
            return;
        }

        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getSongPath().equals(s.getSongPath())) {
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Runs LoadListSongTask on the shared thread pool, so its loading does not wait behind other
     * AsyncTasks.
     */
    public void loadSongs() {
        new LoadListSongTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        Log.d("gihgkagkahgkahg", "== jgjag");

    }

    /**
     * Redraws the old and the new current rows, then scrolls to the new one. For example, if
     * currentSongId is a.mp3 and the saved song b.mp3 is at index 3, the a.mp3 row and row 3 are
     * redrawn, the list scrolls to 3, and currentSongId becomes b.mp3. The loop does not stop at a
     * match, so every row with either path is handled.
     */
    public void highlightCurrentSong() {
        Song savedSong = SongController.loadSavedSong(activity);
        if (savedSong == null) {
            return;
        }

        if (songs.size() > 0) {
            for (int i = 0; i < songs.size(); i++) {
                String path = songs.get(i).getSongPath();
                if (path.equals(currentSongId)) {
                    adapter.notifyItemChanged(i);
                }
                if (path.equals(savedSong.getSongPath())) {
                    adapter.notifyItemChanged(i);
                    recyclerView.scrollToPosition(i);
                }
            }

        }
        // Set after the loop, so the old path is still available to the comparison inside it.
        currentSongId = savedSong.getSongPath();
    }

    /**
     * Same first-match redraw as highlightPlayingSong.
     */
    public void highlightSong() {
        final Song s = SongController.loadSavedSong(activity);

        if (s != null && songs.size() > 0) {
            for (int i = 0; i < songs.size(); i++) {
                if (songs.get(i).getSongPath().equals(s.getSongPath())) {
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }

    }

    /**
     * Same first-match redraw as highlightPlayingSong.
     */
    public void highlightPausedSong() {
        Song s = SongController.loadSavedSong(activity);

        if (s != null && songs.size() > 0) {
            for (int i = 0; i < songs.size(); i++) {
                if (songs.get(i).getSongPath().equals(s.getSongPath())) {
                    adapter.notifyItemChanged(i);
                    return;
                }
            }

        }

    }

    /**
     * Schedules the R.anim.O layout animation, then rebinds every row so the animation plays over
     * the reloaded list.
     */
    public final void refreshLayout() {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(activity, R.anim.O);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    // Marks the pending song as a ringtone and sets it as the default ringtone
    public final void applyPendingRingtone() {
        // Reached directly when permission was already granted, or from onActivityResult after the
        // user returns from the settings screen.
        if (pendingSong == null) {
            ToastHelper.show(activity, R.string.R7, activity, Toast.LENGTH_SHORT);
            return;
        }

        try {

            long id = pendingSong.getSongId();
            ContentValues values = new ContentValues();
            // The row is matched by _ID in the where clause, for example "_id=42", so only that
            // one media entry gets the ringtone flag.
            values.put(MediaStore.Audio.Media._ID, id);
            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
            activity.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values,
                    MediaStore.Audio.Media._ID + "=" + id, null);
            Uri baseUri = Uri.parse("content://media/external/audio/media");
            Uri ringtoneUri = ContentUris.withAppendedId(baseUri, id);
            RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
            Toast.makeText(activity, activity.getString(R.string.f8), Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            ToastHelper.show(activity, R.string.R7, activity, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.I1, container, false);
    }

    /**
     * Must run after the view is inflated, so it is called from onViewCreated. currentSongId is
     * seeded from the saved song here, so the first highlightCurrentSong call can redraw that row.
     */
    public final void initViews(View rootView) {
        Song s = SongController.loadSavedSong(activity);
        if (s != null) {
            currentSongId = s.getSongPath();
        }

        rootView.findViewById(R.id.j3).setOnClickListener(this::onActionButtonClicked);

        if (folder != null) {
            TextView t1 = rootView.findViewById(R.id.rl);
            t1.setText(folder.getPath());
            t1.setSelected(true);
            TextView t = rootView.findViewById(R.id.Yl);
            t.setText(folder.getArtPath());
        }

        emptyView = rootView.findViewById(R.id.Ek);
        progressBar = rootView.findViewById(R.id.qf);
        recyclerView = rootView.findViewById(R.id.Cf);

        // Passes the shared songs list, so later in-place changes plus a notify are enough to
        // update the screen.
        adapter = new ListSongAdapter(activity, songs, 24);
        adapter.listener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onSongClick(Song song, int position) {

    }

    /**
     * Opens multi-selection with the whole folder list, not only the pressed song. The cast holds
     * because songs is created as an ArrayList.
     */
    @Override
    public void onSongLongClick(Song song, int position) {
        if (songs != null && songs.size() > 0) {

            ((MainActivity) activity).addFragmentWithFadeAnimation(MultiSelectionFragment.newInstance((ArrayList<Song>) songs));
        }

    }

    @Override
    public void onSongDeleteRequested(Song song, int position) {

    }

    @Override
    public void onPlaylistChanged() {
        // Runs on roughly half of the calls
        if (System.currentTimeMillis() % 2 == 0) {
            AppUtil.showAd(getActivity());
        }
    }

    /**
     * Forwards the click on the R.id.j3 view to the listener, and does nothing while none is set.
     */
    private void onActionButtonClicked(View v) {
        if (listener != null) {
            listener.onActionRequested();
        }
    }

    /**
     * Returns this, so the call can be chained after newInstance.
     */
    public SongOfFolderFragment setListener(OnSongOfFolderListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WRITE_SETTINGS_REQUEST) {
            // The result code isn't used. Permission is read again, because that is the real
            // outcome of the settings screen.
            boolean hasPermission = Settings.System.canWrite(activity);
            if (!hasPermission) {
                ToastHelper.show(activity, R.string.v9, activity, Toast.LENGTH_SHORT);
                return;
            }
            applyPendingRingtone();
            return;
        }

        // Result of the delete request started in onSongFileDeleteRequested
        if (requestCode == 129) {
            // On success the song is dropped from the application list, the database and the saved
            // play queue in that order. Then MainActivity gets MSG_RELOAD_LIBRARY_LISTS.
            if (resultCode == Activity.RESULT_OK && pendingDeleteSong != null) {
                MyApplication.removeSong(pendingDeleteSong);
                MyDAO database = new MyDAO(activity);
                database.open();
                database.deleteSong(pendingDeleteSong);
                database.close();

                List<Song> base = SongController.loadSongList(activity);
                if (base != null && base.size() > 0) {
                    // Removes only the first entry with a matching path and breaks right after, so
                    // the index shift caused by remove never affects the loop. The saved list is
                    // written back only when a match was found.
                    for (int i = 0; i < base.size(); i++) {
                        if (base.get(i).getSongPath().equals(pendingDeleteSong.getSongPath())) {
                            base.remove(i);
                            SongController.saveSongList(activity, base);

                            // The service rebuilds its shuffle order only while shuffle is
                            // on.
                            if (SongController.isShuffle(activity)) {
                                activity.startService(new Intent(activity, SongService.class)
                                        .setAction("ACTION_REFRESH_LIST_SHUFFLE"));
                            }
                            break;
                        }
                    }
                }

                // The static handler may be null when MainActivity is not running, and then the
                // reload message is skipped.
                Handler handler = MainActivity.mainHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(MainActivity.MSG_RELOAD_LIBRARY_LISTS);
                }

                ToastHelper.show(activity, R.string.W2, activity, Toast.LENGTH_SHORT);
                // Cleared only on success. On failure the song stays pending until the next delete
                // request replaces it.
                pendingDeleteSong = null;
                return;
            }

            // Covers a cancelled or failed delete, and also a result that arrives with no pending
            // song.
            ToastHelper.show(activity, R.string.R2, activity, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the list before any view exists, so initViews can show the folder's songs without
        // waiting for a load.
        if (getArguments() != null) {
            folder = getArguments().getParcelable(FOLDER_BUNDLE_KEY);
            songs.clear();
            songs.addAll(folder.getSongs());
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onSongFileDeleteRequested(Song song) {
        // Stored before the request starts, because the outcome only arrives later in
        // onActivityResult.
        pendingDeleteSong = song;
        boolean started = SongUtils.deleteMediaFile(this,
                ContentUrisFactory.createUri(song.getSongId(), 2),
                129);
        // A false return means no delete request was started, so no result will come back for
        // request code 129.
        if (!started) {
            ToastHelper.show(activity, R.string.R2, activity, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Same reload as loadSongs, without the log line.
     */
    public void reloadSongs() {
        new LoadListSongTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Inner class, so it reads and writes the fragment's folder, songs and views directly.
     * onPreExecute and onPostExecute run on the main thread, doInBackground on a worker.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadListSongTask extends AsyncTask<Void, Void, Void> {
        public LoadListSongTask() {
        }

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... params) {
            if (folder != null) {
                // Replaces the folder with the current one of the same path. If none is found,
                // folder becomes null and the list is shown empty.
                folder = MyApplication.findFolder(folder.getPath());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void parent) {
            progressBar.setVisibility(View.GONE);
            // The list is cleared and refilled on the main thread, right before refreshLayout
            // notifies the adapter.
            songs.clear();
            if (folder != null) {
                songs.addAll(folder.getSongs());
            }

            refreshLayout();

            if (songs.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);

            } else {
                emptyView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Implemented by the host to handle the header button in this fragment.
     */
    public interface OnSongOfFolderListener {
        void onActionRequested();
    }
}
