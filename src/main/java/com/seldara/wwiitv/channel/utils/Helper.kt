/*
 * Two small input helpers for forms: hiding the soft keyboard and checking an email's format.
 */
package com.seldara.wwiitv.channel.utils

import android.content.Context
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager

object Helper {
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The platform EMAIL_ADDRESS pattern must match the whole string, so surrounding spaces fail
     * it; callers trim first.
     */
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
