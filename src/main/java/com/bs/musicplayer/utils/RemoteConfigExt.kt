/*
 * Reads ad timing and banner settings through RemoteConfigHelper with fallback defaults: 20000 for
 * each of the three interval keys and true for the collapsible banner flag. @JvmStatic lets Java
 * call these getters as static methods.
 */
package com.bs.musicplayer.utils

import com.alroren.core.utils.RemoteConfigHelper
import kotlin.jvm.JvmStatic

object RemoteConfigExt {

    const val adIntervalKey = "ad_interval"

    const val extraAdIntervalKey = "extra_ad_interval"

    const val forceAdIntervalKey = "force_ad_interval"
    const val collapsibleBannerKey = "use_collapsible_banner"

    @JvmStatic
    fun getExtraAdInterval(): Long {
        return RemoteConfigHelper.getLong(extraAdIntervalKey, 20000)
    }
    @JvmStatic
    fun getForceAdInterval(): Long {
        return RemoteConfigHelper.getLong(forceAdIntervalKey, 20000)
    }

    @JvmStatic
    fun getAdInterval(): Long {
        return RemoteConfigHelper.getLong(adIntervalKey, 20000)
    }

    @JvmStatic
    fun isCollapsibleBannerEnabled(): Boolean {
        return RemoteConfigHelper.getBoolean(collapsibleBannerKey, true)
    }
}
