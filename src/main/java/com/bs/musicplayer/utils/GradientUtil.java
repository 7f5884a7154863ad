/*
 * Builds preset gradients from three parallel color tables and draws a gradient into a bitmap. At
 * index i, the first two tables give the first two color stops; a non-null entry in the third
 * table adds a third stop. createGradientItem builds one preset by index and getAllGradientItems
 * builds all nine in order. Both take the orientation from getOrientation. createGradientBitmap
 * turns a GradientDrawable orientation into a LinearGradient that fills the whole bitmap.
 */
package com.bs.musicplayer.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;

import com.bs.musicplayer.base.GradientItem;

import java.util.ArrayList;
import java.util.List;

public class GradientUtil {
    /**
     * Maps each orientation to start and end points across the bitmap. For a 200x100 bitmap, TL_BR
     * runs from (0,0) to (200,100) and BL_TR runs from (0,100) to (200,0). The null positions
     * array spaces the colors evenly, and CLAMP repeats the end colors past the line. createBitmap
     * needs a positive width and height.
     */
    public static Bitmap createGradientBitmap(int[] colors, GradientDrawable.Orientation orientation, int width, int height) {
        LinearGradient linearGradient = null;
        switch (orientation) {
            case LEFT_RIGHT:
                linearGradient = new LinearGradient(0.0f, 0.0f, width, 0.0f, colors, null, Shader.TileMode.CLAMP);
                break;
            case RIGHT_LEFT:
                linearGradient = new LinearGradient(width, 0.0f, 0.0f, 0.0f, colors, null, Shader.TileMode.CLAMP);
                break;
            case TL_BR:
                linearGradient = new LinearGradient(0.0f, 0.0f, width, height, colors, null, Shader.TileMode.CLAMP);
                break;
            case TR_BL:
                linearGradient = new LinearGradient(width, 0.0f, 0.0f, height, colors, null, Shader.TileMode.CLAMP);
                break;
            case BR_TL:
                linearGradient = new LinearGradient(width, height, 0.0f, 0.0f, colors, null, Shader.TileMode.CLAMP);
                break;
            case BL_TR:
                linearGradient = new LinearGradient(0.0f, height, width, 0.0f, colors, null, Shader.TileMode.CLAMP);
                break;
            case TOP_BOTTOM:
                linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, height, colors, null, Shader.TileMode.CLAMP);
                break;
            case BOTTOM_TOP:
                linearGradient = new LinearGradient(0.0f, height, 0.0f, 0.0f, colors, null, Shader.TileMode.CLAMP);
                break;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setShader(linearGradient);
        canvas.drawPaint(paint);
        return bitmap;
    }

    /**
     * position must be from 0 to 8, or the array lookups throw ArrayIndexOutOfBoundsException.
     * Position 1 gives three stops: "#12c2e9", "#c471ed" and "#f64f59". Position 0 has a null
     * third entry, so it gives two stops.
     */
    public static GradientItem createGradientItem(int position) {
        String[] gradientColors = getGradientColors(1);
        String[] gradientColors2 = getGradientColors(2);
        String[] gradientColors3 = getGradientColors(3);
        String firstColor = gradientColors[position];
        String secondColor = gradientColors2[position];
        String thirdColor = gradientColors3[position];
        // The third color is optional
        int[] colors = new int[thirdColor != null ? 3 : 2];
        colors[0] = Color.parseColor(firstColor);
        colors[1] = Color.parseColor(secondColor);
        if (thirdColor != null) {
            colors[2] = Color.parseColor(thirdColor);
        }
        return new GradientItem(colors, getOrientation(position));
    }

    /**
     * Level 1 and level 2 give the first and second stops. Any other level gives the third-stop
     * table, where null means that preset has no third color. All three tables hold nine entries
     * and are read by the same index.
     */
    public static String[] getGradientColors(int level) {
        if (level == 1) {
            return new String[]{"#b92b27", "#12c2e9", "#40E0D0", "#FC5C7D", "#43C6AC", "#3a6186", "#FFE000", "#FFAFBD", "#FEAC5E"};
        }
        if (level == 2) {
            return new String[]{"#1565C0", "#c471ed", "#FF8C00", "#6A82FB", "#191654", "#89253e", "#799F0C", "#ffc3a0", "#C779D0"};
        }
        return new String[]{null, "#f64f59", "#f64f59", null, null, null, null, null, "#4BC0C8"};
    }

    public static List<GradientItem> getAllGradientItems() {
        List<GradientItem> gradientItems = new ArrayList<>();
        String[] gradientColors = getGradientColors(1);
        String[] gradientColors2 = getGradientColors(2);
        String[] gradientColors3 = getGradientColors(3);
        // The bound 9 matches the length of the tables and must change if the tables grow or
        // shrink.
        for (int i = 0; i < 9; i++) {
            String firstColor = gradientColors[i];
            String secondColor = gradientColors2[i];
            String thirdColor = gradientColors3[i];
            int[] colors = new int[thirdColor != null ? 3 : 2];
            colors[0] = Color.parseColor(firstColor);
            colors[1] = Color.parseColor(secondColor);
            if (thirdColor != null) {
                colors[2] = Color.parseColor(thirdColor);
            }
            GradientDrawable.Orientation orientation = getOrientation(i);
            gradientItems.add(new GradientItem(colors, orientation));
        }
        return gradientItems;
    }

    /**
     * Every case, including the default, returns TL_BR, so every preset runs from top-left to
     * bottom-right.
     */
    public static GradientDrawable.Orientation getOrientation(int position) {
        switch (position) {
            case 0:
                return GradientDrawable.Orientation.TL_BR;
            case 1:
                return GradientDrawable.Orientation.TL_BR;
            case 2:
                return GradientDrawable.Orientation.TL_BR;
            case 3:
                return GradientDrawable.Orientation.TL_BR;
            case 4:
                return GradientDrawable.Orientation.TL_BR;
            case 5:
                return GradientDrawable.Orientation.TL_BR;
            default:
                return GradientDrawable.Orientation.TL_BR;
        }
    }
}
