/*
 * Shows the music folders as a list and opens a folder's songs on top of that list. Folders load
 * on a thread-pool AsyncTask that reads MyApplication's folder list; if that list is not loaded
 * yet, the task starts loading it instead of filling the screen. A play minibar is placed in
 * R.id.ud, and a chosen folder's SongOfFolderFragment is added over the list in R.id.I7, with a
 * back-stack entry named after its class. The sort order is saved through PrefUtils as 1 (A-Z) or
 * 2 (Z-A) and then applied through MyApplication.sortFolders. The public update methods pass
 * playback events on to whichever of those child fragments are currently added.
 */
package com.bs.musicplayer.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.application.MyApplication;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.bean.Folder;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.adapter.FolderAdapter;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.FirebaseHelper;
import com.bs.musicplayer.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class FolderFragment extends BaseFragment implements FolderAdapter.OnFolderAdapterListener,
        SongOfFolderFragment.OnSongOfFolderListener {

    public RecyclerView folderRecycler;
    public FolderAdapter adapter;
    /**
     * Final and refilled in place with clear and addAll, so the instance handed to FolderAdapter
     * in initViews is the one that changes before each notifyDataSetChanged.
     */
    public final List<Folder> folders = new ArrayList<>();
    public ProgressBar progressBar;
    public TextView emptyText;
    /**
     * Hidden while a load is running or a song list covers the folders, and shown again when both
     * are over.
     */
    public View sortButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.t1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * The adapter and layout manager are set before the load task starts, because the task's
     * onPostExecute notifies this adapter.
     */
    public final void initViews(View view) {
        view.findViewById(R.id.Q2).setOnClickListener(this::onBackClicked);
        emptyText = view.findViewById(R.id.Ck);
        progressBar = view.findViewById(R.id.qf);
        folderRecycler = view.findViewById(R.id.Cf);
        adapter = new FolderAdapter(this, folders);
        adapter.listener = this;
        folderRecycler.setLayoutManager(new LinearLayoutManager(activity));
        folderRecycler.setAdapter(adapter);
        // Passing true makes the first fill play the list's layout animation; later reloads pass
        // false.
        new LoadListFolderTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        PlayMinibarFragment minibarFragment = new PlayMinibarFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.ud, minibarFragment).commit();

        sortButton = view.findViewById(R.id.L3);
        sortButton.setOnClickListener(this::onSortClicked);
        FirebaseHelper.logEvent("on_show_folder");
    }


    /**
     * Opens a small untitled dialog in the top-end corner, with a transparent background and no
     * dimming behind it, offering A-Z and Z-A.
     */
    public final void showSortDialog() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.X0);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.END;
            params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
        }

        TextView sortAsc = dialog.findViewById(R.id.em);
        TextView sortDesc = dialog.findViewById(R.id.gm);

        sortAsc.setText(getString(R.string.cc) + " A-Z");
        sortDesc.setText(getString(R.string.cc) + " Z-A");

        // The saved order picks the highlighted entry: 1 colors A-Z with I0, 2 colors Z-A with I0,
        // and any other value leaves both entries in Ug.
        int order = PrefUtils.getFolderSortOrder(activity);
        sortAsc.setTextColor(ContextCompat.getColor(activity,
                order == 1 ? R.color.I0 : R.color.Ug));
        sortDesc.setTextColor(ContextCompat.getColor(activity,
                order == 2 ? R.color.I0 : R.color.Ug));

        sortAsc.setOnClickListener(v -> sortAscending(dialog, v));
        sortDesc.setOnClickListener(v -> sortDescending(dialog, v));
        dialog.show();
    }

    /**
     * Saves order 1 before calling MyApplication.sortFolders, so the new preference is already
     * stored when the sort runs. It then recopies the application's folders into the shared list
     * and redraws without animation.
     */
    private void sortAscending(Dialog dialog, View view) {
        PrefUtils.setFolderSortOrder(activity, 1);
        MyApplication.sortFolders(activity);
        folders.clear();
        folders.addAll(MyApplication.getFolders());
        if (adapter != null) adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    /**
     * Same steps as sortAscending, but it saves order 2.
     */
    private void sortDescending(Dialog dialog, View view) {
        PrefUtils.setFolderSortOrder(activity, 2);
        MyApplication.sortFolders(activity);
        folders.clear();
        folders.addAll(MyApplication.getFolders());
        if (adapter != null) adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    /**
     * A null folder only shows a toast. Otherwise the folder's song list is pushed with this
     * fragment as its listener, and then an ad is requested.
     */
    @Override
    public void onFolderSelected(Folder folder) {
        if (folder == null) {
            Toast.makeText(activity, getString(R.string.G3), Toast.LENGTH_SHORT).show();
            return;
        }
        showChildFragment(SongOfFolderFragment.newInstance(folder).setListener(this));
        AppUtil.showAd(getActivity());
    }

    /**
     * Called back from the song list. It pops back to, and including, the entry named by the
     * fragment's class name, which matches the tag set by showChildFragment.
     */
    @Override
    public void onActionRequested() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.I7);
        if (fragment != null && fragment.isAdded() && fragment instanceof SongOfFolderFragment) {
            String name = fragment.getClass().getName();
            getChildFragmentManager().popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        if (sortButton != null) {
            sortButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses add rather than replace, so the folder list stays underneath in R.id.I7. The class-name
     * tag is what popChildFragment and onActionRequested later pop by.
     */
    public final void showChildFragment(Fragment fragment) {
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.I7, fragment);
        transaction.addToBackStack(tag);
        transaction.commit();
        if (sortButton != null) {
            sortButton.setVisibility(View.GONE);
        }
    }

    /**
     * When a song list is open, back closes only that list and shows the sort button again.
     * Otherwise the host activity, cast to MainActivity, pops this whole screen.
     */
    public void popChildFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.I7);
        if (fragment != null && fragment.isAdded() && fragment instanceof SongOfFolderFragment) {
            String name = fragment.getClass().getName();
            getChildFragmentManager().popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if (sortButton != null) {
                sortButton.setVisibility(View.VISIBLE);
            }
        } else {
            ((MainActivity) activity).popCurrentFragment();
        }
    }

    /**
     * Together with the three methods below, this walks every child fragment that is added and
     * passes one playback event to both kinds of child. Here the minibar pauses its animations and
     * an open song list runs highlightSong.
     */
    public void updateChildFragmentsLayout() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                if (fragment instanceof PlayMinibarFragment) {
                    ((PlayMinibarFragment) fragment).pauseAnimations();
                }
                if (fragment instanceof SongOfFolderFragment) {
                    ((SongOfFolderFragment) fragment).highlightSong();
                }
            }
        }
    }

    /**
     * Resumes the minibar's animations and has an open song list highlight the paused song.
     */
    public void updateChildFragmentsTitle() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                if (fragment instanceof PlayMinibarFragment) {
                    ((PlayMinibarFragment) fragment).resumeAnimations();
                }
                if (fragment instanceof SongOfFolderFragment) {
                    ((SongOfFolderFragment) fragment).highlightPausedSong();
                }
            }
        }
    }

    /**
     * Refreshes the minibar's song info and has an open song list highlight the current song.
     */
    public void updateChildFragments() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                if (fragment instanceof PlayMinibarFragment) {
                    ((PlayMinibarFragment) fragment).refreshSongInfo();
                }
                if (fragment instanceof SongOfFolderFragment) {
                    ((SongOfFolderFragment) fragment).highlightCurrentSong();
                }
            }
        }
    }

    /**
     * Resets the minibar's progress view and has an open song list highlight the playing song.
     */
    public void resetPlaybackProgress() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                if (fragment instanceof PlayMinibarFragment) {
                    ((PlayMinibarFragment) fragment).resetProgressView();
                }
                if (fragment instanceof SongOfFolderFragment) {
                    ((SongOfFolderFragment) fragment).highlightPlayingSong();
                }
            }
        }
    }

    /**
     * Reloads the folders without animation and calls loadSongs on a song list only if one is the
     * fragment in R.id.I7.
     */
    public void reloadFolders() {
        new LoadListFolderTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.I7);
        if (fragment instanceof SongOfFolderFragment) {
            ((SongOfFolderFragment) fragment).loadSongs();
        }
    }

    /**
     * Same as reloadFolders, except that an open song list is told to reloadSongs instead.
     */
    public void reloadFoldersAndSongs() {
        new LoadListFolderTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.I7);
        if (fragment instanceof SongOfFolderFragment) {
            ((SongOfFolderFragment) fragment).reloadSongs();
        }
    }

    /**
     * Only the minibar is touched here; it updates its favorite icon.
     */
    public void refreshMinibar() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) fragment).updateFavoriteIcon();
            }
        }
    }

    private void onBackClicked(View v) {
        activity.onBackPressed();
    }

    private void onSortClicked(View v) {
        showSortDialog();
    }

    /**
     * The layout animation is set and scheduled before notifyDataSetChanged, so the rebound rows
     * play it.
     */
    public final void refreshList() {
        LayoutAnimationController anim = AnimationUtils.loadLayoutAnimation(activity, R.anim.O);
        folderRecycler.setLayoutAnimation(anim);
        folderRecycler.scheduleLayoutAnimation();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Inner, non-static task that reaches this fragment's fields directly. Its animate flag
     * chooses between an animated refresh and a plain notify.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadListFolderTask extends AsyncTask<Void, Void, List<Folder>> {
        public boolean animate;

        public LoadListFolderTask(boolean animate) {
            this.animate = animate;
        }

        @Override
        public void onPreExecute() {
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
            if (sortButton != null) {
                sortButton.setVisibility(View.GONE);
            }
        }

        @Override
        public List<Folder> doInBackground(Void... voids) {
            return MyApplication.getFolders();
        }

        @Override
        public void onPostExecute(List<Folder> foldersList) {
            // The result is applied only once MyApplication reports the folders as loaded.
            // Otherwise the progress bar stays up, the list is left unchanged, and a load is
            // started unless one is already running.
            if (MyApplication.isLoaded()) {
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                // Sort reappears unless a song list fills R.id.I7. The isAdded check comes first,
                // so the child manager is only queried while the fragment is attached; when it is
                // detached, the button is shown.
                if (sortButton != null && !(isAdded() && getChildFragmentManager()
                        .findFragmentById(R.id.I7) instanceof SongOfFolderFragment)) {
                    sortButton.setVisibility(View.VISIBLE);
                }
                folders.clear();
                folders.addAll(foldersList);

                if (animate) {
                    refreshList();
                } else {
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
                // An empty result shows the empty-state text; any folders hide it.
                if (folders.isEmpty()) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                }
            } else {
                if (!MyApplication.loading) {
                    MyApplication.loadFolders(getContext());
                }
            }
        }
    }
}
