// Stand-in for org.schabi.newpipe.extractor.downloader.Request (NewPipe Extractor, not served here).
package org.schabi.newpipe.extractor.downloader;

import org.schabi.newpipe.extractor.localization.Localization;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request {
    private final String httpMethod;
    private final String url;
    private final Map<String, List<String>> headers;
    private final byte[] dataToSend;
    private final Localization localization;

    public Request(final String httpMethod, final String url, final Map<String, List<String>> headers,
                   final byte[] dataToSend, final Localization localization,
                   final boolean automaticLocalizationHeader) {
        this.httpMethod = httpMethod;
        this.url = url;
        this.dataToSend = dataToSend;
        this.localization = localization;
        final Map<String, List<String>> all = new LinkedHashMap<>();
        if (headers != null) {
            all.putAll(headers);
        }
        // Only the localization code is sent as Accept-Language here. The library, when a country
        // is set, sends that code followed by the bare language at q=0.9.
        if (automaticLocalizationHeader && localization != null) {
            all.put("Accept-Language", Collections.singletonList(localization.getLocalizationCode()));
        }
        this.headers = Collections.unmodifiableMap(all);
    }

    public String httpMethod() {
        return httpMethod;
    }

    public String url() {
        return url;
    }

    public Map<String, List<String>> headers() {
        return headers;
    }

    public byte[] dataToSend() {
        return dataToSend;
    }

    public Localization localization() {
        return localization;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String httpMethod;
        private String url;
        private Localization localization;

        public Builder get(final String url) {
            this.httpMethod = "GET";
            this.url = url;
            return this;
        }

        public Builder localization(final Localization localization) {
            this.localization = localization;
            return this;
        }

        public Request build() {
            return new Request(httpMethod, url, null, null, localization, true);
        }
    }
}
