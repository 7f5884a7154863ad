/*
 * Logging helpers over android.util.Log. The untagged variants use the fixed tag BAdsLib and
 * forward to their tagged counterparts. Only debug output is gated, by
 * BLibInitializer.isDebugEnabled(); error, info and warning messages are always written.
 */
package com.alroren.core.logger

import android.util.Log
import com.alroren.core.BLibInitializer

object BLog {
    @JvmStatic
    fun logDebugTagged(tag: String?, msg: String) {
        // When debug is disabled the message is dropped entirely.
        if (BLibInitializer.isDebugEnabled())
            Log.d(tag, msg)
    }

    @JvmStatic
    fun logDebug(msg: String) {
        logDebugTagged("BAdsLib", msg)
    }

    @JvmStatic
    fun logError(msg: String) {
        logErrorTagged("BAdsLib", msg)
    }

    @JvmStatic
    fun logErrorTagged(tag: String?, msg: String) {
        Log.e(tag, msg)
    }

    @JvmStatic
    fun logInfo(msg: String) {
        logInfoTagged("BAdsLib", msg)
    }

    @JvmStatic
    fun logInfoTagged(tag: String?, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun logWarning(msg: String) {
        logWarningTagged("BAdsLib", msg)
    }

    @JvmStatic
    fun logWarningTagged(tag: String?, msg: String) {
        Log.w(tag, msg)
    }
}
