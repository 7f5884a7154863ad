// Stand-in for org.schabi.newpipe.extractor.stream.Stream (NewPipe Extractor, not served here).
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

import java.io.Serializable;

public abstract class Stream implements Serializable {
    private final String id;
    private final String content;
    private final boolean isUrl;
    private final MediaFormat mediaFormat;
    private final DeliveryMethod deliveryMethod;

    public Stream(final String id, final String content, final boolean isUrl,
                  final MediaFormat format, final DeliveryMethod deliveryMethod) {
        this.id = id;
        this.content = content;
        this.isUrl = isUrl;
        this.mediaFormat = format;
        this.deliveryMethod = deliveryMethod;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public boolean isUrl() {
        return isUrl;
    }

    /** The content when it is a URL, else null. */
    @Deprecated
    public String getUrl() {
        return isUrl ? content : null;
    }

    public MediaFormat getFormat() {
        return mediaFormat;
    }

    public DeliveryMethod getDeliveryMethod() {
        return deliveryMethod;
    }
}
