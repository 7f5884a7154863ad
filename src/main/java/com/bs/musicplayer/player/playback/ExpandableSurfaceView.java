/*
 * onMeasure lets SurfaceView measure normally, then reshapes that size from the video aspect ratio
 * and the resize mode and caps each side at the stored maximum. Each setter stores its value and
 * requests a layout, so the next measure pass uses it.
 */
package com.bs.musicplayer.player.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

/**
 * Video surface that sizes itself to the video's aspect ratio inside the space it is given, in
 * one of AspectRatioFrameLayout's resize modes, and never larger than the size set with
 * setSurfaceSize.
 */
public class ExpandableSurfaceView extends SurfaceView {
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
    /**
     * Width divided by height; it is 0 until setAspectRatio runs, and onMeasure keeps the plain
     * measured size while it is zero or negative.
     */
    private float videoAspectRatio;
    /**
     * Integer.MAX_VALUE means no cap until setSurfaceSize is called.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;

    public ExpandableSurfaceView(Context context) {
        super(context);
    }

    public ExpandableSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSurfaceSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        requestLayout();
    }

    public void setResizeMode(int resizeMode) {
        // Only a real change triggers a layout pass.
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    public void setAspectRatio(float aspectRatio) {
        if (videoAspectRatio != aspectRatio) {
            videoAspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Also avoids dividing by a zero height before the view has a size.
        if (videoAspectRatio <= 0 || width == 0 || height == 0) {
            return;
        }
        float viewAspectRatio = (float) width / height;
        switch (resizeMode) {
            case AspectRatioFrameLayout.RESIZE_MODE_FIT:
                // FIT shrinks the side that is too long: in a 1000x1000 space with a 16:9 video,
                // the view ratio of 1 is below 1.78, so the height becomes 1000 / 1.78 = 562 and
                // the width stays 1000.
                if (viewAspectRatio > videoAspectRatio) {
                    width = (int) (height * videoAspectRatio);
                } else {
                    height = (int) (width / videoAspectRatio);
                }
                break;
            case AspectRatioFrameLayout.RESIZE_MODE_ZOOM:
                // ZOOM grows the short side instead: the same numbers give a width of 1000 * 1.78
                // = 1777 with a height of 1000, filling the space and cropping the sides.
                if (viewAspectRatio > videoAspectRatio) {
                    height = (int) (width / videoAspectRatio);
                } else {
                    width = (int) (height * videoAspectRatio);
                }
                break;
            case AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH:
                height = (int) (width / videoAspectRatio);
                break;
            case AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT:
                width = (int) (height * videoAspectRatio);
                break;
            default:
                // RESIZE_MODE_FILL keeps the given size.
                break;
        }
        // Each side is capped on its own, so capping can change the shape: 1777x1000 with a
        // maxWidth of 1200 becomes 1200x1000.
        setMeasuredDimension(Math.min(width, maxWidth), Math.min(height, maxHeight));
    }
}
