/*
 * Static entry point that builds a BannerAdHelper for the activity and starts an anchored banner
 * load. It does nothing when the activity is null or ads are disabled, and the listener it passes
 * ignores load failures.
 */
package com.bs.musicplayer.ads

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlin.jvm.JvmStatic

object UniversalAdFactory {

    @JvmStatic
    fun loadBanner(activity: Activity?, container: FrameLayout?, disabled: Boolean = false) {
        if (disabled) return
        activity?.let {
            BannerAdHelper(it, container, disabled)
                .loadBanner(
                    listener = object :
                        AdListener() {
                        override fun onAdFailedToLoad(p0: LoadAdError) {

                        }
                    })
        }
    }
}
