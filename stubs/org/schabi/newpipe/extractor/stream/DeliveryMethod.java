// Stand-in for org.schabi.newpipe.extractor.stream.DeliveryMethod (NewPipe Extractor, not served here).
// The local video service only serves plain files, so its streams are all PROGRESSIVE_HTTP.
package org.schabi.newpipe.extractor.stream;

public enum DeliveryMethod {
    PROGRESSIVE_HTTP,
    DASH,
    HLS,
    SS,
    TORRENT
}
