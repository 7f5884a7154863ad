package com.bs.musicplayer.visualizer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spectrum of the playing audio: bars standing on the bottom edge, one per group of FFT bins,
 * their height the bins' loudness in dB. Bars fall back slowly when the sound drops. The colour
 * comes from android:color (white when absent).
 */
public class VisualizerFullView extends View implements IVisualizerView {
    private static final int BAR_COUNT = 32;
    private static final float FALL_PER_FRAME = 0.03f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] levels = new float[BAR_COUNT];

    public VisualizerFullView(Context context) {
        this(context, null);
    }

    public VisualizerFullView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisualizerFullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.color});
        paint.setColor(a.getColor(0, Color.WHITE));
        a.recycle();
    }

    @Override
    public void refresh() {
        postInvalidate();
    }

    @Override
    public void updateFft(byte[] fft) {
        // fft holds DC, Nyquist, then (real, imaginary) pairs; only the lower half of the bins
        // is drawn, where nearly all music energy lies.
        int bins = fft.length / 2 - 1;
        int perBar = Math.max(1, bins / 2 / BAR_COUNT);
        for (int bar = 0; bar < BAR_COUNT; bar++) {
            float sum = 0;
            for (int k = 0; k < perBar; k++) {
                int bin = 1 + bar * perBar + k;
                if (2 * bin + 1 >= fft.length) {
                    break;
                }
                float re = fft[2 * bin];
                float im = fft[2 * bin + 1];
                sum += (float) Math.hypot(re, im);
            }
            float magnitude = sum / perBar;
            float db = magnitude > 0 ? (float) (20 * Math.log10(magnitude)) : 0f;
            // 0..~42 dB (the largest magnitude of signed bytes) maps to 0..1.
            float level = Math.max(0f, Math.min(1f, db / 42f));
            levels[bar] = Math.max(level, levels[bar] - FALL_PER_FRAME);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float slot = width / BAR_COUNT;
        float bottom = getPaddingTop() + height;
        for (int i = 0; i < BAR_COUNT; i++) {
            float left = getPaddingLeft() + i * slot + slot * 0.15f;
            canvas.drawRect(left, bottom - height * levels[i], left + slot * 0.7f, bottom, paint);
        }
    }
}
