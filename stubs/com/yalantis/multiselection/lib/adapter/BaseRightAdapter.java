// Stand-in for the Multi-Selection library class com.yalantis.multiselection.lib.adapter.BaseRightAdapter (library not
// served): the adapter of the right (selected) list; it holds the items as the left list's adapter does, subclasses
// create and bind the views.
package com.yalantis.multiselection.lib.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRightAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseLeftAdapter<T, VH> {

    public BaseRightAdapter() {
        super(null);
    }
}
