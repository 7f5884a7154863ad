/*
 * Playback speed option pairing a display label and a numeric speed with the matching YouTube
 * player PlaybackRate constant.
 */
package com.bs.musicplayer.bean;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

public class SpeedModel {
    public String label;
    public float speed;

    /**
     * Has no setter and is fixed at construction, so setSpeed does not change rate.
     */
    public PlayerConstants.PlaybackRate rate;
    public SpeedModel(String label, float speed, PlayerConstants.PlaybackRate rate) {
        this.label = label;
        this.speed = speed;
        this.rate = rate;
    }

    public float getSpeed() {
        return speed;
    }

    public PlayerConstants.PlaybackRate getRate() {
        return rate;
    }

    public String getLabel() {
        return label;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
