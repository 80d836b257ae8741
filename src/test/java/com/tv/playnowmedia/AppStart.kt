package com.tv.playnowmedia

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import appserver.AppServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Starts the app server stand-in and runs the app under Robolectric from the manifest's launcher, then
 * the steps given (tap:<id>, type:<id>=<text>, back, wait:<ms>; --tv for a television), printing the
 * foreground screen and its texts after each, and saves a PNG of the last screen. Not a test: see README "Start".
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val app get() = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<Activity>()
    private val top get() = screens.last()

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            if (args.isNotEmpty()) System.setProperty("steps", args.joinToString(" "))
            val result = JUnitCore.runClasses(AppStart::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }

    @Test
    fun run() {
        val steps = System.getProperty("steps", "").split(" ").filter { it.isNotBlank() }
        if ("--tv" in steps) RuntimeEnvironment.setQualifiers("+w960dp-h540dp-land-television-mdpi")
        System.setProperty("app.server.url", "http://localhost:${AppServer.start(0)}/")
        try {
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "app-start-device")
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val entry = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo.name
            open(launcher.setClassName(app, entry))
            show("start")
            for (step in steps - "--tv") {
                val (verb, arg) = step.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                when (verb) {
                    "tap" -> generateSequence(find(arg)) { it.parent as? View }.first { it.isClickable }.performClick()
                    "type" -> (find(arg.substringBefore("=")) as EditText).setText(arg.substringAfter("="))
                    "back" -> top.onBackPressed()
                    "wait" -> settle(arg.toLong())
                    else -> throw IllegalArgumentException("Unknown step $step")
                }
                show(step)
            }
            val root = top.window.decorView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File(System.getProperty("java.io.tmpdir"), "app-start.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${png.absolutePath}")
        } finally {
            AppServer.stop()
        }
    }

    private fun open(intent: Intent) {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        screens += Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Runs the main looper for [ms] of app time, letting server calls finish, and follows the screens opened. */
    private fun settle(ms: Long = 1000) {
        repeat((ms / 20).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
            generateSequence { shadowOf(app).nextStartedActivity }.toList().forEach { open(it) }
            screens.removeAll { it.isFinishing }
        }
    }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun find(name: String): View {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        return dialog()?.findViewById(id) ?: top.findViewById(id) ?: throw IllegalArgumentException("No view $name on screen")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun show(step: String) {
        settle()
        println("[$step] ${top.javaClass.name}")
        println("  texts: " + texts(top.window.decorView).joinToString(" | "))
        dialog()?.let { println("  dialog: " + texts(it.window!!.decorView).joinToString(" | ")) }
    }
}
