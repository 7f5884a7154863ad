// Stand-in for org.schabi.newpipe.extractor.exceptions.ParsingException (NewPipe Extractor, not served here).
package org.schabi.newpipe.extractor.exceptions;

public class ParsingException extends ExtractionException {
    public ParsingException(final String message) {
        super(message);
    }

    public ParsingException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
