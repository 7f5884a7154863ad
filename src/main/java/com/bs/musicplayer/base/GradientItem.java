/*
 * Plain holder pairing an array of gradient colours with a GradientDrawable orientation.
 */
package com.bs.musicplayer.base;

import android.graphics.drawable.GradientDrawable;

public class GradientItem {
    public GradientDrawable.Orientation orientation;
    public int[] colors;

    /**
     * Keeps the array reference as given, so later changes to that array show through getColors.
     */
    public GradientItem(int[] c, GradientDrawable.Orientation o) {
        this.colors = c;
        this.orientation = o;
    }

    public int[] getColors() {
        return colors;
    }

    public GradientDrawable.Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
