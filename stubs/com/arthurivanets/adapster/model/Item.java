// Stand-in for the Adapster library (com.arthurivanets.adapster:adapster:1.0.13, not served), which the served persistentsearchview 1.1.3 links against:
// an adapter item: its layout, how it creates its view holder and how it binds it.
package com.arthurivanets.adapster.model;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.arthurivanets.adapster.Adapter;
import com.arthurivanets.adapster.markers.ItemResources;

public interface Item<VH extends RecyclerView.ViewHolder, IR extends ItemResources> {
    int getLayout();

    VH init(Adapter adapter, ViewGroup parent, LayoutInflater inflater, IR resources);

    void bind(Adapter adapter, VH viewHolder, IR resources);
}
