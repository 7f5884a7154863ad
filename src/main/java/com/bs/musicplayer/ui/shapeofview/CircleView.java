/*
 * Draws its children only inside a centred circle the size of its shorter side. The outline
 * provider computes that circle from the view's current size, and setClipToOutline makes the
 * framework clip drawing to it.
 */
package com.bs.musicplayer.ui.shapeofview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * Container that clips its children to the largest circle that fits in it.
 */
public class CircleView extends FrameLayout {

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // For a 200 x 100 view: size 100, left 50, top 0, so the circle sits in the
                // middle.
                int size = Math.min(view.getWidth(), view.getHeight());
                int left = (view.getWidth() - size) / 2;
                int top = (view.getHeight() - size) / 2;
                outline.setOval(left, top, left + size, top + size);
            }
        });
        setClipToOutline(true);
    }
}
