/*
 * Scales a bitmap just enough to cover the target size while keeping its aspect ratio. It then
 * crops the overflow equally from both sides to give exactly the requested width and height.
 */
package com.bs.musicplayer.utils;

import android.graphics.Bitmap;

public class ImageScaleCropToFit {
    public static ImageScaleCropToFit instance;

    /**
     * Picks the larger of the two scale factors so that both dimensions reach the target. Example:
     * a 400x200 source with a 100x100 target gives scaleX 0.25 and scaleY 0.5. It picks 0.5 and
     * scales to 200x100, then crops starting at x=(200-100)/2=50, y=0. A null bitmap returns null.
     */
    public Bitmap centerCropBitmap(Bitmap bitmap, int width, int height) {
        float scale;
        if (bitmap == null) {
            return null;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float scaleX = ((float) width) / ((float) bitmapWidth);
        float scaleY = ((float) height) / ((float) bitmapHeight);
        float scaledWidth;
        float scaledHeight;
        if (scaleX > scaleY) {
            scale = scaleX;
            scaledHeight = ((float) bitmapHeight) * scale;
            scaledWidth = (float) width;
        } else {
            scale = scaleY;
            scaledWidth = ((float) bitmapWidth) * scale;
            scaledHeight = (float) height;
        }
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, (int) scaledWidth, (int) scaledHeight, true);
        return Bitmap.createBitmap(scaleBitmap, (scaleBitmap.getWidth() - width) / 2, (scaleBitmap.getHeight() - height) / 2, width, height);
    }

    /**
     * Each call creates a new instance and overwrites the static field.
     */
    public static ImageScaleCropToFit getInstance() {
        instance = new ImageScaleCropToFit();
        return instance;
    }
}
