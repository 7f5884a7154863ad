/*
 * Shows a searchable list of the device's songs: a background task loads every song into allSongs,
 * and each edit of the search box filters them by title into filteredSongs, which the adapter then
 * displays. The playback callbacks (current song changed, controls, state, queue) update a child
 * PlayMinibarFragment, redraw the row whose path matches the saved current song, and reapply the
 * filter if the box holds text. Two flows run through onActivityResult: granting write-settings
 * permission before SongUtils.setAsRingtone, and confirming a media file deletion. onViewCreated
 * must run initViews before setupListeners, because the listeners attach to the views that
 * initViews binds.
 */
package com.bs.musicplayer.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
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
import com.bs.musicplayer.utils.KeyboardUtil;
import com.bs.musicplayer.utils.SongUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements ListSongAdapter.OnListSongAdapterListener {
    /**
     * Request code for the system write-settings screen; onActivityResult matches it to resume the
     * ringtone step once permission is granted.
     */
    private static final int REQUEST_CODE_WRITE_SETTINGS = 453;
    private ListSongAdapter adapter;
    private View contentView;
    private EditText searchEditText;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView emptyTextView;
    /**
     * Full song list from LoadListSongTask, cleared and refilled in place on each load; the
     * playback callbacks use its indices when notifying the adapter.
     */
    private final List<Song> allSongs = new ArrayList<>();
    /**
     * Last text seen in the search box; the empty string matches every title, because contains("")
     * is always true.
     */
    private String query = "";
    /**
     * Holds the path (not an id) of the last known current song, so onCurrentSongChanged can
     * redraw the row that stopped playing.
     */
    private String playingSongId = "";
    private static final int REQUEST_CODE_DELETE = 129;
    /**
     * Songs whose titles match query, rebuilt on every call to filterSongs.
     */
    private final List<Song> filteredSongs = new ArrayList<>();

    /**
     * Set before a delete request and read back in onActivityResult, where the outcome arrives.
     */
    private Song songToDelete = null;
    /**
     * Song whose ringtone request may have to wait for the write-settings screen to return.
     */
    private Song pendingSong = null;

    /**
     * A first tap clears the text, which fires afterTextChanged and refilters with "" to show all
     * songs; a tap while the box is already empty closes the search screen.
     */
    private void onClearClicked(View view) {
        if (!searchEditText.getText().toString().equals("")) {
            searchEditText.setText("");
        } else {
            closeSearch();
        }
    }

    @Override
    public void onSongRemoveRequested(Song song, int position) {
        // A null song only shows a toast, and pendingSong keeps its previous value.
        if (song == null) {
            ToastHelper.show(activity, R.string.R7, activity, Toast.LENGTH_SHORT);
            return;
        }
        pendingSong = song;

        // Without write-settings permission, the system screen opens for this package, and the
        // ringtone step continues in onActivityResult; with permission it runs at once.
        if (!Settings.System.canWrite(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
        } else {
            setAsRingtone();
        }

    }

    /**
     * Resets the minibar's progress view, then redraws only the first row whose path equals the
     * saved current song's path.
     */
    public void refreshCurrentSong() {
        // refresh play back progress fragment
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            if (fragment instanceof PlayMinibarFragment) {
                PlayMinibarFragment playback = (PlayMinibarFragment) fragment;
                playback.resetProgressView();
            }
        }

        // refresh list items ui
        Song currentSong = SongController.loadSavedSong(activity);
        if (currentSong != null) {
            if (allSongs.size() > 0) {
                for (int i = 0; i < allSongs.size(); i++) {
                    Song songItem = allSongs.get(i);
                    if (songItem.getSongPath().equals(currentSong.getSongPath())) {
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }

        // Reapplies the filter so the visible filtered list reflects the change too.
        if (!searchEditText.getText().toString().equals("")) {
            filterSongs(query);
        }
    }

    /**
     * Case-insensitive substring match on the title: the query "LOVE" keeps "Lovely Day" and
     * "Glove", but not "Amor". An empty result shows emptyTextView.
     */
    private void filterSongs(String query) {
        filteredSongs.clear();
        for (Song song : allSongs) {
            if (song.getSongTitle().toLowerCase().contains(query.toLowerCase())) {
                filteredSongs.add(song);
            }
        }
        if (filteredSongs.size() <= 0) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setVisibility(View.GONE);
        }
        adapter.updateSongs(filteredSongs);
    }

    /**
     * Refreshes the minibar's song info and redraws two rows: the one whose path equals
     * playingSongId (the old song) and the one matching the saved song (the new one). The list
     * then scrolls to the new one. For example, old at 3 and new at 7 gives notifyItemChanged(3),
     * notifyItemChanged(7) and scrollToPosition(7).
     */
    public void onCurrentSongChanged() {
        // reset current song change view
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            if (fragment instanceof PlayMinibarFragment) {
                PlayMinibarFragment playback = (PlayMinibarFragment) fragment;
                playback.refreshSongInfo();
            }
        }

        // update list ui
        Song song = SongController.loadSavedSong(activity);
        if (allSongs.size() > 0) {
            for (int i = 0; i < allSongs.size(); i++) {
                Song songItem = allSongs.get(i);
                String path = songItem.getSongPath();
                if (path.equals(playingSongId)) {
                    adapter.notifyItemChanged(i);
                }
                if (path.equals(song.getSongPath())) {
                    adapter.notifyItemChanged(i);
                    recyclerView.scrollToPosition(i);
                }
            }
        }
        // Must come after the loop, which still needs the old path to find the previous row.
        playingSongId = song.getSongPath();

        if (!searchEditText.getText().toString().equals("")) {
            filterSongs(query);
        }
    }


    /**
     * Removes this fragment through MainActivity, then asks AppUtil to show an ad.
     */
    public void closeSearch() {
        ((MainActivity) activity).popCurrentFragment();

        AppUtil.showAd(getActivity());
    }

    /**
     * Same row refresh as refreshCurrentSong, but pauses the minibar animations.
     */
    public void refreshPlaybackControls() {
        // reset playback controls
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            if (fragment instanceof PlayMinibarFragment) {
                PlayMinibarFragment playback = (PlayMinibarFragment) fragment;
                playback.pauseAnimations();
            }
        }

        // refresh list items ui
        Song currentSong = SongController.loadSavedSong(activity);
        if (currentSong != null) {
            if (allSongs.size() > 0) {
                for (int i = 0; i < allSongs.size(); i++) {
                    Song songItem = allSongs.get(i);
                    if (songItem.getSongPath().equals(currentSong.getSongPath())) {
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }

        if (!searchEditText.getText().toString().equals("")) {
            filterSongs(query);
        }
    }

    /**
     * Counterpart of refreshPlaybackControls that resumes the minibar animations before the same
     * row refresh.
     */
    public void refreshPlaybackState() {
        // reset playback controls
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            if (fragment instanceof PlayMinibarFragment) {
                PlayMinibarFragment playback = (PlayMinibarFragment) fragment;
                playback.resumeAnimations();
            }
        }
        Song currentSong = SongController.loadSavedSong(activity);
        if (currentSong != null) {
            if (allSongs.size() > 0) {
                for (int i = 0; i < allSongs.size(); i++) {
                    Song songItem = allSongs.get(i);
                    if (songItem.getSongPath().equals(currentSong.getSongPath())) {
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }

        if (!searchEditText.getText().toString().equals("")) {
            filterSongs(query);
        }
    }

    /**
     * Replays the entry animation from R.anim.O on the list; notifyDataSetChanged triggers the
     * relayout that the scheduled animation runs on.
     */
    private void runLayoutAnimation() {
        final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(activity, R.anim.O);

        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        // Taps on the content container go through the clear-or-close logic.
        contentView.setOnClickListener(this::onClearClicked);
        /*search text edit
         */
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit stores the text and refilters at once, so query always matches the box
                // when the playback callbacks reuse it.
                query = s.toString();
                filterSongs(query);
            }
        });
        /*
        search
         */
        searchEditText.setOnEditorActionListener(this::onSearchAction);
        /*
        hide the keyboard when the list is touched
         */
        recyclerView.setOnTouchListener(this::onListTouch);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.D1, container, false);
    }

    /**
     * Records the current song's path, binds the views, and builds the adapter over the
     * still-empty allSongs. It also places the minibar and starts the first load.
     */
    private void initViews(View baseView) {
        Song currentSong = SongController.loadSavedSong(activity);
        if (currentSong != null) {
            playingSongId = currentSong.getSongPath();
        }
        contentView = baseView.findViewById(R.id.V2);
        searchEditText = baseView.findViewById(R.id.Y5);
        recyclerView = baseView.findViewById(R.id.hg);
        progressBar = baseView.findViewById(R.id.qf);
        emptyTextView = baseView.findViewById(R.id.Ek);

        // The adapter gets the allSongs object itself; the 8 is passed as it stands.
        adapter = new ListSongAdapter(activity, allSongs, 8);
        adapter.listener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        // initialize playback minibar
        PlayMinibarFragment playbackFragment = new PlayMinibarFragment();
        // The minibar goes in as a child fragment, which is how every refresh method finds it
        // through getChildFragmentManager.
        getChildFragmentManager().beginTransaction().replace(R.id.pd, playbackFragment).commit();

        // THREAD_POOL_EXECUTOR lets the load run without waiting behind other AsyncTasks on the
        // default serial executor.
        new LoadListSongTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        FirebaseHelper.logEvent("on_show_search");
    }

    /**
     * Reloads with animateResults false, so the list updates without the layout animation.
     */
    public void reloadSongs() {
        new LoadListSongTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The keyboard's search action refilters with the current text and returns true to consume it;
     * any other action returns false, leaving default handling in place.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String key = searchEditText.getText().toString();
            filterSongs("" + key);
            return true;
        }
        return false;
    }

    /**
     * Returning false lets the touch still reach the RecyclerView, so scrolling works while the
     * keyboard hides.
     */
    private boolean onListTouch(View v, MotionEvent event) {
        KeyboardUtil.hideKeyboard(activity, searchEditText);
        return false;
    }

    /**
     * As an inner class the task holds a reference to this fragment, which it needs to touch the
     * fragment's views and lists.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadListSongTask extends AsyncTask<Void, Void, List<Song>> {
        /**
         * Chooses between the layout animation and a plain notifyDataSetChanged when results
         * arrive.
         */
        private boolean animateResults;

        public LoadListSongTask(boolean animateResults) {
            this.animateResults = animateResults;
        }

        @Override
        protected void onPreExecute() {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // The content stays hidden while loading, so no stale list is shown under the progress
            // bar.
            contentView.setVisibility(View.GONE);
        }

        @Override
        protected List<Song> doInBackground(Void... voids) {
            return SongUtils.getAllSongs(activity);
        }

        @Override
        protected void onPostExecute(List<Song> songs) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            contentView.setVisibility(View.VISIBLE);
            // Refills the existing list rather than assigning a new one, keeping the same object
            // that was handed to the adapter.
            allSongs.clear();
            allSongs.addAll(songs);
            // This visibility is provisional: filterSongs below sets it again from the filtered
            // result.
            if (allSongs.size() > 0) {
                emptyTextView.setVisibility(View.GONE);
            } else {
                emptyTextView.setVisibility(View.VISIBLE);
            }
            if (animateResults) {
                runLayoutAnimation();
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // Reapplies whatever was typed while the load ran, so a pending query is honored.
            filterSongs(query);

            // Shows the keyboard on the search box once results are ready.
            KeyboardUtil.showKeyboard(activity, searchEditText);
        }
    }

    @Override
    public void onPlaylistChanged() {
        // Shows an ad only when the current millisecond count is even, about half of the calls.
        if (System.currentTimeMillis() % 2 == 0) {
            AppUtil.showAd(getActivity());
        }
    }

    /*
     * on Song File Delete Requested
     */
    @Override
    public void onSongFileDeleteRequested(Song song) {
        // Stored before the request, because the system may return the outcome later in
        // onActivityResult.
        songToDelete = song;
        // The URI is built from the song id and the constant 2. A false return shows the same
        // failure toast as a rejected result.
        if (!SongUtils.deleteMediaFile(
                this,
                ContentUrisFactory.createUri(song.getSongId(), 2),
                REQUEST_CODE_DELETE)
        ) {
            ToastHelper.show(activity, R.string.R2, activity, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onSongDeleteRequested(Song song, int position) {
    }

    @Override
    public void onSongClick(Song song, int position) {
    }

    @Override
    public void onSongLongClick(Song song, int position) {
        // Long press does nothing when the library is empty.
        if (allSongs.size() <= 0) {
            return;
        }
        // The keyboard is hidden first. The cast to ArrayList holds because allSongs is always
        // built as an ArrayList.
        KeyboardUtil.hideKeyboard(activity, searchEditText);

        // open the multi-selection screen
        ((MainActivity) activity).addFragmentWithFadeAnimation(MultiSelectionFragment.newInstance((ArrayList<Song>) allSongs));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Permission is checked again rather than trusting resultCode, since the user can leave
        // the settings screen without granting it.
        if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
            if (!Settings.System.canWrite(activity)) {
                ToastHelper.show(activity, R.string.v9, activity, Toast.LENGTH_SHORT);
            } else {
                setAsRingtone();
            }
        } else if (requestCode == REQUEST_CODE_DELETE) {
            // On success the song is removed from MyApplication, from the MyDAO database, and from
            // the saved song list. The library lists are reloaded and songToDelete is cleared.
            if (resultCode == Activity.RESULT_OK && songToDelete != null) {
                MyApplication.removeSong(songToDelete);
                MyDAO myDAO = new MyDAO(activity);
                myDAO.open();
                myDAO.deleteSong(songToDelete);
                myDAO.close();
                // Only the first entry with a matching path is removed and saved; breaking right
                // after the remove keeps the loop off shifted indices.
                List<Song> songs = SongController.loadSongList(activity);
                if (songs != null && songs.size() > 0) {
                    for (int i = 0; i < songs.size(); i++) {
                        Song song = songs.get(i);
                        if (song.getSongPath().equals(songToDelete.getSongPath())) {
                            songs.remove(i);
                            SongController.saveSongList(activity, songs);
                            // With shuffle on, the service is told to refresh its shuffle list
                            // after the removal.
                            if (SongController.isShuffle(activity)) {
                                activity.startService(new Intent(activity, SongService.class)
                                        .setAction("ACTION_REFRESH_LIST_SHUFFLE"));
                            }
                            break;
                        }
                    }
                }
                // mainHandler is a static field and can be null, so the reload message is sent
                // only when it exists.
                if (MainActivity.mainHandler != null) {
                    MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_RELOAD_LIBRARY_LISTS);
                }
                ToastHelper.show(activity, R.string.W2, activity, Toast.LENGTH_SHORT);
                // Cleared only on success; after a failure the song stays here until the next
                // delete request replaces it.
                songToDelete = null;
            } else {
                ToastHelper.show(activity, R.string.R2, activity, Toast.LENGTH_SHORT);
            }
        }
    }


    /**
     * Passes pendingSong, which onSongRemoveRequested set before any permission round trip.
     */
    private void setAsRingtone() {
        SongUtils.setAsRingtone(activity, pendingSong);
    }

    /**
     * Unlike the other refresh methods, this one only updates the minibar's favorite icon and
     * touches no list rows.
     */
    public void refreshMiniPlayerQueue() {
        // refresh mini play back
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            if (fragment instanceof PlayMinibarFragment) {
                PlayMinibarFragment playback = (PlayMinibarFragment) fragment;
                playback.updateFavoriteIcon();
            }
        }
    }

    @Override
    public void onStop() {
        // Hides the keyboard before the fragment stops, so it does not stay open over the next
        // screen.
        KeyboardUtil.hideKeyboard(activity, searchEditText);
        super.onStop();
    }


    /**
     * initViews must precede setupListeners, which dereferences the views and adapter that
     * initViews sets.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        setupListeners();
    }
}
