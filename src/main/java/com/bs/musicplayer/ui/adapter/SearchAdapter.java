/*
 * Shows search results as rows with title, channel, duration and a video thumbnail, and forwards
 * row taps and share actions to an OnItemClickListener given at construction. Each row's image URL
 * is built from a video id that YoutubeUtil extracts from the model's subtitle. Every row uses one
 * set of Glide options, created once in the constructor. Row taps are debounced by 300 ms, while
 * the share button sends the subtitle text through the system chooser and then notifies the
 * listener.
 */
package com.bs.musicplayer.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.IModel;
import com.bs.musicplayer.player.DefaultRequestOptionsKt;
import com.bs.musicplayer.task.YoutubeUtil;
import com.bs.musicplayer.utils.Utilities;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    public final Context context;

    public final OnItemClickListener listener;
    public final List<IModel> models;
    /**
     * Built once in the constructor, with no disk cache and placeholder m9, and applied to every
     * thumbnail.
     */
    public final RequestOptions requestOptions;
    /**
     * Time in milliseconds of the last accepted row tap.
     */
    public long lastClickTime = 0;

    public SearchAdapter(Context context, List<IModel> models, OnItemClickListener listener) {
        this.context = context;
        this.models = models;
        this.listener = listener;

        this.requestOptions = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.m9);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.a2, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IModel model = models.get(position);

        // The row title comes from getId and the channel line from getTitle.
        holder.titleText.setText(model.getId());
        holder.channelText.setText(model.getTitle());
        // getCount is taken as seconds, and multiplying by 1000L keeps the math in long, so 245
        // becomes 245000 ms before formatting.
        holder.durationText.setText(Utilities.formatTime(model.getCount() * 1000L));

        // The id that YoutubeUtil extracts from the subtitle fills the %s slot of the thumbnail
        // URL below.
        final String videoId = YoutubeUtil.extractVideoId(model.getSubtitle());

        Glide.with(context)
                .load(String.format("https://i.ytimg.com/vi/%s/mqdefault.jpg", videoId))
                .apply(requestOptions)
                .into(holder.thumbnail);

        // Listeners are set on every bind, so each one captures the model now shown in a recycled
        // holder.
        holder.itemView.setOnClickListener(v -> onItemClicked(holder, model, v));
        holder.shareButton.setOnClickListener(v -> shareModel(model, v));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    private void shareModel(IModel model, View v) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, model.getId());
        sendIntent.putExtra(Intent.EXTRA_TEXT, model.getSubtitle());
        // onShared is called right after the chooser starts, whether or not anything is actually
        // shared.
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.ub)));

        if (listener != null) {
            listener.onShared();
        }
    }

    private void onItemClicked(ViewHolder holder, IModel model, View v) {
        // Only taps more than 300 ms after the last accepted one go through; for example, a tap
        // accepted at 1000 means one at 1250 is ignored and one at 1400 is accepted.
        if (System.currentTimeMillis() - lastClickTime > 300) {
            lastClickTime = System.currentTimeMillis();

            if (listener != null) {
                // Passes the holder's adapter position at tap time rather than the position it had
                // when bound.
                listener.onItemClick(holder.getAbsoluteAdapterPosition(), model);
            }
        }
    }

    public interface OnItemClickListener {
        void onShared();

        void onItemClick(int position, IModel model);
    }

    /**
     * Static holder that only caches view lookups; its click listeners are set in
     * onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView titleText;
        public TextView channelText;
        public TextView durationText;
        public View shareButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.vm);
            channelText = itemView.findViewById(R.id.tm);
            durationText = itemView.findViewById(R.id.ml);
            thumbnail = itemView.findViewById(R.id.p8);
            shareButton = itemView.findViewById(R.id.I3);
        }
    }

}
