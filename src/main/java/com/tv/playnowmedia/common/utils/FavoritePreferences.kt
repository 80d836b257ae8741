/*
 * Wraps one private SharedPreferences file named favorite_preferences plus the caller's suffix, so
 * each suffix gets its own file. clearAll empties only that file and saves in the background
 * through apply.
 */
package com.tv.playnowmedia.common.utils

import android.content.Context
import android.content.SharedPreferences

/** The user's favourite videos, one preferences file per [name] suffix. */
class FavoritePreferences private constructor(private val preferences: SharedPreferences) {
    fun clearAll() = preferences.edit().clear().apply()

    companion object {
        fun from(context: Context, name: String): FavoritePreferences? =
            FavoritePreferences(context.getSharedPreferences("favorite_preferences$name", Context.MODE_PRIVATE))
    }
}
