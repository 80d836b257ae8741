package com.tv.playnowmedia.ui.launcher

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.seldara.wwiitv.channel.ui.MobileSplashActivity
import com.tv.playnowmedia.ui.SplashActivity

/** The app's entry: a television opens the TV splash, any other device the phone splash. */
class LauncherActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // uiMode also carries night-mode bits, so only the type bits are compared; a television in
        // night mode still opens the TV splash.
        val isTelevision = resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK ==
                Configuration.UI_MODE_TYPE_TELEVISION
        val next = if (isTelevision) SplashActivity::class.java else MobileSplashActivity::class.java
        startActivity(Intent(this, next))
        // Finishing removes this screen from the back stack, so back from either splash leaves the
        // app instead of returning to an empty screen.
        finish()
    }

    companion object {
        /** Starts the app again from its entry, e.g. after signing out. */
        fun launchActivity(activity: Activity) {
            ActivityCompat.startActivity(activity, Intent(activity, LauncherActivity::class.java), null)
        }
    }
}
