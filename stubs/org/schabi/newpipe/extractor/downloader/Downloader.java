// Stand-in for org.schabi.newpipe.extractor.downloader.Downloader (NewPipe Extractor, not served here).
// The app subclasses it (helper.DownloaderImpl) and hands it to NewPipe.init; every stand-in extractor call fetches through it.
package org.schabi.newpipe.extractor.downloader;

import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;
import org.schabi.newpipe.extractor.localization.Localization;

import java.io.IOException;

public abstract class Downloader {

    public Response get(final String url) throws IOException, ReCaptchaException {
        return execute(Request.newBuilder().get(url).build());
    }

    public Response get(final String url, final Localization localization)
            throws IOException, ReCaptchaException {
        return execute(Request.newBuilder().get(url).localization(localization).build());
    }

    public abstract Response execute(Request request) throws IOException, ReCaptchaException;
}
