// Stand-in for org.schabi.newpipe.extractor.ListInfo (NewPipe Extractor, not served here).
package org.schabi.newpipe.extractor;

import java.util.ArrayList;
import java.util.List;

public abstract class ListInfo<T extends InfoItem> extends Info {
    private List<T> relatedItems = new ArrayList<>();

    public ListInfo(final int serviceId, final String id, final String url, final String originalUrl,
                    final String name) {
        super(serviceId, id, url, originalUrl, name);
    }

    public List<T> getRelatedItems() {
        return relatedItems;
    }

    public void setRelatedItems(final List<T> relatedItems) {
        this.relatedItems = relatedItems;
    }
}
