package standin.media;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the device's MP3 extractor behind MediaExtractor (Robolectric's own shadow has no sample times or
 * seeking): the MPEG audio Layer III frames after the file's ID3v2 tag, each frame (header included) one sample and a
 * sync sample, timed by its index × samples per frame ÷ sample rate. A test adds it with {@code @Config(shadows=…)}.
 */
@Implements(MediaExtractor.class)
public class Mp3ExtractorShadow {
    private static final int[] KBPS_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] KBPS_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

    /** The frames of an MP3 file: {offset, size} each, then {sample rate, channels, samples per frame} last. */
    public static List<int[]> frames(byte[] data) {
        List<int[]> frames = new ArrayList<>();
        int p = 0, rate = 0, channels = 0, samples = 0;
        if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            p = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
        }
        while (p + 4 <= data.length && (data[p] & 0xff) == 0xff && (data[p + 1] & 0xe6) == 0xe2) {
            int version = (data[p + 1] >> 3) & 3; // 3 = MPEG 1, 2 = MPEG 2, 0 = MPEG 2.5
            int bitrate = (version == 3 ? KBPS_V1 : KBPS_V2)[(data[p + 2] >> 4) & 15] * 1000;
            rate = new int[]{44100, 48000, 32000, 0}[(data[p + 2] >> 2) & 3] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
            samples = version == 3 ? 1152 : 576;
            channels = ((data[p + 3] >> 6) & 3) == 3 ? 1 : 2;
            if (bitrate == 0 || rate == 0) break;
            int size = samples / 8 * bitrate / rate + ((data[p + 2] >> 1) & 1);
            if (p + size > data.length) break;
            frames.add(new int[]{p, size});
            p += size;
        }
        frames.add(new int[]{rate, channels, samples});
        return frames;
    }

    private byte[] data;
    private List<int[]> frames;
    private int rate, channels, samplesPerFrame, count, current;
    private boolean selected;

    @Implementation
    protected void setDataSource(String path) throws IOException {
        data = Files.readAllBytes(new File(path).toPath());
        frames = frames(data);
        int[] info = frames.remove(frames.size() - 1);
        rate = info[0];
        channels = info[1];
        samplesPerFrame = info[2];
        count = frames.size();
        if (count == 0) throw new IOException("no MPEG audio frames: " + path);
    }

    private long timeUs(int frame) {
        return frame * (long) samplesPerFrame * 1_000_000L / rate;
    }

    @Implementation
    protected int getTrackCount() {
        return count > 0 ? 1 : 0;
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, rate, channels);
        format.setLong(MediaFormat.KEY_DURATION, timeUs(count));
        return format;
    }

    @Implementation
    protected void selectTrack(int index) {
        selected = true;
    }

    @Implementation
    protected int getSampleTrackIndex() {
        return selected && current < count ? 0 : -1;
    }

    @Implementation
    protected long getSampleTime() {
        return selected && current < count ? timeUs(current) : -1;
    }

    @Implementation
    protected int getSampleFlags() {
        return MediaExtractor.SAMPLE_FLAG_SYNC;
    }

    /** As the device: the frame is written at offset, the buffer's position set to offset and its limit after the frame. */
    @Implementation
    protected int readSampleData(ByteBuffer buffer, int offset) {
        if (getSampleTrackIndex() < 0) return -1;
        int[] frame = frames.get(current);
        buffer.limit(offset + frame[1]);
        buffer.position(offset);
        buffer.put(data, frame[0], frame[1]);
        buffer.position(offset);
        return frame[1];
    }

    @Implementation
    protected boolean advance() {
        return ++current < count;
    }

    @Implementation
    protected void seekTo(long timeUs, int mode) {
        double frame = timeUs * (double) rate / samplesPerFrame / 1_000_000;
        long to = mode == MediaExtractor.SEEK_TO_PREVIOUS_SYNC ? (long) Math.floor(frame)
                : mode == MediaExtractor.SEEK_TO_NEXT_SYNC ? (long) Math.ceil(frame) : Math.round(frame);
        current = (int) Math.max(0, Math.min(count, to));
    }

    @Implementation
    protected void release() {
    }
}
