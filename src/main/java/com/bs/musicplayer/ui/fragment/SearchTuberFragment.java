/*
 * Runs a search screen: a persistent search bar sits above a two-page tab pager, with an
 * OnlineSearchFragment at position 0 and a DeviceSearchFragment at position 1. A confirmed query
 * or a picked suggestion goes through performSearch. performSearch records the query in
 * recentSearches, writes that list through PrefUtils, and passes the query to whichever page
 * fragments exist. While the user types, the suggestion list shows recent searches for empty input
 * and YtubeSearch suggestions, fetched asynchronously, for other input. setupViews loads
 * recentSearches and binds searchView, so it must run before the first showSuggestions call. The
 * other public methods forward player events to the device page when it has been created.
 */
package com.bs.musicplayer.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bs.musicplayer.R;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.databinding.LayoutTabSearchChildBinding;
import com.bs.musicplayer.search.YtubeSearch;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.FirebaseHelper;
import com.bs.musicplayer.utils.PrefUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.paulrybitskyi.persistentsearchview.PersistentSearchView;
import com.paulrybitskyi.persistentsearchview.adapters.model.SuggestionItem;
import com.paulrybitskyi.persistentsearchview.listeners.OnSearchConfirmedListener;
import com.paulrybitskyi.persistentsearchview.listeners.OnSearchQueryChangeListener;
import com.paulrybitskyi.persistentsearchview.listeners.OnSuggestionChangeListener;
import com.paulrybitskyi.persistentsearchview.model.Suggestion;
import com.paulrybitskyi.persistentsearchview.utils.VoiceRecognitionDelegate;

import java.util.ArrayList;
import java.util.List;

public class SearchTuberFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Size cap for recentSearches: once the list holds this many entries, saveRecentSearch drops
     * the last, oldest entry before adding a new one.
     */
    public static final int MAX_RECENT_SEARCHES = 50;
    public PersistentSearchView searchView;
    /**
     * Newest first. setupViews replaces this list with the one stored through PrefUtils, so this
     * empty list only exists until the view is set up.
     */
    public List<String> recentSearches = new ArrayList<>();

    public final OnSuggestionChangeListener suggestionChangeListener = new OnSuggestionChangeListener() {
        @Override
        public void onSuggestionRemoved(@NonNull SuggestionItem item) {
            String value = item.getItemModel().getText();
            // The entry leaves the in-memory list, and the whole list is then written back, so the
            // stored queries match the suggestions left on screen.
            if (recentSearches.contains(value)) {
                recentSearches.remove(value);
            }

            PrefUtils.setQueries(getContext(), recentSearches);
        }

        @Override
        public void onSuggestionPicked(@NonNull SuggestionItem item) {
            String query = item.getItemModel().getText();
            // Trimmed, so picking "  song " searches and saves "song", the same way a confirmed
            // query is handled.
            String query1 = query.trim();
            performSearch(query1);
        }
    };

    public final OnSearchQueryChangeListener queryChangeListener =
            this::onSearchQueryChanged;

    public final OnSearchConfirmedListener searchConfirmedListener = new OnSearchConfirmedListener() {
        @Override
        public void onSearchConfirmed(@NonNull PersistentSearchView searchView,
                                      @NonNull String query) {
            // The outer class is named explicitly because the parameter searchView shadows the
            // field. The bar collapses before the query runs.
            SearchTuberFragment.this.searchView.collapse(true);
            String query1 = query.trim();
            performSearch(query1);
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.E1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppUtil.loadBanner(getActivity(), view.findViewById(R.id.O0));

        setupViews(view);
        showSuggestions(recentSearches, "recent_search_suggestion");

        FirebaseHelper.logEvent("tuber_search_screen");
    }

    private void onSearchQueryChanged(@NonNull PersistentSearchView searchView,
                                      @Nullable String oldQuery,
                                      @NonNull String newQuery) {
        // Three cases: "" shows the recent searches, "   " clears the list, and "ab" asks
        // YtubeSearch for suggestions.
        if (TextUtils.isEmpty(newQuery)) {
            showSuggestions(recentSearches, "recent_search_suggestion");
            return;
        }

        if (TextUtils.isEmpty(newQuery.trim())) {
            showSuggestions(new ArrayList<>(), "regular_search_suggestion");
            return;
        }

        // newQuery is passed untrimmed. Suggestions arrive in the callback and are shown as the
        // regular type; an error leaves the current list as it is.
        YtubeSearch.doSearchAsync(newQuery, new YtubeSearch.IYtubeSearchCallback() {

            @Override
            public void onSearchSuggest(List<String> suggests) {
                showSuggestions(suggests, "regular_search_suggestion");
            }

            @Override
            public void onSearchError(int errorCode) {
            }
        });
    }

    public void pauseDeviceSearch() {
        // The lookup returns null until the device page exists; instanceof then fails, so the call
        // is skipped.
        Fragment device = getPageFragment(1);
        if (device instanceof DeviceSearchFragment) {
            ((DeviceSearchFragment) device).refreshCurrentSong();
        }
    }

    public void resumeDeviceSearch() {
        Fragment device = getPageFragment(1);
        if (device instanceof DeviceSearchFragment) {
            ((DeviceSearchFragment) device).reloadSongs();
        }
    }

    public final void performSearch(@NonNull String query) {
        // An empty query is not saved but is still passed on. That is how submitEmptySearch sends
        // "" to both pages.
        if (!TextUtils.isEmpty(query)) {
            saveRecentSearch(query);
        }

        // For example, "rock" reaches OnlineSearchFragment.search at position 0 and
        // DeviceSearchFragment.filterSongs at position 1.
        Fragment online = getPageFragment(0);
        if (online instanceof OnlineSearchFragment) {
            ((OnlineSearchFragment) online).search(query);
        }

        Fragment device = getPageFragment(1);
        if (device instanceof DeviceSearchFragment) {
            ((DeviceSearchFragment) device).filterSongs(query);
        }
    }

    /**
     * Moves the query to the front without duplicates. With [a, b, c], saving "b" gives [a, c] and
     * then [b, a, c]. The duplicate is removed before the size check, so saving an existing query
     * into a full list of 50 drops no other entry.
     */
    public final void saveRecentSearch(String query) {
        if (recentSearches.contains(query)) {
            recentSearches.remove(query);
        }

        if (recentSearches.size() >= MAX_RECENT_SEARCHES) {
            recentSearches.remove(recentSearches.size() - 1);
        }

        recentSearches.add(0, query);
        PrefUtils.setQueries(getContext(), recentSearches);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clearing the input runs an empty search, so both pages get "".
        if (id == R.id.clearInputBtnIv) {
            submitEmptySearch();
        } else if (id == R.id.leftBtnIv) {
            onBackClicked();
        } else if (id == R.id.rightBtnIv) {
            onFilterClicked();
        }
    }

    public final void submitEmptySearch() {
        performSearch("");
    }

    public final void onBackClicked() {
        handleBackPress();
    }

    public final void onFilterClicked() {
        // This button is hidden, so a click does nothing.
    }

    public final void setupViews(@NonNull View view) {
        // Loaded before the search view is bound, so the first showSuggestions call in
        // onViewCreated shows the stored queries.
        recentSearches = PrefUtils.getQueries(getContext());

        bindSearchView(view);
        setupTabs(view);
    }

    public final void bindSearchView(@NonNull View view) {
        searchView = view.findViewById(R.id.gf);
        searchView.setOnLeftBtnClickListener(this);
        searchView.setOnClearInputBtnClickListener(this);
        searchView.setOnRightBtnClickListener(this);
        searchView.hideRightButton();
        // Voice results come back through onActivityResult, which hands them to
        // VoiceRecognitionDelegate.handleResult.
        searchView.setVoiceRecognitionDelegate(new VoiceRecognitionDelegate(this));
        searchView.setOnSearchConfirmedListener(searchConfirmedListener);
        searchView.setOnSearchQueryChangeListener(queryChangeListener);
        searchView.setOnSuggestionChangeListener(suggestionChangeListener);
        searchView.setDismissOnTouchOutside(true);
        searchView.setDimBackground(true);
        searchView.setProgressBarEnabled(true);
        searchView.setVoiceInputButtonEnabled(true);
        searchView.setClearInputButtonEnabled(true);
        searchView.setSuggestionsDisabled(false);
        searchView.setQueryInputGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // The right button is hidden twice: once through the library and once by setting the view
        // inside the bar to GONE.
        searchView.findViewById(R.id.rightBtnIv).setVisibility(View.GONE);
    }

    public final void setupTabs(@NonNull View view) {
        TabLayout tabLayout = view.findViewById(R.id.Ai);
        ViewPager2 viewPager = view.findViewById(R.id.Gm);
        SearchPagerAdapter adapter = new SearchPagerAdapter(this);
        viewPager.setAdapter(adapter);

        // The tab configuration callback is empty because each tab gets a custom view in the loop
        // below. The loop must run after attach(), because attach() creates the tabs.
        TabLayoutMediator mediator = new TabLayoutMediator(
                tabLayout,
                viewPager,
                true,
                (tab, position) -> {
                }
        );
        mediator.attach();

        // With only two pages, one offscreen page keeps both fragments alive once the pager lays
        // out, so getPageFragment(1) can find the device page.
        viewPager.setOffscreenPageLimit(1);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.createTabView(getContext(), i));
            }
        }
    }

    @Nullable
    public final Fragment getPageFragment(int position) {
        // FragmentStateAdapter tags each child "f" plus its item id, and with the default ids the
        // id equals the position. The result is null when that page has not been created.
        return getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * Each string is wrapped in a Suggestion tagged with type, which separates recent entries from
     * regular ones. An empty list clears the shown suggestions.
     */
    public final void showSuggestions(@NonNull List<String> suggestions, String type) {
        ArrayList<SuggestionItem> suggestionItems = new ArrayList<>();
        for (String s : suggestions) {
            Suggestion suggestion = new Suggestion();
            suggestion.setType(type);
            suggestion.setText(s);

            suggestionItems.add(new SuggestionItem(suggestion));
        }
        searchView.setSuggestions(suggestionItems, false);
    }

    public static class SearchPagerAdapter extends FragmentStateAdapter {
        public static final int TAB_ONLINE = 0;
        public static final int TAB_DEVICE = 1;
        public static final int TAB_COUNT = 2;

        public SearchPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Every position other than TAB_DEVICE gets an online page.
            return switch (position) {
                case TAB_DEVICE -> new DeviceSearchFragment();
                default -> new OnlineSearchFragment();
            };
        }

        @Override
        public int getItemCount() {
            return TAB_COUNT;
        }

        public View createTabView(Context context, int position) {
            LayoutTabSearchChildBinding binding = LayoutTabSearchChildBinding.inflate(LayoutInflater.from(context));
            binding.tabText.setText(getTabTitle(context, position));
            return binding.getRoot();
        }

        /**
         * Positions outside the two tabs get an empty title.
         */
        public static String getTabTitle(Context context, int position) {
            return switch (position) {
                case TAB_DEVICE -> context.getString(R.string.Y2);
                case TAB_ONLINE -> context.getString(R.string.ea);
                default -> "";
            };
        }
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the voice recognition result to the delegate together with searchView.
        VoiceRecognitionDelegate.handleResult(searchView, requestCode, resultCode, data);
    }

    public void handleBackPress() {
        // Back first collapses an expanded bar. Only a back press on a collapsed bar pops the
        // activity's fragment back stack.
        if (searchView.isExpanded()) {
            searchView.collapse();
            return;
        }
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * refreshDeviceSearch and the three methods after it each forward to one DeviceSearchFragment
     * method when page 1 exists.
     */
    public void refreshDeviceSearch() {
        Fragment device = getPageFragment(1);
        if (device instanceof DeviceSearchFragment) {
            ((DeviceSearchFragment) device).highlightCurrentSong();
        }
    }

    public void startDeviceSearch() {
        Fragment device = getPageFragment(1);
        if (device instanceof DeviceSearchFragment) {
            ((DeviceSearchFragment) device).notifyCurrentSongChanged();
        }
    }

    public void stopDeviceSearch() {
        Fragment device = getPageFragment(1);
        if (device instanceof DeviceSearchFragment) {
            ((DeviceSearchFragment) device).reloadSongList();
        }
    }

    public void updateDeviceSearch() {
        Fragment device = getPageFragment(1);
        if (device instanceof DeviceSearchFragment) {
            ((DeviceSearchFragment) device).reloadSongList2();
        }
    }
}
