/*
 * Tests a string's ending after lowercasing only the text, not the suffix.
 */
package com.bs.musicplayer.utils;

import java.util.Locale;

public final class StringSuffixChecker {
    public static boolean endsWithIgnoreCase(String text, String suffix) {
        return text.toLowerCase(Locale.getDefault()).endsWith(suffix);
    }
}
