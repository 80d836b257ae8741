/*
 * Drives the TV activities through their views under Robolectric, with the in-process AppServer
 * and the stubbed purchasing service behind them. @Before resets the welcome flag and runs
 * startApp with the splash screen, so the config is loaded and shared state cleared; @After
 * restores the RxJava hooks and stops the server. Tests move between screens by reading the next
 * started intent from the shadow and building that activity with it. They sign users in by writing
 * a server-issued token into UserPreferences. waitFor pumps the main looper while network replies
 * arrive on io threads, and dialogs are read through ShadowDialog.getLatestDialog.
 */
package com.tv.playnowmedia.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import appserver.AppServer
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.ProductType
import com.google.gson.Gson
import com.seldara.wwiitv.channel.ui.MobileSplashActivity
import com.tv.playnowmedia.R
import com.tv.playnowmedia.common.utils.AppBrightPreferences
import com.tv.playnowmedia.common.utils.DatabaseUtils
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.common.utils.UserPreferences
import com.tv.playnowmedia.HeldIoWork
import com.tv.playnowmedia.network.NetworkApiTest
import com.tv.playnowmedia.network.models.newbase.videos.RowData
import com.tv.playnowmedia.ui.account.AccountFragment
import com.tv.playnowmedia.ui.auth.AuthActivity
import com.tv.playnowmedia.ui.detail.video.NewMovieDetailActivity
import com.tv.playnowmedia.ui.landing.LandingActivity
import com.tv.playnowmedia.ui.launcher.LauncherActivity
import com.tv.playnowmedia.ui.videoplayer.NewVideoPlayerActivity
import com.tv.playnowmedia.ui.welcome.TvWelcomeActivity
import com.tv.playnowmedia.startApp
import com.tv.playnowmedia.v
import com.tv.playnowmedia.waitFor
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The TV screens through their real views, against the server replacement running in-process. */
@RunWith(RobolectricTestRunner::class)
class TvScreensTest {
    /**
     * A getter, so each use fetches the application Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        TvWelcomeActivity.isFromDirectFromLanding = false
        // startApp also clears the intents the splash started while loading the config.
        startApp(SplashActivity::class.java)
    }

    @After
    fun stop() {
        // reset() also removes the error handler and the held io scheduler that some tests
        // install.
        RxJavaPlugins.reset()
        AppServer.stop()
    }


    /**
     * Null when the activity started nothing, as the last test expects.
     */
    private fun next(from: Activity): Intent? = shadowOf(from).nextStartedActivity
    private fun text(a: Activity, id: Int) = a.v<TextView>(id).text.toString()
    /**
     * Reads from the most recent dialog, so call it only after the expected dialog has opened.
     */
    private fun dialogButton(id: Int) = ShadowDialog.getLatestDialog().findViewById<Button>(id)

    /**
     * Stores a real server token and profile fields, which screens built afterwards read as a
     * signed-in user.
     */
    private fun signIn(name: String) {
        UserPreferences.from(app)?.apply {
            token = NetworkApiTest.token(name); userName = name; email = "$name@example.com"; fullName = "A $name"
        }
    }

    /**
     * Fails unless the activity just started the expected class, then builds that class from the
     * same intent so its extras reach the new screen.
     */
    private fun <T : Activity> open(from: Activity, type: Class<T>): T {
        val intent = next(from)!!
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun launcherPicksTvOrPhoneAndTheSplashPicksLandingOrMain() {
        // Without the television qualifier, the launcher routes to the phone splash. setQualifiers
        // then applies to the activities built after it.
        val phone = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        assertEquals(MobileSplashActivity::class.java.name, next(phone)!!.component!!.className)
        RuntimeEnvironment.setQualifiers("+television")
        val tv = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val splash = open(tv, SplashActivity::class.java)
        // The config loaded by the splash is visible in Global.
        assertEquals("Subscribe", Global.configInfoData!!.SVODButtonText)
        assertEquals(LandingActivity::class.java.name, next(splash)!!.component!!.className)
        signIn("sam")
        // With a stored token, the splash routes to MainActivity instead of LandingActivity.
        val signedIn = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, next(signedIn)!!.component!!.className)
    }

    @Test
    fun landingShowsTheOffersOfTheAppTypeAndConfirmsExit() {
        // Each landing screen is built after appType is set, because it reads the type when
        // created.
        Global.appType = "SVOD"
        val svod = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        assertEquals(View.GONE, svod.v<View>(R.id.avodButton).visibility)
        assertEquals("Subscribe", text(svod, R.id.svodButton))
        Global.appType = "AVOD"
        val avod = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, avod.v<View>(R.id.avodButton).visibility)
        assertEquals(View.GONE, avod.v<View>(R.id.svodButton).visibility)
        assertEquals(View.GONE, avod.v<View>(R.id.tvodButton).visibility)
        // Back opens the exit dialog rather than finishing; the negative button closes it and
        // leaves the activity running.
        avod.onBackPressed()
        val exit = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.exit_dialog_msg), exit.findViewById<TextView>(R.id.dialogMsg).text.toString())
        dialogButton(R.id.btnNegative).performClick()
        assertTrue(!exit.isShowing && !avod.isFinishing)
    }

    @Test
    fun signInAndRegistrationGoodAndRefused() {
        NetworkApiTest.signUp("ann")
        AuthActivity.launchActivity(Robolectric.buildActivity(Activity::class.java).setup().get(), false)
        // This AuthActivity is built without the intent that launchActivity started, so the test
        // relies on launchActivity leaving the mode for the next one built.
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        auth.v<Button>(R.id.btnSignIn).performClick()
        // Empty fields are rejected at once, without waiting for the server.
        assertEquals("Please provide the credentials", text(auth, R.id.authMessage))
        auth.v<EditText>(R.id.edtEmail).setText("ann@example.com")
        auth.v<EditText>(R.id.edtPass).setText("wrong")
        auth.v<Button>(R.id.btnSignIn).performClick()
        // Server refusals arrive asynchronously, so the message is awaited.
        waitFor { text(auth, R.id.authMessage) == "Wrong username or password" }
        auth.v<EditText>(R.id.edtPass).setText("secret1")
        auth.v<Button>(R.id.btnSignIn).performClick()
        waitFor { auth.isFinishing }
        assertEquals(TvWelcomeActivity::class.java.name, next(auth)!!.component!!.className)
        assertEquals("ann@example.com", UserPreferences.from(app)!!.email)
        // A successful sign-in leaves its message in a static on TvWelcomeActivity for the welcome
        // screen.
        assertEquals(app.getString(R.string.logged_in_success_message), TvWelcomeActivity.welcomeMessageToShow)

        AuthActivity.launchActivity(auth, false, isToRegister = true)
        val reg = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, reg.v<View>(R.id.edtFullName).visibility)
        reg.v<EditText>(R.id.edtUserName).setText("ann")
        reg.v<EditText>(R.id.edtFullName).setText("Ann Two")
        reg.v<EditText>(R.id.edtEmail).setText("ann2-at-example")
        reg.v<EditText>(R.id.edtPass).setText("secret2")
        reg.v<Button>(R.id.btnSignUp).performClick()
        // The email format is checked before any request is made.
        assertEquals("Email is invalid", text(reg, R.id.authMessage))
        reg.v<EditText>(R.id.edtEmail).setText("ann2@example.com")
        reg.v<Button>(R.id.btnSignUp).performClick()
        // "ann" was taken by the sign-up at the start of this test.
        waitFor { text(reg, R.id.authMessage) == "Username is already taken" }
        reg.v<EditText>(R.id.edtUserName).setText("ann2")
        reg.v<Button>(R.id.btnSignUp).performClick()
        waitFor { reg.isFinishing }
        assertEquals("ann2", UserPreferences.from(app)!!.userName)
        // A new registration asks the welcome screen for the purchase dialog instead of a message.
        assertEquals("ShowPurchasePageDialog", TvWelcomeActivity.welcomeMessageToShow)
    }

    @Test
    fun welcomeShowsTheMessageAndExploresToMain() {
        signIn("wes")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TvWelcomeActivity.launchActivity(host, "Hello there", false, true)
        val welcome = open(host, TvWelcomeActivity::class.java)
        // The welcome text is awaited rather than read at once.
        waitFor { text(welcome, R.id.welcomeMessage) == "Hello there" }
        assertEquals(app.getString(R.string.ok_button_text), text(welcome, R.id.exploreButton))
        welcome.v<Button>(R.id.exploreButton).performClick()
        assertEquals(MainActivity::class.java.name, next(welcome)!!.component!!.className)
    }

    @Test
    fun accountPageSignedOutSignedInLogOutDeleteAndOptIn() {
        Schedulers.io() // the shared io scheduler runs before its threads are counted
        // Each scheduler pool of this kind runs one thread under this name, so a higher count at
        // the end means the account pages left another pool running.
        fun schedulerThreads() = Thread.getAllStackTraces().keys.count { it.name.startsWith("RxCachedWorkerPoolEvictor") }
        val threads = schedulerThreads()
        val out = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The account section is read only after the video list has items.
        waitFor { out.v<RecyclerView>(R.id.videoList).adapter?.itemCount ?: 0 > 0 }
        assertEquals(View.VISIBLE, out.v<View>(R.id.accountNotLoggedInLeftLayout).visibility)
        assertEquals("Sign in to save favourites and resume playback.", text(out, R.id.accountNotLoggedInLeftSectionText))
        out.v<Button>(R.id.accountSignInButton).performClick()
        assertEquals(AuthActivity::class.java.name, next(out)!!.component!!.className)
        // The switch stores its state as the string "true" or "false".
        out.v<Switch>(R.id.switchOnOff).performClick()
        assertEquals("true", AppBrightPreferences.from(app)!!.isBrightSdkEnabled)
        out.v<Switch>(R.id.switchOnOff).performClick()
        assertEquals("false", AppBrightPreferences.from(app)!!.isBrightSdkEnabled)

        signIn("liz")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The signed-in account text depends on a server reply, so it is awaited.
        waitFor { text(main, R.id.tvUserInfo) == "Signed in as liz (liz@example.com)" }
        assertEquals("Subscribe to stream everything ad-free.", text(main, R.id.accountLoggedInLeftSectionText))
        main.v<Button>(R.id.accountLogoutButton).performClick()
        // Confirming clears the token. The move to the launcher comes only after two seconds of
        // idling.
        dialogButton(R.id.btnPositive).performClick()
        waitFor { UserPreferences.from(app)!!.token.isNullOrEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(LauncherActivity::class.java.name, next(main)!!.component!!.className)

        signIn("del")
        val doomed = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        doomed.v<Button>(R.id.accountDeleteButton).performClick()
        dialogButton(R.id.btnPositive).performClick()
        waitFor { UserPreferences.from(app)!!.token.isNullOrEmpty() }
        // Signing up "del" again succeeds, which shows the account was deleted on the server and
        // not just locally.
        assertEquals(200, NetworkApiTest.signUp("del").code())
        assertEquals(threads, schedulerThreads())
    }

    @Test
    fun accountPageLeftWhileItsRequestRunsTakesNoAnswer() {
        signIn("lea")
        val errors = mutableListOf<Throwable>()
        // Any error RxJava cannot deliver to a subscriber lands in this list.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        // Created after the error handler and before the activity, so the page's requests queue up
        // instead of running.
        val held = HeldIoWork()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // A short idle lets the page put its requests into the held queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        main.pause().stop().destroy()
        // The requests run only after the activity is destroyed; the empty list shows their
        // results were dropped without raising an error.
        held.release()
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun movieDetailShowsTheVideoTogglesTheFavouriteAndTakesThePlayersResult() {
        signIn("mo")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.v<RecyclerView>(R.id.videoList)
        // The first row must be bound before it can be clicked.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = open(main, NewMovieDetailActivity::class.java)
        waitFor { detail.v<View>(R.id.movieDetailProgressbar).visibility == View.GONE }
        // The title and description come from the server catalogue's first video.
        assertEquals("Convoy North", text(detail, R.id.tvTitle))
        assertTrue(text(detail, R.id.tvDescription).startsWith("Merchant ships"))
        detail.v<View>(R.id.addremoveBtn).performClick()
        // The favourite label changes only when the server answers, so each toggle is awaited.
        waitFor { text(detail, R.id.txtAddremove) == app.getString(R.string.removeFromFav) }
        detail.v<View>(R.id.addremoveBtn).performClick()
        waitFor { text(detail, R.id.txtAddremove) == app.getString(R.string.addToFav) }

        detail.v<View>(R.id.playBtn).performClick()
        // The player is started for a result. The test answers it itself with an intent naming
        // v1002 as the next video.
        val play = shadowOf(detail).nextStartedActivityForResult
        assertEquals(NewVideoPlayerActivity::class.java.name, play.intent.component!!.className)
        val back = Intent().putExtra(Global.VideoIDLabel, "v1001").putExtra(Global.VideoProgressLabel, true)
            .putExtra(Global.nextVideo, Gson().toJson(RowData("v1002", "The Long Airfield"))).putExtra(Global.nextVideoPos, 1)
        shadowOf(detail).receiveResult(play.intent, Activity.RESULT_OK, back)
        // The detail page switches to the next video named in the result.
        waitFor { text(detail, R.id.tvTitle) == "The Long Airfield" }
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
    fun amazonListenerRoutesTheStoresAnswers() {
        // With the Fire TV feature on and a subscription preset in the purchasing stub, the splash
        // below records a native subscription and its receipt.
        shadowOf(app.packageManager).setSystemFeature("amazon.hardware.fire_tv", true)
        PurchasingService.testSetPurchase("wwiitv.svod", ProductType.SUBSCRIPTION)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Three seconds of idling let the store answer and the splash move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(Global.hasNativeActiveSubscription)
        // The stub's receipt is stored under "receipt-" followed by the sku.
        assertEquals("receipt-wwiitv.svod", DatabaseUtils.getAllReceiptsFromDatabase(app).single().receiptId)
        assertEquals(LandingActivity::class.java.name, next(splash)!!.component!!.className)

        // Outside touch mode, requestFocus on the switch can succeed.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val guest = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        waitFor { guest.v<RecyclerView>(R.id.videoList).childCount > 0 }
        val qr = guest.v<View>(R.id.brdQrImage)
        assertTrue(guest.v<View>(R.id.switchOnOff).requestFocus())
        val shown = Rect()
        // The QR image's visible height equals its layout height, so it is not clipped while the
        // switch has focus.
        assertTrue(qr.getGlobalVisibleRect(shown) && shown.height() == qr.layoutParams.height)
        guest.v<Button>(R.id.accountSubscribeSvodButton).performClick()
        // A guest with a native subscription gets the success dialog for it.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.has_a_native_subscription_success_message),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.subscriptionSuccessDialogMsg).text.toString())

        signIn("amy")
        // Registering the store receipt as paid lets the server accept it for amy.
        AppServer.registerPaidReceipt("receipt-wwiitv.svod")
        val member = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        member.v<Button>(R.id.accountSubscribeSvodButton).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.subscriptionSuccessDialogMsg)?.text == app.getString(R.string.success_subscribe) }
        // The subscribed user sees the success message, and no other screen starts.
        assertNull(next(member))
    }
}
