package com.bs.musicplayer.helper;

/**
 * Adapter side of drag-to-reorder and swipe-to-remove, called by SimpleItemTouchHelperCallback.
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
