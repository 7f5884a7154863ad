/*
 * The view keeps its horizontal layout as two numbers: pixelsPerSecond (the zoom) and offset, the
 * pixels scrolled past the song's start. msToX and xToMs convert between time and view x from
 * these two values alone. Every change to either value goes through changed(), which keeps offset
 * inside the song and tells the listener, so views placed by time follow. onDraw maps each pixel
 * column to the range of peaks it covers.
 */
package com.bs.musicplayer.ringdroid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Waveform of the song being cut: one vertical line per pixel, as tall as the loudest peak it
 * covers, brighter inside the selection, with a line at the playback position. Zoom is kept as
 * pixels per second of audio; dragging scrolls it sideways.
 */
public class WaveformView extends View {
    /**
     * Upper zoom limit; the lower limit is the zoom that fits the whole song to the width.
     */
    private static final float MAX_PIXELS_PER_SECOND = 400f;

    private final Paint unselectedPaint = new Paint();
    private final Paint selectedPaint = new Paint();
    private final Paint playbackPaint = new Paint();
    private float[] peaks;
    private int peaksPerSecond;
    private long durationMs;
    private float pixelsPerSecond;
    /**
     * Pixels of the song scrolled off the left edge, kept by changed() between 0 and the song's
     * pixel length minus the width.
     */
    private float offset;
    private long selectionStartMs;
    private long selectionEndMs;
    private long playbackMs = -1;
    private float lastTouchX;
    private Listener listener;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        unselectedPaint.setColor(Color.GRAY);
        selectedPaint.setColor(Color.WHITE);
        playbackPaint.setColor(Color.YELLOW);
        playbackPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * peaks are 0..1, peaksPerSecond of them per second of audio. The whole song is fitted to
     * the width.
     */
    public void setPeaks(float[] peaks, int peaksPerSecond, long durationMs) {
        this.peaks = peaks;
        this.peaksPerSecond = peaksPerSecond;
        this.durationMs = durationMs;
        // Before layout the width is 0 and this gives 1 px/s, raised to fit-to-width in
        // onSizeChanged.
        pixelsPerSecond = minPixelsPerSecond();
        offset = 0;
        changed();
    }

    public boolean isReady() {
        return peaks != null;
    }

    public void zoomIn() {
        if (isReady()) {
            // Each step doubles the zoom, capped at MAX_PIXELS_PER_SECOND.
            zoomTo(Math.min(MAX_PIXELS_PER_SECOND, pixelsPerSecond * 2));
        }
    }

    public void zoomOut() {
        if (isReady()) {
            zoomTo(Math.max(minPixelsPerSecond(), pixelsPerSecond / 2));
        }
    }

    private void zoomTo(float newPixelsPerSecond) {
        // Keep the time at the middle of the view in place.
        long middleMs = xToMs(getWidth() / 2f);
        pixelsPerSecond = newPixelsPerSecond;
        offset = middleMs * pixelsPerSecond / 1000f - getWidth() / 2f;
        changed();
    }

    public void scrollToMs(long ms) {
        // Centres the given time; changed() then clamps it near the ends.
        offset = ms * pixelsPerSecond / 1000f - getWidth() / 2f;
        changed();
    }

    public void setSelection(long startMs, long endMs) {
        selectionStartMs = startMs;
        selectionEndMs = endMs;
        invalidate();
    }

    /**
     * -1 hides the playback line.
     */
    public void setPlaybackMs(long ms) {
        playbackMs = ms;
        invalidate();
    }

    public float getPixelsPerSecond() {
        return pixelsPerSecond;
    }

    public float msToX(long ms) {
        return ms * pixelsPerSecond / 1000f - offset;
    }

    public long xToMs(float x) {
        // A zero zoom maps every x to 0 instead of dividing by zero.
        return pixelsPerSecond > 0 ? (long) ((x + offset) * 1000f / pixelsPerSecond) : 0;
    }

    private float minPixelsPerSecond() {
        // Width 1080 over 180,000 ms gives 6 px/s, the whole song exactly across the view.
        return durationMs > 0 && getWidth() > 0 ? getWidth() * 1000f / durationMs : 1f;
    }

    private void changed() {
        // At 12 px/s a 180 s song is 2160 px long; with width 1080 the offset may reach 1080.
        float maxOffset = Math.max(0f, durationMs * pixelsPerSecond / 1000f - getWidth());
        offset = Math.max(0f, Math.min(maxOffset, offset));
        invalidate();
        if (listener != null) {
            listener.onWaveformChanged();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isReady()) {
            // After a resize the zoom is raised if the song would no longer fill the new width.
            pixelsPerSecond = Math.max(minPixelsPerSecond(), pixelsPerSecond);
            changed();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging right lowers the offset, so the content follows the finger.
                offset += lastTouchX - event.getX();
                lastTouchX = event.getX();
                changed();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isReady()) {
            return;
        }
        float middle = getHeight() / 2f;
        // At 6 px/s and 50 peaks per second each column covers about 8.3 peaks.
        float peaksPerPixel = peaksPerSecond / pixelsPerSecond;
        for (int x = 0; x < getWidth(); x++) {
            int first = (int) ((x + offset) * peaksPerPixel);
            // At least one peak per column, so when zoomed past the peak rate neighbouring columns
            // repeat the same peak.
            int last = Math.max(first + 1, (int) ((x + 1 + offset) * peaksPerPixel));
            if (first >= peaks.length) {
                break;
            }
            float peak = 0;
            for (int i = first; i < last && i < peaks.length; i++) {
                peak = Math.max(peak, peaks[i]);
            }
            long ms = xToMs(x);
            Paint paint = ms >= selectionStartMs && ms <= selectionEndMs ? selectedPaint : unselectedPaint;
            // At least 1 px tall so silent stretches still show.
            float half = Math.max(1f, peak * middle);
            canvas.drawLine(x, middle - half, x, middle + half, paint);
        }
        if (playbackMs >= 0) {
            float x = msToX(playbackMs);
            canvas.drawLine(x, 0, x, getHeight(), playbackPaint);
        }
    }

    public interface Listener {
        /**
         * Zoom or scroll changed, so views placed by time must be placed again.
         */
        void onWaveformChanged();
    }
}
