// Stand-in for the Adapster library (com.arthurivanets.adapster:adapster:1.0.13, not served), which the served persistentsearchview 1.1.3 links against:
// an item that wraps a model object.
package com.arthurivanets.adapster.model;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.arthurivanets.adapster.Adapter;
import com.arthurivanets.adapster.markers.ItemResources;

public abstract class BaseItem<IM, VH extends BaseItem.ViewHolder<IM>, IR extends ItemResources> implements Item<VH, IR> {
    private final IM itemModel;

    public BaseItem(IM itemModel) {
        this.itemModel = itemModel;
    }

    public IM getItemModel() {
        return itemModel;
    }

    @Override
    public void bind(Adapter adapter, VH viewHolder, IR resources) {
    }

    public static class ViewHolder<Data> extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
