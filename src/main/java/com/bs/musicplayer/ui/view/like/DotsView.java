/*
 * Replaces the parent's circle with eight dots spaced evenly on a ring, reusing the inherited
 * paint colour.
 */
package com.bs.musicplayer.ui.view.like;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Ring of small dots around the like icon, in android:color (white when absent).
 */
public class DotsView extends CircleLikeView {
    private static final int DOT_COUNT = 8;

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float ring = Math.min(getWidth(), getHeight()) / 2f;
        // For example, a 100 px view gives a ring radius of 50 and dots of 5, with dot centres at
        // 45 so each dot touches the edge.
        float dot = ring / 10f;
        for (int i = 0; i < DOT_COUNT; i++) {
            // Steps of 45 degrees, starting at three o'clock and running clockwise on screen.
            double angle = 2 * Math.PI * i / DOT_COUNT;
            canvas.drawCircle((float) (cx + (ring - dot) * Math.cos(angle)), (float) (cy + (ring - dot) * Math.sin(angle)), dot, paint);
        }
    }
}
