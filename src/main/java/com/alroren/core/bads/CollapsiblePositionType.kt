package com.alroren.core.bads

/**
 * Where a collapsible AdMob banner collapses. NONE requests an ordinary adaptive banner.
 */
enum class CollapsiblePositionType {
    NONE,
    BOTTOM,
    TOP
}
