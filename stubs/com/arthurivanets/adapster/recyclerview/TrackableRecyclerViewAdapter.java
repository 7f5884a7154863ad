// Stand-in for the Adapster library (com.arthurivanets.adapster:adapster:1.0.13, not served), which the served persistentsearchview 1.1.3 links against:
// a RecyclerView adapter over a list of items; each item creates (by its layout) and binds its own view holder.
package com.arthurivanets.adapster.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.arthurivanets.adapster.Adapter;
import com.arthurivanets.adapster.markers.ItemResources;
import com.arthurivanets.adapster.model.BaseItem;
import com.arthurivanets.adapster.model.markers.Trackable;

import java.util.ArrayList;
import java.util.List;

public abstract class TrackableRecyclerViewAdapter<KT, IT extends BaseItem & Trackable<KT>, VH extends BaseItem.ViewHolder>
        extends RecyclerView.Adapter<VH> implements Adapter {
    private final List<IT> items;

    public TrackableRecyclerViewAdapter(Context context, List<IT> items) {
        this.items = new ArrayList<>(items);
    }

    public ItemResources getResources() {
        return null;
    }

    public void setItems(List<IT> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void deleteItem(IT item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayout();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (IT item : items) {
            if (item.getLayout() == viewType) {
                return (VH) item.init(this, parent, LayoutInflater.from(parent.getContext()), getResources());
            }
        }
        throw new IllegalStateException("No item with layout " + viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull VH holder, int position) {
        IT item = items.get(position);
        item.bind(this, holder, getResources());
        assignListeners(holder, position, item);
    }

    protected void assignListeners(VH holder, int position, IT item) {
    }
}
