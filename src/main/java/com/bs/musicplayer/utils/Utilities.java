/*
 * Converts millisecond playback positions to a whole-second percentage or a clock string, and a
 * percentage back to milliseconds.
 */
package com.bs.musicplayer.utils;

import java.util.Locale;

public class Utilities {
    public static int getProgressPercent(long progress, long total) {
        double currentDuration;
        double totalDuration;
        int currentSeconds;
        int totalSeconds;
        currentSeconds = (int) (progress / 1000);
        totalSeconds = (int) (total / 1000);
        currentDuration = (double) currentSeconds;
        totalDuration = (double) totalSeconds;
        return (int) (currentDuration / totalDuration * 100.0d);
    }

    /**
     * Example: 3,725,000 ms gives 1 h with 125,000 ms left, then 2 min and 5 s, so "01:02:05";
     * under an hour the hours field is dropped.
     */
    public static String formatTime(long millis) {
        String formatTime;
        int hours = (int) (millis / 3600000L);
        long remainder = millis % 3600000L;
        int minutes = (int) remainder / 60000;
        int seconds = (int) (remainder % 60000L / 1000L);
        if (hours > 0) {
            formatTime = String.format(Locale.US, "%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds));
        } else {
            formatTime = String.format(Locale.US, "%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds));
        }
        return formatTime;
    }

    /**
     * Example: 50 and 185,500 give 50% of 185 s = 92.5, truncated to 92 and returned as 92,000 ms.
     */
    public static int getPercentOfDuration(int percent, int duration) {
        int percentInSeconds;
        percentInSeconds = (int) (percent / 100.0d * (duration / 1000));
        return percentInSeconds * 1000;
    }
}
