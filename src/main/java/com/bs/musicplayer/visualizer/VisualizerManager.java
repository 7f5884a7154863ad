package com.bs.musicplayer.visualizer;

import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * One android.media.audiofx.Visualizer on the player's audio session, passing its FFT captures to
 * the attached view. The capture needs the RECORD_AUDIO permission; without it (or on any other
 * failure to open the session) nothing is captured and playback goes on.
 */
public class VisualizerManager {
    private static final String TAG = "VisualizerManager";

    public static VisualizerManager instance;

    private Visualizer visualizer;
    private int sessionId = -1;
    private WeakReference<IVisualizerView> viewRef = new WeakReference<>(null);

    public static VisualizerManager getInstance() {
        if (instance == null) {
            instance = new VisualizerManager();
        }
        return instance;
    }

    public void attachView(IVisualizerView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Starts capturing the given session.
     */
    public void start(AudioManager audioManager, int audioSessionId) {
        setSessionId(audioSessionId);
        if (visualizer != null) {
            try {
                visualizer.setEnabled(true);
            } catch (Exception e) {
                Log.e(TAG, "enable failed", e);
            }
        }
    }

    /**
     * Opens a Visualizer on the session, replacing one open on another session.
     */
    public void setSessionId(int audioSessionId) {
        if (visualizer != null && audioSessionId == sessionId) {
            return;
        }
        release();
        sessionId = audioSessionId;
        try {
            visualizer = new Visualizer(audioSessionId);
            visualizer.setEnabled(false);
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                }

                @Override
                public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
                    IVisualizerView view = viewRef.get();
                    if (view != null) {
                        view.updateFft(fft);
                    }
                }
            }, Visualizer.getMaxCaptureRate() / 2, false, true);
        } catch (Exception e) {
            Log.e(TAG, "cannot open session " + audioSessionId, e);
            release();
        }
    }

    public void pause() {
        if (visualizer != null) {
            try {
                visualizer.setEnabled(false);
            } catch (Exception e) {
                Log.e(TAG, "disable failed", e);
            }
        }
    }

    public void release() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        sessionId = -1;
    }
}
