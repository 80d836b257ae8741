package com.tv.playnowmedia.common.utils

import android.content.Context
import android.content.SharedPreferences

/** App settings kept across app starts; [debugAppType] is the app type chosen in debug builds. */
class AppPreferences private constructor(private val preferences: SharedPreferences) {
    /**
     * Reads null until set.
     */
    var debugAppType: String?
        get() = preferences.getString("debugAppType", null)
        set(value) = preferences.edit().putString("debugAppType", value).apply()

    /**
     * Removes every key in this file. apply() updates memory at once and writes to disk in the
     * background.
     */
    fun clearAll() = preferences.edit().clear().apply()

    companion object {
        // Always returns an instance, despite the nullable return type.
        fun from(context: Context): AppPreferences? =
            AppPreferences(context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE))
    }
}
