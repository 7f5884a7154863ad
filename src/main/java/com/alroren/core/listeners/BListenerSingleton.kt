/*
 * A process-wide registry keeps listeners by string key in one HashMap, behind a lazily created
 * instance. Callers add and remove entries through the companion functions. notifyAdDismissed
 * walks the map and calls onActivityEvent on every entry that implements IActivityListener; other
 * values are stored but never called.
 */
package com.alroren.core.listeners

import com.alroren.core.logger.BLog

class BListenerSingleton private constructor() {
    private val listeners: HashMap<String, Any> = HashMap<String, Any>()

    private fun removeListener(key: String) {
        listeners.remove(key)
    }

    private fun addListener(key: String, listener: Any) {
        // Adding under a key that already exists replaces the earlier listener.
        listeners[key] = listener
        BLog.logDebug("key = $key, listener = $listener")
    }

    private fun notifyListeners() {
        // Listeners are called in HashMap order, not in the order they were added.
        for ((_, value) in listeners) {
            if (value is IActivityListener) {
                value.onActivityEvent()
            }
        }
    }

    private object Holder {
        val INSTANCE: BListenerSingleton = BListenerSingleton()
    }

    companion object {
        @JvmStatic
        val instance: BListenerSingleton
            get() = Holder.INSTANCE


        fun removeListener(key: String) {
            instance.removeListener(key)
        }

        @JvmStatic
        fun addListener2(key: String, cb: Any) {
            instance.addListener(key, cb)
        }

        @JvmStatic
        fun notifyAdDismissed() {
            instance.notifyListeners()
        }
    }
}
