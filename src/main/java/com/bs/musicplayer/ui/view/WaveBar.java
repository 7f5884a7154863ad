/*
 * Draws four bars whose heights are computed from the time since the last play state change. While
 * playing and visible, each draw schedules another draw 50 ms later, which keeps the animation
 * going. setPlaying resets the clock and invalidates, which starts or freezes the motion.
 */
package com.bs.musicplayer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * "Now playing" bars of a song row: four bars that rise and fall while playing and stand still,
 * low, while paused. The colour comes from android:color (white when absent).
 */
public class WaveBar extends View {
    private static final int BAR_COUNT = 4;
    private static final long FRAME_MS = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Chooses between animated levels and a fixed low level in onDraw.
     */
    private boolean playing;
    /**
     * Time of the last play state change; bar phases are measured from here.
     */
    private long startTime;

    public WaveBar(Context context) {
        this(context, null);
    }

    public WaveBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.color});
        paint.setColor(a.getColor(0, Color.WHITE));
        a.recycle();
    }

    public void setPlaying(boolean playing) {
        if (this.playing != playing) {
            this.playing = playing;
            // Restarting the clock makes every change begin from the same bar shape.
            startTime = System.currentTimeMillis();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float slot = width / BAR_COUNT;
        // Each bar fills 60% of its slot and is centred in it by the left offset below.
        float barWidth = slot * 0.6f;
        double t = (System.currentTimeMillis() - startTime) / 1000.0;
        for (int i = 0; i < BAR_COUNT; i++) {
            // Each bar moves on its own phase so they never line up.
            float level = playing ? (float) (0.55 + 0.45 * Math.sin(t * (5 + i) + i * 1.7)) : 0.25f;
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2;
            float bottom = getPaddingTop() + height;
            canvas.drawRect(left, bottom - height * level, left + barWidth, bottom, paint);
        }
        // When the view is paused or not VISIBLE, the redraw chain stops; a later setPlaying call
        // that changes the state invalidates and restarts it.
        if (playing && getVisibility() == VISIBLE) {
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
