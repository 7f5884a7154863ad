/*
 * Gives every RecyclerView row a bottom offset, in pixels, equal to the spacing passed in, and no
 * offset on the other three sides.
 */
package com.bs.musicplayer.multiselection;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This item decorator is used to add margin between items.
 */
public class TracksItemDecorator extends RecyclerView.ItemDecoration {
    public int spacing;

    public TracksItemDecorator(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This applies to every item, including the last, so the list ends with one extra gap of
        // this size.
        outRect.bottom = spacing;
        outRect.top = 0;
        outRect.left = 0;
        outRect.right = 0;
    }
}
