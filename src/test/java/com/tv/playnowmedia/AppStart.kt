/*
 * Runs the whole app from the command line and prints each step's outcome. main turns its
 * arguments into the steps property and runs run through JUnit. run sets the device flags, the
 * server URL and a device id, opens the launcher activity, then applies the steps one by one,
 * calling show after each. The screens list acts as the app's back stack: open pushes activities
 * built from intents, and settle pushes activities the app started and drops finishing ones. top,
 * find, press and show all act on the last screen or on the showing dialog.
 */
package com.tv.playnowmedia

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import appserver.AppServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Starts the app server stand-in and runs the app under Robolectric from the manifest's launcher, then
 * the steps given (tap:<id>[:<n>], type:<id>=<text>, key:<name>, back, wait:<ms>; --tv for a television, --fire
 * for an Amazon device), printing the foreground screen, its texts, focus, toasts and outside intents after each,
 * and saves a PNG of the last screen (or prints "app closed" and ends when no screen is left). Not a test: see README "Start".
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Screens in the order they opened. top is the last one, so reading it needs a non-empty list.
     */
    private val screens = mutableListOf<Activity>()
    private val top get() = screens.last()
    private val intents = mutableListOf<String>()
    /**
     * How many toasts earlier calls to show have already printed, so that each toast prints once.
     */
    private var toastsShown = 0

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
        // Steps are split on spaces, so typed text cannot contain one: type:edtEmail=a b would
        // become two steps.
        val steps = System.getProperty("steps", "").split(" ").filter { it.isNotBlank() }
        if ("--tv" in steps) {
            // A 960×540 dp landscape television at mdpi. Leaving touch mode makes focus behave as
            // it does with a remote.
            RuntimeEnvironment.setQualifiers("+w960dp-h540dp-land-television-mdpi")
            InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        }
        if ("--fire" in steps) {
            ShadowBuild.setBrand("Amazon")
            ShadowBuild.setManufacturer("Amazon")
            // The Fire TV feature is declared only when both flags are given.
            if ("--tv" in steps) shadowOf(app.packageManager).setSystemFeature("amazon.hardware.fire_tv", true)
        }
        // The server URL, built from the port AppServer.start(0) returns, is set before the first
        // screen opens.
        System.setProperty("app.server.url", "http://localhost:${AppServer.start(0)}/")
        try {
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "app-start-device")
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val entry = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo.name
            open(launcher.setClassName(app, entry))
            show("start")
            for (step in steps - "--tv" - "--fire") {
                // Splits at the first colon only: tap:okButton:2 gives verb tap and arg
                // okButton:2, and back gives an empty arg.
                val (verb, arg) = step.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                // tap finds the n-th shown view with that id, with n being 1 when no second colon
                // follows. It then clicks the nearest clickable view among that view and its
                // ancestors, and fails if none is clickable. type sets the text after the first =.
                // key reads KeyEvent's KEYCODE_ constant of that name by reflection, so
                // key:DPAD_DOWN sends KEYCODE_DPAD_DOWN.
                when (verb) {
                    "tap" -> generateSequence(find(arg.substringBefore(":"), arg.substringAfter(":", "1").toInt())) { it.parent as? View }
                        .first { it.isClickable }.performClick()
                    "type" -> (find(arg.substringBefore("=")) as EditText).setText(arg.substringAfter("="))
                    "key" -> press(KeyEvent::class.java.getField("KEYCODE_$arg").getInt(null))
                    "back" -> top.onBackPressed()
                    "wait" -> settle(arg.toLong())
                    else -> throw IllegalArgumentException("Unknown step $step")
                }
                show(step)
                // The app has closed, so there is no screen left to draw and no screenshot is
                // taken.
                if (screens.isEmpty()) return
            }
            val root = top.window.decorView
            // The size is at least 1×1, because a bitmap cannot be created with a zero side.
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
        // Intents outside this package, including ones with no component, are recorded instead of
        // started. For a chooser, the text extras of the wrapped intent are listed under the outer
        // action.
        if (intent.component?.packageName != app.packageName) {
            val shown = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: intent
            intents += "intent: ${intent.action} " + shown.extras?.keySet()?.mapNotNull { shown.extras?.get(it) as? CharSequence }?.joinToString(" | ")
            return
        }
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        screens += Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Runs the main looper for [ms] of app time, letting server calls finish, and follows the screens opened. */
    private fun settle(ms: Long = 1000) {
        // Runs one round per 20 ms, with at least one: settle(1000) runs 50 rounds and wait:30
        // runs one. Each round advances app time, sleeps the same real time so background threads
        // can answer, then opens every queued start and drops finishing screens.
        repeat((ms / 20).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
            generateSequence { shadowOf(app).nextStartedActivity }.toList().forEach { open(it) }
            screens.removeAll { it.isFinishing }
        }
    }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The [n]-th shown view with the id [name], on the dialog first, then on the screen. */
    private fun find(name: String, n: Int = 1): View {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        // The dialog's views come before the screen's, so n counts the dialog's matches first.
        // getIdentifier gives 0 for an unknown name, which normally matches no view and throws.
        return listOfNotNull(dialog()?.window?.decorView, top.window.decorView).flatMap { views(it) }
            .filter { it.id == id && it.isShown }.getOrNull(n - 1) ?: throw IllegalArgumentException("No view $name:$n on screen")
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** A key press from the remote: down then up to the dialog or the screen; an arrow nobody takes moves the focus. */
    private fun press(code: Int) {
        val window = dialog()?.window ?: top.window
        val direction = mapOf(KeyEvent.KEYCODE_DPAD_LEFT to View.FOCUS_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT to View.FOCUS_RIGHT,
            KeyEvent.KEYCODE_DPAD_UP to View.FOCUS_UP, KeyEvent.KEYCODE_DPAD_DOWN to View.FOCUS_DOWN)[code]
        // Only an arrow the window does not consume moves focus. With nothing focused, the default
        // focus is restored; otherwise focus goes to the neighbour in that direction, if there is
        // one. The key-up is sent in every case.
        if (!window.callback.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code)) && direction != null) {
            val focused = window.currentFocus
            if (focused == null) window.decorView.restoreDefaultFocus() else focused.focusSearch(direction)?.requestFocus(direction)
        }
        window.callback.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
    }

    private fun texts(view: View): List<String> = when {
        // A hidden or gone view hides its whole subtree, and buttons and edit texts count as
        // TextViews.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun show(step: String) {
        // Every print follows a second of settling, which gives a step's effects time to appear.
        settle()
        println("[$step] " + (screens.lastOrNull()?.javaClass?.name ?: "app closed"))
        if (screens.isNotEmpty()) {
            println("  texts: " + texts(top.window.decorView).joinToString(" | "))
            dialog()?.let { println("  dialog: " + texts(it.window!!.decorView).joinToString(" | ")) }
            (dialog()?.window ?: top.window).currentFocus?.let { focused ->
                println("  focus: " + if (focused.id != View.NO_ID) app.resources.getResourceEntryName(focused.id) else texts(focused))
            }
        }
        val toasts = shadowOf(app).shownToasts
        // Custom toasts print their view's texts; plain toasts have no view, so their text is read
        // from the shadow's text field.
        toasts.drop(toastsShown).forEach { toast ->
            println("  toast: " + (toast.view?.let { texts(it).joinToString(" | ") } ?: ReflectionHelpers.getField<String>(shadowOf(toast), "text")))
        }
        toastsShown = toasts.size
        intents.forEach { println("  $it") }
        intents.clear()
    }
}
