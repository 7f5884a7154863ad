/*
 * Shows the device's artists in a RecyclerView that the user can switch between a two-column
 * staggered grid and a single-column list, loading the data off the main thread. onViewCreated
 * calls initViews, which binds the views, attaches one adapter to the shared artists list and
 * starts an animated load. Later reloads go through refreshArtists or reloadArtists and do not
 * animate. Each LoadListArtistTask fetches artists in the background, then on the main thread
 * refills the shared list, shows or hides the empty view and updates the count label. Two buttons
 * forward taps to an optional OnTabArtistListener, and the typewriter label runs only between
 * onStart and onStop.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bs.musicplayer.R;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.bean.Artist;
import com.bs.musicplayer.ui.adapter.ArtistAdapter;
import com.bs.musicplayer.ui.view.Typewriter;
import com.bs.musicplayer.utils.SongUtils;

import java.util.ArrayList;
import java.util.List;

public class TabArtistsFragment extends BaseFragment {
    /**
     * Callbacks for two of the fragment's buttons; the fragment only forwards the taps and leaves
     * the action to the host.
     */
    public interface OnTabArtistListener {
        void onFirstAction();
        void onSecondAction();
    }

    public RecyclerView recyclerView;
    public TextView emptyView;
    public ProgressBar loadingProgress;
    public ArtistAdapter adapter;
    /**
     * One list shared with the adapter by reference, so it is cleared and refilled in place rather
     * than replaced, and it is changed only on the main thread.
     */
    public final List<Artist> artists = new ArrayList<>();
    public Typewriter typewriter;

    /**
     * Current layout mode; it starts as grid, matching the manager and icon that initViews sets,
     * and is passed to the adapter as its compact flag.
     */
    public boolean gridMode = true;
    public ImageView layoutIcon;
    public TextView countText;

    /**
     * Optional; while null, the two forwarded button taps do nothing.
     */
    public OnTabArtistListener listener = null;

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public TabArtistsFragment setListener(OnTabArtistListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.L1, container, false);
        return view;
    }

    public final void initViews(View rootView) {
        typewriter = rootView.findViewById(R.id.Ol);
        loadingProgress = rootView.findViewById(R.id.qf);
        emptyView = rootView.findViewById(R.id.Bk);
        recyclerView = rootView.findViewById(R.id.ag);
        // The adapter gets the current mode so its items match the grid manager set on the next
        // line.
        adapter = new ArtistAdapter(this, artists, gridMode);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        layoutIcon = rootView.findViewById(R.id.H9);
        countText = rootView.findViewById(R.id.Zk);
        layoutIcon.setImageResource(R.drawable.v7);
        rootView.findViewById(R.id.L3).setOnClickListener(v -> toggleLayout(v));
        rootView.findViewById(R.id.q3).setOnClickListener(this::dispatchFirstAction);
        rootView.findViewById(R.id.F3).setOnClickListener(this::dispatchSecondAction);
        // The first load animates the items in; executeOnExecutor with the thread pool lets it run
        // alongside other AsyncTasks instead of queuing behind them on the default serial
        // executor.
        new LoadListArtistTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void dispatchFirstAction(View v) {
        if (this.listener != null) {
            listener.onFirstAction();
        }
    }

    private void dispatchSecondAction(View v) {
        if (this.listener != null) {
            listener.onSecondAction();
        }
    }

    // Switches between the grid and the list presentation
    private void toggleLayout(View v) {
        // The mode is flipped first and the icon and manager are chosen from the new value:
        // starting in grid, one tap gives the list manager and the second icon, and a second tap
        // returns to the two-column grid.
        gridMode = !gridMode;
        if (gridMode) {
            layoutIcon.setImageResource(R.drawable.v7);
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            layoutIcon.setImageResource(R.drawable.w7);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }
        adapter.setCompactLayout(gridMode);
        // Setting the same adapter again after changing its compact flag makes RecyclerView
        // recreate and rebind every item, so views built for the old layout are not kept.
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadListArtistTask extends AsyncTask<Void, Void, List<Artist>> {
        /**
         * When true, onPostExecute plays the layout animation instead of a plain refresh.
         */
        public boolean animate;

        public LoadListArtistTask(boolean animate) {
            this.animate = animate;
        }

        @Override
        public void onPreExecute() {
            if (loadingProgress != null) loadingProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public List<Artist> doInBackground(Void... voids) {
            // Runs off the main thread, so it touches neither views nor the shared list; the
            // result is applied in onPostExecute.
            return SongUtils.getAllArtists(activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPostExecute(List<Artist> loadedArtists) {
            if (loadingProgress != null) loadingProgress.setVisibility(View.GONE);
            // Clearing and adding in place keeps the adapter pointed at the same list object.
            artists.clear();
            artists.addAll(loadedArtists);

            if (artists != null && artists.size() > 0) {
                emptyView.setVisibility(View.GONE);
            }else {
                emptyView.setVisibility(View.VISIBLE);
            }

            // Only the load started by initViews animates; reloads just notify the adapter.
            if (animate) refreshWithAnimation();
            else adapter.notifyDataSetChanged();
            // The label is the string resource followed by the count in parentheses, so 12 artists
            // appends " (12)".
            countText.setText(getString(R.string.n1) + " (" + artists.size() + ")");
        }
    }

    /**
     * The controller is set before notifying and the animation is scheduled afterwards, so it runs
     * on the layout pass that the data change triggers.
     */
    public final void refreshWithAnimation() {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(activity, R.anim.N);
        recyclerView.setLayoutAnimation(controller);
        adapter.notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    public void refreshArtists() {
        // Overlapping tasks each clear and refill the list, so whichever finishes last decides
        // what is shown.
        new LoadListArtistTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopTyping in onStop, so the effect runs only while the fragment is started.
        typewriter.startTyping(getString(R.string.gb));
    }

    @Override
    public void onStop() {
        super.onStop();
        typewriter.stopTyping();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs each time a view is created, so every new view starts its own animated
        // load.
        initViews(view);
    }


    public void reloadArtists() {
        new LoadListArtistTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
