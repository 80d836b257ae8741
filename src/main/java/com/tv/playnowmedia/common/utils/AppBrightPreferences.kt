package com.tv.playnowmedia.common.utils

import android.content.Context
import android.content.SharedPreferences

/** The user's opt-in choice for the Bright SDK, stored as "true" or "false". */
class AppBrightPreferences private constructor(private val preferences: SharedPreferences) {
    /**
     * Reads null until first set. The choice is stored as text, not as a boolean.
     */
    var isBrightSdkEnabled: String?
        get() = preferences.getString("isBrightSdkEnabled", null)
        set(value) = preferences.edit().putString("isBrightSdkEnabled", value).apply()

    companion object {
        // Always returns an instance, despite the nullable return type.
        fun from(context: Context): AppBrightPreferences? =
            AppBrightPreferences(context.getSharedPreferences("app_bright_preferences", Context.MODE_PRIVATE))
    }
}
