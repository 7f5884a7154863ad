/*
 * Supplies Song items to the right list of the multi-selection library's BaseRightAdapter, using
 * the same item_track layout and ViewHolder.bind as the left list. Unlike the left adapter, a
 * click reports the holder's absolute adapter position to the Callback at once, with no delay. The
 * Fragment is used only as the Glide scope for art loading.
 */
package com.bs.musicplayer.multiselection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.yalantis.multiselection.lib.adapter.BaseRightAdapter;

/**
 * This adapter is for right list.
 */
public class RightAdapter extends BaseRightAdapter<Song, ViewHolder> {

    public final Callback callback;
    public final Fragment fragment;

    /**
     * Relies on the base class's no-argument constructor; unlike the left adapter, no item Class
     * is passed.
     */
    public RightAdapter(final Callback callback,Fragment fragment) {
        this.callback = callback;
        this.fragment = fragment;
    }



    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The base binding runs before the row is filled, so the later binds overwrite whatever it
        // sets on the same views.
        super.onBindViewHolder(holder, position);

        ViewHolder.bind(holder, getItemAt(position),fragment);
        ViewHolder.bind(holder, getItemAt(position),fragment);
        // Each bind replaces the previous listener, and the position is looked up from the holder
        // only when the click happens.
        holder.itemView.setOnClickListener(view -> handleClick(holder, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Passes the clicked item's position to the callback.
     */
    private void handleClick(final ViewHolder holder, View view) {
        // The position is passed on unchecked; it is RecyclerView.NO_POSITION (-1) if the row is
        // no longer in the adapter.
        callback.onItemSelected(holder.getAbsoluteAdapterPosition());
    }
}
