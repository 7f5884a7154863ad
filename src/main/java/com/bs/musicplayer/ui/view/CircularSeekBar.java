/*
 * Draws a 270 degree dial and turns drags around its centre into an integer progress from 0 to
 * max. onSizeChanged fits the square arcRect into the padded content box. onDraw and trackTouch
 * both work from that rectangle's centre and radius, so the touch angle and the drawn angle share
 * one geometry. Every progress change, from code or touch, goes through setProgressInternal, which
 * clamps the value, skips repeats and then redraws and notifies the listener.
 */
package com.bs.musicplayer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Rotary knob: a 270 degree track open at the bottom, the progress arc over it and a round
 * pointer at its end. Dragging round the centre sets the progress. The maximum comes from
 * android:max and defaults to 19, the range of the equalizer's bass and reverb dials.
 */
public class CircularSeekBar extends View {
    /**
     * Canvas angles run clockwise from three o'clock, so 135 is lower left and 135 + 270 = 405
     * (45) is lower right, leaving a 90 degree gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    /**
     * Grey stroke for the full track; all three paints are recoloured through the public setters.
     */
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fill paint for the round pointer, whose radius is two stroke widths.
     */
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Square bounds of the arc, set in onSizeChanged and read by both onDraw and trackTouch.
     */
    private final RectF arcRect = new RectF();
    private final float strokeWidth;
    private int max;
    private int progress;
    private OnCircularSeekBarChangeListener listener;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Four density-independent pixels, for example 8 px at density 2.
        strokeWidth = 4 * getResources().getDisplayMetrics().density;
        // Reads the plain max attribute from the Android namespace, with 19 when it is absent or
        // there are no attributes.
        max = attrs != null ? attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 19) : 19;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setColor(Color.GRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(Color.WHITE);
        pointerPaint.setColor(Color.WHITE);
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public void setCircleProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setPointerColor(int color) {
        pointerPaint.setColor(color);
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Programmatic change: the listener still hears it, with fromUser false.
     */
    public void setProgress(int progress) {
        setProgressInternal(progress, false);
    }

    private void setProgressInternal(int value, boolean fromUser) {
        // Clamps to [0, max], e.g. 25 with max 19 becomes 19; an unchanged value returns before
        // any redraw or callback, so setting the starting 0 again notifies no one.
        value = Math.max(0, Math.min(max, value));
        if (value == progress) {
            return;
        }
        progress = value;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the smaller content side minus two stroke widths, so the pointer still fits at the
        // edge: a 200 x 200 view at density 2 gives 100 - 16 = 84, and a pointer of radius 16
        // reaches exactly 100.
        float radius = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) / 2f - strokeWidth * 2;
        float cx = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Proportional sweep, e.g. progress 10 of 19 gives 270 * 10 / 19 ≈ 142 degrees; a max of 0
        // gives no sweep instead of dividing by zero.
        float sweep = max > 0 ? SWEEP_ANGLE * progress / max : 0f;
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, circlePaint);
        canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);
        // The pointer sits at the end of the progress arc, on the arc's own radius.
        double angle = Math.toRadians(START_ANGLE + sweep);
        float radius = arcRect.width() / 2f;
        canvas.drawCircle((float) (arcRect.centerX() + radius * Math.cos(angle)),
                (float) (arcRect.centerY() + radius * Math.sin(angle)), strokeWidth * 2, pointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled dial consumes no touches, so they pass on to other views.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture while the dial is
                    // being dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                trackTouch(event);
                // Returning true on down is what makes the view receive the following move and up
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
        }
        return false;
    }

    private void trackTouch(MotionEvent event) {
        // Angle of the touch measured clockwise from the start of the track.
        double degrees = Math.toDegrees(Math.atan2(event.getY() - arcRect.centerY(), event.getX() - arcRect.centerX()));
        // atan2 on screen coordinates already runs clockwise, like the canvas. Adding 720 keeps
        // the value positive before % 360. A touch straight left of centre gives (180 - 135 + 720)
        // % 360 = 45, and with max 19 that becomes round(19 * 45 / 270) = 3.
        float fromStart = (float) ((degrees - START_ANGLE + 720) % 360);
        // Straight down is 315 from the start. A touch at 330 lies left of the bottom and snaps to
        // 0; a touch at 300 snaps to 270, the maximum.
        if (fromStart > SWEEP_ANGLE) {
            // In the gap at the bottom: snap to the nearer end.
            fromStart = fromStart > SWEEP_ANGLE + (360 - SWEEP_ANGLE) / 2 ? 0 : SWEEP_ANGLE;
        }
        setProgressInternal(Math.round(max * fromStart / SWEEP_ANGLE), true);
    }

    /**
     * During a drag the callbacks come in the order onStartTrackingTouch, then onProgressChanged
     * for each changed value with fromUser true, then onStopTrackingTouch.
     */
    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(CircularSeekBar circularSeekBar);

        void onStartTrackingTouch(CircularSeekBar circularSeekBar);
    }
}
