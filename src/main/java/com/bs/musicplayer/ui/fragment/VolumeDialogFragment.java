/*
 * Shows a dialog with one seek bar bound to the music stream volume through AudioManager.
 * onViewCreated sizes the bar to the stream maximum, sets it to the current level and writes drags
 * by the user back to the stream. syncVolume pulls the system level into the bar when the volume
 * changes elsewhere, and depends on the fields set in onViewCreated.
 */
package com.bs.musicplayer.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bs.musicplayer.R;

public class VolumeDialogFragment extends DialogFragment {

    public SeekBar volumeSeekBar;
    public AudioManager audioManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content view is set, which is
        // why it happens before inflation.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Cấu hình để nền transparent
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return inflater.inflate(R.layout.o1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        volumeSeekBar = view.findViewById(R.id.Vm);

        audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // The bar runs from 0 to the stream maximum, so progress maps one-to-one to volume steps;
        // with a maximum of 15, progress 7 sets volume 7.
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(currentVolume);

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls, such as the one in syncVolume, arrive with
                // fromUser false, so they are not written back to the stream.
                if (fromUser) {
                    // Flags 0 changes the volume without showing the system volume panel or
                    // playing a sound.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), 0);
                }
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    /**
     * Call this only after onViewCreated, because both fields are null before then.
     */
    public void syncVolume() {
        int progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setProgress(progress);
    }

}
