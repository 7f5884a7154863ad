/*
 * Loads the trending kiosk through the NewPipe extractor and returns its stream items as models.
 * startTrending takes the current service, builds the task with TRENDING_URL and runs it on the
 * caller's BAsyncTask, whose callback gets the list on the main thread.
 */
package com.bs.musicplayer.task;

import android.content.Context;

import com.bs.musicplayer.bean.IModel;
import com.bs.musicplayer.helper.ServiceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.kiosk.KioskInfo;

public class YoutubeTrendingTask implements Callable<List<IModel>> {

    public static final String TRENDING_URL = "https://www.youtube.com/feed/trending";

    public final int serviceId;
    public final String url;

    public YoutubeTrendingTask(int serviceId, String url) {
        this.serviceId = serviceId;
        this.url = url;
    }

    public static void startTrending(Context context, BAsyncTask mTask, BAsyncTask.Callback<List<IModel>> onComplete) {
        StreamingService service = ServiceHelper.getService(context);
        YoutubeTrendingTask task = new YoutubeTrendingTask(service.getServiceId(), TRENDING_URL);
        mTask.executeAsync(task, onComplete);
    }

    @Override
    public List<IModel> call() throws Exception {
        final List<IModel> container = new ArrayList<>();
        // KioskInfo reads the URL with the service chosen by id; only video and audio streams
        // survive convertItems.
        YoutubeUtil.convertItems(container, KioskInfo.getInfo(NewPipe.getService(serviceId), url).getRelatedItems());
        return container;
    }
}
