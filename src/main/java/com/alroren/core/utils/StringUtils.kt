/*
 * Reads a string resource, returning "no_string" when context is null or lookup throws.
 */
package com.alroren.core.utils

import android.content.Context

object StringUtils {
    fun getString2(context: Context?, resId: Int): String {
        return try {
            context?.getString(resId) ?: "no_string"
        } catch (e: Exception) {
            "no_string"
        }
    }
}
