package com.tv.playnowmedia

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.amazon.device.iap.PurchasingService
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.network.NetworkApiTest
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the server replacement, clears what the screens share, and runs [splash] once to load the config. */
fun startApp(splash: Class<out Activity>) {
    val app = RuntimeEnvironment.getApplication()
    NetworkApiTest.startServer()
    // A fixed ANDROID_ID gives the screens the same device id on every run.
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
    PurchasingService.testClearPurchases()
    Global.hasNativeActiveSubscription = false
    Global.hasActiveSubscription = false
    Global.purchaseInProgress = false
    Robolectric.buildActivity(splash).setup()
    // The splash's own start is dropped, so each test's first nextStartedActivity is one it
    // caused.
    shadowOf(app).clearNextStartedActivities()
}

/** Runs main-looper work until [done] holds; server calls finish on other threads meanwhile. */
fun waitFor(done: () -> Boolean) {
    // 300 rounds of 20 ms looper time plus a 10 ms sleep: about 6 s of looper time and at least 3
    // s of real time before failing.
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        // The real sleep gives the server threads time to answer.
        Thread.sleep(10)
    }
    throw AssertionError("condition not reached")
}

/** Keeps the work sent to Schedulers.io() (server calls) until [release] runs it in order; RxJavaPlugins.reset() ends it. */
class HeldIoWork {
    private val tasks = ArrayDeque<Runnable>()

    init {
        // The executor only queues, so nothing sent to io runs until release.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { tasks.add(it) } }
    }

    fun release() {
        while (tasks.isNotEmpty()) {
            tasks.removeFirst().run()
            // Main-thread results of each task are delivered before the next task starts.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}

fun <T : View> Activity.v(id: Int): T = findViewById(id)
