/*
 * Fetches the StreamInfo for one URL, together with its related items converted to models, on a
 * background BAsyncTask. startStreamInfo shuts down every BAsyncTask still held in the static
 * pendingTasks, clears the list, then starts a fresh one and records it, so only the newest
 * executor stays open. cancelAll does the same clearing without starting anything. Shutdown does
 * not stop a fetch already running, which still finishes and posts its result.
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
import org.schabi.newpipe.extractor.stream.StreamInfo;

public class YoutubeStreamInfoTask implements Callable<YoutubeStreamInfoTask.YoutubeStreamInfo> {

    public static final String TAG = "YoutubeStreamInfoTask";

    public static final List<BAsyncTask> pendingTasks = new ArrayList<>();

    public final int serviceId;
    public final String url;

    public YoutubeStreamInfoTask(int serviceId, String url) {
        this.serviceId = serviceId;
        this.url = url;
    }

    /**
     * Pairs the full StreamInfo with its converted related items; as an inner class, each instance
     * is tied to the task that creates it.
     */
    public class YoutubeStreamInfo {
        public List<IModel> items;
        public StreamInfo streamInfo;
    }

    public static void cancelAll() {
        synchronized (pendingTasks) {
            for (BAsyncTask task : pendingTasks) {
                task.shutdown();
            }
            pendingTasks.clear();
        }
    }

    public static void startStreamInfo(Context context, String url, BAsyncTask.Callback<YoutubeStreamInfo> onComplete) {
        synchronized (pendingTasks) {
            for (BAsyncTask task : pendingTasks) {
                task.shutdown();
            }
            pendingTasks.clear();
        }

        BAsyncTask mTask = new BAsyncTask();
        StreamingService service = ServiceHelper.getService(context);
        YoutubeStreamInfoTask task = new YoutubeStreamInfoTask(service.getServiceId(), url);
        mTask.executeAsync(task, onComplete);
        pendingTasks.add(mTask);
    }

    @Override
    public YoutubeStreamInfo call() throws Exception {
        final List<IModel> container = new ArrayList<>();
        final YoutubeStreamInfo streamContainer = new YoutubeStreamInfo();
        // Any extractor exception leaves call and is reported by BAsyncTask as onFailure with
        // ERROR_UNKNOWN.
        final StreamInfo info = StreamInfo.getInfo(NewPipe.getService(serviceId), url);
        YoutubeUtil.convertItems(container, info.getRelatedItems());
        streamContainer.streamInfo = info;
        streamContainer.items = container;
        return streamContainer;
    }
}
