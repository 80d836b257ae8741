package com.seldara.wwiitv.channel.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Toast

/** Shows the view at once; [show] is the callers' flag and does not change the result. */
fun View.visible(show: Boolean) {
    visibility = View.VISIBLE
}

/** Removes the view from the layout at once; [show] is the callers' flag and does not change the result. */
fun View.gone(show: Boolean) {
    visibility = View.GONE
}

fun Context.toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

/**
 * Context.toast(String) compiles to the same JVM signature, toast(Context, String), so this one
 * needs another JVM name.
 */
@JvmName("toastWith")
fun toast(context: Context, message: String) = context.toast(message)

fun toastLong(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()

/** A short message at the bottom of the screen the view is on (a Toast: no Material Snackbar here). */
fun View.snackbar(message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).apply {
    setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, 0)
}.show()
