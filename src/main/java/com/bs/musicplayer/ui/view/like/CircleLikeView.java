/*
 * Fills one circle centred in the view and as wide as its shorter side, in the colour read at
 * construction. Its paint is shared with the subclass that draws a ring of dots.
 */
package com.bs.musicplayer.ui.view.like;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circle behind the like icon, in android:color (white when absent).
 */
public class CircleLikeView extends View {
    /**
     * Protected so DotsView draws with the same colour.
     */
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleLikeView(Context context) {
        this(context, null);
    }

    public CircleLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.color});
        paint.setColor(a.getColor(0, Color.WHITE));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the full view bounds rather than the padded area; a 100 x 60 view gets radius 30.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
