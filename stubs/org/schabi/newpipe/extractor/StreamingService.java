// Stand-in for org.schabi.newpipe.extractor.StreamingService (NewPipe Extractor, not served here).
// getBaseUrl() is the local video-service stand-in: system property videoservice.url, default http://127.0.0.1:8765.
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandlerFactory;
import org.schabi.newpipe.extractor.suggestion.SuggestionExtractor;

public class StreamingService {
    private final int serviceId;
    private final String name;

    public StreamingService(final int id, final String name) {
        this.serviceId = id;
        this.name = name;
    }

    public final int getServiceId() {
        return serviceId;
    }

    /** Read on every call, so a test may point it at a server started later. No trailing slash. */
    public String getBaseUrl() {
        final String url = System.getProperty("videoservice.url", "http://127.0.0.1:8765");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public SearchQueryHandlerFactory getSearchQHFactory() {
        return new SearchQueryHandlerFactory(this);
    }

    public SuggestionExtractor getSuggestionExtractor() {
        return new SuggestionExtractor(this);
    }

    @Override
    public String toString() {
        return serviceId + ":" + name;
    }
}
