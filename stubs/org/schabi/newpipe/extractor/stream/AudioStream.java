// Stand-in for org.schabi.newpipe.extractor.stream.AudioStream (NewPipe Extractor, not served here).
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

public final class AudioStream extends Stream {
    private final int averageBitrate;

    AudioStream(final String id, final String url, final MediaFormat format, final int averageBitrate) {
        super(id, url, true, format, DeliveryMethod.PROGRESSIVE_HTTP);
        this.averageBitrate = averageBitrate;
    }

    /** kbit/s, or -1 when unknown. */
    public int getAverageBitrate() {
        return averageBitrate;
    }
}
