// Stand-in for the Adapster library (com.arthurivanets.adapster:adapster:1.0.13, not served), which the served persistentsearchview 1.1.3 links against:
// a click on an item's view.
package com.arthurivanets.adapster.listeners;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClicked(View view, T item, int position);
}
