/*
 * Runs the mobile sign-in and sign-up screen. One layout is toggled between the two modes, input
 * is checked on the device, the auth request is sent, and the response decides which screen comes
 * next. After a successful auth, the user is stored in UserPreferences, per-user preferences are
 * wiped when the returned email differs from the stored one, and subscription and purchase data
 * are copied into Global. When DatabaseUtils says restore is enabled, stored purchase receipts are
 * sent for validation to an Amazon or Google endpoint chosen by device type, and the receipt
 * database is rewritten from the answer before the main screen opens. Every request is an RxJava
 * stream run on the IO scheduler, observed on the main thread and held in one CompositeDisposable
 * that onDestroy clears.
 */
package com.seldara.wwiitv.channel.ui.auth

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.seldara.wwiitv.channel.R
import com.seldara.wwiitv.channel.databinding.ActivityMobileSignInBinding
import com.seldara.wwiitv.channel.ui.main.MobileMainActivity
import com.seldara.wwiitv.channel.ui.welcome.MobileWelcomeActivity
import com.seldara.wwiitv.channel.utils.Helper
import com.seldara.wwiitv.channel.utils.Utils
import com.seldara.wwiitv.channel.utils.gone
import com.seldara.wwiitv.channel.utils.snackbar
import com.seldara.wwiitv.channel.utils.toast
import com.seldara.wwiitv.channel.utils.toastLong
import com.seldara.wwiitv.channel.utils.visible
import com.tv.playnowmedia.common.utils.AppPreferences
import com.tv.playnowmedia.common.utils.AppUtils
import com.tv.playnowmedia.common.utils.DatabaseUtils
import com.tv.playnowmedia.common.utils.FavoritePreferences
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.common.utils.PurchasedDatePreferences
import com.tv.playnowmedia.common.utils.PurchasedPreferences
import com.tv.playnowmedia.common.utils.UserPreferences
import com.tv.playnowmedia.common.utils.addTo
import com.tv.playnowmedia.network.apiclient.APIClient
import com.tv.playnowmedia.network.models.auth.LoginUserRequest
import com.tv.playnowmedia.network.models.auth.UserRequest
import com.tv.playnowmedia.network.models.daoEntity.ReceiptData
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonIap
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonPurchaseRequest
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonReceiptMainData
import com.tv.playnowmedia.network.models.purchases.google.GoogleIap
import com.tv.playnowmedia.network.models.purchases.google.GooglePurchaseRequest
import com.tv.playnowmedia.network.models.purchases.google.GoogleReceiptMainData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import org.json.JSONObject

class MobileSignInActivity : AppCompatActivity() {
    /**
     * True while the form is in sign-in mode; initSignIn and initSignUp set it, and each also
     * installs the click handler for its own submit button.
     */
    private var isSignIn: Boolean = true

    private var _binding: ActivityMobileSignInBinding? = null
    /**
     * _binding is set in onCreate before any access; the getter's !! throws if binding is read
     * before that.
     */
    private val binding: ActivityMobileSignInBinding get() = _binding!!
    /**
     * Holds every auth and receipt-validation subscription so onDestroy can cancel them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Whether the hint text is currently expanded; the hint button toggles it, while a tap on the
     * root layout can only collapse it.
     */
    private var isHintVisible: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityMobileSignInBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Loaded once and reused, so every collapse of the hint replays the same shake on the hint
        // button.
        val shakeAnimation: Animation = AnimationUtils.loadAnimation(this, R.anim.shake_animation)

        // shouldFocusSignUp is a companion field set by launchActivity, so the screen opens in
        // whichever mode the last launch asked for.
        if (shouldFocusSignUp) {
            initSignUp()
        } else {
            initSignIn()
        }

        // The links only switch modes; each init call replaces the submit button's listener rather
        // than adding a second one.
        binding.signUpLink.setOnClickListener {
            initSignUp()
        }
        binding.signInLink.setOnClickListener {
            initSignIn()
        }

        bindObservers()


        // With no hint message in the config the hint button is hidden; otherwise it shakes once
        // on open and the message goes through replaceTagToPattern and then parseXml before being
        // placed in the hint text. In both branches the hint starts collapsed.
        if (TextUtils.isEmpty(Global.configInfoData?.loginSignupPageHintMsg)) {
            binding.hintShowButton.gone(true)
            isHintVisible = false
        } else {
            binding.hintShowButton.visible(true)
            binding.hintShowButton.startAnimation(shakeAnimation)
            binding.hintShowText.text = AppUtils().parseXml(
                this,
                AppUtils().replaceTagToPattern(Global.configInfoData?.loginSignupPageHintMsg.toString())
            )
            isHintVisible = false
        }

        // Expanding slides the text in; collapsing slides it out and replays the shake, so the
        // button shakes again only when the hint closes.
        binding.hintShowButton.setOnClickListener {
            if (isHintVisible) {
                isHintVisible = false
                hintTextLayoutVisibility(isHintVisible)
                binding.hintShowButton.startAnimation(shakeAnimation)
            } else {
                isHintVisible = true
                hintTextLayoutVisibility(isHintVisible)

            }
        }

        // Tapping anywhere on the root collapses an open hint; when the hint is already closed the
        // tap does nothing.
        binding.rootLayout.setOnClickListener {
            if (isHintVisible) {
                isHintVisible = false
                hintTextLayoutVisibility(isHintVisible)
                binding.hintShowButton.startAnimation(shakeAnimation)
            }
        }

        // Opens the forgot-password screen without changing the current mode of this form.
        binding.forgotPassword.setOnClickListener {
            MobileForgotPasswordActivity.launchActivity(this)
        }
    }

    /**
     * The Slide targets only hintShowText, so nothing else in the root animates.
     * beginDelayedTransition must come before the visibility change so that change is captured and
     * played over 500 ms.
     */
    private fun hintTextLayoutVisibility(isVisible: Boolean) {
        val slideTransition = Slide(Gravity.TOP).apply {
            duration = 500
            addTarget(binding.hintShowText)
        }

        TransitionManager.beginDelayedTransition(binding.rootLayout, slideTransition)
        binding.hintShowText.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Puts the form into sign-in mode: the motion layout goes to its start state, the sign-in
     * button and sign-up link are shown, and username, full name and the sign-up sub-hint are
     * hidden.
     */
    private fun initSignIn() {
        isSignIn = true
        binding.motion.transitionToStart()
        binding.btnSignUp.gone(false)
        binding.btnSignIn.visible(false)
        binding.signUpLink.visible(false)
        binding.signInLink.gone(false)

        binding.edtUserName.gone(false)
        binding.edtFullName.gone(false)

        binding.authMessage.text = getString(R.string.don_t_have_an_account)
        binding.singUpSubHintText.gone(false)

        // Validation runs on the trimmed email and password fields. Only a passing result shows
        // the progress bar and sends the request; otherwise the message appears as a snackbar on
        // the button.
        binding.btnSignIn.setOnClickListener {
            Helper.hideKeyboard(it)
            val validationResponse = validateUserInput()

            if (validationResponse.first) {
                val loginRequest = getUserRequest()
                binding.authProgressBar.visible(true)
                loginApiCall(loginRequest)
            } else {
                showValidationErrors(validationResponse.second, it)
            }
        }
    }

    /**
     * Puts the form into sign-up mode, the mirror of initSignIn, and also shows the username and
     * full name fields.
     */
    private fun initSignUp() {
        isSignIn = false
        binding.motion.transitionToEnd()

        binding.btnSignUp.visible(false)
        binding.btnSignIn.gone(false)
        binding.signUpLink.gone(false)
        binding.signInLink.visible(false)

        binding.authMessage.text = getString(R.string.already_have_an_account)

        binding.edtUserName.visible(false)
        binding.edtFullName.visible(false)

        // The bold sub-hint is shown only when the config has no hint message, the opposite case
        // to the hint button in onCreate.
        if (TextUtils.isEmpty(Global.configInfoData?.loginSignupPageHintMsg)) {
            binding.singUpSubHintText.visible(false)
            val boldNameResume = getString(R.string.sign_up_bottom_message)
            val spannable = SpannableString(boldNameResume)
            // The span bounds come from indexOf, so the sign_up_bottom_message string must contain
            // both phrases exactly as written; a missing phrase gives -1 and setSpan throws. For
            // example, a phrase starting at index 10 gets a span from 10 to 25, since each phrase
            // is 15 characters long.
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                boldNameResume.indexOf("Resume Playback"),
                boldNameResume.indexOf("Resume Playback") + "Resume Playback".length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                boldNameResume.indexOf("Save Favourites"),
                boldNameResume.indexOf("Save Favourites") + "Save Favourites".length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            binding.singUpSubHintText.text = spannable
        } else {
            binding.singUpSubHintText.gone(false)
            binding.singUpSubHintText.text = ""

        }

        // Sign-up validation checks the username, full name, email and password fields before the
        // request is built.
        binding.btnSignUp.setOnClickListener {
            Helper.hideKeyboard(it)
            val validationResponse = validateUserInputForSignUp()
            if (validationResponse.first) {
                val signUpRequest = getUserRequestForSignUp()
                binding.authProgressBar.visible(true)
                signUpApiCall(signUpRequest)
            } else {
                showValidationErrors(validationResponse.second, it)
            }
        }
    }

    /**
     * Sends the sign-up request with the app server headers. On success it stores the user,
     * publishes subscription data and chooses between receipt restore and the welcome screen.
     */
    private fun signUpApiCall(userRequest: UserRequest) {
        val stream = APIClient.getBaseApi.userSignUpApiCall(
            AppUtils().getAppServerHeaders(this@MobileSignInActivity),
            userRequest
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

        val disposable: Disposable = stream.subscribe(
            { response ->
                if (response.isSuccessful) {
                    val data = response.body()
                    val newEmail = data?.data?.email
                    // The comparison must happen before UserPreferences is written, because it
                    // reads the previously stored email. Both branches store the same user data;
                    // only a different email also clears favourites, app preferences and the two
                    // purchase preferences. A null stored email and a null response email count as
                    // the same user.
                    if (isSameUserLoggedInAsLastLoggedInUser(newEmail)) {
                        UserPreferences.from(this@MobileSignInActivity)?.apply {
                            token = data?.data?.auth?.token
                            // The username is taken from the request, not from the response.
                            userName = userRequest.username
                            email = data?.data?.email
                            fullName = data?.data?.name
                        }
                    } else {
                        UserPreferences.from(this@MobileSignInActivity)?.apply {
                            token = data?.data?.auth?.token
                            userName = userRequest.username
                            email = data?.data?.email
                            fullName = data?.data?.name
                        }
                        // Cleared last user preferences
                        FavoritePreferences.from(this@MobileSignInActivity, "")?.clearAll()
                        AppPreferences.from(this@MobileSignInActivity)?.clearAll()
                        PurchasedPreferences.from(this@MobileSignInActivity, "")?.clearAll()
                        PurchasedDatePreferences.from(this@MobileSignInActivity, "")?.clearAll()
                    }

                    // Set from the response on every successful sign-up, replacing earlier values
                    // even with null.
                    Global.subscriptionFromAuth = response.body()?.data?.subscription
                    Global.tvodPurchasesFromAuth = response.body()?.data?.purchases

                    //Api Call If Native receipt avails
                    val allUserReceipts = DatabaseUtils.getAllReceiptsFromDatabase(this)

                    val svodReceipts = allUserReceipts.filter { it.type == "SVOD" }
                    val tvodReceipts = allUserReceipts.filter { it.type == "TVOD" }

                    val isRestoreCTAShouldEnabled =
                        DatabaseUtils.isRestoreCTAShouldEnabled(this@MobileSignInActivity)

                    Log.e("signUpApiCall","$isRestoreCTAShouldEnabled ${Global.hasNativeActiveSubscription}")

                    // When restore is enabled and a native subscription is active, receipts are
                    // validated whatever is stored. Otherwise the purchase-dialog welcome screen
                    // opens if a supported type has no stored receipt. Because && binds tighter
                    // than ||, an app that supports SVOD and has no SVOD receipts takes that
                    // branch even when TVOD receipts exist. Every remaining case restores.
                    if(isRestoreCTAShouldEnabled) {
                        if (Global.hasNativeActiveSubscription) {
                            //restore call irrespective of available receipt
                            restorePurchase()
                        } else {
                            // No stored receipt for a supported purchase type: show the purchase page
                            if (Global.isSVODSupportedByApp && svodReceipts.isEmpty() || Global.isTVODSupportedByApp && tvodReceipts.isEmpty()) {
                                MobileWelcomeActivity.launchActivity(
                                    this@MobileSignInActivity,
                                    "ShowPurchasePageDialog",
                                    true
                                )
                                // finish closes only this screen, unlike the finishAffinity calls
                                // on the restore and login paths.
                                finish()
                            } else if (svodReceipts.isNotEmpty() && tvodReceipts.isNotEmpty()) {
                                restorePurchase()
                            } else {
                                restorePurchase()
                            }
                        }
                    }else{
                        // With restore disabled, apps that support SVOD pass the purchase-dialog
                        // key with false. Other apps pass the sign-up success message instead.
                        // This screen closes in both cases.
                        if(Global.isSVODSupportedByApp){
                            MobileWelcomeActivity.launchActivity(this@MobileSignInActivity, "ShowPurchasePageDialog",false)
                        }else {
                            val message = getString(R.string.sign_up_success_message)
                            MobileWelcomeActivity.launchActivity(
                                this@MobileSignInActivity,
                                message,
                                false
                            )
                        }
                        finish()
                    }

                    binding.authProgressBar.gone(true)
                } else {
                    // The error body is parsed as JSON and its message field is shown. A null body
                    // becomes the text "null", and that text or a body without a message field
                    // makes the parsing throw.
                    val errorBody = response.errorBody()?.string()
                    val jsonObject = JSONObject(errorBody.toString())
                    val message = jsonObject.getString("message")
                    showValidationErrors(message, binding.btnSignIn)
                    binding.authProgressBar.gone(true)
                }
            },
            {
                // A failed request, as opposed to an error status, shows the generic
                // loginSignupDefaultMessage.
                val errorMessage = getString(R.string.loginSignupDefaultMessage)
                showValidationErrors(errorMessage, binding.btnSignIn)
                binding.authProgressBar.gone(true)
            }
        )
        disposable.addTo(disposables)
    }


    /**
     * Both restore paths end by opening the main screen and clearing the task, whatever the server
     * answers.
     */
    private fun restorePurchase() {
        /*Fire OS devices validate Amazon receipts, other devices Google receipts*/
        if (Utils.isFireOS(this))
            restoreAllAmazonReceipt()
        else
            restoreAllGoogleReceipt()
    }

    /**
     * Sends every stored receipt to the Fire purchase validation endpoint. SVOD entries carry an
     * empty content id and TVOD entries their own content id, each with its receipt id and user
     * id.
     */
    private fun restoreAllAmazonReceipt() {
        // Shown before the database read; every outcome of the request hides it again.
        binding.authProgressBar.visibility = View.VISIBLE

        val allUserReceipts = DatabaseUtils.getAllReceiptsFromDatabase(this)

        val svodReceipts = allUserReceipts.filter { it.type == "SVOD" }
        val tvodReceipts = allUserReceipts.filter { it.type == "TVOD" }

        lateinit var amazonReceiptRequest: AmazonPurchaseRequest

        val listAmazonReceiptMainData: MutableList<AmazonReceiptMainData> = arrayListOf()
        // Records whether any SVOD receipt was sent; only then does an empty answer mark the
        // subscription active.
        var isSVODRestoreAvails = false

        if (svodReceipts.isNotEmpty()) {
            isSVODRestoreAvails = true
            svodReceipts.forEach {
                val amazonIap = AmazonIap(it.receiptId, it.userId)
                listAmazonReceiptMainData.add(
                    AmazonReceiptMainData(
                        "",
                        amazonIap,
                        it.sku,
                        "SVOD"
                    )
                )
            }
        }

        if (tvodReceipts.isNotEmpty()) {
            tvodReceipts.forEach {
                val amazonIap = AmazonIap(it.receiptId, it.userId)
                listAmazonReceiptMainData.add(
                    AmazonReceiptMainData(
                        it.contentId,
                        amazonIap,
                        it.sku,
                        "TVOD"
                    )
                )
            }
        }

        // The request is built even when both lists are empty, in which case an empty list is
        // sent.
        amazonReceiptRequest = AmazonPurchaseRequest(listAmazonReceiptMainData)

        val stream = APIClient.getBaseApi.validateFirePurchase(
            endPoint = Utils.endPoint.replace(" ", "").uppercase(Locale.ROOT),
            deviceId = Utils.getDeviceId(this@MobileSignInActivity),
            deviceType = "BIGFOOT", token = UserPreferences.from(this@MobileSignInActivity)?.token ?: "",
            request = amazonReceiptRequest
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        val purchasedNotFound = response.body()?.data

                        binding.authProgressBar.visibility = View.GONE

                        // A non-empty data list replaces the stored SVOD rows:
                        // deleteAllSVODDatabase runs first, then each returned entry is inserted.
                        // The failure message is shown before the main screen opens.
                        if (purchasedNotFound != null && purchasedNotFound.isNotEmpty()) {

                            DatabaseUtils.deleteAllSVODDatabase(this@MobileSignInActivity)
                            purchasedNotFound.forEach {
                                // The returned sku fills both the fourth and fifth ReceiptData
                                // slots here, where the Google path puts the product id in the
                                // fourth, and the platform is recorded as FIRETV.
                                DatabaseUtils.insertReceiptInDatabase(
                                    this@MobileSignInActivity,
                                    ReceiptData(
                                        it.contentId,
                                        it.iap.receiptId,
                                        it.iap.userId,
                                        it.sku,
                                        it.sku,
                                        it.type,
                                        "FIRETV"
                                    )
                                )
                            }
                            toastLong(
                                this@MobileSignInActivity,
                                getString(R.string.validate_receipt_api_fail_message)
                            )
                            MobileMainActivity.launchActivity(this@MobileSignInActivity)
                            // finishAffinity closes this activity and those below it in the task,
                            // so the newly launched main screen is left as the only one and back
                            // does not return to sign-in.
                            finishAffinity()
                        } else {
                            /*not found purchase*/
                            DatabaseUtils.deleteAllReceiptDatabase(this@MobileSignInActivity)
                            // An empty or missing list has cleared every stored receipt, and
                            // purchaseType is reset. hasActiveSubscription is set only when SVOD
                            // receipts were part of the request and is never cleared here.
                            Global.purchaseType = ""

                            if (isSVODRestoreAvails)
                                Global.hasActiveSubscription = true

                            MobileMainActivity.launchActivity(this@MobileSignInActivity)
                            finishAffinity()
                        }
                    } else {
                        // An error status or a failed request leaves the receipt database
                        // untouched, but still shows the failure message and moves to the main
                        // screen.
                        binding.authProgressBar.visibility = View.GONE
                        toastLong(
                            this@MobileSignInActivity,
                            getString(R.string.validate_receipt_api_fail_message)
                        )
                        MobileMainActivity.launchActivity(this@MobileSignInActivity)
                        finishAffinity()
                    }
                },
                {
                    binding.authProgressBar.visibility = View.GONE
                    toastLong(
                        this@MobileSignInActivity,
                        getString(R.string.validate_receipt_api_fail_message)
                    )
                    MobileMainActivity.launchActivity(this@MobileSignInActivity)
                    finishAffinity()
                }
            )
        stream.addTo(disposables)
    }

    /**
     * The Google counterpart of restoreAllAmazonReceipt, with the same request shape and the same
     * outcomes. It differs in the payload fields and in the platform it stores.
     */
    private fun restoreAllGoogleReceipt() {
        binding.authProgressBar.visibility = View.VISIBLE

        val allUserReceipts = DatabaseUtils.getAllReceiptsFromDatabase(this)

        val svodReceipts = allUserReceipts.filter { it.type == "SVOD" }
        val tvodReceipts = allUserReceipts.filter { it.type == "TVOD" }

        lateinit var googleReceiptRequest: GooglePurchaseRequest

        val listGoogleReceiptMainData: MutableList<GoogleReceiptMainData> = arrayListOf()

        var isSVODRestoreAvails = false

        if (svodReceipts.isNotEmpty()) {
            isSVODRestoreAvails = true
            svodReceipts.forEach {
                // SVOD product id and sku are lower-cased with Locale.ROOT, while TVOD values are
                // sent as stored; every entry carries Global.appPackage.
                val googleIap = GoogleIap(
                    it.productId.lowercase(Locale.ROOT),
                    it.receiptId,
                    Global.appPackage
                )
                listGoogleReceiptMainData.add(
                    GoogleReceiptMainData(
                        "",
                        googleIap,
                        it.sku.lowercase(Locale.ROOT),
                        "SVOD"
                    )
                )
            }
        }

        if (tvodReceipts.isNotEmpty()) {
            tvodReceipts.forEach {
                val googleIap = GoogleIap(
                    it.productId,
                    it.receiptId,
                    Global.appPackage
                )
                listGoogleReceiptMainData.add(
                    GoogleReceiptMainData(
                        it.contentId,
                        googleIap,
                        it.sku,
                        "TVOD"
                    )
                )
            }
        }

        // As on the Amazon path, the request is sent even when no receipts are stored.
        googleReceiptRequest = GooglePurchaseRequest(listGoogleReceiptMainData)

        val stream = APIClient.getBaseApi.validateGooglePurchase(
            endPoint = Utils.endPoint.replace(" ", "").uppercase(Locale.ROOT),
            deviceId = Utils.getDeviceId(this@MobileSignInActivity),
            deviceType = "BIGFOOT",
            token = UserPreferences.from(this@MobileSignInActivity)?.token ?: "",
            request = googleReceiptRequest
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        binding.authProgressBar.visibility = View.GONE

                        val purchasedNotFound = response.body()?.data
                        if (purchasedNotFound != null && purchasedNotFound.isNotEmpty()) {

                            //if purchased not found then remove only SVOD database values not TVOD
                            DatabaseUtils.deleteAllSVODDatabase(this@MobileSignInActivity)

                            // Each entry is written with an empty user id, the product id in the
                            // fourth slot and ANDROID as the platform.
                            response.body()?.data?.forEach {
                                DatabaseUtils.insertReceiptInDatabase(
                                    this@MobileSignInActivity,
                                    ReceiptData(
                                        it.contentId,
                                        it.iap.receiptId,
                                        "",
                                        it.iap.productId,
                                        it.sku,
                                        it.type,
                                        "ANDROID"
                                    )
                                )
                            }
                            toastLong(
                                this@MobileSignInActivity,
                                resources.getString(R.string.validate_receipt_api_fail_message)
                            )
                            MobileMainActivity.launchActivity(this@MobileSignInActivity)
                            finishAffinity()
                        } else {
                            /*not found purchase*/
                            DatabaseUtils.deleteAllReceiptDatabase(this@MobileSignInActivity)
                            Global.purchaseType = ""
                            if (isSVODRestoreAvails)
                                Global.hasActiveSubscription = true
                            MobileMainActivity.launchActivity(this@MobileSignInActivity)
                            finishAffinity()
                        }
                    } else {
                        binding.authProgressBar.visibility = View.GONE
                        // These failure paths use a short toast, where the Amazon path uses
                        // toastLong.
                        toast(
                            this@MobileSignInActivity,
                            resources.getString(R.string.validate_receipt_api_fail_message)
                        )
                        MobileMainActivity.launchActivity(this@MobileSignInActivity)
                        finishAffinity()
                    }
                },
                {
                    binding.authProgressBar.visibility = View.GONE
                    toast(
                        this@MobileSignInActivity,
                        resources.getString(R.string.validate_receipt_api_fail_message)
                    )
                    MobileMainActivity.launchActivity(this@MobileSignInActivity)
                    finishAffinity()
                }
            )
        stream.addTo(disposables)
    }


    /**
     * Must run before the new user is written. With no preferences object, the result is true only
     * when the new email is also null.
     */
    private fun isSameUserLoggedInAsLastLoggedInUser(newEmail: String?): Boolean {
        val prefs = UserPreferences.from(this@MobileSignInActivity)
        return prefs?.email == newEmail
    }

    /**
     * Logs in with the email field as username. A migration message in the response takes a
     * separate path that always resets local data and ends in a dialog.
     */
    private fun loginApiCall(loginRequest: LoginUserRequest) {
        val stream = APIClient.getBaseApi.userSignInApiCall(
            AppUtils().getAppServerHeaders(this@MobileSignInActivity),
            loginRequest
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

        val disposable = stream.subscribe(
            {
                if (it.isSuccessful) {
                    val data = it.body()
                    val migrationMessage = data?.data?.migrationMessage
                    // The global keeps the raw message, so a literal "null" from the server is
                    // stored as-is even though the check below treats it as absent.
                    Global.migrationMessageFromLogin = migrationMessage ?: ""

                    // Migration path: user data comes entirely from the response, including the
                    // username, and per-user preferences are cleared whether or not the email
                    // changed. The progress bar is hidden before the dialog, and navigation waits
                    // for its OK button.
                    if (!TextUtils.isEmpty(migrationMessage) && migrationMessage != "null") {

                        //Assign userData on userPreference
                        UserPreferences.from(this@MobileSignInActivity)?.apply {
                            token = data?.data?.auth?.token
                            userName = data?.data?.username
                            email = data?.data?.email
                            fullName = data?.data?.name
                        }

                        FavoritePreferences.from(this@MobileSignInActivity, "")?.clearAll()
                        AppPreferences.from(this@MobileSignInActivity)?.clearAll()
                        PurchasedPreferences.from(this@MobileSignInActivity, "")?.clearAll()
                        PurchasedDatePreferences.from(this@MobileSignInActivity, "")?.clearAll()

                        Global.subscriptionFromAuth = it.body()?.data?.subscription
                        Global.tvodPurchasesFromAuth = it.body()?.data?.purchases

                        binding.authProgressBar.gone(true)
                        showRestoreMigrationDialog(migrationMessage)

                    } else {

                        // Normal path: the same-user handling matches sign-up, but the stored
                        // username is the text typed in the email field.
                        val newEmail = data?.data?.email
                        if (isSameUserLoggedInAsLastLoggedInUser(newEmail)) {
                            UserPreferences.from(this@MobileSignInActivity)?.apply {
                                token = data?.data?.auth?.token
                                userName = loginRequest.username
                                email = data?.data?.email
                                fullName = data?.data?.name
                            }
                        } else {
                            UserPreferences.from(this@MobileSignInActivity)?.apply {
                                token = data?.data?.auth?.token
                                userName = loginRequest.username
                                email = data?.data?.email
                                fullName = data?.data?.name
                            }
                            // Cleared last user preferences
                            FavoritePreferences.from(this@MobileSignInActivity, "")?.clearAll()
                            AppPreferences.from(this@MobileSignInActivity)?.clearAll()
                            PurchasedPreferences.from(this@MobileSignInActivity, "")?.clearAll()
                            PurchasedDatePreferences.from(this@MobileSignInActivity, "")?.clearAll()
                        }

                        Global.subscriptionFromAuth = it.body()?.data?.subscription
                        Global.tvodPurchasesFromAuth = it.body()?.data?.purchases

                        //Api Call If Native receipt avails
                        val isRestoreCTAShouldEnabled =
                            DatabaseUtils.isRestoreCTAShouldEnabled(this@MobileSignInActivity)

                        // Unlike sign-up, login with restore enabled but no native subscription
                        // goes straight to the main screen without checking stored receipts. With
                        // restore disabled, the welcome screen shows the logged-in message.
                        if (isRestoreCTAShouldEnabled) {
                            if (Global.hasNativeActiveSubscription) {
                                //restore call irrespective of available receipt
                                restorePurchase()
                            } else {
                                MobileMainActivity.launchActivity(this@MobileSignInActivity)
                                finishAffinity()
                            }
                        } else {
                            val message = getString(R.string.logged_in_success_message)
                            MobileWelcomeActivity.launchActivity(this@MobileSignInActivity,
                                message, false)
                            finishAffinity()
                        }

                        binding.authProgressBar.gone(true)
                    }
                } else {
                    val errorBody = it.errorBody()?.string()
                    val jsonObject = JSONObject(errorBody.toString())
                    val message = jsonObject.getString("message")

                    // Check for response code 403
                    if (it.code() == 403) {
                        // A 403 shows the server message in a blocking dialog; every other error
                        // status shows it as a snackbar.
                        showPasswordMigrationDialog(message)
                    } else {
                        showValidationErrors(message, binding.btnSignIn)
                    }

                    binding.authProgressBar.gone(true)
                }

            },
            {
                val errorMessage = getString(R.string.loginSignupDefaultMessage)
                showValidationErrors(errorMessage, binding.btnSignIn)
                binding.authProgressBar.gone(true)
            }
        )
        disposable.addTo(disposables)
    }

    /**
     * Shows a message in a full-screen dialog that cannot be cancelled; only the OK button closes
     * it, and the user stays on this screen.
     */
    private fun showPasswordMigrationDialog(errorMsg: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogView = layoutInflater.inflate(R.layout.information_dialog, null)
        val dialogButtonMessage = dialogView.findViewById<TextView>(R.id.dialogButtonMessage)
        val okButton = dialogView.findViewById<Button>(R.id.okButton)

        dialog.setContentView(dialogView)

        if (dialog.window != null)
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // parseColor gives alpha 0xDD with black RGB. argb keeps the RGB and replaces the alpha
        // with 150, so the backdrop is black at about 59% opacity.
        val color = Color.parseColor("#DD000000")
        val setColor = Color.argb(150, Color.red(color), Color.green(color), Color.blue(color))

        if (dialog.window != null)
            dialog.window?.setBackgroundDrawable(ColorDrawable(setColor))

        dialogButtonMessage.text = errorMsg

        okButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Same dialog as showPasswordMigrationDialog, but OK also opens the main screen and clears the
     * task, which completes the migration login path.
     */
    private fun showRestoreMigrationDialog(migrationMessage: String?) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogView = layoutInflater.inflate(R.layout.information_dialog, null)
        val dialogButtonMessage = dialogView.findViewById<TextView>(R.id.dialogButtonMessage)
        val okButton = dialogView.findViewById<Button>(R.id.okButton)

        dialog.setContentView(dialogView)

        if (dialog.window != null)
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val color = Color.parseColor("#DD000000")
        val setColor = Color.argb(150, Color.red(color), Color.green(color), Color.blue(color))

        if (dialog.window != null)
            dialog.window?.setBackgroundDrawable(ColorDrawable(setColor))

        dialogButtonMessage.text = migrationMessage

        okButton.setOnClickListener {
            dialog.dismiss()
            MobileMainActivity.launchActivity(this@MobileSignInActivity)
            finishAffinity()
        }

        dialog.setCancelable(false)
        dialog.show()
    }


    /**
     * The login request sends the trimmed email field as the username.
     */
    private fun getUserRequest(): LoginUserRequest {
        return LoginUserRequest(
            password = binding.edtPass.text.toString().trim(),
            username = binding.edtEmail.text.toString().trim(),
            deviceDetail = AppUtils().getDeviceDetailData()
        )
    }

    /**
     * Every field is trimmed except the full name.
     */
    private fun getUserRequestForSignUp(): UserRequest {
        return UserRequest(
            email = binding.edtEmail.text.toString().trim(),
            name = binding.edtFullName.text.toString(),
            password = binding.edtPass.text.toString().trim(),
            username = binding.edtUserName.text.toString().trim(),
            deviceDetail = AppUtils().getDeviceDetailData()

        )
    }

    private fun validateUserInput(): Pair<Boolean, String> {
        return validateCredentials(
            userName = binding.edtEmail.text.toString().trim(),
            password = binding.edtPass.text.toString().trim(),
            isLogin = true
        )
    }

    private fun validateUserInputForSignUp(): Pair<Boolean, String> {
        return validateCredentials(
            userName = binding.edtUserName.text.toString().trim(),
            fullName = binding.edtFullName.text.toString(),
            email = binding.edtEmail.text.toString().trim(),
            password = binding.edtPass.text.toString().trim(),
            isLogin = false
        )
    }

    /**
     * Returns (true, "") or (false, message) for the first failed check. Login needs only a
     * non-empty user name and password. Sign-up needs all four fields non-empty and then a valid
     * email; the email check runs only after the emptiness check passes. Because the full name is
     * not trimmed, a name of only spaces passes isEmpty.
     */
    private fun validateCredentials(
        userName: String,
        password: String,
        fullName: String = "",
        email: String = "",
        isLogin: Boolean
    ): Pair<Boolean, String> {
        var validationResult = Pair(true, "")

        when {
            isLogin -> {
                when {
                    TextUtils.isEmpty(userName) || TextUtils.isEmpty(password) -> {
                        validationResult = Pair(false, "Please provide the credentials")
                    }
                }
            }

            else -> {
                when {
                    TextUtils.isEmpty(userName) || TextUtils.isEmpty(fullName) || TextUtils.isEmpty(
                        email
                    ) || TextUtils.isEmpty(password) -> {
                        validationResult = Pair(false, "Please provide the details")
                    }

                    !Helper.isValidEmail(email) -> {
                        validationResult = Pair(false, "Email is invalid")
                    }
                }
            }
        }

        return validationResult
    }

    private fun showValidationErrors(
        message: String,
        anchorView: View
    ) {
        // All validation messages and server error messages on this screen go through here as a
        // snackbar anchored on the given view.
        anchorView.snackbar(message)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays the reverse of the slide that launchActivity uses when opening this screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every pending request so no callback runs after the views are gone, while
        // leaving the container usable.
        disposables.clear()
    }

    /**
     * Launch options live in static fields rather than Intent extras, so they outlive any one
     * instance and hold whatever the last launchActivity call set.
     */
    companion object {
        private var startIAPFlowAfterSuccess: Boolean = false
        private var shouldFocusSignUp: Boolean = false

        fun launchActivity(
            activity: Activity,
            startIAPFlowAfterSuccess: Boolean,
            shouldFocusSignUp: Boolean = false
        ) {

            val intent = Intent(activity, MobileSignInActivity::class.java)
            // The fields are set before startActivity so that onCreate of the new instance reads
            // the new values.
            MobileSignInActivity.startIAPFlowAfterSuccess = startIAPFlowAfterSuccess
            MobileSignInActivity.shouldFocusSignUp = shouldFocusSignUp
            ActivityCompat.startActivity(activity, intent, null)
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)

        }
    }


    private fun bindObservers() {

    }

}
