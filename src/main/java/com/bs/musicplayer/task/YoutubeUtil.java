/*
 * Turns extractor output into app models: one method pulls a video id out of a URL, the other
 * copies stream items into TuberModel entries.
 */
package com.bs.musicplayer.task;

import android.text.TextUtils;

import com.bs.musicplayer.bean.BaseModel;
import com.bs.musicplayer.bean.IModel;
import com.bs.musicplayer.bean.TuberModel;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

public class YoutubeUtil {

    public static String extractVideoId(String s) {
        String vId = "error";
        if (TextUtils.isEmpty(s)) {
            return vId;
        }
        // The lookbehind starts the match just after youtu.be/, watch?v=, /videos/ or embed/ and
        // stops at #, & or ?. For example, watch?v=abc123&t=5 gives abc123, and input with none of
        // these returns "error".
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(s);
        if(matcher.find()){
            vId = matcher.group();
        }
        return vId;
    }

    public static void convertItems(List<IModel> container, List<? extends InfoItem> items) {
        for (final InfoItem item : items) {
            if (item.getInfoType() != InfoItem.InfoType.STREAM) {
                continue;
            }
            // A STREAM item that is not a StreamInfoItem gets a model built but never added.
            final BaseModel tuber = new TuberModel();
            if (item instanceof StreamInfoItem) {
                StreamInfoItem info = (StreamInfoItem) item;
                // Only plain video and audio streams are kept.
                if (info.getStreamType() != StreamType.VIDEO_STREAM && info.getStreamType() != StreamType.AUDIO_STREAM) {
                    continue;
                }
                // Fields are filled as written: uploader name into title, duration cast to int
                // into count, view count into timestamp, thumbnail URL into extra, item name into
                // id and URL into subtitle.
                final int duration = (int) info.getDuration();
                tuber.title = info.getUploaderName();
                tuber.count = duration;
                tuber.timestamp = info.getViewCount();
                tuber.extra = item.getThumbnailUrl();
                tuber.id = item.getName();
                tuber.subtitle = item.getUrl();
                container.add(tuber);
            }
        }
    }
}
