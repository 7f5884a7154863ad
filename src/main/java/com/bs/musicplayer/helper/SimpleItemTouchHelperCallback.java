/*
 * Connects RecyclerView's ItemTouchHelper to an ItemTouchHelperAdapter, passing the adapter
 * positions of the rows involved.
 */
package com.bs.musicplayer.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical drag (started from the drag handle) forwards to onItemMove, a side swipe to onItemDismiss.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    public final ItemTouchHelperAdapter adapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press never starts a drag; a drag starts only when the owner calls
        // ItemTouchHelper.startDrag, for example from OnStartDragListener.onStartDrag.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // START and END follow the layout direction, so swiping behaves the same in right-to-left
        // layouts.
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // The adapter's return value tells ItemTouchHelper whether the move happened; false leaves
        // the row where it was.
        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition can be NO_POSITION (-1) while the adapter has pending changes, and
        // that value is passed on unchanged.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
