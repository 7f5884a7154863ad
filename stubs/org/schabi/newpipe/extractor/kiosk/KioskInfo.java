// Stand-in for org.schabi.newpipe.extractor.kiosk.KioskInfo (NewPipe Extractor, not served here).
// The stand-in service has one kiosk, trending: any kiosk url is answered by <videoservice.url>/trending.
package org.schabi.newpipe.extractor.kiosk;

import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.io.IOException;

public class KioskInfo extends ListInfo<StreamInfoItem> {

    public KioskInfo(final int serviceId, final String id, final String url, final String name) {
        super(serviceId, id, url, url, name);
    }

    public static KioskInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {
        final KioskInfo info = new KioskInfo(service.getServiceId(), "Trending", url, "Trending");
        info.setRelatedItems(toItems(service.getServiceId(),
                fetchJson(service.getBaseUrl() + "/trending").getAsJsonArray("items")));
        return info;
    }
}
