/*
 * Ringtone cutter screen that decodes a song into loudness peaks on a background thread and lets
 * the user pick and save a span of it. loadWaveform decodes the peaks and posts onWaveformLoaded
 * to the main-thread handler, which fills in the waveform and a default selection. After that,
 * every change to the marks goes through setMark, which clamps the marks and redraws them; this
 * holds whether the change comes from a drag or from typed seconds. Playback uses a fresh
 * MediaPlayer polled by the tick runnable. Saving runs cutMp3 on another thread and posts the
 * outcome back. The volatile destroyed flag is shared with those threads so results arriving after
 * the view is gone are dropped.
 */
package com.bs.musicplayer.ringdroid;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.databinding.FragmentRingdroidBinding;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Locale;

/**
 * Ringtone cutter. The song's waveform is decoded in the background; the user drags the start and
 * end marks (or types their times in seconds), can play the selection, and saves it from the
 * toolbar. Saving copies the MP3 frames between the marks into a new file in the Music folder,
 * has it scanned, and reports the new path to the listener; a failure (also: a song that is not
 * MP3) is reported as onCutFailed.
 */
public class RingdroidFragment extends BaseFragment {
    /**
     * Resolution of the waveform data; at 44100 Hz stereo a peak covers 44100 * 2 / 50 = 1764
     * interleaved samples.
     */
    private static final int PEAKS_PER_SECOND = 50;
    /**
     * Length of the selection offered after loading, cut down to the song's length when the song
     * is shorter.
     */
    private static final long DEFAULT_SELECTION_MS = 30_000;
    /**
     * Step of the rewind and fast-forward buttons while playing.
     */
    private static final long SKIP_MS = 5_000;
    /**
     * Polling interval of tick, which moves the playback line and stops at the end mark.
     */
    private static final long TICK_MS = 30;

    /**
     * Set only through newInstance; songPath is read both for decoding and for cutting.
     */
    public long songId;
    public String songPath;
    public OnCutSuccessListener listener;

    private FragmentRingdroidBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written on the main thread in onDestroyView and read by the decode loop and posted
     * callbacks, so it is volatile; it also ends decoding early.
     */
    private volatile boolean destroyed;
    /**
     * All three are in milliseconds; setMark keeps 0 <= startMs <= endMs <= durationMs.
     */
    private long durationMs;
    private long startMs;
    private long endMs;
    /**
     * Non-null only while the selection is playing, so the null checks double as the playing
     * state.
     */
    private MediaPlayer player;
    /**
     * Blocks a second save until the running cut has posted its result; touched only on the main
     * thread.
     */
    private boolean saving;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // stopPlayback may have released the player after this run was posted.
            if (player == null) {
                return;
            }
            int position = player.getCurrentPosition();
            // MediaPlayer would play on to the end of the song, so playback is stopped here once
            // it passes the end mark.
            if (position >= endMs) {
                stopPlayback();
                return;
            }
            binding.waveform.setPlaybackMs(position);
            binding.elapsedText.setText(Utilities.formatTime(position));
            handler.postDelayed(this, TICK_MS);
        }
    };

    public static RingdroidFragment newInstance(long songId, String songPath, OnCutSuccessListener listener) {
        RingdroidFragment fragment = new RingdroidFragment();
        fragment.songId = songId;
        fragment.songPath = songPath;
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRingdroidBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.toolbar.setTitle(new File(songPath).getName());
        binding.toolbar.setNavigationOnClickListener(v -> close());
        // The save action is added in code; tapping it runs saveSelection.
        MenuItem save = binding.toolbar.getMenu().add(android.R.string.ok);
        save.setIcon(android.R.drawable.ic_menu_save);
        save.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        save.setOnMenuItemClickListener(item -> {
            saveSelection();
            return true;
        });

        // Zoom or scroll moves the time-to-x mapping, so the marker handles are placed again on
        // every change.
        binding.waveform.setListener(this::placeMarkers);
        binding.startMarker.setOnTouchListener((v, event) -> dragMarker(event, true));
        binding.endMarker.setOnTouchListener((v, event) -> dragMarker(event, false));
        binding.startText.addTextChangedListener(new TimeWatcher(binding.startText, true));
        binding.endText.addTextChangedListener(new TimeWatcher(binding.endText, false));
        // The button toggles: a running player is stopped, otherwise playback starts at the start
        // mark.
        binding.playButton.setOnClickListener(v -> {
            if (player != null) {
                stopPlayback();
            } else {
                startPlayback();
            }
        });
        binding.rewindButton.setOnClickListener(v -> {
            if (player != null) {
                // Seeks back SKIP_MS but not before the start mark, e.g. at 12 s with the start
                // mark at 10 s it goes to 10 s; when stopped, it scrolls the waveform to the start
                // mark instead.
                player.seekTo((int) Math.max(startMs, player.getCurrentPosition() - SKIP_MS));
            } else {
                binding.waveform.scrollToMs(startMs);
            }
        });
        binding.ffwdButton.setOnClickListener(v -> {
            if (player != null) {
                // Seeks forward SKIP_MS but not past the end mark; when stopped, it scrolls to the
                // end mark.
                player.seekTo((int) Math.min(endMs, player.getCurrentPosition() + SKIP_MS));
            } else {
                binding.waveform.scrollToMs(endMs);
            }
        });
        binding.zoomInButton.setOnClickListener(v -> binding.waveform.zoomIn());
        binding.zoomOutButton.setOnClickListener(v -> binding.waveform.zoomOut());
        // Handles stay hidden until onWaveformLoaded has a duration to place them by.
        binding.startMarker.setVisibility(View.INVISIBLE);
        binding.endMarker.setVisibility(View.INVISIBLE);

        // Decoding a whole song is slow, so it runs off the main thread and posts its result back.
        new Thread(this::loadWaveform).start();
    }

    @Override
    public void onDestroyView() {
        // Set first so that decode results or callbacks that land after this point are ignored.
        destroyed = true;
        stopPlayback();
        // Drops any posted waveform or error results that have not run yet.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void close() {
        ((MainActivity) activity).popCurrentFragment();
    }

    // ----- waveform -----

    private void loadWaveform() {
        // Runs on the background thread; both success and failure are handed to the main thread
        // through handler.
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(songPath);
            MediaFormat format = selectAudioTrack(extractor);
            if (format == null) {
                throw new IOException("no audio track");
            }
            // Track duration is in microseconds; 183,000,000 becomes 183,000 ms.
            long duration = format.getLong(MediaFormat.KEY_DURATION) / 1000;
            String info = String.format(Locale.US, "%s, %d Hz, %d ch", format.getString(MediaFormat.KEY_MIME),
                    format.getInteger(MediaFormat.KEY_SAMPLE_RATE), format.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
            float[] peaks = decodePeaks(extractor, format);
            // The fragment may be gone by the time this runs, hence the destroyed check.
            handler.post(() -> {
                if (!destroyed) {
                    onWaveformLoaded(peaks, duration, info);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a file with no audio track, is reported as onCutFailed.
            handler.post(() -> {
                if (!destroyed && listener != null) {
                    listener.onCutFailed();
                }
            });
        } finally {
            // Released on success and on failure alike.
            extractor.release();
        }
    }

    private static MediaFormat selectAudioTrack(MediaExtractor extractor) {
        // Picks the first track whose MIME type starts with audio/ and selects it, so later reads
        // return only that track; returns null if there is none.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                extractor.selectTrack(i);
                return format;
            }
        }
        return null;
    }

    /**
     * Decodes the track to 16-bit PCM and keeps the loudest sample of every 1/PEAKS_PER_SECOND
     * second, scaled to 0..1.
     */
    private float[] decodePeaks(MediaExtractor extractor, MediaFormat format) throws IOException {
        // Decoder chosen by the track's MIME type; the codec is stopped and released in the
        // finally block even if decoding throws.
        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();
        // Counts interleaved samples of all channels; max(1, ...) keeps the count above zero for
        // very low rates.
        int samplesPerPeak = Math.max(1, format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                * format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) / PEAKS_PER_SECOND);
        // Starting capacity; it doubles whenever full and is trimmed to peakCount at the end.
        float[] peaks = new float[1024];
        int peakCount = 0;
        int samples = 0;
        int loudest = 0;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean outputDone = false;
        try {
            // Feeds input and drains output in the same loop until the decoder signals end of
            // stream or the view is destroyed.
            while (!outputDone && !destroyed) {
                if (!inputDone) {
                    // Timeouts are in microseconds, so each wait is at most 10 ms.
                    int inIndex = codec.dequeueInputBuffer(10_000);
                    if (inIndex >= 0) {
                        ByteBuffer in = codec.getInputBuffer(inIndex);
                        int size = extractor.readSampleData(in, 0);
                        // A negative size means the extractor has no more samples; the decoder
                        // gets an empty end-of-stream buffer.
                        if (size < 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 10_000);
                // The decoder's real output rate or channel count can differ from the track
                // format, so samplesPerPeak is recomputed.
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat output = codec.getOutputFormat();
                    samplesPerPeak = Math.max(1, output.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                            * output.getInteger(MediaFormat.KEY_CHANNEL_COUNT) / PEAKS_PER_SECOND);
                } else if (outIndex >= 0) {
                    ByteBuffer out = codec.getOutputBuffer(outIndex);
                    // Limits the view to the valid bytes of this buffer before reading them as
                    // 16-bit little-endian PCM.
                    out.position(info.offset);
                    out.limit(info.offset + info.size);
                    ShortBuffer pcm = out.slice().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                    while (pcm.hasRemaining()) {
                        // Widening to int before abs turns -32768 into 32768, so the largest peak
                        // is exactly 1.0 after the division below.
                        loudest = Math.max(loudest, Math.abs((int) pcm.get()));
                        // A peak is closed every samplesPerPeak samples, counting across buffer
                        // borders; a last, incomplete group at end of stream is dropped.
                        if (++samples == samplesPerPeak) {
                            if (peakCount == peaks.length) {
                                float[] grown = new float[peaks.length * 2];
                                System.arraycopy(peaks, 0, grown, 0, peakCount);
                                peaks = grown;
                            }
                            peaks[peakCount++] = loudest / 32768f;
                            samples = 0;
                            loudest = 0;
                        }
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    // Only the output end-of-stream flag ends the loop, after all decoded data has
                    // been read.
                    outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }
        } finally {
            codec.stop();
            codec.release();
        }
        // Trims the array to the peaks actually filled.
        float[] result = new float[peakCount];
        System.arraycopy(peaks, 0, result, 0, peakCount);
        return result;
    }

    /**
     * Resets the marks: a 20 s song gets 0 to 20,000 ms, a 3 min song 0 to 30,000 ms.
     */
    private void onWaveformLoaded(float[] peaks, long duration, String info) {
        durationMs = duration;
        startMs = 0;
        endMs = Math.min(durationMs, DEFAULT_SELECTION_MS);
        binding.infoText.setText(info);
        binding.durationText.setText(Utilities.formatTime(durationMs));
        binding.elapsedText.setText(Utilities.formatTime(0));
        binding.startMarker.setVisibility(View.VISIBLE);
        binding.endMarker.setVisibility(View.VISIBLE);
        // The waveform scale must be set before updateSelection places the handles by it.
        binding.waveform.setPeaks(peaks, PEAKS_PER_SECOND, durationMs);
        updateSelection();
    }

    // ----- marks -----

    private void placeMarkers() {
        // Handles share the waveform's parent, so the waveform's own x is added and half the
        // handle width is taken off to centre it on the time.
        float waveX = binding.waveform.getX();
        binding.startMarker.setX(waveX + binding.waveform.msToX(startMs) - binding.startMarker.getWidth() / 2f);
        binding.endMarker.setX(waveX + binding.waveform.msToX(endMs) - binding.endMarker.getWidth() / 2f);
    }

    private void updateSelection() {
        binding.waveform.setSelection(startMs, endMs);
        placeMarkers();
        // A field the user is typing in is not overwritten; the unfocused field's setText is
        // ignored by its TimeWatcher.
        if (!binding.startText.hasFocus()) {
            binding.startText.setText(formatSeconds(startMs));
        }
        if (!binding.endText.hasFocus()) {
            binding.endText.setText(formatSeconds(endMs));
        }
    }

    /**
     * Clamps the start mark to 0..endMs and the end mark to startMs..durationMs, so the marks
     * never cross; with the end at 30,000 a start of 35,000 becomes 30,000.
     */
    private void setMark(boolean start, long ms) {
        if (start) {
            startMs = Math.max(0, Math.min(endMs, ms));
        } else {
            endMs = Math.max(startMs, Math.min(durationMs, ms));
        }
        updateSelection();
    }

    /**
     * Screen x and mark time at the moment the drag began; moves are measured from here.
     */
    private float dragDownX;
    private long dragDownMs;

    /**
     * Returns false before the waveform has loaded so touches are not taken. Raw screen x is used
     * because the handle itself moves; 100 px at 50 px/s moves the mark 2,000 ms.
     */
    private boolean dragMarker(MotionEvent event, boolean start) {
        if (!binding.waveform.isReady()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragDownX = event.getRawX();
                dragDownMs = start ? startMs : endMs;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - dragDownX;
                setMark(start, dragDownMs + (long) (dx * 1000f / binding.waveform.getPixelsPerSecond()));
                break;
        }
        return true;
    }

    /**
     * Milliseconds as seconds with two decimals, e.g. 12340 becomes 12.34.
     */
    private static String formatSeconds(long ms) {
        return String.format(Locale.US, "%.2f", ms / 1000f);
    }

    /**
     * Applies a time typed into a mark's field, in seconds.
     */
    private class TimeWatcher implements TextWatcher {
        private final EditText field;
        private final boolean start;

        TimeWatcher(EditText field, boolean start) {
            this.field = field;
            this.start = start;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the focused field is applied, so text set by updateSelection does not feed back
            // into setMark.
            if (!field.hasFocus() || !binding.waveform.isReady()) {
                return;
            }
            try {
                // Seconds become milliseconds, e.g. 2.5 becomes 2500, and setMark then clamps
                // them.
                setMark(start, (long) (Float.parseFloat(s.toString()) * 1000));
            } catch (NumberFormatException ignored) {
                // incomplete input: wait for more
            }
        }
    }

    // ----- playback -----

    private void startPlayback() {
        // A new player is prepared for each play, starting at the start mark; tick ends it at the
        // end mark.
        if (!binding.waveform.isReady()) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(songPath);
            player.prepare();
            player.seekTo((int) startMs);
            player.start();
            binding.playButton.setSelected(true);
            handler.post(tick);
        } catch (IOException e) {
            e.printStackTrace();
            // Releases a player that failed to prepare and resets the button.
            stopPlayback();
        }
    }

    private void stopPlayback() {
        // Removes the pending tick first so it cannot run against a released player; calling this
        // when not playing only resets the button and playback line.
        handler.removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
        }
        if (binding != null) {
            binding.playButton.setSelected(false);
            binding.waveform.setPlaybackMs(-1);
        }
    }

    // ----- cut and save -----

    private void saveSelection() {
        // Repeated taps are ignored while a cut is running or before the waveform has loaded.
        if (saving || !binding.waveform.isReady()) {
            return;
        }
        saving = true;
        stopPlayback();
        // Marks are copied so edits made during the cut do not change it.
        final long from = startMs;
        final long to = endMs;
        new Thread(() -> {
            String path = cutMp3(from, to);
            // The outcome is posted to the main thread, which also clears saving.
            handler.post(() -> {
                saving = false;
                if (path == null) {
                    if (listener != null) {
                        listener.onCutFailed();
                    }
                    return;
                }
                // The listener hears of success only after the media scan finishes, posted back to
                // the main thread, while the fragment closes at once without waiting.
                MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{path}, null,
                        (scannedPath, uri) -> handler.post(() -> {
                            if (listener != null) {
                                listener.onCutSuccess(path);
                            }
                        }));
                if (!destroyed) {
                    close();
                }
            });
        }).start();
    }

    /**
     * Writes the MP3 frames whose time lies between the marks to a new file. Returns its path,
     * or null when the song is not MP3 or anything fails.
     */
    private String cutMp3(long fromMs, long toMs) {
        // Runs on a background thread; the output file is deleted again if anything throws.
        MediaExtractor extractor = new MediaExtractor();
        File output = null;
        try {
            extractor.setDataSource(songPath);
            MediaFormat format = selectAudioTrack(extractor);
            // Only audio/mpeg is accepted because the compressed frames are copied as they are,
            // without re-encoding.
            if (format == null || !"audio/mpeg".equals(format.getString(MediaFormat.KEY_MIME))) {
                return null;
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
            dir.mkdirs();
            String name = new File(songPath).getName();
            int dot = name.lastIndexOf('.');
            String base = dot > 0 ? name.substring(0, dot) : name;
            // song.mp3 becomes song_cut_ followed by the current Unix seconds and .mp3; the dot >
            // 0 test leaves a name such as .mp3 whole.
            output = new File(dir, base + "_cut_" + System.currentTimeMillis() / 1000 + ".mp3");
            ByteBuffer buffer = ByteBuffer.allocate(64 * 1024);
            byte[] bytes = new byte[buffer.capacity()];
            // Seeks to the sync sample at or before the start; samples still before the start are
            // skipped in the loop.
            extractor.seekTo(fromMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            try (FileOutputStream out = new FileOutputStream(output)) {
                while (true) {
                    long time = extractor.getSampleTime();
                    // Sample times are in microseconds; a negative time means end of data, and the
                    // first sample after the end mark ends the copy.
                    if (time < 0 || time > toMs * 1000) {
                        break;
                    }
                    int size = extractor.readSampleData(buffer, 0);
                    if (size < 0) {
                        break;
                    }
                    // Samples before the start mark, left over from the sync seek, are read but
                    // not written.
                    if (time >= fromMs * 1000) {
                        buffer.get(bytes, 0, size);
                        out.write(bytes, 0, size);
                    }
                    // Resets the buffer for the next readSampleData.
                    buffer.clear();
                    extractor.advance();
                }
            }
            return output.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is removed.
            if (output != null) {
                output.delete();
            }
            return null;
        } finally {
            extractor.release();
        }
    }

    /**
     * onCutFailed and onCutError are two names of the failure callback; override either.
     */
    public interface OnCutSuccessListener {
        /**
         * Receives the absolute path of the new file after the media scan.
         */
        void onCutSuccess(String path);

        /**
         * The fragment only calls onCutFailed; by default it forwards to onCutError, whose default
         * does nothing.
         */
        default void onCutFailed() {
            onCutError();
        }

        default void onCutError() {
        }
    }
}
