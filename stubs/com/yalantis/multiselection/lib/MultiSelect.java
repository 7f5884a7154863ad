// Stand-in for the Multi-Selection library class com.yalantis.multiselection.lib.MultiSelect (library not served):
// select moves an item from the left list to the right one, deselect moves it back; the right list is the selection.
package com.yalantis.multiselection.lib;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.multiselection.lib.adapter.BaseLeftAdapter;
import com.yalantis.multiselection.lib.adapter.BaseRightAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiSelect<T> {
    private final BaseLeftAdapter<T, ?> leftAdapter;
    private final BaseRightAdapter<T, ?> rightAdapter;
    private final RecyclerView recyclerLeft;
    private final RecyclerView recyclerRight;

    MultiSelect(BaseLeftAdapter<T, ?> leftAdapter, BaseRightAdapter<T, ?> rightAdapter,
            RecyclerView recyclerLeft, RecyclerView recyclerRight) {
        this.leftAdapter = leftAdapter;
        this.rightAdapter = rightAdapter;
        this.recyclerLeft = recyclerLeft;
        this.recyclerRight = recyclerRight;
    }

    public void select(int position) {
        if (position >= 0 && position < leftAdapter.getItemCount()) {
            rightAdapter.add(leftAdapter.remove(position));
        }
    }

    public void deselect(int position) {
        if (position >= 0 && position < rightAdapter.getItemCount()) {
            leftAdapter.add(rightAdapter.remove(position));
        }
    }

    public List<T> getSelectedItems() {
        return new ArrayList<>(rightAdapter.getItems());
    }

    public RecyclerView getRecyclerLeft() {
        return recyclerLeft;
    }

    public RecyclerView getRecyclerRight() {
        return recyclerRight;
    }
}
