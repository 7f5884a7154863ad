/*
 * Keeps no animation state: each draw reads the wall clock to size three dots in a travelling
 * wave, then asks for the next animation frame. This continues only while the view is VISIBLE.
 */
package com.bs.musicplayer.ui.view.avloading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator of the splash screen: three dots that grow and shrink in turn for as long as
 * the view is shown. The colour comes from android:color (white when absent).
 */
public class AVLoadingIndicatorView extends View {
    private static final int DOT_COUNT = 3;

    /**
     * Single fill paint shared by all dots.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.color});
        paint.setColor(a.getColor(0, Color.WHITE));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float slot = width / DOT_COUNT;
        // 80% of half the smaller of slot width and height, which leaves gaps between neighbouring
        // dots.
        float maxRadius = Math.min(slot, height) / 2f * 0.8f;
        double t = System.currentTimeMillis() / 1000.0;
        for (int i = 0; i < DOT_COUNT; i++) {
            // One full cycle per second, with each dot lagging the one before it by 0.9 radians.
            // The scale stays between 0.2 and 1.0. At t = 0, dot 0 is at 0.6 and dot 1 at about
            // 0.6 - 0.4 * 0.78 ≈ 0.29.
            float scale = (float) (0.6 + 0.4 * Math.sin(t * 2 * Math.PI - i * 0.9));
            canvas.drawCircle(getPaddingLeft() + slot * (i + 0.5f), getPaddingTop() + height / 2f, maxRadius * scale, paint);
        }
        // Redraws on the next frame for as long as the view is VISIBLE.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
