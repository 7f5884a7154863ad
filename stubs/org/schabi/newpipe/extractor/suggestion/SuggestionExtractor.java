// Stand-in for org.schabi.newpipe.extractor.suggestion.SuggestionExtractor (NewPipe Extractor, not served here).
// Asks the local video service (<videoservice.url>/suggestions?q=) through NewPipe's Downloader.
package org.schabi.newpipe.extractor.suggestion;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SuggestionExtractor {
    private final StreamingService service;

    public SuggestionExtractor(final StreamingService service) {
        this.service = service;
    }

    public List<String> suggestionList(final String query) throws IOException, ExtractionException {
        final String url = service.getBaseUrl() + "/suggestions?q=" + URLEncoder.encode(query, "UTF-8");
        final Response response = NewPipe.getDownloader().get(url, NewPipe.getPreferredLocalization());
        if (response.responseCode() / 100 != 2) {
            throw new ExtractionException("HTTP " + response.responseCode() + " for " + url);
        }
        final List<String> suggestions = new ArrayList<>();
        try {
            for (final JsonElement e : JsonParser.parseString(response.responseBody())
                    .getAsJsonObject().getAsJsonArray("suggestions")) {
                suggestions.add(e.getAsString());
            }
        } catch (JsonParseException | IllegalStateException | NullPointerException e) {
            throw new ParsingException("Could not parse the answer of " + url, e);
        }
        return suggestions;
    }
}
