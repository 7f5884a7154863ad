package com.bs.musicplayer.search;

import com.bs.musicplayer.task.BAsyncTask;

import java.util.List;

import org.schabi.newpipe.extractor.ServiceList;

/**
 * Search-as-you-type suggestions from the video service, fetched off the main thread.
 */
public class YtubeSearch {

    private static final BAsyncTask TASK = new BAsyncTask();

    /**
     * Both methods are called on the main thread. errorCode is a BAsyncTask error id.
     */
    public interface IYtubeSearchCallback {
        void onSearchSuggest(List<String> suggests);

        void onSearchError(int errorCode);
    }

    public static void doSearchAsync(final String query, final IYtubeSearchCallback callback) {
        TASK.executeAsync(() -> ServiceList.YouTube.getSuggestionExtractor().suggestionList(query),
                new BAsyncTask.Callback<List<String>>() {
                    @Override
                    public void onComplete(List<String> result) {
                        callback.onSearchSuggest(result);
                    }

                    @Override
                    public void onFailure(int errorCode, Exception e) {
                        callback.onSearchError(errorCode);
                    }
                });
    }
}
