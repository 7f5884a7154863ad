package com.bs.musicplayer.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shaded half of the video that bulges in from the side being seeked, with a circle spreading
 * out from that side on each tap.
 */
public class CircleClipTapView extends View {
    private static final long RIPPLE_MS = 650;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final ValueAnimator rippleAnimator = ValueAnimator.ofFloat(0f, 1f);
    private boolean forward;
    private float rippleFraction;

    public CircleClipTapView(Context context) {
        this(context, null);
    }

    public CircleClipTapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleClipTapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setColor(0x33FFFFFF);
        ripplePaint.setColor(0x33FFFFFF);
        rippleAnimator.setDuration(RIPPLE_MS);
        rippleAnimator.addUpdateListener(animation -> {
            rippleFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    /**
     * Shades the right side for a forward seek, the left side otherwise, and starts a ripple.
     */
    public void show(boolean forward) {
        this.forward = forward;
        updateClipPath();
        rippleAnimator.cancel();
        rippleAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClipPath();
    }

    private void updateClipPath() {
        int w = getWidth();
        int h = getHeight();
        clipPath.reset();
        // A circle much taller than the view, centred beyond the edge, gives the curved border.
        float radius = h * 1.2f;
        float centerX = forward ? w + radius - w / 2.5f : -radius + w / 2.5f;
        clipPath.addCircle(centerX, h / 2f, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clipPath);
        canvas.drawPaint(backgroundPaint);
        if (rippleAnimator.isRunning()) {
            float x = forward ? getWidth() * 0.8f : getWidth() * 0.2f;
            canvas.drawCircle(x, getHeight() / 2f, getWidth() / 2.5f * rippleFraction, ripplePaint);
        }
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        rippleAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
