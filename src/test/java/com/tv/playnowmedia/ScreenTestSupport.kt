package com.tv.playnowmedia

import android.app.Activity
import android.os.Looper
import android.view.View
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs main-looper work until [done] holds; server calls finish on other threads meanwhile. */
fun waitFor(done: () -> Boolean) {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not reached")
}

fun <T : View> Activity.v(id: Int): T = findViewById(id)
