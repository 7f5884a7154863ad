/*
 * Shows every genre in a two-column grid, with a banner at the top and a play minibar child placed
 * in R.id.md. Genres are read by SongUtils.getAllGenres on a thread-pool AsyncTask, and its result
 * replaces the shared list the adapter was given. The public refresh methods each pass a single
 * playback event to the minibar only; this screen has no nested list to update.
 */
package com.bs.musicplayer.ui.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.bean.Genres;
import com.bs.musicplayer.ui.adapter.GenresAdapter;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.SongUtils;

import java.util.ArrayList;
import java.util.List;

public class GenresFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public GenresAdapter adapter;
    /**
     * Final and refilled in place with clear and addAll, so the list handed to GenresAdapter is
     * the one that changes before each redraw.
     */
    public final List<Genres> genres = new ArrayList<>();
    public ImageView backButton;
    public ProgressBar progressBar;
    public TextView emptyText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.u1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Must follow initViews, because backButton is only assigned there; calling it first would
        // dereference null.
        initBackButton();
    }

    public final void initViews(@NonNull View view) {
        FrameLayout banner = view.findViewById(R.id.N0);
        // AppUtil.loadBanner fills the frame found by R.id.N0.
        AppUtil.loadBanner(activity, banner);
        backButton = view.findViewById(R.id.y8);
        progressBar = view.findViewById(R.id.qf);
        emptyText = view.findViewById(R.id.Dk);
        recyclerView = view.findViewById(R.id.cg);
        adapter = new GenresAdapter(this, genres);
        // Two columns: for example, five genres lay out as rows of 2, 2 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setAdapter(adapter);

        PlayMinibarFragment minibar = new PlayMinibarFragment();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.md, minibar).commit();
        // Started last, after the adapter is attached, because onPostExecute notifies it. True
        // requests the animated first fill.
        new LoadListGenresTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void initBackButton() {
        backButton.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View v) {
        activity.onBackPressed();
    }

    /**
     * Like the four methods below, this forwards one event to every added minibar. Here the event
     * updates the favorite icon.
     */
    public void refreshMinibarPlayback() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && f instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) f).updateFavoriteIcon();
            }
        }
    }

    /**
     * Refreshes the minibar's song info.
     */
    public void refreshMinibarProgress() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && f instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) f).refreshSongInfo();
            }
        }
    }

    /**
     * Pauses the minibar's animations.
     */
    public void refreshMinibarState() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && f instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) f).pauseAnimations();
            }
        }
    }

    /**
     * Resets the minibar's progress view.
     */
    public void refreshMinibarInfo() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && f instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) f).resetProgressView();
            }
        }
    }

    /**
     * Resumes the minibar's animations.
     */
    public void resumeMinibarAnimations() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && f instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) f).resumeAnimations();
            }
        }
    }

    /**
     * Sets the layout animation from R.anim.N, then rebinds the rows and schedules the animation
     * so the new rows play it.
     */
    public final void scheduleListAnimation() {
        LayoutAnimationController anim = AnimationUtils.loadLayoutAnimation(activity, R.anim.N);
        recyclerView.setLayoutAnimation(anim);
        adapter.notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadListGenresTask extends AsyncTask<Void, Void, List<Genres>> {
        public boolean animate;

        public LoadListGenresTask(boolean animate) {
            this.animate = animate;
        }

        @Override
        public void onPreExecute() {
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public List<Genres> doInBackground(Void... voids) {
            // Runs on a pool thread and reads the genres through the fragment's activity.
            return SongUtils.getAllGenres(activity);
        }

        @Override
        public void onPostExecute(List<Genres> genresList) {
            // Unlike the folder task, this always applies its result. It hides the progress bar,
            // replaces the list, shows the empty text only when no genres came back, and then
            // redraws with or without animation.
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            genres.clear();
            genres.addAll(genresList);
            if (genres != null && genres.size() > 0) {
                emptyText.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
            }
            if (animate) {
                scheduleListAnimation();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
