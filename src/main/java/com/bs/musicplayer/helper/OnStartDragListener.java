package com.bs.musicplayer.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Called when a row's drag handle is touched, so the owner can start the ItemTouchHelper drag.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
