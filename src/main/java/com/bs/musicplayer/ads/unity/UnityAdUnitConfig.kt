/*
 * Holds the Unity ads game identifier as one compile-time constant.
 */
package com.bs.musicplayer.ads.unity

object UnityAdUnitConfig {
    const val gameId = "YOUR_UNITY_GAME_ID"
}
