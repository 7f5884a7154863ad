/*
 * Returns the current wall-clock time in epoch milliseconds through a new Date.
 */
package com.bs.musicplayer.application;

import java.util.Date;

public final class TimeUtils {

    public static long currentTimeMillis() {
        return new Date().getTime();
    }

}
