// Stand-in for org.schabi.newpipe.extractor.stream.StreamInfo (NewPipe Extractor, not served here).
// getInfo asks the local video service for <videoservice.url>/streams/<id>, where id is the url's v= parameter,
// else its last path segment, else the whole string (a bare video id).
package org.schabi.newpipe.extractor.stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StreamInfo extends Info {
    private static final Pattern V_PARAM = Pattern.compile("[?&]v=([^&#]+)");

    private final StreamType streamType;
    private long duration = -1;
    private long viewCount = -1;
    private String uploaderName = "";
    private String thumbnailUrl = "";
    private String textualUploadDate = "";
    private final List<VideoStream> videoStreams = new ArrayList<>();
    private final List<AudioStream> audioStreams = new ArrayList<>();
    private final List<InfoItem> relatedItems = new ArrayList<>();

    public StreamInfo(final int serviceId, final String url, final String originalUrl,
                      final StreamType streamType, final String id, final String name) {
        super(serviceId, id, url, originalUrl, name);
        this.streamType = streamType;
    }

    public static StreamInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {
        final Matcher m = V_PARAM.matcher(url);
        String id = url.replaceAll("[?#].*$", "");
        id = URLDecoder.decode(m.find() ? m.group(1) : id.substring(id.lastIndexOf('/') + 1), "UTF-8");
        final JsonObject o = fetchJson(service.getBaseUrl() + "/streams/" + URLEncoder.encode(id, "UTF-8"));

        final StreamInfo info = new StreamInfo(service.getServiceId(), string(o, "url"), url,
                StreamType.valueOf(string(o, "type")), string(o, "id"), string(o, "name"));
        info.duration = number(o, "duration");
        info.viewCount = number(o, "views");
        info.uploaderName = string(o, "uploader");
        info.thumbnailUrl = string(o, "thumbnail");
        info.textualUploadDate = string(o, "uploadDate");
        final JsonArray videos = o.getAsJsonArray("videoStreams");
        for (int i = 0; videos != null && i < videos.size(); i++) {
            final JsonObject v = videos.get(i).getAsJsonObject();
            info.videoStreams.add(new VideoStream(String.valueOf(i), string(v, "url"),
                    format(string(v, "format"), false), string(v, "resolution"), false));
        }
        final JsonArray audios = o.getAsJsonArray("audioStreams");
        for (int i = 0; audios != null && i < audios.size(); i++) {
            final JsonObject a = audios.get(i).getAsJsonObject();
            info.audioStreams.add(new AudioStream(String.valueOf(i), string(a, "url"),
                    format(string(a, "format"), true), (int) number(a, "bitrate")));
        }
        info.relatedItems.addAll(toItems(service.getServiceId(), o.getAsJsonArray("related")));
        return info;
    }

    /** A MediaFormat constant name ("MPEG_4") or a file suffix ("mp4"); null when neither. */
    private static MediaFormat format(final String s, final boolean audio) {
        for (final MediaFormat f : MediaFormat.values()) {
            if (f.name().equalsIgnoreCase(s)) {
                return f;
            }
        }
        if (audio && "webm".equalsIgnoreCase(s)) {
            return MediaFormat.WEBMA;
        }
        return MediaFormat.getFromSuffix(s.toLowerCase());
    }

    public StreamType getStreamType() {
        return streamType;
    }

    /** Seconds, or -1 when unknown. */
    public long getDuration() {
        return duration;
    }

    public long getViewCount() {
        return viewCount;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTextualUploadDate() {
        return textualUploadDate;
    }

    /** Video streams with sound. */
    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }

    /** Always empty here: the local service serves muxed files only. */
    public List<VideoStream> getVideoOnlyStreams() {
        return new ArrayList<>();
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }

    public List<InfoItem> getRelatedItems() {
        return relatedItems;
    }
}
