/*
 * Supplies Song items to the left list of the multi-selection library's BaseLeftAdapter, inflating
 * item_track rows and filling them through ViewHolder.bind. A click does not report at once: it
 * posts a task delayed by 200 ms on the clicked view, and that task hands the holder's absolute
 * adapter position to the Callback. The Fragment is used only as the Glide scope for loading art.
 */
package com.bs.musicplayer.multiselection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.yalantis.multiselection.lib.adapter.BaseLeftAdapter;

/**
 * This adapter is for left list.
 */
public class LeftAdapter extends BaseLeftAdapter<Song, ViewHolder> {

    public final Callback callback;
    public final Fragment fragment;

    public LeftAdapter(final Callback callback,Fragment fragment) {
        // The base adapter takes the item type as a Class, so Song.class is passed here.
        super(Song.class);
        this.callback = callback;
        this.fragment = fragment;
    }



    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The base binding runs first, so the text, art and listener set below replace anything it
        // put on the same views.
        super.onBindViewHolder(holder, position);
        ViewHolder.bind(holder, getItemAt(position),fragment);
        // Each bind replaces the earlier listener; the holder, not the position, is captured, so
        // the position is read only when the selection is dispatched.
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
    private void dispatchSelection(final ViewHolder holder) {
        // The position is read when the delayed task runs, so it reflects moves made during the
        // delay; it is RecyclerView.NO_POSITION (-1) if the row has left the adapter by then.
        callback.onItemSelected(holder.getAbsoluteAdapterPosition());
    }

    /**
     * Dispatches the selection shortly after the click.
     */
    private void handleClick(final ViewHolder holder, View view) {
        // Each click posts its own task, so two clicks within 200 ms give two callbacks.
        view.postDelayed(() -> dispatchSelection(holder), 200);
    }
}
