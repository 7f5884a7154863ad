// Stand-in for the Adapster library (com.arthurivanets.adapster:adapster:1.0.13, not served), which the served persistentsearchview 1.1.3 links against:
// a View.OnClickListener that reports the item and its position to an OnItemClickListener.
package com.arthurivanets.adapster.listeners;

import android.view.View;

public class ItemClickListener<T> implements View.OnClickListener {
    private final T item;
    private final int position;
    private final OnItemClickListener<T> listener;

    public ItemClickListener(T item, int position, OnItemClickListener<T> listener) {
        this.item = item;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onItemClicked(view, item, position);
        }
    }
}
