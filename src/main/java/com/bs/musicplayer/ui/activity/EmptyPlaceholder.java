/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.bs.musicplayer.ui.activity;

public final class EmptyPlaceholder {
}
