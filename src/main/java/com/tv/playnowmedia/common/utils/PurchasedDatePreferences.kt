package com.tv.playnowmedia.common.utils

import android.content.Context
import android.content.SharedPreferences

/** When the user's videos were purchased, one preferences file per [name] suffix. */
class PurchasedDatePreferences private constructor(private val preferences: SharedPreferences) {
    /**
     * Clears only the file for this instance's suffix, leaving other suffixes untouched.
     */
    fun clearAll() = preferences.edit().clear().apply()

    companion object {
        // [name] is appended with no separator, so each suffix gets its own file.
        fun from(context: Context, name: String): PurchasedDatePreferences? =
            PurchasedDatePreferences(context.getSharedPreferences("purchased_date_preferences$name", Context.MODE_PRIVATE))
    }
}
