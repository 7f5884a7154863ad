package com.bs.musicplayer.helper;

import android.content.Context;

import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.StreamingService;

/**
 * The online screens use a single service, the extractor's video service (id 0).
 */
public final class ServiceHelper {

    private ServiceHelper() {
    }

    public static StreamingService getService(final Context context) {
        return ServiceList.YouTube;
    }
}
