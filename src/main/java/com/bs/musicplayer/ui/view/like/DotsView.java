package com.bs.musicplayer.ui.view.like;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring of small dots around the like icon, in android:color (white when absent).
 */
public class DotsView extends View {
    private static final int DOT_COUNT = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotsView(Context context) {
        this(context, null);
    }

    public DotsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.color});
        paint.setColor(a.getColor(0, Color.WHITE));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float ring = Math.min(getWidth(), getHeight()) / 2f;
        float dot = ring / 10f;
        for (int i = 0; i < DOT_COUNT; i++) {
            double angle = 2 * Math.PI * i / DOT_COUNT;
            canvas.drawCircle((float) (cx + (ring - dot) * Math.cos(angle)), (float) (cy + (ring - dot) * Math.sin(angle)), dot, paint);
        }
    }
}
