// Stand-in for org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler (NewPipe Extractor, not served here).
package org.schabi.newpipe.extractor.linkhandler;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class SearchQueryHandler implements Serializable {
    private final String url;
    private final String searchString;
    private final List<String> contentFilters;
    private final String sortFilter;

    public SearchQueryHandler(final String url, final String searchString,
                              final List<String> contentFilters, final String sortFilter) {
        this.url = url;
        this.searchString = searchString;
        this.contentFilters = contentFilters == null ? Collections.emptyList() : contentFilters;
        this.sortFilter = sortFilter == null ? "" : sortFilter;
    }

    public String getUrl() {
        return url;
    }

    public String getSearchString() {
        return searchString;
    }

    public List<String> getContentFilters() {
        return contentFilters;
    }

    public String getSortFilter() {
        return sortFilter;
    }
}
