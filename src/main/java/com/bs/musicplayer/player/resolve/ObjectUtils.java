/*
 * Returns the first argument unless it is null; otherwise returns the second, which must be
 * non-null.
 */
package com.bs.musicplayer.player.resolve;

import java.util.Objects;

public final class ObjectUtils {
    public static Object firstNonNull(final Object defaultDu, final Object defaultTr) {
        return defaultDu != null ? defaultDu : Objects.requireNonNull(defaultTr, "defaultObj");
    }
}
