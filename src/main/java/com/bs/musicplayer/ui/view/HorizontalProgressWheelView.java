/*
 * Turns horizontal drags into scroll callbacks and draws evenly spaced ticks that shift with the
 * finger. The shift is kept modulo the tick spacing, so the pattern repeats endlessly. The fixed
 * centre line stays put. lastX and totalDistance are reset on each touch down, while wheelOffset
 * carries over between gestures, so the ticks stay where they were left.
 */
package com.bs.musicplayer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal wheel of tick lines that turns under the finger. Every move is reported as the
 * distance moved (positive to the right) and the total distance since the touch began.
 */
public class HorizontalProgressWheelView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint middlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Eight density-independent pixels between ticks; wheelOffset wraps at this distance.
     */
    private final float lineSpacing;
    /**
     * X of the last reported position, so each move reports only its own step.
     */
    private float lastX;
    /**
     * Sum of all deltas since the current touch went down.
     */
    private float totalDistance;
    /**
     * Java's % keeps the sign, so the offset stays between -lineSpacing and +lineSpacing.
     */
    private float wheelOffset;
    private ScrollingListener scrollingListener;

    public HorizontalProgressWheelView(Context context) {
        this(context, null);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        lineSpacing = 8 * density;
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.LTGRAY);
        middlePaint.setStrokeWidth(3 * density);
        middlePaint.setColor(Color.WHITE);
    }

    public void setScrollingListener(ScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // A new gesture starts its total at zero.
                totalDistance = 0;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture once the wheel has it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (scrollingListener != null) {
                    scrollingListener.onScrollStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float delta = event.getX() - lastX;
                // Moves with no horizontal change, such as purely vertical ones, trigger no
                // callback or redraw.
                if (delta != 0) {
                    lastX = event.getX();
                    totalDistance += delta;
                    // For example, with a spacing of 16 px, an offset of 0 and a delta of 12, the
                    // new offset is 12; a further delta of 10 gives 22 % 16 = 6.
                    wheelOffset = (wheelOffset + delta) % lineSpacing;
                    invalidate();
                    if (scrollingListener != null) {
                        scrollingListener.onScroll(delta, totalDistance);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollingListener != null) {
                    scrollingListener.onScrollEnd();
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Ticks cover the middle half of the height; the centre line drawn below spans the full
        // padded height.
        float top = getPaddingTop() + getHeight() / 4f;
        float bottom = getHeight() - getPaddingBottom() - getHeight() / 4f;
        // Adding lineSpacing before % maps a negative offset into [0, spacing): an offset of -5
        // with a spacing of 16 puts the first tick 11 px in from the left padding.
        for (float x = getPaddingLeft() + (wheelOffset + lineSpacing) % lineSpacing; x < getPaddingLeft() + width; x += lineSpacing) {
            // Lines fade towards both edges like a turning wheel.
            float edge = Math.min(x - getPaddingLeft(), getPaddingLeft() + width - x) / (width / 2f);
            linePaint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, edge))));
            canvas.drawLine(x, top, x, bottom, linePaint);
        }
        float middle = getPaddingLeft() + width / 2f;
        canvas.drawLine(middle, getPaddingTop(), middle, getHeight() - getPaddingBottom(), middlePaint);
    }

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(float delta, float totalDistance);

        void onScrollEnd();
    }
}
