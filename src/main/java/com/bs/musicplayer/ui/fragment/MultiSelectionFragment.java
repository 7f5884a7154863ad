/*
 * Lets the user pick songs from a list passed in through the arguments Bundle, then enqueue, share
 * or delete the picked ones. onCreate copies the list into songs, and initViews feeds it to a left
 * adapter and builds a MultiSelect widget. Clicking a left row selects it and clicking a right row
 * deselects it, and both paths refresh the count label. Button clicks read the selection from
 * multiSelect, so initViews must have built it before any click arrives. Deletion runs on
 * DeleteTask, which removes files, database rows and saved-list entries, then closes the screen. A
 * PlayMinibarFragment child is attached, and the *Minibars methods forward calls to it.
 */
package com.bs.musicplayer.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bs.musicplayer.R;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.multiselection.LeftAdapter;
import com.bs.musicplayer.multiselection.RightAdapter;
import com.bs.musicplayer.multiselection.TracksItemDecorator;
import com.bs.musicplayer.ringdroid.ToastHelper;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.FileUtils;
import com.bs.musicplayer.utils.SongUtils;
import com.yalantis.multiselection.lib.MultiSelect;
import com.yalantis.multiselection.lib.MultiSelectBuilder;
import com.yalantis.multiselection.lib.adapter.BaseLeftAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiSelectionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key for the parcelable song list; newInstance writes it and onCreate reads it back.
     */
    public static final String KEY_BUNDLE = "KEY_BUNDLE";

    public ImageView backButton;
    public ImageView addButton;
    public ImageView deleteButton;
    public ImageView shareButton;
    public View progressView;

    public TextView selectionCountText;

    public MultiSelectBuilder<Song> multiSelectBuilder;
    public MultiSelect<Song> multiSelect;

    /**
     * Source list for the left adapter; onCreate fills it before the view exists, so setupAdapters
     * in onViewCreated already sees the songs, and LoadListTask replaces its contents.
     */
    public List<Song> songs = new ArrayList<>();

    public static MultiSelectionFragment newInstance(ArrayList<Song> songs) {
        MultiSelectionFragment fragment = new MultiSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_BUNDLE, songs);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.y1, container,false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ArrayList<Song> songs = getArguments().getParcelableArrayList(KEY_BUNDLE);
            // Clearing before addAll keeps a repeated onCreate from stacking a second copy of the
            // songs.
            this.songs.clear();
            this.songs.addAll(songs);
        }
    }

    @Override
    public void onViewCreated(@NonNull View itemView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        initViews(itemView);
        setClickListeners();
    }

    @SuppressLint("SetTextI18n")
    public final void initViews(View view) {

        FrameLayout mainFrame = view.findViewById(R.id.N0);
        AppUtil.loadBanner(activity, mainFrame);

        backButton = view.findViewById(R.id.z8);
        deleteButton = view.findViewById(R.id.v8);
        shareButton = view.findViewById(R.id.P8);
        addButton = view.findViewById(R.id.u8);
        selectionCountText = view.findViewById(R.id.Fk);
        progressView = view.findViewById(R.id.gb);

        // The widget is placed inside the container view looked up here, so the layout must
        // contain that view.
        multiSelectBuilder = new MultiSelectBuilder<>(Song.class)
                .withContext(activity)
                .mountOn((ViewGroup) view.findViewById(R.id.Gd));
        // Width of the sidebar
        multiSelectBuilder.withSidebarWidth(62f);

        // Adapters have to be on the builder before build(), because build() creates the
        // MultiSelect that uses them.
        setupAdapters(multiSelectBuilder);

        multiSelect = multiSelectBuilder.build();
        // Decorations need the left and right recyclers, which only exist after build().
        addItemDecorations();

        // The label reads the resource text plus the count in brackets, e.g. three selected songs
        // give "<text> (3)".
        List<Song> selectedSongs = multiSelect.getSelectedItems();
        if (selectedSongs != null) {
            selectionCountText.setText(activity.getString(R.string.ob) + " (" + selectedSongs.size() + ")");
        }

        // replace swaps out whatever fragment is already in that container, so only one minibar is
        // shown even if initViews runs again.
        PlayMinibarFragment playMinibarFragment = new PlayMinibarFragment();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.od, playMinibarFragment)
                .commit();
    }

    public final void setClickListeners() {
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    public final void setupAdapters(MultiSelectBuilder<Song> multiSelectBuilder) {
        // Both lambdas route the clicked position back to this fragment, so multiSelect stays the
        // one record of what is selected.
        BaseLeftAdapter leftAdapter = new LeftAdapter(position -> onLeftItemSelected(position), this);
        RightAdapter rightAdapter = new RightAdapter(position -> onRightItemSelected(position), this);
        leftAdapter.addAll(songs);
        multiSelectBuilder.withLeftAdapter(leftAdapter).withRightAdapter(rightAdapter);
    }

    /**
     * Moves the left item into the selection, then recounts from the widget instead of keeping a
     * separate counter.
     */
    private void onLeftItemSelected(int position) {
        multiSelect.select(position);

        List<Song> selectedSongs = multiSelect.getSelectedItems();
        if (selectedSongs != null) {
            selectionCountText.setText(activity.getString(R.string.ob) + " (" + selectedSongs.size() + ")");
        }
    }

    /**
     * Moves the right item back out of the selection and recounts the same way.
     */
    private void onRightItemSelected(int position) {
        multiSelect.deselect(position);

        List<Song> selectedSongs = multiSelect.getSelectedItems();
        if (selectedSongs != null) {
            selectionCountText.setText(activity.getString(R.string.ob) + " (" + selectedSongs.size() + ")");
        }
    }

    public final void addItemDecorations() {
        // One decorator instance is shared by both recyclers, with spacing taken from a dimension
        // resource.
        TracksItemDecorator decorator = new TracksItemDecorator(getResources().getDimensionPixelSize(R.dimen.r1));
        multiSelect.getRecyclerLeft().addItemDecoration(decorator);
        multiSelect.getRecyclerRight().addItemDecoration(decorator);
    }

    @Override
    public void onClick(View view) {
        // The selection is read once before the switch; every action except back needs at least
        // one selected song, otherwise the same toast is shown.
        List<Song> selectedSongs = multiSelect.getSelectedItems();
        switch (view.getId()) {
            case R.id.z8:
                activity.onBackPressed();
                break;

            case R.id.u8:
                if (selectedSongs != null && selectedSongs.size() > 0) {
                    // The songs are queued first and then the screen is closed.
                    SongUtils.enqueueSongs(activity, selectedSongs);
                    activity.onBackPressed();
                } else
                    ToastHelper.show(activity, R.string.K9, activity, 0);
                break;

            case R.id.v8:
                if (selectedSongs != null && selectedSongs.size() > 0)
                    showDeleteDialog(selectedSongs);
                else
                    ToastHelper.show(activity, R.string.K9, activity, 0);
                break;

            case R.id.P8:
                if (selectedSongs != null && selectedSongs.size() > 0) {
                    shareSongs(selectedSongs);
                } else
                    ToastHelper.show(activity, R.string.K9, activity, 0);
                break;
        }
    }

    /**
     * Builds a dialog with no title bar from a custom layout; the confirm button holds on to the
     * selection list as it was when the dialog opened.
     */
    public final void showDeleteDialog(final List<Song> selectedSongs) {
        final Dialog deleteDialog = new Dialog(activity);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.setContentView(R.layout.L0);

        TextView deleteContentTv = deleteDialog.findViewById(R.id.tk);
        deleteContentTv.setText(activity.getString(R.string.S2));

        TextView cancelButton = deleteDialog.findViewById(R.id.f5);
        TextView deleteButton = deleteDialog.findViewById(R.id.g5);

        cancelButton.setOnClickListener(v -> {
            dismissDialog(deleteDialog, v);
        });
        deleteButton.setOnClickListener(v -> onDeleteConfirmed(selectedSongs, deleteDialog, v));

        final Window window = deleteDialog.getWindow();
        if (window != null)
            window.getAttributes().windowAnimations = R.style.t6;

        deleteDialog.show();
    }

    /**
     * Static helper that closes the dialog; the view argument is ignored.
     */
    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * With one song, the playing-song check happens here so the user sees a message and the dialog
     * stays open. With several songs the check is left to DeleteTask, which skips the playing song
     * without a message.
     */
    private void onDeleteConfirmed(List<Song> selectedSongs, Dialog dialog, View view) {
        if (selectedSongs.size() == 1) {
            // The song currently loaded in the player cannot be deleted
            Song song = SongController.loadSavedSong(activity);
            if (song != null && song.getSongPath().equals(selectedSongs.get(0).getSongPath())) {
                ToastHelper.show(activity, R.string.M1, activity, 0);
            } else {
                new DeleteTask(selectedSongs).execute();
                dialog.dismiss();
            }
        } else {
            new DeleteTask(selectedSongs).execute();
            dialog.dismiss();
        }
    }

    /**
     * Turns each selected path into a Uri via FileUtils; one Uri uses the single-file share and
     * more use the multi-file share, and the screen closes right after the share starts.
     */
    public final void shareSongs(List<Song> selectedSongs) {
        int i;

        ArrayList<Uri> uris = new ArrayList<>();
        for (i = 0; i < selectedSongs.size(); i++) {
            File file = new File(selectedSongs.get(i).getSongPath());
            Uri mediaUri = FileUtils.getFileUri(activity, file);
            uris.add(mediaUri);
        }

        if (uris.size() == 1)
            AppUtil.shareFile(activity, uris.get(0));
        else
            AppUtil.shareFiles(activity, uris);
        activity.onBackPressed();
    }

    /**
     * Inner, non-static class, so it reaches the fragment's progress view and activity directly.
     */
    @SuppressLint("StaticFieldLeak")
    public class DeleteTask extends AsyncTask<Void, Void, Void> {

        public List<Song> selectedSongs;
        /**
         * Set to true once any file delete succeeds, and onPostExecute uses it to choose between
         * the two toasts.
         */
        public boolean deleted = false;
        public MyDAO dao;
        public DeleteTask(List<Song> selectedSongs) {
            this.selectedSongs = selectedSongs;
        }

        @Override
        public void onPreExecute() {
            progressView.setVisibility(View.VISIBLE);

            // The DAO is opened here on the main thread, stays open through doInBackground, and is
            // closed in onPostExecute.
            dao = new MyDAO(activity);
            dao.open();
        }

        @Override
        public Void doInBackground(Void... voids) {

            Song nowPlayingSong = SongController.loadSavedSong(activity);
            List<Song> songList = SongController.loadSongList(activity);
            Song selectedSong;

            // Each song other than the saved current one has its file deleted, and its database
            // row is removed only if that delete succeeded. Its first matching entry is dropped
            // from the saved list either way. Example: selecting A, B and C while B is current
            // deletes A and C and leaves B untouched.
            for (int i = 0; i < selectedSongs.size(); i++) {
                selectedSong = selectedSongs.get(i);
                // The song currently loaded in the player is skipped
                if (nowPlayingSong == null || !selectedSong.getSongPath().equals(nowPlayingSong.getSongPath())) {
                    File file = new File(selectedSong.getSongPath());
                    if (file.delete()) {
                        deleted = true;
                        dao.deleteSong(selectedSong);
                    }

                    if (songList != null && songList.size() > 0) {
                        for (int j = 0; j < songList.size(); j++) {
                            if (songList.get(j).getSongPath().equals(selectedSong.getSongPath())) {
                                songList.remove(j);
                                // Stopping at the first match removes one entry per song, so if a
                                // path appears twice in the saved list one copy remains.
                                break;
                            }
                        }
                    }
                }
            }
            // The list is written back even when nothing in it matched.
            SongController.saveSongList(activity, songList);

            // With shuffle on, the service is asked to rebuild its shuffle order for the shorter
            // list.
            if (SongController.isShuffle(activity)) {
                Intent action = new Intent(activity, SongService.class);
                action.setAction("ACTION_REFRESH_LIST_SHUFFLE");
                activity.startService(action);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            progressView.setVisibility(View.GONE);
            dao.close();

            if (SongController.isShuffle(activity)) {
                Intent action = new Intent(activity, SongService.class);
                action.setAction("ACTION_REFRESH_LIST_SHUFFLE");
                activity.startService(action);
            }

            // MainActivity's static handler may be null; when it is present, the message asks it
            // to reload the library lists.
            Handler handler = MainActivity.mainHandler;
            if (handler != null) {
                handler.sendEmptyMessage(MainActivity.MSG_RELOAD_LIBRARY_LISTS);
            }

            if (deleted)
                ToastHelper.show(activity, R.string.W2, activity, 0);
            else
                ToastHelper.show(activity, R.string.R2, activity, 0);

            // The screen closes whatever the outcome of the deletes.
            activity.onBackPressed();
        }
    }

    public void refreshMinibars() {
        // This loop and its copies in the methods below each visit the attached
        // PlayMinibarFragment children that initViews adds and call one method on each; children
        // that are not yet added are skipped.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) fragment).resetProgressView();
            }
        }
    }

    public void showMinibars() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) fragment).refreshSongInfo();
            }
        }
    }

    public void hideMinibars() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) fragment).updateFavoriteIcon();
            }
        }
    }

    public void resetMinibars() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) fragment).resumeAnimations();
            }
        }
    }

    public void stopMinibars() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) fragment).pauseAnimations();
            }
        }
    }

    /**
     * When run, it hides the action buttons and loads every song from the device in the
     * background. It then rebuilds the adapters and the MultiSelect from multiSelectBuilder, so
     * initViews must already have created that builder.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadListTask extends AsyncTask<Void, Void, List<Song>> {

        @Override
        public void onPreExecute() {
            progressView.setVisibility(View.VISIBLE);

            deleteButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
        }

        @Override
        public List<Song> doInBackground(Void... voids) {
            return SongUtils.getAllSongs(activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPostExecute(List<Song> songs) {
            progressView.setVisibility(View.GONE);

            deleteButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.VISIBLE);

            // The outer field is named in full because the onPostExecute parameter songs hides it.
            MultiSelectionFragment.this.songs.clear();
            MultiSelectionFragment.this.songs.addAll(songs);
            setupAdapters(multiSelectBuilder);

            // A new MultiSelect replaces the field, so later clicks and button actions read the
            // new instance.
            multiSelect = multiSelectBuilder.build();
            addItemDecorations();

            List<Song> selectedItems = multiSelect.getSelectedItems();
            if (selectedItems != null) {
                selectionCountText.setText(activity.getString(R.string.ob)
                        + " (" + selectedItems.size() + ")");
            }
        }
    }
}
