package com.bs.musicplayer.visualizer;

/**
 * A view fed by VisualizerManager with the playback's captured audio.
 */
public interface IVisualizerView {

    /**
     * Redraws the view from the data it holds.
     */
    void refresh();

    /**
     * FFT bytes of the current capture, as given by android.media.audiofx.Visualizer.
     */
    void updateFft(byte[] fft);
}
