/*
 * Callback for registry notifications; the default body does nothing, so implementers need to
 * override it only when they want to react.
 */
package com.alroren.core.listeners

interface IActivityListener {
    fun onActivityEvent() {}

}
