// Stand-in for org.schabi.newpipe.extractor.exceptions.ReCaptchaException (NewPipe Extractor, not served here).
package org.schabi.newpipe.extractor.exceptions;

public class ReCaptchaException extends ExtractionException {
    private final String url;

    public ReCaptchaException(final String message, final String url) {
        super(message);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
