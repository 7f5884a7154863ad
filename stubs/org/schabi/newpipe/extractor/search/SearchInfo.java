// Stand-in for org.schabi.newpipe.extractor.search.SearchInfo (NewPipe Extractor, not served here).
// Asks the local video service (<videoservice.url>/search) through NewPipe's Downloader.
package org.schabi.newpipe.extractor.search;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;

import java.io.IOException;
import java.util.ArrayList;

public class SearchInfo extends ListInfo<InfoItem> {
    private final String searchString;

    public SearchInfo(final int serviceId, final SearchQueryHandler qIHandler, final String searchString) {
        super(serviceId, qIHandler.getSearchString(), qIHandler.getUrl(), qIHandler.getUrl(), searchString);
        this.searchString = searchString;
    }

    public static SearchInfo getInfo(final StreamingService service, final SearchQueryHandler searchQuery)
            throws ExtractionException, IOException {
        final SearchInfo info = new SearchInfo(service.getServiceId(), searchQuery,
                searchQuery.getSearchString());
        info.setRelatedItems(new ArrayList<InfoItem>(
                toItems(service.getServiceId(), fetchJson(searchQuery.getUrl()).getAsJsonArray("items"))));
        return info;
    }

    public String getSearchString() {
        return searchString;
    }
}
