/*
 * Subclasses YoutubeActivityV2 with no added or overridden members, so it behaves exactly as its
 * parent.
 */
package com.bs.musicplayer.player;

public class YoutubeActivityBelowO extends YoutubeActivityV2 {
}
