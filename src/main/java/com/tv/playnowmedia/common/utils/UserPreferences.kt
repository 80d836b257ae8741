/*
 * Keeps the signed-in user's token, user name, email and full name in the private user_preferences
 * file. Setters write through apply, and clearAll removes all four values at once.
 */
package com.tv.playnowmedia.common.utils

import android.content.Context
import android.content.SharedPreferences

/** The signed-in user, kept across app starts. */
class UserPreferences private constructor(private val preferences: SharedPreferences) {
    /**
     * Unlike the other fields, an unset token reads as an empty string, not null. Assigning null
     * removes the key, so the token reads as empty again.
     */
    var token: String?
        get() = preferences.getString("token", "")
        set(value) = preferences.edit().putString("token", value).apply()
    var userName: String?
        get() = preferences.getString("userName", null)
        set(value) = preferences.edit().putString("userName", value).apply()
    var email: String?
        get() = preferences.getString("email", null)
        set(value) = preferences.edit().putString("email", value).apply()
    var fullName: String?
        get() = preferences.getString("fullName", null)
        set(value) = preferences.edit().putString("fullName", value).apply()

    fun clearAll() = preferences.edit().clear().apply()

    companion object {
        fun from(context: Context): UserPreferences? =
            UserPreferences(context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE))
    }
}
