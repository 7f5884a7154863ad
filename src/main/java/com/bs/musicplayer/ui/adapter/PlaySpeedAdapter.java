/*
 * Lists playback speeds, marks one as selected and reports taps through OnItemClickListener.
 * selectedPosition and previousPosition track the marked row, so a tap redraws only the new and
 * the old rows.
 */
package com.bs.musicplayer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.SpeedModel;

import java.util.List;

public class PlaySpeedAdapter extends RecyclerView.Adapter<PlaySpeedAdapter.MyViewHolder> {
    public final LayoutInflater inflater;
    public final List<SpeedModel> speeds;
    /**
     * Both positions start equal, so the first tap redraws the initially marked row along with the
     * new one.
     */
    public int selectedPosition;
    public int previousPosition;

    public OnItemClickListener listener;

    public PlaySpeedAdapter(Context context, List<SpeedModel> speeds, int selectedPosition, OnItemClickListener listener) {
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.speeds = speeds;
        this.selectedPosition = selectedPosition;
        this.previousPosition = selectedPosition;
    }

    /**
     * With no listener set, a tap is ignored entirely and the mark does not move.
     */
    private void selectSpeed(SpeedModel speed, int position, View view) {
        if (listener != null) {
            listener.onSpeedSelected(speed);

            selectedPosition = position;
            notifyItemChanged(selectedPosition);
            // After the two redraws previousPosition is updated; tapping 1 while 3 is marked
            // redraws 1 and 3 and leaves both fields at 1.
            notifyItemChanged(previousPosition);
            previousPosition = selectedPosition;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        SpeedModel currentSpeed = speeds.get(position);
        holder.speedText.setText(currentSpeed.getLabel());
        // The click handler captures the position and speed this row had when it was bound, and is
        // replaced on each rebind.
        holder.itemView.setOnClickListener(view -> selectSpeed(currentSpeed, position, view));

        // INVISIBLE instead of GONE keeps the indicator's space, so rows do not shift as the mark
        // moves.
        holder.selectedIndicator.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.Y1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return speeds.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public View rowView;
        public TextView speedText;
        public View selectedIndicator;

        public MyViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
            speedText = itemView.findViewById(R.id.Fl);
            selectedIndicator = rowView.findViewById(R.id.ia);
        }
    }

    public interface OnItemClickListener {
        void onSpeedSelected(SpeedModel speed);
    }
}
