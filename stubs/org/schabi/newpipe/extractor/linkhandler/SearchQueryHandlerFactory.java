// Stand-in for org.schabi.newpipe.extractor.linkhandler.SearchQueryHandlerFactory (NewPipe Extractor, not served here).
// The search URL is the local video service's  <videoservice.url>/search?q=...&filter=...
package org.schabi.newpipe.extractor.linkhandler;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class SearchQueryHandlerFactory {
    private final StreamingService service;

    public SearchQueryHandlerFactory(final StreamingService service) {
        this.service = service;
    }

    public String getUrl(final String query, final List<String> contentFilter, final String sortFilter)
            throws ParsingException {
        try {
            final StringBuilder url = new StringBuilder(service.getBaseUrl())
                    .append("/search?q=").append(URLEncoder.encode(query, "UTF-8"));
            if (contentFilter != null && !contentFilter.isEmpty()) {
                url.append("&filter=").append(URLEncoder.encode(String.join(",", contentFilter), "UTF-8"));
            }
            if (sortFilter != null && !sortFilter.isEmpty()) {
                url.append("&sort=").append(URLEncoder.encode(sortFilter, "UTF-8"));
            }
            return url.toString();
        } catch (UnsupportedEncodingException e) {
            throw new ParsingException("Could not encode query", e);
        }
    }

    public SearchQueryHandler fromQuery(final String query, final List<String> contentFilter,
                                        final String sortFilter) throws ParsingException {
        return new SearchQueryHandler(getUrl(query, contentFilter, sortFilter), query, contentFilter,
                sortFilter);
    }
}
