/*
 * Click listener that turns two clicks within 300 ms into one onDoubleClick call; a single click
 * only records its time.
 */
package com.seldara.wwiitv.channel.utils

import android.os.SystemClock
import android.view.View

/** Calls [onDoubleClick] when a second click follows the first within [DOUBLE_CLICK_MS]. */
abstract class DoubleClickListener : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = SystemClock.uptimeMillis()
        // Reset after a double click so a third quick click starts a new pair; e.g. clicks at 1000
        // and 1250 ms fire, and one at 1400 starts over.
        if (lastClick != 0L && now - lastClick <= DOUBLE_CLICK_MS) {
            lastClick = 0L
            onDoubleClick(v)
        } else {
            lastClick = now
        }
    }

    abstract fun onDoubleClick(v: View)

    companion object {
        const val DOUBLE_CLICK_MS = 300L
    }
}
