// Stand-in for org.schabi.newpipe.extractor.ServiceList (NewPipe Extractor, not served here).
// Its one service is the local video-service stand-in (see NewPipe.java for the videoservice.url property).
package org.schabi.newpipe.extractor;

import java.util.Collections;
import java.util.List;

public final class ServiceList {
    public static final StreamingService YouTube = new StreamingService(0, "YouTube");

    private static final List<StreamingService> SERVICES = Collections.singletonList(YouTube);

    private ServiceList() {
    }

    public static List<StreamingService> all() {
        return SERVICES;
    }
}
