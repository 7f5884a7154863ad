// Stand-in for org.schabi.newpipe.extractor.Info (NewPipe Extractor, not served here).
// Also holds the stand-in's shared fetch-and-parse code (protected): JSON from the local video service.
package org.schabi.newpipe.extractor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class Info implements Serializable {
    private final int serviceId;
    private final String id;
    private final String url;
    private final String originalUrl;
    private final String name;

    public Info(final int serviceId, final String id, final String url, final String originalUrl,
                final String name) {
        this.serviceId = serviceId;
        this.id = id;
        this.url = url;
        this.originalUrl = originalUrl;
        this.name = name;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[url=\"" + url + "\", name=\"" + name + "\"]";
    }

    /** GETs url through NewPipe's Downloader and parses the JSON object it answers. */
    protected static JsonObject fetchJson(final String url) throws IOException, ExtractionException {
        // The library's Info only holds data. This helper and toItems, string and number exist in
        // this stub alone. Here a 404 throws ContentNotAvailableException, and any other code
        // outside 2xx throws ExtractionException.
        final Response response = NewPipe.getDownloader().get(url, NewPipe.getPreferredLocalization());
        if (response.responseCode() == 404) {
            throw new ContentNotAvailableException("Not found: " + url);
        }
        if (response.responseCode() / 100 != 2) {
            throw new ExtractionException("HTTP " + response.responseCode() + " for " + url);
        }
        try {
            return JsonParser.parseString(response.responseBody()).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ParsingException("Could not parse the answer of " + url, e);
        }
    }

    protected static List<StreamInfoItem> toItems(final int serviceId, final JsonArray array) {
        final List<StreamInfoItem> items = new ArrayList<>();
        if (array == null) {
            return items;
        }
        for (final JsonElement element : array) {
            final JsonObject o = element.getAsJsonObject();
            // An absent or null type gives the empty string, which StreamType.valueOf rejects with
            // IllegalArgumentException.
            final StreamInfoItem item = new StreamInfoItem(serviceId, string(o, "url"),
                    string(o, "name"), StreamType.valueOf(string(o, "type")));
            item.setDuration(number(o, "duration"));
            item.setViewCount(number(o, "views"));
            item.setUploaderName(string(o, "uploader"));
            item.setTextualUploadDate(string(o, "uploadDate"));
            item.setThumbnailUrl(string(o, "thumbnail"));
            items.add(item);
        }
        return items;
    }

    protected static String string(final JsonObject o, final String key) {
        final JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    protected static long number(final JsonObject o, final String key) {
        final JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? -1 : e.getAsLong();
    }
}
