/*
 * Drives the phone screens under Robolectric. Each test builds screens from real intents, taps and
 * types into their views, and then checks toasts, the next started activity, UserPreferences,
 * Global flags and the receipt table. Checks that depend on a server answer go through waitFor,
 * while refusals made on the screen itself are asserted at once. Before each test the app is
 * opened from MobileSplashActivity. After each test the RxJava hooks are reset and AppServer is
 * stopped.
 */
package com.seldara.wwiitv.channel.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import appserver.AppServer
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.ProductType
import com.google.gson.Gson
import com.seldara.wwiitv.channel.R
import com.seldara.wwiitv.channel.ui.auth.MobileForgotPasswordActivity
import com.seldara.wwiitv.channel.ui.auth.MobileSignInActivity
import com.seldara.wwiitv.channel.ui.landing.MobileLandingActivity
import com.seldara.wwiitv.channel.ui.main.MobileMainActivity
import com.seldara.wwiitv.channel.ui.player.MobilePlayerActivity
import com.seldara.wwiitv.channel.ui.player.PlayerRequestArgs
import com.seldara.wwiitv.channel.ui.title.newbase.video.MovieDetailRequestArgs
import com.seldara.wwiitv.channel.ui.title.newbase.video.NewMobileVideoTitleActivity
import com.seldara.wwiitv.channel.ui.welcome.MobileWelcomeActivity
import com.tv.playnowmedia.common.utils.DatabaseUtils
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.common.utils.UserPreferences
import com.tv.playnowmedia.HeldIoWork
import com.tv.playnowmedia.network.NetworkApiTest
import com.tv.playnowmedia.network.apiclient.APIClient
import com.tv.playnowmedia.network.models.daoEntity.ReceiptData
import com.tv.playnowmedia.network.models.newbase.videos.RowData
import com.tv.playnowmedia.startApp
import com.tv.playnowmedia.v
import com.tv.playnowmedia.waitFor
import io.reactivex.plugins.RxJavaPlugins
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
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The phone screens through their real views, against the server replacement running in-process. */
@RunWith(RobolectricTestRunner::class)
class PhoneScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        startApp(MobileSplashActivity::class.java)
    }

    @After
    fun stop() {
        RxJavaPlugins.reset()
        AppServer.stop()
    }


    private fun Activity.type(id: Int, text: String) = v<EditText>(id).setText(text)
    private fun Activity.tap(id: Int) = v<View>(id).performClick()
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Takes the intent the given screen last started, fails unless that intent names type, and
     * builds the screen from the same intent so its extras arrive. When nothing was started, the
     * lookup on the null intent fails.
     */
    private fun <T : Activity> open(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun signIn(name: String) {
        // Marks a user as signed in without going through the sign-in screen. It stores the token
        // NetworkApiTest gives for the name, plus an email and a full name built from that name.
        // Nothing is stored when UserPreferences.from gives null.
        UserPreferences.from(app)?.apply { token = NetworkApiTest.token(name); email = "$name@example.com"; fullName = "A $name" }
    }

    @Test
    fun landingShowsTheOffersOfEachAppType() {
        // The offer layouts expected to be visible for each app type, named in the fixed order
        // ads, stream, rent.
        val shown = mapOf(
            "AVOD_TVOD_SVOD" to "ads stream rent", "AVOD_SVOD" to "ads stream", "AVOD_TVOD" to "ads rent",
            "SVOD_TVOD" to "stream rent", "AVOD" to "ads", "SVOD" to "stream", "TVOD" to "rent"
        )
        for ((appType, offers) in shown) {
            Global.appType = appType
            val landing = Robolectric.buildActivity(MobileLandingActivity::class.java).setup().get()
            val layouts = mapOf("ads" to R.id.landingPageAdsLayout, "stream" to R.id.landingPageStreamLayout, "rent" to R.id.landingPageRentLayout)
            // Joins the names of the VISIBLE layouts in map order. For AVOD_TVOD, ads and rent
            // must show and stream must not, which gives "ads rent". The app type labels any
            // failure.
            assertEquals(appType, offers, layouts.filterValues { landing.v<View>(it).visibility == View.VISIBLE }.keys.joinToString(" "))
        }
        // Built after the loop, so Global.appType still holds the last entry, TVOD.
        assertEquals("Subscribe", Robolectric.buildActivity(MobileLandingActivity::class.java).setup().get().v<TextView>(R.id.svodButton).text)
    }

    @Test
    fun signInGoodWrongPasswordAndEmptyFields() {
        NetworkApiTest.signUp("ann")
        val landing = Robolectric.buildActivity(MobileLandingActivity::class.java).setup().get()
        landing.tap(R.id.loginButton)
        val signIn = open(landing, MobileSignInActivity::class.java)
        // Empty fields are refused before any server call, so this toast is checked at once.
        signIn.tap(R.id.btnSignIn)
        assertEquals("Please provide the credentials", toast())
        signIn.type(R.id.edtEmail, "ann@example.com")
        signIn.type(R.id.edtPass, "wrong")
        signIn.tap(R.id.btnSignIn)
        // A wrong password needs the server's answer, so this toast is awaited.
        waitFor { toast() == "Wrong username or password" }
        signIn.type(R.id.edtPass, "secret1")
        signIn.tap(R.id.btnSignIn)
        // Success finishes the sign-in screen and starts the welcome screen with the logged-in
        // message.
        waitFor { signIn.isFinishing }
        assertEquals(MobileWelcomeActivity::class.java.name, shadowOf(signIn).nextStartedActivity.component!!.className)
        assertEquals(app.getString(R.string.logged_in_success_message), MobileWelcomeActivity.getWelcomeMessageToShow())
        assertEquals("ann@example.com", UserPreferences.from(app)!!.email)
    }

    @Test
    fun signUpGoodAndInvalidEmail() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Opened from a bare Activity with these flags, the screen shows the sign-up fields used
        // below.
        MobileSignInActivity.launchActivity(host, false, true)
        val signUp = open(host, MobileSignInActivity::class.java)
        signUp.type(R.id.edtUserName, "bob")
        signUp.type(R.id.edtFullName, "Bob Stone")
        signUp.type(R.id.edtEmail, "bob-at-example")
        signUp.type(R.id.edtPass, "secret1")
        signUp.tap(R.id.btnSignUp)
        // The malformed email is refused on the screen, before the form reaches the server.
        assertEquals("Email is invalid", toast())
        signUp.type(R.id.edtEmail, "bob@example.com")
        signUp.tap(R.id.btnSignUp)
        waitFor { signUp.isFinishing }
        // Sign-up hands the welcome screen a different message than sign-in does, and it stores
        // the chosen user name.
        assertEquals("ShowPurchasePageDialog", MobileWelcomeActivity.getWelcomeMessageToShow())
        assertEquals("bob", UserPreferences.from(app)!!.userName)
    }

    @Test
    fun forgotPasswordRefusesABadEmailAndAsksTheServer() {
        NetworkApiTest.signUp("cy")
        val signIn = Robolectric.buildActivity(MobileSignInActivity::class.java).setup().get()
        signIn.tap(R.id.forgotPassword)
        val forgot = open(signIn, MobileForgotPasswordActivity::class.java)
        // There are three refusals in order: an empty field and a malformed address are caught on
        // the screen, and an unknown address is caught by the server.
        forgot.tap(R.id.btnSubmit)
        assertEquals("Please provide the email", toast())
        forgot.type(R.id.edtEmail, "cy-at-example")
        forgot.tap(R.id.btnSubmit)
        assertEquals("Email is invalid", toast())
        forgot.type(R.id.edtEmail, "nobody@example.com")
        forgot.tap(R.id.btnSubmit)
        waitFor { toast() == "No account uses this email" }
        forgot.type(R.id.edtEmail, "cy@example.com")
        forgot.tap(R.id.btnSubmit)
        // A known address replaces the form's message with a confirmation that names the address.
        waitFor { forgot.v<TextView>(R.id.forgotMessage).text == "Password reset instructions were sent to cy@example.com" }
    }

    @Test
    fun welcomeRestoresOnlyPaidReceipts() {
        signIn("dee")
        DatabaseUtils.insertReceiptInDatabase(app, ReceiptData("", "token-1", "", "wwiitv_svod_monthly", "wwiitv_svod_monthly", "SVOD", "ANDROID"))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MobileWelcomeActivity.launchActivity(host, "Welcome back", true)
        val unpaid = open(host, MobileWelcomeActivity::class.java)
        // The restore button is awaited until it is VISIBLE before the tap.
        waitFor { unpaid.v<View>(R.id.restoreButton).visibility == View.VISIBLE }
        unpaid.tap(R.id.restoreButton)
        waitFor { toast() == app.getString(R.string.validate_receipt_api_fail_message) }
        assertTrue(!Global.hasActiveSubscription)

        // Now the server accepts token-1, and a new welcome screen retries the same stored
        // receipt.
        AppServer.registerPaidReceipt("token-1")
        val paid = Robolectric.buildActivity(MobileWelcomeActivity::class.java).setup().get()
        waitFor { paid.v<View>(R.id.restoreButton).visibility == View.VISIBLE }
        paid.tap(R.id.restoreButton)
        waitFor { paid.isFinishing }
        assertEquals(app.getString(R.string.restore_success_message), toast())
        // A successful restore both marks the subscription active and empties the local receipt
        // table.
        assertTrue(Global.hasActiveSubscription && DatabaseUtils.getAllReceiptsFromDatabase(app).isEmpty())
    }

    /**
     * The chapter index is the position of video in chapters, or -1 when it is absent. With the
     * list used for v1002 that index is 1, and it comes back as chapterPos in the player request.
     */
    private fun titleIntent(video: RowData, chapters: List<RowData>) = Intent(app, NewMobileVideoTitleActivity::class.java)
        .putExtra("MOVIE_DETAIL_REQUEST", MovieDetailRequestArgs(Gson().toJson(video), Gson().toJson(chapters), chapters.indexOf(video)))

    @Test
    fun videoTitlePageShowsTheVideoTogglesTheFavouriteAndHandsThePlayerItsRequest() {
        signIn("eve")
        val video = RowData("v1002", "The Long Airfield", avod = true, svod = true)
        val intent = titleIntent(video, listOf(RowData("v1001", "Convoy North"), video))
        val title = Robolectric.buildActivity(NewMobileVideoTitleActivity::class.java, intent).setup().get()
        // The test waits for the progress bar to go GONE before it reads the page's texts.
        waitFor { title.v<View>(R.id.movieDetailProgressbar).visibility == View.GONE }
        assertEquals("The Long Airfield", title.v<TextView>(R.id.videoTitle).text)
        assertTrue(title.v<TextView>(R.id.videoDescription).text.startsWith("Ground crews"))
        val headers = mapOf("X-Auth-Token" to UserPreferences.from(app)!!.token!!)
        // Reads the favourites straight from the API with this user's token, so the check covers
        // the server's state and not only the toast.
        fun favourites() = APIClient.getBaseApi.getAllFavourites(headers).blockingFirst().body()!!.map { it.id }
        // There are two taps on the same button: the first adds v1002 and the second removes it,
        // which leaves the list empty.
        title.tap(R.id.likeButton)
        waitFor { toast() == "Successfully added to My list" }
        assertEquals(listOf("v1002"), favourites())
        title.tap(R.id.likeButton)
        waitFor { toast() == "Successfully removed from My list" }
        assertEquals(emptyList<String>(), favourites())

        title.tap(R.id.playBtn)
        // Play starts the player for a result, and its intent carries the PlayerRequestArgs built
        // from this page.
        val play = shadowOf(title).nextStartedActivityForResult.intent
        assertEquals(MobilePlayerActivity::class.java.name, play.component!!.className)
        val request = play.getParcelableExtra<PlayerRequestArgs>(PlayerRequestArgs.EXTRA)!!
        assertTrue(request.videoPlaybackData.contains("/media/long-airfield.mp4") && !request.isTrailer)
        assertEquals(1, request.chapterPos)

        // the player moved on to another video and saved progress: the page shows the new video
        val held = HeldIoWork()
        // A result shaped as the player returns it: progress saved for v1002, with the next video
        // v1003 as JSON.
        val back = Intent().putExtra(Global.VideoIDLabel, "v1002").putExtra(Global.VideoProgressLabel, true)
            .putExtra(Global.nextVideo, Gson().toJson(RowData("v1003", "Codes and Ciphers")))
        // Delivers the result to the title page with RESULT_OK between creating held and releasing
        // it; the description is read only after the release.
        shadowOf(title).receiveResult(play, Activity.RESULT_OK, back)
        held.release()
        assertTrue(title.v<TextView>(R.id.videoDescription).text.startsWith("How intercepted signals"))
    }

    @Test
    fun videoTitlePageLeftWhileAPurchaseIsCheckedTakesNoAnswer() {
        // The page is built on a device that reports Amazon as both brand and manufacturer, and
        // PurchasingService is told which purchase to answer with.
        ShadowBuild.setBrand("Amazon")
        ShadowBuild.setManufacturer("Amazon")
        signIn("gus")
        PurchasingService.testSetPurchase("wwiitv.svod", ProductType.SUBSCRIPTION)
        val video = RowData("v1002", "The Long Airfield", avod = true, svod = true)
        // Keeps the controller rather than the activity, so the test can drive the page through
        // pause, stop and destroy.
        val title = Robolectric.buildActivity(NewMobileVideoTitleActivity::class.java, titleIntent(video, listOf(video))).setup()
        waitFor { title.get().v<View>(R.id.movieDetailProgressbar).visibility == View.GONE }
        val held = HeldIoWork()
        PurchasingService.purchase("wwiitv.svod")
        shadowOf(Looper.getMainLooper()).idle()
        title.pause().stop().destroy()
        held.release()
        // Once the page is destroyed and held is released, no screen may be started from the late
        // answer.
        assertNull(shadowOf(title.get()).nextStartedActivity)
    }

    @Test
    fun mainScreenListsTheCatalogueAndOpensATitle() {
        val main = Robolectric.buildActivity(MobileMainActivity::class.java).setup().get()
        val list = main.v<RecyclerView>(R.id.videoList)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(6, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Convoy North", first.findViewById<TextView>(R.id.videoTitle).text)
        first.performClick()
        // Clicking a row opens the title page with MovieDetailRequestArgs under
        // MOVIE_DETAIL_REQUEST, and its movieModel is that row's RowData as JSON.
        val args = shadowOf(main).nextStartedActivity.getParcelableExtra<MovieDetailRequestArgs>("MOVIE_DETAIL_REQUEST")!!
        assertEquals("v1001", Gson().fromJson(args.movieModel, RowData::class.java).id)
    }

    @Test
    fun amazonListenerRoutesAPurchaseTheTestSets() {
        ShadowBuild.setBrand("Amazon")
        ShadowBuild.setManufacturer("Amazon")
        PurchasingService.testSetPurchase("wwiitv.svod", ProductType.SUBSCRIPTION)
        val splash = Robolectric.buildActivity(MobileSplashActivity::class.java).setup().get()
        // Lets two seconds of app time pass on the main looper so the splash can take the purchase
        // update and move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(Global.hasNativeActiveSubscription)
        // The purchase lands in the receipt table as exactly one receipt; for the SKU wwiitv.svod
        // its id is receipt-wwiitv.svod.
        assertEquals("receipt-wwiitv.svod", DatabaseUtils.getAllReceiptsFromDatabase(app).single().receiptId)
        // With no user signed in yet, the splash continues to the landing page.
        assertEquals(MobileLandingActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        signIn("fay")
        // Once the server knows the receipt as paid, a purchase made from the main screen finishes
        // that screen and sets the subscription active.
        AppServer.registerPaidReceipt("receipt-wwiitv.svod")
        val main = Robolectric.buildActivity(MobileMainActivity::class.java).setup().get()
        PurchasingService.purchase("wwiitv.svod")
        waitFor { main.isFinishing }
        assertTrue(Global.hasActiveSubscription)
    }
}
