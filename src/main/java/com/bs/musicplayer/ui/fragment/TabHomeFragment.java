/*
 * Home tab that shows three horizontal song rows: recently added songs, favorites and play
 * history. Each row sits inside a clickable container that is hidden when the row is empty.
 * initViews binds the views, attaches the three adapters to lists owned by the fragment, starts a
 * full load and fills the native ad slot if an ad is ready. LoadListTask opens a MyDAO on the main
 * thread, reads recent songs from SongUtils and favorites and history from the DAO in the
 * background, then on the main thread copies the results into the fragment lists, notifies the
 * adapters, updates visibility and closes the DAO. The reload methods start a task for one row or
 * for all rows, and clicks either open a full-screen fragment in MainActivity or are forwarded to
 * an optional listener.
 */
package com.bs.musicplayer.ui.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.adapter.FavoriteAdapter;
import com.bs.musicplayer.ui.adapter.HistoryAdapter;
import com.bs.musicplayer.ui.adapter.LastAddedAdapter;
import com.bs.musicplayer.ui.view.Typewriter;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.SongUtils;
import com.dallavan.core.BUtils;
import com.alroren.core.bads.NativeAdHolder;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

public class TabHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Callbacks for two of the fragment's buttons; the fragment only forwards the taps.
     */
    public interface OnTabHomeListener {
        void onFirstAction();

        void onSecondAction();
    }

    public RecyclerView favoriteRecycler;
    public View emptyView;
    public LastAddedAdapter lastAddedAdapter;
    public FavoriteAdapter favoriteAdapter;
    public HistoryAdapter historyAdapter;

    /**
     * Lists owned by the fragment and shared with the adapters by reference; only
     * LoadListTask.onPostExecute changes them, on the main thread.
     */
    public final List<Song> lastAddedSongs = new ArrayList<>();
    public final List<Song> favoriteSongs = new ArrayList<>();
    public final List<Song> historySongs = new ArrayList<>();
    public Typewriter typewriter;

    /**
     * Clickable section wrappers; tapping one opens that row's full list, and each is hidden while
     * its row has no songs.
     */
    public View lastAddedContainer, favoritesContainer, historyContainer;

    public OnTabHomeListener listener = null;

    public TabHomeFragment setListener(OnTabHomeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.M1, container, false);
    }

    public final void initViews(View rootView) {
        typewriter = rootView.findViewById(R.id.Ol);
        rootView.findViewById(R.id.q3).setOnClickListener(this);
        rootView.findViewById(R.id.F3).setOnClickListener(this);

        lastAddedContainer = rootView.findViewById(R.id.m3);
        lastAddedContainer.setOnClickListener(this);
        favoritesContainer = rootView.findViewById(R.id.i3);
        favoritesContainer.setOnClickListener(this);
        historyContainer = rootView.findViewById(R.id.k3);
        historyContainer.setOnClickListener(this);

        RecyclerView lastAddedRecycler = rootView.findViewById(R.id.lg);
        favoriteRecycler = rootView.findViewById(R.id.jg);
        RecyclerView historyRecycler = rootView.findViewById(R.id.kg);
        emptyView = rootView.findViewById(R.id.pb);

        // All three rows use horizontal, non-reversed linear layouts.
        lastAddedRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        favoriteRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        historyRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        lastAddedAdapter = new LastAddedAdapter(activity, lastAddedSongs);
        lastAddedRecycler.setAdapter(lastAddedAdapter);

        favoriteAdapter = new FavoriteAdapter(activity, favoriteSongs);
        favoriteRecycler.setAdapter(favoriteAdapter);

        historyAdapter = new HistoryAdapter(activity, historySongs);
        historyRecycler.setAdapter(historyAdapter);
        // The first load fills all three rows.
        new LoadListTask(LoadListTask.TYPE_ALL).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        loadNativeAd(rootView);
    }

    public final void loadNativeAd(View view) {
        // Can return null when no ad is ready; the slot is then left as inflated.
        NativeAd nativeAd = NativeAdHolder.getNextAd(getContext());
        if (nativeAd != null) {
            NativeAdView nativeAdView = view.findViewById(R.id.I0);
            BUtils.populateNativeAdView(nativeAd, nativeAdView, true, true);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch by view id: the three containers each open a full-screen fragment and then call
        // AppUtil.showAd, while the two buttons only forward to the listener.
        switch (view.getId()) {
            case R.id.i3:
                ((MainActivity) activity).addFragmentWithCustomAnimation(new FavoriteFragment());
                AppUtil.showAd(getActivity());
                break;
            case R.id.m3:
                ((MainActivity) activity).addFragmentWithCustomAnimation(new LastAddedFragment());
                AppUtil.showAd(getActivity());
                break;
            case R.id.k3:
                ((MainActivity) activity).addFragmentWithCustomAnimation(new HistoryFragment());
                AppUtil.showAd(getActivity());
                break;
            case R.id.q3:
                if (this.listener != null) {
                    listener.onFirstAction();
                }
                break;
            case R.id.F3:
                if (this.listener != null) {
                    listener.onSecondAction();
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadListTask extends AsyncTask<Void, Void, Void> {
        /**
         * Selects which rows a task loads: TYPE_ALL loads all three, and each other type loads and
         * updates only its own row.
         */
        public static final int TYPE_ALL = 0;
        public static final int TYPE_LAST_ADDED = 1;
        public static final int TYPE_FAVORITE = 2;
        public static final int TYPE_HISTORY = 3;

        public int loadType;
        /**
         * Task-local results whose names match the fragment's lists; inside the task, unqualified
         * names resolve to these fields, which is why writes to the fragment lists go through
         * TabHomeFragment.this.
         */
        public List<Song> lastAddedSongs = new ArrayList<>();
        public List<Song> favoriteSongs = new ArrayList<>();
        public List<Song> historySongs = new ArrayList<>();

        public MyDAO dao;

        public LoadListTask(int loadType) {
            this.loadType = loadType;
        }

        @Override
        public void onPreExecute() {
            // The DAO is created and opened on the main thread before doInBackground and closed in
            // onPostExecute, so each task holds its own open DAO for its whole run.
            dao = new MyDAO(activity);
            dao.open();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Each row is fetched only when the type asks for it; rows that are skipped keep their
            // empty initial lists and are not touched in onPostExecute either.
            if (this.loadType == TYPE_ALL || this.loadType == TYPE_LAST_ADDED) {
                lastAddedSongs = SongUtils.getRecentSongs(activity);

            }
            if (this.loadType == TYPE_ALL || this.loadType == TYPE_FAVORITE && dao != null) {
                favoriteSongs = dao.getFavorites(activity);
            }
            if (this.loadType == TYPE_ALL || this.loadType == TYPE_HISTORY && dao != null) {
                historySongs = dao.getRecentlyPlayed(activity);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            if (dao != null) {
                // Closed before the UI update, once the background reads have finished.
                dao.close();
            }

            if (this.loadType == TYPE_ALL || this.loadType == TYPE_LAST_ADDED) {
                // The contents are replaced in place so the adapter's list reference stays valid.
                TabHomeFragment.this.lastAddedSongs.clear();
                TabHomeFragment.this.lastAddedSongs.addAll(lastAddedSongs);
                if (lastAddedAdapter != null) lastAddedAdapter.notifyDataSetChanged();
                // An empty row hides its whole container, not just the recycler.
                if (TabHomeFragment.this.lastAddedSongs.isEmpty()) {
                    TabHomeFragment.this.lastAddedContainer.setVisibility(View.GONE);
                } else {
                    TabHomeFragment.this.lastAddedContainer.setVisibility(View.VISIBLE);
                }
            }

            if (this.loadType == TYPE_ALL || this.loadType == TYPE_FAVORITE) {
                TabHomeFragment.this.favoriteSongs.clear();
                TabHomeFragment.this.favoriteSongs.addAll(favoriteSongs);
                if (TabHomeFragment.this.favoriteSongs.size() > 0) {
                    // For favorites both the recycler and its container are toggled; the other two
                    // rows toggle only their container.
                    favoriteRecycler.setVisibility(View.VISIBLE);
                    favoritesContainer.setVisibility(View.VISIBLE);
                } else {
                    favoriteRecycler.setVisibility(View.GONE);
                    favoritesContainer.setVisibility(View.GONE);
                }
                if (favoriteAdapter != null) favoriteAdapter.notifyDataSetChanged();
            }

            if (this.loadType == TYPE_ALL || this.loadType == TYPE_HISTORY) {
                TabHomeFragment.this.historySongs.clear();
                TabHomeFragment.this.historySongs.addAll(historySongs);
                historyContainer.setVisibility(TabHomeFragment.this.historySongs.size() > 0 ? View.VISIBLE : View.GONE);
                if (historyAdapter != null) historyAdapter.notifyDataSetChanged();
            }

            // The empty state only considers favorites and history
            if (TabHomeFragment.this.historySongs.size() == 0 && TabHomeFragment.this.favoriteSongs.size() == 0) {
                // The check reads the fragment lists, so a single-row reload also uses the other
                // row's last loaded data: reloading history to empty while favorites still hold
                // songs keeps the empty view hidden.
                if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
            } else {
                if (emptyView != null) emptyView.setVisibility(View.GONE);
            }
            // These clear the task's own result lists, because the names resolve to the task
            // fields; the fragment lists keep the data just copied into them.
            lastAddedSongs.clear();
            favoriteSongs.clear();
            historySongs.clear();
        }
    }

    public void refreshHistory() {
        // refreshHistory and reloadHistory start the same history-only load.
        new LoadListTask(LoadListTask.TYPE_HISTORY).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void reloadFavorites() {
        new LoadListTask(LoadListTask.TYPE_FAVORITE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void reloadLastAdded() {
        new LoadListTask(LoadListTask.TYPE_LAST_ADDED).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void reloadHistory() {
        new LoadListTask(LoadListTask.TYPE_HISTORY).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void reloadAll() {
        // Tasks run on the thread pool, so several reloads can overlap; each writes only its own
        // rows, and for any row the last task to finish decides what is shown.
        new LoadListTask(LoadListTask.TYPE_ALL).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
        // initViews runs for each new view, so every new view triggers a full reload and a new ad
        // lookup.
        initViews(view);
    }

}
