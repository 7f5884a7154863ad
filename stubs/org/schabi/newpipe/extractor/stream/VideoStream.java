// Stand-in for org.schabi.newpipe.extractor.stream.VideoStream (NewPipe Extractor, not served here).
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

public final class VideoStream extends Stream {
    @Deprecated
    public final String resolution;
    @Deprecated
    public final boolean isVideoOnly;

    VideoStream(final String id, final String url, final MediaFormat format, final String resolution,
                final boolean isVideoOnly) {
        super(id, url, true, format, DeliveryMethod.PROGRESSIVE_HTTP);
        this.resolution = resolution;
        this.isVideoOnly = isVideoOnly;
    }

    public String getResolution() {
        return resolution;
    }

    public boolean isVideoOnly() {
        return isVideoOnly;
    }

    @Override
    public String toString() {
        return "VideoStream[" + resolution + ", " + getFormat() + ", " + getContent() + "]";
    }
}
