/*
 * Rotates the arrow container 180 degrees for a backward seek and cycles the highlight across the
 * three icons. start resets the step and posts a runnable that reschedules itself every STEP_MS;
 * stop removes it, which ends the loop.
 */
package com.bs.musicplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bs.musicplayer.databinding.PlayerFastSeekSecondsViewBinding;

/**
 * Three arrows lighting up one after another, pointing the way of the seek, above the number of
 * seconds jumped.
 */
public class SecondsView extends ConstraintLayout {
    private static final long STEP_MS = 150;

    private final PlayerFastSeekSecondsViewBinding binding;
    /**
     * Count of steps taken since start; step % 3 picks the icon that is lit.
     */
    private int step;

    private final Runnable nextStep = new Runnable() {
        @Override
        public void run() {
            View[] icons = {binding.iconOne, binding.iconTwo, binding.iconThree};
            for (int i = 0; i < icons.length; i++) {
                // Step 0 lights iconOne, step 4 lights iconTwo; the other two are dimmed to 0.3.
                icons[i].setAlpha(i == step % icons.length ? 1f : 0.3f);
            }
            step++;
            // Reposts itself, so the loop runs until stop or the next start removes it.
            postDelayed(this, STEP_MS);
        }
    };

    public SecondsView(Context context) {
        this(context, null);
    }

    public SecondsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = PlayerFastSeekSecondsViewBinding.inflate(LayoutInflater.from(context), this);
    }

    public void setForward(boolean forward) {
        binding.container.setRotation(forward ? 0f : 180f);
    }

    public void setSeconds(int seconds) {
        binding.labelView.setText(seconds + "s");
    }

    public void start() {
        // Removing any pending step first keeps two loops from running at once.
        removeCallbacks(nextStep);
        step = 0;
        post(nextStep);
    }

    public void stop() {
        removeCallbacks(nextStep);
    }
}
