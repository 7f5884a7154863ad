/*
 * Shows or hides an inflated layout that holds a shaded tap view and a SecondsView.
 * startSeekAnimation makes the root visible, points the arrows and starts their loop.
 * stopSeekAnimation ends the loop and hides the root again.
 */
package com.bs.musicplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bs.musicplayer.databinding.PlayerFastSeekOverlayBinding;
import com.bs.musicplayer.player.YoutubeActivityV2;

/**
 * Double-tap seek feedback over the video: the tapped side is shaded and the seconds view shows
 * the jump on that side until stopSeekAnimation.
 */
public class PlayerFastSeekOverlay extends ConstraintLayout {
    private final PlayerFastSeekOverlayBinding binding;

    public PlayerFastSeekOverlay(Context context) {
        this(context, null);
    }

    public PlayerFastSeekOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerFastSeekOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = PlayerFastSeekOverlayBinding.inflate(LayoutInflater.from(context), this, true);
        // The root stays hidden until a seek is shown.
        binding.getRoot().setVisibility(View.GONE);
    }

    public void startSeekAnimation(boolean forward) {
        binding.getRoot().setVisibility(View.VISIBLE);
        binding.clipTapView.show(forward);
        binding.secondsView.setForward(forward);
        // Whole seconds of the player's seek step, truncated, e.g. 10000 ms shows 10.
        binding.secondsView.setSeconds((int) (YoutubeActivityV2.SEEK_STEP_MS / 1000));
        binding.secondsView.start();
        // Posted so it runs after the layout pass, when the root's width and the seconds view's
        // position are known.
        binding.getRoot().post(() -> {
            // Centre the seconds view in the tapped half.
            View seconds = binding.secondsView;
            float target = binding.getRoot().getWidth() * (forward ? 0.75f : 0.25f);
            // Moves the view's centre onto the target: a 1000 px root going forward aims at 750,
            // so a view at left 450 and 100 px wide (centre 500) is shifted by 250.
            seconds.setTranslationX(target - (seconds.getLeft() + seconds.getWidth() / 2f));
        });
    }

    public void stopSeekAnimation() {
        binding.secondsView.stop();
        binding.getRoot().setVisibility(View.GONE);
    }
}
