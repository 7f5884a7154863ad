/*
 * Runs a video-only search through the NewPipe extractor and returns the results as models.
 * startSearch takes the service from ServiceHelper and wraps its id and the query in a task. It
 * hands that task to the given BAsyncTask, which calls call on a pool thread and posts the list or
 * the exception to the callback on the main thread.
 */
package com.bs.musicplayer.task;

import android.content.Context;

import com.bs.musicplayer.bean.IModel;
import com.bs.musicplayer.helper.ServiceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.search.SearchInfo;

public class YoutubeSearchTask implements Callable<List<IModel>> {

    public static final String[] CONTENT_FILTERS = {"videos"};

    public final int serviceId;
    public final String query;

    public YoutubeSearchTask(int serviceId, String query) {
        this.serviceId = serviceId;
        this.query = query;
    }

    public static void startSearch(Context context, BAsyncTask mTask, String query, BAsyncTask.Callback<List<IModel>> onComplete) {
        StreamingService service = ServiceHelper.getService(context);
        YoutubeSearchTask task = new YoutubeSearchTask(service.getServiceId(), query);
        mTask.executeAsync(task, onComplete);
    }

    @Override
    public List<IModel> call() throws Exception {
        final List<IModel> container = new ArrayList<>();
        // The empty string is the sort filter; results pass through convertItems, which keeps only
        // video and audio streams.
        YoutubeUtil.convertItems(container, SearchInfo.getInfo((NewPipe.getService(serviceId)),
                NewPipe.getService(serviceId).getSearchQHFactory().fromQuery(query, Arrays.asList(CONTENT_FILTERS), "")).getRelatedItems());
        return container;
    }
}
