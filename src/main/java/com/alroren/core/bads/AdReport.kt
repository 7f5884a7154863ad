package com.alroren.core.bads

/**
 * Why AdmobOpenApp reported its ad as closed through AppOpenListener.onOpenAdClosed.
 */
enum class AdReport {
    NONE,
    ON_AD_CLOSED,
    AdFailedToShowFullScreenContent,
    APP_IS_PREMIUM,
    ACTIVITY_NULL
}
