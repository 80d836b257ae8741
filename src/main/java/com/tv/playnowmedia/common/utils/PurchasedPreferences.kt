/*
 * Wraps one private SharedPreferences file named purchased_preferences plus the caller's suffix.
 * from opens the file for that suffix, and clearAll removes every key in it, saving asynchronously
 * through apply.
 */
package com.tv.playnowmedia.common.utils

import android.content.Context
import android.content.SharedPreferences

/** The user's purchased videos, one preferences file per [name] suffix. */
class PurchasedPreferences private constructor(private val preferences: SharedPreferences) {
    fun clearAll() = preferences.edit().clear().apply()

    companion object {
        fun from(context: Context, name: String): PurchasedPreferences? =
            PurchasedPreferences(context.getSharedPreferences("purchased_preferences$name", Context.MODE_PRIVATE))
    }
}
