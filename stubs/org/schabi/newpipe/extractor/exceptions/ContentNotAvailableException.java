// Stand-in for org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException (NewPipe Extractor, not served here).
package org.schabi.newpipe.extractor.exceptions;

public class ContentNotAvailableException extends ParsingException {
    public ContentNotAvailableException(final String message) {
        super(message);
    }
}
