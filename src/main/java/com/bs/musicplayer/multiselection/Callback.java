package com.bs.musicplayer.multiselection;

/**
 * Receives the adapter position of a clicked item.
 */
public interface Callback {
    /**
     * Positions come from getAbsoluteAdapterPosition, so implementations may receive NO_POSITION
     * (-1).
     */
    void onItemSelected(int position);
}
