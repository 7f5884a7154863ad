/*
 * Shows a dialog listing five fixed playback speeds and reports the chosen one to a registered
 * listener. newInstance stores the current rate in a field, which onViewCreated uses to mark the
 * matching row. The row list is built by loadSpeedModels and passed to PlaySpeedAdapter, which
 * calls back onSpeedSelected; that forwards the choice with this dialog as the source, then
 * dismisses.
 */
package com.bs.musicplayer.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.SpeedModel;
import com.bs.musicplayer.ui.adapter.PlaySpeedAdapter;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

import java.util.ArrayList;
import java.util.List;

public class PlaySpeedDialogFragment extends DialogFragment implements PlaySpeedAdapter.OnItemClickListener {


    public List<SpeedModel> speedModels;
    /**
     * Held only in a field, not in the arguments; it stays RATE_1 unless newInstance sets it.
     */
    public PlayerConstants.PlaybackRate playbackRate = PlayerConstants.PlaybackRate.RATE_1;


    public OnSpeedChanged listener;

    public interface OnSpeedChanged {
        void onSpeedSelected(SpeedModel model, DialogFragment sourceFrg);
    }

    public static PlaySpeedDialogFragment newInstance(PlayerConstants.PlaybackRate playbackRate) {
        PlaySpeedDialogFragment frg = new PlaySpeedDialogFragment();
        frg.playbackRate = playbackRate;
        return frg;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drops the title bar and gives the window a transparent background, so only the inflated
        // layout shows.
        requireDialog().requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return inflater.inflate(R.layout.dialog_play_speed, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rv_play_speed);

        loadSpeedModels();

        // find the index of the currently selected speed
        int selectedIndex = 0;
        // Picks the first row whose rate equals the current one; if none matches, index 0 (the
        // 0.25 row) is marked.
        for (int i = 0; i < speedModels.size(); i++) {
            if (speedModels.get(i).getRate() == playbackRate) {
                selectedIndex = i;
                break;
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(new PlaySpeedAdapter(requireContext(), speedModels, selectedIndex, this));
    }

    public final void loadSpeedModels() {
        speedModels = new ArrayList<>();
        // Each entry holds a display label, a numeric factor and the player's rate constant; the
        // order here is the order of the rows.
        speedModels.add(new SpeedModel("0.25", 0.25f, PlayerConstants.PlaybackRate.RATE_0_25));
        speedModels.add(new SpeedModel("0.5", 0.5f, PlayerConstants.PlaybackRate.RATE_0_5));
        speedModels.add(new SpeedModel("Standard", 1f, PlayerConstants.PlaybackRate.RATE_1));
        speedModels.add(new SpeedModel("1.5", 1.5f, PlayerConstants.PlaybackRate.RATE_1_5));
        speedModels.add(new SpeedModel("2.0", 2f, PlayerConstants.PlaybackRate.RATE_2));
    }

    public void setOnSpeedChangedListener(OnSpeedChanged listener) {
        this.listener = listener;
    }

    @Override
    public void onSpeedSelected(SpeedModel model) {
        // Without a listener the choice is dropped, but the dialog still closes.
        if (listener != null) listener.onSpeedSelected(model, this);
        dismiss();
    }
}
