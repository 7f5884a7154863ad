/*
 * Shows video results from a YouTube search, or the trending list when the query is empty, in a
 * RecyclerView. search and loadTrending each increase latestRequest and keep a copy of the new
 * value, so only callbacks from the newest request change the shared results list and the views.
 * loadComplete is false while that request is pending and true once it finishes, whether it
 * succeeds or fails. Clicking a result stops the player notification and opens a video screen
 * chosen by Android version. The view must exist first, since every path touches binding and
 * adapter.
 */
package com.bs.musicplayer.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bs.musicplayer.bean.IModel;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.databinding.FragmentTabSearchBinding;
import com.bs.musicplayer.player.YoutubeActivityBelowO;
import com.bs.musicplayer.player.YoutubeActivityV2;
import com.bs.musicplayer.task.BAsyncTask;
import com.bs.musicplayer.task.YoutubeSearchTask;
import com.bs.musicplayer.task.YoutubeTrendingTask;
import com.bs.musicplayer.ui.adapter.SearchAdapter;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.FirebaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class OnlineSearchFragment extends Fragment {
    public FragmentTabSearchBinding binding;

    /**
     * The adapter reads this same list; it is changed in place and then notified, never
     * reassigned.
     */
    public final List<IModel> results = new ArrayList<>();
    public SearchAdapter adapter;
    public final AtomicBoolean loadComplete = new AtomicBoolean(false);
    /**
     * Request counter. Example: typing "a" and then "ab" issues requests 1 and 2, so a late
     * callback for request 1 sees 1 != 2 and returns without touching the screen.
     */
    private int latestRequest;

    public void search(String query) {
        // While a request runs, the list is hidden, the spinner is shown and the empty/error
        // layout is hidden.
        binding.recyclerView.setVisibility(View.INVISIBLE);
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.linearLayout.setVisibility(View.GONE);
        // An empty query shows the trending list instead
        if (TextUtils.isEmpty(query)) {
            loadTrending();
        } else {
            loadComplete.set(false);
            final int request = ++latestRequest;
            YoutubeSearchTask.startSearch(getContext(), new BAsyncTask(), query, new BAsyncTask.Callback<List<IModel>>() {
                @Override
                public void onComplete(List<IModel> result) {
                    if (request != latestRequest) return;
                    showResults(result);
                    FirebaseHelper.logEvent("tuber_search_video_success");
                    loadComplete.set(true);
                }

                @Override
                public void onFailure(int code, Exception e) {
                    // The stack trace is printed even for stale requests, because the request
                    // check comes after it.
                    e.printStackTrace();
                    if (request != latestRequest) return;
                    // A failed search empties the list, so the earlier rows do not come back with
                    // the error layout.
                    results.clear();
                    adapter.notifyDataSetChanged();
                    binding.progressBar.setVisibility(View.GONE);
                    binding.linearLayout.setVisibility(View.VISIBLE);
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", e.getMessage());
                    FirebaseHelper.logEventWithBundle("tuber_search_video_failed", bundle);
                    loadComplete.set(true);
                }
            });
        }
    }

    public final void loadTrending() {
        loadComplete.set(false);
        final int request = ++latestRequest;
        YoutubeTrendingTask.startTrending(getContext(), new BAsyncTask(), new BAsyncTask.Callback<List<IModel>>() {
            @Override
            public void onComplete(List<IModel> result) {
                if (request != latestRequest) return;
                showResults(result);
                FirebaseHelper.logEvent("tuber_get_top_trending_success");
                loadComplete.set(true);
            }

            @Override
            public void onFailure(int code, Exception e) {
                // Unlike a failed search, a failed trending load leaves the results list as it
                // was.
                if (request != latestRequest) return;
                binding.progressBar.setVisibility(View.GONE);
                binding.linearLayout.setVisibility(View.VISIBLE);
                Bundle bundle = new Bundle();
                bundle.putString("msg", e.getMessage());
                FirebaseHelper.logEventWithBundle("tuber_get_top_trending_failed", bundle);
                loadComplete.set(true);
            }
        });
    }

    /**
     * Copies into the shared list; an empty result shows the empty/error layout, and any other
     * result shows the list scrolled back to its first row.
     */
    public final void showResults(List<IModel> result) {
        results.clear();
        results.addAll(result);
        adapter.notifyDataSetChanged();
        binding.progressBar.setVisibility(View.GONE);
        if (results.isEmpty()) {
            binding.linearLayout.setVisibility(View.VISIBLE);
        } else {
            binding.linearLayout.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.recyclerView.scrollToPosition(0);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTabSearchBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built over the shared results list, so showResults only has to refill
        // that list and notify.
        adapter = new SearchAdapter(getContext(), results, new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, IModel model) {
                SongController.stopNotification(getContext());
                Intent intent;
                // Android O and later open YoutubeActivityV2; older versions open
                // YoutubeActivityBelowO and also get a close animation on the host activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent = new Intent(getContext(), YoutubeActivityV2.class);
                } else {
                    intent = new Intent(getContext(), YoutubeActivityBelowO.class);
                }
                intent.putExtra("extra-video-item", model);
                startActivity(intent);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    AppUtil.applyCloseAnimation(getActivity());
                }
                FirebaseHelper.logEvent("tuber_select_video_from_search");
            }

            @Override
            public void onShared() {

            }
        });
        binding.recyclerView.setAdapter(adapter);
        // The trending list fills the screen until the first search.
        loadTrending();
    }
}
