/*
 * Shows the welcome screen after sign-in. The screen either greets the user with a message and
 * Restore/Explore buttons, or lists subscription plans to buy through Amazon IAP when
 * Utils.isFireOS is true and through Google Play Billing otherwise. Companion fields set by
 * launchActivity choose the mode and the text. onCreate asks the server for the active
 * subscription and builds the UI only in that call's callback. On the plan path, placeholder plans
 * come from Global.configInfoData pricing, then store product data replaces their prices through
 * changePlanDetailToShow. Purchases and restores both end in a server validation call whose
 * response rewrites stored receipts or sets Global.hasActiveSubscription, and most paths then open
 * MobileMainActivity. Rx subscriptions share the disposables container, and the billing client
 * holds a connection; both are released in onDestroy.
 */
package com.seldara.wwiitv.channel.ui.welcome

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.airbnb.paris.extensions.style
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.Product
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList
import com.seldara.wwiitv.channel.R
import com.seldara.wwiitv.channel.databinding.ActivityMobileWelcomeBinding
import com.seldara.wwiitv.channel.databinding.MobileSubscriptionSuccessAlertDialogBinding
import com.seldara.wwiitv.channel.subscription.SamplePurchasingListener
import com.seldara.wwiitv.channel.ui.main.MobileMainActivity
import com.seldara.wwiitv.channel.ui.subscription.MobileSubscriptionAdapter
import com.seldara.wwiitv.channel.utils.HorizontalSpaceItemDecoration
import com.seldara.wwiitv.channel.utils.Utils
import com.seldara.wwiitv.channel.utils.gone
import com.seldara.wwiitv.channel.utils.toast
import com.seldara.wwiitv.channel.utils.visible
import com.tv.playnowmedia.common.utils.AppUtils
import com.tv.playnowmedia.common.utils.DatabaseUtils
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.common.utils.UserPreferences
import com.tv.playnowmedia.common.utils.addTo
import com.tv.playnowmedia.network.apiclient.APIClient
import com.tv.playnowmedia.network.models.daoEntity.ReceiptData
import com.tv.playnowmedia.network.models.pricingModel.SkuDetail
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonIap
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonPurchaseRequest
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonReceiptMainData
import com.tv.playnowmedia.network.models.purchases.google.GoogleIap
import com.tv.playnowmedia.network.models.purchases.google.GooglePurchaseRequest
import com.tv.playnowmedia.network.models.purchases.google.GoogleReceiptMainData
import com.tv.playnowmedia.network.models.subscription.ConvertedPlanModel
import com.tv.playnowmedia.network.models.subscription.PlanDetails
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * Implements the local Amazon purchase listener, so onGetProductData gets product data, and the
 * adapter click listener, so planClickListener gets plan taps.
 */
class MobileWelcomeActivity : AppCompatActivity(),SamplePurchasingListener.LocalAmazonPurchaseLister,
    MobileSubscriptionAdapter.ClickListener {
    /**
     * Assigned first thing in onCreate. Every later view access goes through it, so nothing may
     * touch it before setContentView runs.
     */
    private lateinit var binding: ActivityMobileWelcomeBinding
    /**
     * Placeholder plans built in showSubscriptionPlansLayout from config pricing. The same objects
     * are later changed in place with store prices and free-trial text, then handed to the
     * adapter.
     */
    private val allPlans = mutableListOf<PlanDetails>()
    private var subAdapter: MobileSubscriptionAdapter? = null
    /**
     * Pricing map from Global.configInfoData. Keys used here are "svod", "svod_monthly" and
     * "svod_yearly". It stays null until one of the two subscription layouts is shown.
     */
    private var plansFetched: HashMap<String, SkuDetail>? = null
    /**
     * Monthly and yearly SKUs derived from plansFetched. The Fire path reshapes them, while the
     * Google path only lowercases them.
     */
    private var monthlySku = ""
    private var yearlySku = ""
    /**
     * Fire-only SKUs with a "_yearly_only"-style suffix, used when the monthly plan is hidden.
     */
    private var yearlyOnlySku = ""
    private var yearlyOnlySkuParent = ""

    private val disposables = CompositeDisposable()
    /**
     * Set only when the server reports a subscription with status 1. setUpWelcomeUIScreen reads it
     * to decide the Restore button state.
     */
    private var hasSubscriptionFromAPI = false
    /**
     * Set from the billing periods of the Google products. planClickListener needs both flags,
     * plus both server flags, to offer a direct monthly/yearly choice.
     */
    private var isGoogleHasMonthlySubscription = false
    private var isGoogleHasYearlySubscription = false
    /**
     * Holds the SKU of the plan tapped just before the billing flow starts. It carries that choice
     * across the asynchronous purchase until callGoogleValidationApiCall builds the receipt.
     */
    private var googleClickedSku: String = ""
    /**
     * Plans converted from Google ProductDetails. It is cleared and refilled on each product query
     * and matched against allPlans by title.
     */
    private var fetchedProductInfoList = ArrayList<ConvertedPlanModel>()

    /**
     * Static state shared by every instance for the life of the process. launchActivity writes it
     * before the activity starts, so onCreate can read it without intent extras.
     */
    companion object {
       // Either the literal "ShowPurchasePageDialog", which selects the purchase UI, or a message
       // shown as-is on the welcome layout.
       private var welcomeMessageToShow: String = ""
        private var isRequireToShowRestoreButton: Boolean = false

        fun getWelcomeMessageToShow(): String {
            return welcomeMessageToShow
        }

        fun setWelcomeMessageToShow(welcomeMessageToShow: String) {
            Companion.welcomeMessageToShow = welcomeMessageToShow
        }

        fun isRequireToShowRestoreButton(): Boolean {
            return isRequireToShowRestoreButton
        }

        fun setRequireToShowRestoreButton(requireToShowRestoreButton: Boolean) {
            isRequireToShowRestoreButton = requireToShowRestoreButton
        }

        // Stores the message and restore flag in the companion before starting this activity, then
        // finishes the caller so back does not return to it.
        fun launchActivity(activity: Activity, welcomeMessage: String, isShowRestoreButton: Boolean) {
            val intent = Intent(activity, MobileWelcomeActivity::class.java)
            setWelcomeMessageToShow(welcomeMessage)
            setRequireToShowRestoreButton(isShowRestoreButton)
            ActivityCompat.startActivity(activity, intent, null)
            activity.finish()
        }

        // Entry point for outside code to leave this screen through goToMainActivity.
        fun checkAndDoNext(activity: MobileWelcomeActivity) {
            activity.goToMainActivity()
        }

        // Forwards to the instance method callAmazonValidationApiCall, which finishes the whole
        // task when validation returns.
        fun callAmazonSVODValidationApiCall(activity: MobileWelcomeActivity, purchaseResponse: PurchaseResponse) {
            activity.callAmazonValidationApiCall(purchaseResponse)
        }

        // Lets outside code show the native-subscription success dialog on a given instance.
        fun successShowWelcomeMessage(activity: MobileWelcomeActivity) {
            activity.showSubSuccessDialogAndRestartApp()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMobileWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only Fire devices create the Amazon listener here. The Google billing client is built
        // later in setUpBothIAP, and only if the plan list is shown.
        if (Utils.isFireOS(this@MobileWelcomeActivity)) {
            val samplePurchasingListener = SamplePurchasingListener(this, this@MobileWelcomeActivity)
            samplePurchasingListener.setupAmazonIAP(this, this@MobileWelcomeActivity)
        }
        // Runs before any UI decision because setUpWelcomeUIScreen reads hasSubscriptionFromAPI,
        // which only this call's callback sets.
        callToGetActiveSubDetail()
        setUpButtonClickListener()
    }

    /**
     * Reads every stored receipt. The callers split them by type into "SVOD" and "TVOD" and ignore
     * any other type.
     */
    private fun getAllReceiptsFromDatabase(): List<ReceiptData> {
        return DatabaseUtils.getAllReceiptsFromDatabase(this)
    }

    private fun setUpButtonClickListener() {
        // Restore re-sends the stored receipts to the store-specific validation endpoint. Which
        // endpoint is chosen by the same Utils.isFireOS test used everywhere else in this class.
        binding.restoreButton.setOnClickListener {
            if (Utils.isFireOS(this)) {
                restoreAllAmazonReceipt()
            } else {
                restoreAllGoogleReceipt()
            }
        }

        // Both Explore buttons leave the screen without any purchase check.
        binding.exploreButtonSubLayout.setOnClickListener {
            goToMainActivity()
        }

        binding.exploreButton.setOnClickListener {
            goToMainActivity()
        }

        // Buys the "svod" pricing SKU directly. Nothing happens if plansFetched is still null,
        // empty or has no "svod" entry, for example before showFireTvSubscriptionView has run.
        binding.svodButton.setOnClickListener {
            Global.purchaseType = "svod"
            if (plansFetched?.isNotEmpty() == true) {
                plansFetched?.get("svod")?.let {
                    PurchasingService.purchase(it.sku)
                }
            }
        }
    }

    /**
     * Prepare the google data in Purchase Request and call api validate google purchase
     */
    private fun restoreAllGoogleReceipt() {
        // The progress bar stays up until the validation callback hides it on every path.
        binding.mobileWelcomeProgressbar.visible(true)
        val allReceipts = getAllReceiptsFromDatabase()
        // Exact, case-sensitive type match. A receipt typed "svod" in lowercase would fall in
        // neither list.
        val recOdsSVOD = allReceipts.filter { it.type == "SVOD" }
        val recOdsTVOD = allReceipts.filter { it.type == "TVOD" }
        // True whenever at least one SVOD receipt is stored. It is passed on so a later empty
        // server response can still mark the user as subscribed.
        var isActiveSubscription = false
        val body: MutableList<GoogleReceiptMainData> = mutableListOf()
        if (recOdsSVOD.isNotEmpty()) {
            isActiveSubscription = true
            recOdsSVOD.forEach { recodData ->
                val svodIAP = GoogleIap(recodData.productId.lowercase(Locale.ROOT), recodData.receiptId, Global.appPackage)
                body.add(GoogleReceiptMainData(contentId = "", iap = svodIAP, sku = recodData.sku.lowercase(Locale.ROOT), type = "SVOD"))
            }
        }
        if (recOdsTVOD.isNotEmpty()) {
            recOdsTVOD.forEach { recodData ->
                val tvodIAP = GoogleIap(recodData.productId, recodData.receiptId, Global.appPackage)
                body.add(GoogleReceiptMainData(contentId = recodData.contentId, iap = tvodIAP, sku = recodData.sku, type = "TVOD"))
            }
        }
        val purchaseRequest = GooglePurchaseRequest(body)
        // An empty body is still sent when no receipts are stored.
        callGoogleValidateAPI(purchaseRequest,isActiveSubscription)
    }

    private fun callGoogleValidateAPI(purchaseRequest: GooglePurchaseRequest,isActiveSubscription: Boolean) {
        // Strips spaces from the endpoint and uppercases it before sending, for example "a b"
        // becomes "AB". All server calls in this class build this value the same way.
        val url = Utils.endPoint.replace(" ", "").uppercase(Locale.ROOT)
        val serialNumber: String = Utils.getDeviceId(this)
        val oauth_token = UserPreferences.from(this)?.token ?: ""
        // subscribeOn moves the request to the io scheduler wherever it sits in the chain.
        // observeOn makes the callbacks below run on the main thread, where they touch views.
        APIClient.getBaseApi
            .validateGooglePurchase(
                url,
                serialNumber,
                "BIGFOOT",
                oauth_token,
                purchaseRequest
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                 if (it.isSuccessful) {
                     binding.mobileWelcomeProgressbar.gone(true)
                     // Non-empty data: local SVOD receipts are replaced by the returned records
                     // and the user stays on this screen with a toast.
                     if (it.body()?.data?.isNotEmpty() == true) {
                         // Deletes only SVOD rows before the loop inserts every returned record.
                         // Returned TVOD records are added beside the TVOD rows already stored.
                         DatabaseUtils.deleteAllSVODDatabase(this)
                         it.body()?.data?.forEach { apiRecodData ->
                             val receiptAPIData = ReceiptData(
                                 apiRecodData.contentId,
                                 apiRecodData.iap.receiptId,
                                 "",
                                 apiRecodData.iap.productId,
                                 apiRecodData.sku,
                                 apiRecodData.type,
                                 "ANDROID"
                             )
                             DatabaseUtils.insertReceiptInDatabase(this, receiptAPIData)
                         }
                         toast(resources.getString(R.string.validate_receipt_api_fail_message))
                     } else {
                         // Empty or missing data wipes every stored receipt and opens the main
                         // screen. hasActiveSubscription is set only if SVOD receipts existed when
                         // restore began.
                         DatabaseUtils.deleteAllReceiptDatabase(this)
                         Global.purchaseType = ""
                         if (isActiveSubscription){
                             // Restore option is available and tap on RESTORE
                             Global.hasActiveSubscription =  true
                         }
                         toast(getString(R.string.restore_success_message))
                         MobileMainActivity.launchActivity(this)
                         finish()
                     }
                 } else {
                     // An HTTP failure and a thrown error both just hide the progress bar and
                     // toast, leaving the stored receipts unchanged.
                     binding.mobileWelcomeProgressbar.gone(true)
                     toast(resources.getString(R.string.validate_receipt_api_fail_message))
                 }
            }, {
                binding.mobileWelcomeProgressbar.gone(true)
                toast(resources.getString(R.string.validate_receipt_api_fail_message))
            }).addTo(disposables)
    }

    /**
     * Prepare the amazon data in Purchase Request and call api validate amazon purchase
     */
    private fun restoreAllAmazonReceipt() {
        binding.mobileWelcomeProgressbar.visible(true)
        val allReceipts = getAllReceiptsFromDatabase()
        // Mirrors restoreAllGoogleReceipt, except Amazon receipts carry the stored userId and no
        // case is changed.
        val recOdsSVOD = allReceipts.filter { it.type == "SVOD" }
        val recOdsTVOD = allReceipts.filter { it.type == "TVOD" }
        val body: MutableList<AmazonReceiptMainData> = mutableListOf()
        var isActiveSubscription = false
        if (recOdsSVOD.isNotEmpty()) {
            isActiveSubscription = true
            recOdsSVOD.forEach { recodData ->
                val svodIAP = AmazonIap(receiptId = recodData.receiptId, userId = recodData.userId)
                body.add(AmazonReceiptMainData(contentId = "", iap = svodIAP, sku = recodData.sku, type = "SVOD"))
            }
        }
        if (recOdsTVOD.isNotEmpty()) {
            recOdsTVOD.forEach { recodData ->
                val tvodIAP = AmazonIap(receiptId = recodData.receiptId, userId = recodData.userId)
                body.add(AmazonReceiptMainData(contentId = recodData.contentId, iap = tvodIAP, sku = recodData.sku, type = "TVOD"))
            }
        }

        val purchaseRequest = AmazonPurchaseRequest(body)
        callAmazonValidateAPI(purchaseRequest,isActiveSubscription)
    }

    private fun callAmazonValidateAPI(purchaseRequest: AmazonPurchaseRequest,isActiveSubscription: Boolean) {
        val url = Utils.endPoint.replace(" ", "").uppercase(Locale.ROOT)
        val serialNumber: String = Utils.getDeviceId(this@MobileWelcomeActivity)
        val oauth_token = UserPreferences.from(this@MobileWelcomeActivity)?.token ?: ""
        APIClient.getBaseApi
            .validateFirePurchase(
                url,
                serialNumber,
                "BIGFOOT",
                oauth_token,
                purchaseRequest
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                if (it.isSuccessful) {
                    binding.mobileWelcomeProgressbar.gone(true)
                    // Same branching as the Google restore callback. Here the stored record's
                    // product ID column is filled with the returned SKU and the platform is tagged
                    // "FIRETV".
                    if (it.body()?.data?.isNotEmpty() == true) {
                        DatabaseUtils.deleteAllSVODDatabase(this)
                        it.body()?.data?.forEach { apiRecodData ->
                            val receiptAPIData = ReceiptData(
                                apiRecodData.contentId,
                                apiRecodData.iap.receiptId,
                                apiRecodData.iap.userId,
                                apiRecodData.sku,
                                apiRecodData.sku,
                                apiRecodData.type,
                                "FIRETV"
                            )
                            DatabaseUtils.insertReceiptInDatabase(this, receiptAPIData)
                        }
                        toast(resources.getString(R.string.validate_receipt_api_fail_message))
                    } else {
                        // Empty data clears all stored receipts, then opens the main screen with
                        // the subscription flag decided by whether SVOD receipts were stored.
                        DatabaseUtils.deleteAllReceiptDatabase(this)
                        Global.purchaseType = ""
                        if (isActiveSubscription){
                            // Restore option is available and tap on RESTORE
                            Global.hasActiveSubscription =  true
                        }
                        toast(getString(R.string.restore_success_message))
                        MobileMainActivity.launchActivity(this)
                        finish()
                    }
                } else {
                    binding.mobileWelcomeProgressbar.gone(true)
                    toast(resources.getString(R.string.validate_receipt_api_fail_message))
                }
            }, {
                binding.mobileWelcomeProgressbar.gone(true)
                toast(resources.getString(R.string.validate_receipt_api_fail_message))
            }).addTo(disposables)
    }

    /**
     * isCallFromRestore chooses the next step after the lookup. onCreate uses the default false,
     * which leads to setUpWelcomeUIScreen.
     */
    private fun callToGetActiveSubDetail(isCallFromRestore: Boolean = false) {
        val url = Utils.endPoint.replace(" ", "").uppercase(Locale.ROOT)
        val serialNumber: String = Utils.getDeviceId(this)
        val oauthToken = UserPreferences.from(this)?.token ?: ""
        val getPurchaseSubDetailAPICall = APIClient.getBaseApi.getPurchasedSub(
            url,
            serialNumber,
            "BIGFOOT",
            oauthToken
        ).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe({
            if (it.isSuccessful) {
                // A missing or zero id means no subscription record, so the global flags stay as
                // they are.
                if (it.body()?.data?.id == null || it.body()?.data?.id == 0) {
                    // Do Nothing
                } else {
                    // Only status 1 counts as active. Local SVOD receipts are then deleted, so the
                    // Restore logic in setUpWelcomeUIScreen sees just what the server did not
                    // already know.
                    if (it.body()?.data?.status == 1) {
                        // User have an active subscription set value.
                        Global.hasActiveSubscription = true
                        DatabaseUtils.deleteAllSVODDatabase(this)
                        hasSubscriptionFromAPI = true
                    }
                }
            }

            // Runs after both success and HTTP failure, so a failed lookup still builds the screen
            // with the flags left as they were.
            if (isCallFromRestore) {
                goToMainActivity()
            } else {
                setUpWelcomeUIScreen()
            }
        }, {
            // A thrown error takes the same next step as a normal response, so the screen never
            // waits on this call.
            if (isCallFromRestore)
                goToMainActivity()
            else
                setUpWelcomeUIScreen()
        })

        getPurchaseSubDetailAPICall.addTo(disposables)

    }

    /**
     * Builds the screen from the companion message. The value "ShowPurchasePageDialog" switches to
     * a purchase layout, and any other text is shown as the welcome message with Restore/Explore
     * buttons.
     */
    private fun setUpWelcomeUIScreen() {
        val userData = UserPreferences.from(this)
        // fullName may be null when no user preferences exist. The string resource then gets a
        // null argument.
        binding.welcomeTitle.text = getString(R.string.welcome_title_text,userData?.fullName)
        // Compared by exact string. The Fire branch shows a single buy button, while Google shows
        // the plan list with store prices.
        if (welcomeMessageToShow == "ShowPurchasePageDialog") {
            if (Utils.isFireOS(this)) {
                showFireTvSubscriptionView()
            } else {
                showSubscriptionPlansLayout()
            }
        } else {
            binding.welcomeLayout.visible(false)
            binding.firetvLayout.gone(false)
            binding.welcomeMessageLayout.visible(false)
            binding.mobileSubPlanLayout.gone(false)
            binding.welcomeMessage.text = welcomeMessageToShow
            // Restore button decision when restore is requested. With a server-confirmed
            // subscription: SVOD-only local receipts hide Restore and make Explore primary; any
            // TVOD receipt shows Restore as primary; no receipts leave the buttons as laid out.
            // Without one, Restore is always shown as primary.
            if (isRequireToShowRestoreButton) {
                val allReceipts = getAllReceiptsFromDatabase()
                val recOdsSVOD = allReceipts.filter { it.type == "SVOD" }
                val recOdsTVOD = allReceipts.filter { it.type == "TVOD" }
                if (hasSubscriptionFromAPI) {
                    when {
                        recOdsSVOD.isNotEmpty() && recOdsTVOD.isEmpty() -> {
                            binding.restoreButton.gone(false)
                            binding.exploreButton.style(R.style.Theme_PlayNowMedia_Mobile_PrimaryButton)
                        }
                        recOdsTVOD.isNotEmpty() -> {
                            binding.restoreButton.visible(false)
                            binding.restoreButton.style(R.style.Theme_PlayNowMedia_Mobile_PrimaryButton)
                            binding.exploreButton.style(R.style.Theme_PlayNowMedia_Mobile_SecondaryButton)
                        }
                        else -> {
                           //do nothing
                        }
                    }
                } else {
                    binding.restoreButton.visible(false)
                    binding.restoreButton.style(R.style.Theme_PlayNowMedia_Mobile_PrimaryButton)
                    binding.exploreButton.style(R.style.Theme_PlayNowMedia_Mobile_SecondaryButton)
                }
            } else {
                // Restore was not requested: Restore appears only for a native subscription where
                // DatabaseUtils.isRestoreCTAShouldEnabled agrees. Otherwise only Explore remains,
                // styled primary.
                if (Global.hasNativeActiveSubscription) {
                    //user has native subscription
                    if (DatabaseUtils.isRestoreCTAShouldEnabled(this)) {
                        binding.restoreButton.visible(false)

                    } else {
                        // Only allow Explore
                        binding.restoreButton.gone(false)
                        binding.exploreButton.style(R.style.Theme_PlayNowMedia_Mobile_PrimaryButton)
                    }
                } else {
                    binding.restoreButton.gone(false)
                    binding.exploreButton.style(R.style.Theme_PlayNowMedia_Mobile_PrimaryButton)
                }

            }

        }
    }

    /**
     * Shows the plan list, sets up the tappable legal links, derives the SKUs, and fills allPlans
     * with config prices. It then starts the store lookup that replaces those prices.
     */
    private fun showSubscriptionPlansLayout() {
        binding.welcomeLayout.gone(false)
        binding.mobileSubPlanLayout.visible(false)
        plansFetched = Global.configInfoData?.pricing

        // The store name is inserted into the description so its wording matches the platform
        // chosen by Utils.isFireOS.
        val storeName = if (Utils.isFireOS(this)) "Amazon's Memberships & Subscriptions" else "Google Play's Payments and subscriptions"
        val desc = getString(R.string.subscription_desc, storeName)
        val text = SpannableString(desc)
        val spanPrivacyPolicy: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Utils.showPrivacyDialog(this@MobileWelcomeActivity, true)
            }
        }
        val spanTermsUse: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Utils.showPrivacyDialog(this@MobileWelcomeActivity, false)
            }
        }

        // The span ranges come from indexOf plus each phrase's length: 14 for "Privacy Policy" and
        // 12 for "Terms of Use". The formatted text must contain both phrases, because a missing
        // one gives -1 and an invalid span range.
        text.setSpan(spanPrivacyPolicy, desc.indexOf("Privacy Policy"), desc.indexOf("Privacy Policy") + 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(ForegroundColorSpan(ContextCompat.getColor(baseContext, R.color.blue)), desc.indexOf("Privacy Policy"), desc.indexOf("Privacy Policy") + 14, 0)
        text.setSpan(spanTermsUse, desc.indexOf("Terms of Use"), desc.indexOf("Terms of Use") + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(ForegroundColorSpan(ContextCompat.getColor(baseContext, R.color.blue)), desc.indexOf("Terms of Use"), desc.indexOf("Terms of Use") + 12, 0)

        binding.textView3.text = text
        // LinkMovementMethod is needed for the ClickableSpans to receive taps. The blue
        // ForegroundColorSpans only change how the phrases look.
        binding.textView3.movementMethod = LinkMovementMethod.getInstance()

        if (Utils.isFireOS(this)) {
            if (plansFetched?.isNotEmpty() == true) {
                // Fire SKUs drop "iap." and turn dots into underscores. For example
                // "iap.plan.monthly" becomes "plan_monthly", and yearly "iap.plan.yearly" gives
                // yearlySku "plan_yearly" and yearlyOnlySku "plan_yearly_only".
                monthlySku = plansFetched?.get("svod_monthly")?.sku?.replace("iap.", "")?.replace(".", "_") ?: ""
                yearlySku = plansFetched?.get("svod_yearly")?.sku?.replace("iap.", "")?.replace(".", "_") ?: ""
                yearlyOnlySku = "${yearlySku}_only"
                // Built from the raw "svod" SKU with no stripping, so "iap.plan" gives
                // "iap.plan_yearly_only". A missing "svod" entry interpolates as
                // "null_yearly_only".
                yearlyOnlySkuParent = "${plansFetched?.get("svod")?.sku}_yearly_only"
            }
        } else {
            if (plansFetched?.isNotEmpty() == true) {
                // Google SKUs keep their dots and are only lowercased, so they compare equal to
                // the lowercased IDs queried in showProducts.
                monthlySku = plansFetched?.get("svod_monthly")?.sku ?: ""
                yearlySku = plansFetched?.get("svod_yearly")?.sku ?: ""
                monthlySku = monthlySku.lowercase(Locale.ROOT)
                yearlySku = yearlySku.lowercase(Locale.ROOT)
            }
        }

        subAdapter = MobileSubscriptionAdapter(this, allPlans, this)
        binding.plansRecycler.setAdapter(subAdapter)

        binding.plansRecycler.addItemDecoration(
            HorizontalSpaceItemDecoration(
                binding.plansRecycler.context.resources.getDimensionPixelSize(
                    R.dimen.videoListAdapterDivider
                )
            )
        )

        val configPricing = plansFetched?.get("svod_monthly")
        val configPricingYearly = plansFetched?.get("svod_yearly")
        // Uses the config flag hideMonthlyPlan. SKU selection in setUpBothIAP and showProducts
        // reads Global.hideMonthlyPlan instead, so both must agree for the plan list to match what
        // is queried.
        if (Global.configInfoData != null && Global.configInfoData!!.hideMonthlyPlan) {
            // A missing pricing entry makes price.toString() produce the text "null", which is
            // shown until store data replaces it.
            allPlans.add(PlanDetails("SVOD", "30", "Yearly", "Yearly", yearlySku, "", configPricingYearly?.price.toString(), yearlySku, ""))
        } else {
            allPlans.add(PlanDetails("SVOD", "30", "Monthly", "Monthly", monthlySku, "", configPricing?.price.toString(), monthlySku, ""))
            allPlans.add(PlanDetails("SVOD", "30", "Yearly", "Yearly", yearlySku, "", configPricingYearly?.price.toString(), yearlySku, ""))
        }
        // The progress bar is hidden only in changePlanDetailToShow or
        // checkAndUpdatePlansFromServerAndGoogle, so it stays up until store data arrives.
        binding.subPlanProgressBar.visible(true)
        // setUpBothIAP runs 200 ms later on the main looper, after the adapter and placeholder
        // plans are in place.
        Handler(Looper.getMainLooper()).postDelayed({
            setUpBothIAP()
        }, 200)
    }
    /**
     * Fire variant of the purchase page: one buy button whose text comes from config, or from
     * R.string.svod_btn_text when the config value is absent or empty.
     */
    private fun showFireTvSubscriptionView() {
        plansFetched = Global.configInfoData?.pricing
        val svodButtonText: String = if (Global.configInfoData == null || Global.configInfoData!!.SVODButtonText.isNullOrEmpty()) {
            resources.getString(R.string.svod_btn_text)
        } else {
            Global.configInfoData?.SVODButtonText.toString()
        }

        // Sets visibility directly rather than through the visible/gone extensions. The two
        // layouts shown here and the two hidden are the same ones setUpWelcomeUIScreen toggles.
        binding.welcomeLayout.visibility = View.VISIBLE
        binding.mobileSubPlanLayout.visibility = View.GONE
        binding.welcomeMessageLayout.visibility = View.GONE
        binding.firetvLayout.visibility = View.VISIBLE
        // Parses Global.freeUserSubscriptionHintMsg into a pair: first fills the title, second the
        // body.
        val texts = AppUtils().parseXmlForAccountPage(this@MobileWelcomeActivity, AppUtils().replaceTagToPattern(Global.freeUserSubscriptionHintMsg), true)
        binding.accountRightNotSubscribedTitleText.text = texts.first
        binding.accountRightNotSubscribedText.text = texts.second

        binding.svodButton.text = svodButtonText
        // With a native subscription only Restore is offered. Without one only the buy button is
        // offered.
        if (Global.hasNativeActiveSubscription){
            binding.restoreButton.visible(false)
            binding.svodButton.gone(false)
        } else {
            binding.restoreButton.gone(false)
            binding.svodButton.visible(false)
        }
    }

    /**
     * Starts the store-specific product lookup. Fire sends skuSet to
     * PurchasingService.getProductData, and Google builds a billing client, connects, and queries
     * in showProducts.
     */
    private fun setUpBothIAP() {
        if (Utils.isFireOS(this)) {
            // Only yearlyOnlySku is requested when the monthly plan is hidden. Empty SKUs are
            // skipped, so an empty config leaves skuSet empty.
            if (Global.hideMonthlyPlan) {
                if (!TextUtils.isEmpty(yearlyOnlySku)) {
                    skuSet.add(yearlyOnlySku)
                }
            } else {
                if (!TextUtils.isEmpty(monthlySku)) skuSet.add(monthlySku)
                if (!TextUtils.isEmpty(yearlySku)) skuSet.add(yearlySku)
            }
            PurchasingService.getProductData(skuSet)
        } else {
            //FOR GOOGLE
            if (Global.configInfoData != null && !Global.configInfoData!!.hideMonthlyPlan) {
                //LET'S CHECK from serverInfo data
                if (AppUtils().getSKU("svod_monthly").isNullOrEmpty().not()) {
                    // The server flags record whether config pricing has the SKU.
                    // planClickListener uses them to choose between direct plan purchase and the
                    // fallback path.
                    isServerHasMonthlySubscription = true
                }
            } else {
                // Also reached when configInfoData is null. The yearly flag below is still checked
                // on its own.
                isServerHasMonthlySubscription = false
            }
            if (AppUtils().getSKU("svod_yearly").isNullOrEmpty().not()) {
                isServerHasYearlySubscription = true
            }

            // The purchases listener handles every purchase update from the flow started in
            // launchPurchaseFlow. It always clears purchaseInProgress, then verifies each purchase
            // only on an OK code with a non-null list.
            billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener { billingResult, purchases ->
                    Global.purchaseInProgress = false
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (purchase in purchases) {
                            verifySubPurchase(purchase)
                        }
                    }
                }.build()

            // Must run after billingClient is assigned, because establishConnection uses the
            // field.
            establishConnection()
        }
    }

    /**
     * LinkedHashSet keeps insertion order (monthly, then yearly) and drops duplicates.
     * onGetProductData walks it in that order to build the Amazon product list.
     */
    private val skuSet: MutableSet<String> = LinkedHashSet()
    private var billingClient: BillingClient? = null
    /**
     * Google ProductDetails in the order the query returned them. purchaseItemGoogleIAP indexes
     * into it by position.
     */
    private var googleProductDetailsList: List<ProductDetails>? = null
    private var isServerHasMonthlySubscription = false
    private var isServerHasYearlySubscription = false
    private var monthlyPrice = ""
    private var yearlyPrice = ""

    private fun establishConnection() {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only an OK setup goes on to the product query. Any other code stops here without
                // querying.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                    showProducts()
            }

            // Reconnects straight away with a new listener, so each disconnect triggers another
            // startConnection attempt.
            override fun onBillingServiceDisconnected() {
                establishConnection()
            }
        })
    }

    private fun showProducts() {

        // A SKU missing from config becomes an empty product ID in the query.
        val monthlySkuTemp = AppUtils().getSKU("svod_monthly")?.lowercase(Locale.ROOT) ?: ""
        val yearlySkuTemp = AppUtils().getSKU("svod_yearly")?.lowercase(Locale.ROOT) ?: ""
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    mutableListOf<QueryProductDetailsParams.Product>().also {
                        // Hidden monthly plan: only the yearly product is queried, so the returned
                        // list has at most one entry. This is why planClickListener uses index 0
                        // for yearly in that case.
                        if (Global.hideMonthlyPlan) {
                            it.add(
                                QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(yearlySkuTemp)
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build()
                            )
                        } else {
                            it.add(
                                QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(monthlySkuTemp)
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build()
                            )

                            it.add(
                                QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(yearlySkuTemp)
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build()
                            )
                        }
                    }
                ).build()
        billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { _, productDetailsList ->
            googleProductDetailsList = emptyList()
            // The result is applied inside a runnable posted to the main looper, so the list
            // updates and adapter changes below run on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({
                fetchedProductInfoList.clear()
                googleProductDetailsList = productDetailsList

                if (productDetailsList.isNullOrEmpty().not()) {
                    val converted = Utils.convertSubscriptionOffersToPlans(productDetailsList)
                    if (!converted.isNullOrEmpty()) {
                        for (p in converted) {
                            fetchedProductInfoList.add(p)

                            // Periods are ISO 8601 durations: "P1M" marks the monthly plan and
                            // "P1Y" the yearly one. Other periods are still added to
                            // fetchedProductInfoList but set no flag or price.
                            if (p.period == "P1M") {
                                isGoogleHasMonthlySubscription = true
                                monthlyPrice = p.price
                            } else if (p.period == "P1Y") {
                                isGoogleHasYearlySubscription = true
                                yearlyPrice = p.price
                            }
                        }
                    }
                    // Refreshes the adapter only when products came back. The empty branch leaves
                    // the placeholder plans and the progress bar as they are.
                    changePlanDetailToShow()
                } else {
                    isGoogleHasMonthlySubscription = false
                    isGoogleHasYearlySubscription = false
                }
            }, 50)
        }
    }

    private var amazonProductDetailsList: List<Product>? = null

    /**
     * Keeps only products whose SKU is in skuSet, in skuSet order. SKUs missing from the response
     * or with null data are skipped.
     */
    override fun onGetProductData(productDataResponse: ProductDataResponse) {
        val resultProductList: MutableList<Product> = ArrayList()
        for (sku in skuSet) {
            productDataResponse.productData?.get(sku)?.let {
                resultProductList.add(it)
            }
        }
        amazonProductDetailsList = resultProductList
        changePlanDetailToShow()
    }

    /**
     * Merges store data into allPlans and hands the result to the adapter. Fire merges Amazon
     * products here, and Google goes through checkAndUpdatePlansFromServerAndGoogle.
     */
    private fun changePlanDetailToShow() {
        if (Utils.isFireOS(this)) {
            val allFilteredAmazonPlan: MutableList<PlanDetails> = ArrayList()
            if (amazonProductDetailsList.isNullOrEmpty().not()) {
                // Each plan is compared with every product by case-insensitive "monthly"/"yearly"
                // substrings in both SKUs. A plan matching several products is added once per
                // match, and each match overwrites its price.
                for (planDetail in allPlans) {
                    amazonProductDetailsList?.forEach {
                        if (Global.hideMonthlyPlan) {
                            // When the monthly plan is hidden, only yearly plans can match, so
                            // monthly placeholders are dropped from the filtered list.
                            if (planDetail.SKU_Name.contains("yearly", true) && it.sku?.contains("yearly", true) == true) {
                                planDetail.price = it.price
                                planDetail.freeTrial = it.freeTrialPeriod
                                allFilteredAmazonPlan.add(planDetail)
                            }
                        } else {
                            if (planDetail.SKU_Name.contains("monthly", true) && it.sku?.contains("monthly", true) == true && !Global.hideMonthlyPlan) {
                                planDetail.price = it.price
                                planDetail.freeTrial = it.freeTrialPeriod
                                allFilteredAmazonPlan.add(planDetail)
                            } else if (planDetail.SKU_Name.contains("yearly", true) && it.sku?.contains("yearly", true) == true) {
                                planDetail.price = it.price
                                planDetail.freeTrial = it.freeTrialPeriod
                                allFilteredAmazonPlan.add(planDetail)
                            }
                        }
                    }
                }
            }

            // With no match at all, the adapter keeps the config-priced placeholders instead of
            // showing an empty list.
            if (allFilteredAmazonPlan.isEmpty()) {
                subAdapter?.changeAllData(allPlans)
            } else {
                subAdapter?.changeAllData(allFilteredAmazonPlan)
            }
            binding.subPlanProgressBar.gone(false)
        } else {
            checkAndUpdatePlansFromServerAndGoogle()
        }
    }

    /**
     * Google counterpart of the Fire merge. It matches plan SKU_Name against the converted plan
     * title by case-insensitive "monthly"/"yearly" and copies the Google price into the plan.
     */
    private fun checkAndUpdatePlansFromServerAndGoogle() {
        val allFilteredPlans: MutableList<PlanDetails> = ArrayList()

        for (planDetail in allPlans) {
            for (planDetailsGoogle in fetchedProductInfoList) {
                if (planDetail.SKU_Name.contains("monthly", true) && planDetailsGoogle.title.contains("monthly", true) && !Global.hideMonthlyPlan) {
                    planDetail.price = planDetailsGoogle.price
                    // Free-trial text is replaced only when Google reports a trial, so a plan
                    // without one keeps whatever freeTrial it already had.
                    if (planDetailsGoogle.hasFreeTrial)
                        planDetail.freeTrial = AppUtils().getFreeTrialMessage(planDetailsGoogle.freeTrialPeriod)
                    allFilteredPlans.add(planDetail)
                } else if (planDetail.SKU_Name.contains("yearly", true) && planDetailsGoogle.title.contains("yearly", true)) {
                    planDetail.price = planDetailsGoogle.price
                    if (planDetailsGoogle.hasFreeTrial)
                        planDetail.freeTrial = AppUtils().getFreeTrialMessage(planDetailsGoogle.freeTrialPeriod)
                    allFilteredPlans.add(planDetail)
                }
            }
        }
        // Falls back to allPlans when nothing matched, for example when the product titles contain
        // neither word.
        if (allFilteredPlans.isEmpty()) {
            subAdapter?.changeAllData(allPlans)
        } else {
            subAdapter?.changeAllData(allFilteredPlans)
        }

        binding.subPlanProgressBar.gone(false)
    }


    /**
     * Null purchases are ignored. Each product ID containing "svod", "monthly" or "yearly"
     * (case-sensitive) triggers an acknowledge, so one purchase with two matching IDs is
     * acknowledged twice.
     */
    private fun verifySubPurchase(purchases: Purchase?) {
        purchases ?: return
        if (purchases.products != null) {
            purchases.products.forEach {
                Log.e("mobilewelcomeactivity", "products: $it")
                if (it?.contains("svod") == true || it?.contains("monthly") == true || it?.contains("yearly") == true) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchases.purchaseToken)
                        .build()
                    // Server validation runs only after Google confirms the acknowledgement with
                    // OK. Any other code leaves the flags and stored receipts untouched.
                    billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            Global.purchaseInProgress = false
                            // Marked before the server call, so the flag holds even if validation
                            // then fails.
                            Global.hasNativeActiveSubscription = true
                            callGoogleValidationApiCall(purchases)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a one-receipt SVOD request from googleClickedSku and the purchase token. The
     * validated SKU is therefore the plan tapped in planClickListener, not one read from the
     * purchase.
     */
    private fun callGoogleValidationApiCall(purchase: Purchase) {
        val googleIAP = GoogleIap(googleClickedSku.lowercase(Locale.ROOT), purchase.purchaseToken, Global.appPackage)
        val googleReceiptMainData = GoogleReceiptMainData(contentId = "", iap = googleIAP, sku = googleClickedSku.lowercase(Locale.ROOT), type = "SVOD")

        val googleReceiptList = ArrayList<GoogleReceiptMainData>()
        googleReceiptList.add(googleReceiptMainData)
        val googleSubReceipt = GooglePurchaseRequest(googleReceiptList)

        val url: String = Utils.endPoint.replace(" ", "").uppercase(Locale.ROOT)
        val serialNumber: String = Utils.getDeviceId(this)
        val oauth_token = UserPreferences.from(this)?.token ?: ""
        val googleSubscriptionValidation =
            APIClient.getBaseApi.validateGooglePurchase(url, serialNumber, "BIGFOOT", oauth_token,googleSubReceipt)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (it.isSuccessful) {
                        // Non-empty data replaces local SVOD receipts with the returned ones,
                        // storing no contentId. Empty data marks the subscription active and
                        // clears purchaseType.
                        if (it.body()?.data?.isNotEmpty() == true) {
                            DatabaseUtils.deleteAllSVODDatabase(this@MobileWelcomeActivity)
                            it.body()?.data?.forEach { apiRecodData ->
                                val receiptAPIData = ReceiptData(
                                    "",
                                    apiRecodData.iap.receiptId,
                                    "",
                                    apiRecodData.iap.productId,
                                    apiRecodData.sku,
                                    apiRecodData.type,
                                    "ANDROID"
                                )
                                DatabaseUtils.insertReceiptInDatabase(this@MobileWelcomeActivity, receiptAPIData)
                            }
                            toast(resources.getString(R.string.validate_receipt_api_fail_message))
                        } else {
                            Global.purchaseType = ""
                            Global.hasActiveSubscription = true
                        }
                        // Every outcome, including HTTP failure and errors, ends on the main
                        // screen through goToMainActivity.
                        goToMainActivity()
                    } else {
                        toast(resources.getString(R.string.validate_receipt_api_fail_message))
                        goToMainActivity()
                    }
                }, {
                    toast(resources.getString(R.string.validate_receipt_api_fail_message))
                    goToMainActivity()
                })

        googleSubscriptionValidation.addTo(disposables)
    }

    /**
     * Same single-receipt Amazon request as callAmazonValidationApiCall, built from the receipt
     * ID, user ID and term SKU. It leaves through goToMainActivity and does not reset
     * purchaseInProgress.
     */
    fun callAmazonSVODValidationApiCall(context: Context, purchaseResponse: PurchaseResponse) {
        val amazonIAP = AmazonIap(receiptId = purchaseResponse.receipt.receiptId, userId = purchaseResponse.userData.userId)
        val amazonReceiptMainData = AmazonReceiptMainData(contentId = "", iap = amazonIAP, sku = purchaseResponse.receipt.termSku, type = "SVOD")

        val amazonReceiptList = ArrayList<AmazonReceiptMainData>()
        amazonReceiptList.add(amazonReceiptMainData)
        val amazonFireSubReceipt = AmazonPurchaseRequest(amazonReceiptList)

        val url: String = Utils.endPoint.replace(" ", "").uppercase(Locale.ROOT)
        val serialNumber: String = Utils.getDeviceId(this)
        val oauth_token = UserPreferences.from(this)?.token ?: ""
        val amazonSubscriptionValidation =
            APIClient.getBaseApi.validateFirePurchase(url, serialNumber, "BIGFOOT", oauth_token,amazonFireSubReceipt)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (it.isSuccessful) {
                        // Non-empty data replaces local SVOD receipts with the returned records,
                        // storing an empty product ID. Empty data marks the subscription active.
                        if (it.body()?.data?.isNotEmpty() == true) {
                            toast(resources.getString(R.string.validate_receipt_api_fail_message))
                            DatabaseUtils.deleteAllSVODDatabase(this@MobileWelcomeActivity)
                            it.body()?.data?.forEach { apiRecodData ->
                                val receiptAPIData = ReceiptData(
                                    "",
                                    apiRecodData.iap.receiptId,
                                    apiRecodData.iap.userId,
                                    "",
                                    apiRecodData.sku,
                                    apiRecodData.type,
                                    "FIRETV"
                                )
                                DatabaseUtils.insertReceiptInDatabase(this@MobileWelcomeActivity, receiptAPIData)
                            }
                        } else {
                            Global.purchaseType = ""
                            Global.hasActiveSubscription = true
                        }
                        goToMainActivity()
                    } else {
                        toast(resources.getString(R.string.validate_receipt_api_fail_message))
                        goToMainActivity()
                    }

                }, {
                    toast(resources.getString(R.string.validate_receipt_api_fail_message))
                    goToMainActivity()
                })

        amazonSubscriptionValidation.addTo(disposables)
    }

    /**
     * Validates one Amazon SVOD purchase response with the server. Every branch clears
     * purchaseInProgress, opens MobileMainActivity and calls finishAffinity, which closes this
     * activity and the ones below it in the same task.
     */
    fun callAmazonValidationApiCall(purchaseResponse: PurchaseResponse) {
        val amazonIAP = AmazonIap(receiptId = purchaseResponse.receipt.receiptId, userId = purchaseResponse.userData.userId)
        val amazonReceiptMainData = AmazonReceiptMainData(contentId = "", iap = amazonIAP, sku = purchaseResponse.receipt.termSku, type = "SVOD")

        val amazonReceiptList = ArrayList<AmazonReceiptMainData>()
        amazonReceiptList.add(amazonReceiptMainData)
        val amazonFireSubReceipt = AmazonPurchaseRequest(amazonReceiptList)

        val url: String = Utils.endPoint.replace(" ", "").uppercase(Locale.ROOT)
        val serialNumber: String = Utils.getDeviceId(this)
        val oauth_token = UserPreferences.from(this)?.token ?: ""
        val amazonSubscriptionValidation =
            APIClient.getBaseApi.validateFirePurchase(url, serialNumber, "BIGFOOT", oauth_token,amazonFireSubReceipt)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (it.isSuccessful) {
                        Global.purchaseInProgress = false
                        // Non-empty data stores the returned receipts and toasts. Empty data sets
                        // hasActiveSubscription. Both then restart on the main screen.
                        if (it.body()?.data?.isNotEmpty() == true) {
                            DatabaseUtils.deleteAllSVODDatabase(this@MobileWelcomeActivity)
                            it.body()?.data?.forEach { apiRecodData ->
                                val receiptAPIData = ReceiptData(
                                    "",
                                    apiRecodData.iap.receiptId,
                                    apiRecodData.iap.userId,
                                    "",
                                    apiRecodData.sku,
                                    apiRecodData.type,
                                    "FIRETV"
                                )
                                DatabaseUtils.insertReceiptInDatabase(this@MobileWelcomeActivity, receiptAPIData)
                            }
                            toast(resources.getString(R.string.validate_receipt_api_fail_message))
                            MobileMainActivity.launchActivity(this)
                            finishAffinity()
                        } else {
                            Global.purchaseInProgress = false
                            Global.purchaseType = ""
                            Global.hasActiveSubscription = true
                            MobileMainActivity.launchActivity(this)
                            finishAffinity()
                        }
                    } else {
                        Global.purchaseInProgress = false
                        toast(resources.getString(R.string.validate_receipt_api_fail_message))
                        MobileMainActivity.launchActivity(this)
                        finishAffinity()
                    }

                }, {
                    Global.purchaseInProgress = false
                    toast(resources.getString(R.string.validate_receipt_api_fail_message))
                    MobileMainActivity.launchActivity(this)
                    finishAffinity()
                })

        amazonSubscriptionValidation.addTo(disposables)
    }
    /**
     * Normal exit: opens MobileMainActivity and finishes only this activity.
     */
    private fun goToMainActivity() {
        MobileMainActivity.launchActivity(this)
        finish()
    }

    /**
     * Clearing disposables stops any pending request from calling back into this activity. Ending
     * the billing connection releases the client made in setUpBothIAP.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        billingClient?.endConnection()
    }

    /**
     * Called when a Plan has been clicked
     *
     * @param planDetails the clicked plan
     */
    override fun planClickListener(planDetails: PlanDetails) {
        // A pending migration message blocks every purchase and shows the message instead. The
        // literal text "null" counts as no message.
        if (!TextUtils.isEmpty(Global.migrationMessageFromLogin) && "null" != Global.migrationMessageFromLogin) {
            showRestoreMigrationDialog(Global.migrationMessageFromLogin)
        } else {
            if (Utils.isFireOS(this)) {
                Global.purchaseType = "svod"
                if (plansFetched?.isNotEmpty() == true) {
                    // Fire buys the parent "svod" SKU, or that SKU plus "_yearly_only" when the
                    // monthly plan is hidden. For example "iap.plan" becomes
                    // "iap.plan_yearly_only". A missing "svod" entry buys nothing in the first
                    // case.
                    val purchaseSku = if (Global.hideMonthlyPlan) { "${plansFetched?.get("svod")?.sku}_yearly_only" } else { plansFetched?.get("svod")?.sku }
                    purchaseSku?.let { sku ->
                        PurchasingService.purchase(sku)
                    }
                }
            } else {
                //CHECK FOR GOOGLE if it is google device.
                if  (isServerHasMonthlySubscription && isServerHasYearlySubscription && isGoogleHasMonthlySubscription && isGoogleHasYearlySubscription) {
                    // Case-sensitive check on the plan description. Monthly uses product index 0,
                    // and yearly uses index 1, or 0 when the monthly plan is hidden and only
                    // yearly was queried.
                    if (planDetails.description.contains("Monthly")) {
                        Global.purchaseType = "svod"
                        googleClickedSku = monthlySku
                        purchaseItemGoogleIAP(0)
                    } else {
                        Global.purchaseType = "svod"
                        googleClickedSku = yearlySku
                        if (Global.hideMonthlyPlan) {
                            purchaseItemGoogleIAP(0)
                        } else {
                            purchaseItemGoogleIAP(1)
                        }
                    }
                } else {
                    // Fallback when the server or Google lacks one of the plans. With no server
                    // yearly SKU the user is told no subscription is available. Otherwise product
                    // 0 is bought while googleClickedSku is set to monthlySku.
                    if (isServerHasYearlySubscription.not()) {
                        toast(getString(R.string.subscription_not_available_msg))
                    } else {
                        Global.purchaseType = "svod"
                        googleClickedSku = monthlySku
                        purchaseItemGoogleIAP(0)
                    }
                }
            }
        }

    }

    /**
     * Shows the migration message in a dialog
     */
    private fun showRestoreMigrationDialog(migrationMessage: String?) {
        // Full-screen dialog with no title. It cannot be cancelled, so only the OK button closes
        // it.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layoutInflater = layoutInflater
        val dailogView: View = layoutInflater.inflate(R.layout.information_dialog, null)
        val dailogButtonMessage = dailogView.findViewById<TextView>(R.id.dialogButtonMessage)
        val okButton = dailogView.findViewById<Button>(R.id.okButton)
        dialog.setContentView(dailogView)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Only the RGB parts of the color string are kept (0, 0, 0). Alpha is replaced by 150 of
        // 255, about 59% opaque black.
        val colorCode = "#DD000000"
        val transparentBlack = Color.argb(
            150,
            Color.red(Color.parseColor(colorCode)),
            Color.green(Color.parseColor(colorCode)),
            Color.blue(Color.parseColor(colorCode))
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(transparentBlack))
        dailogButtonMessage.text = migrationMessage
        okButton.setOnClickListener { dialog.dismiss() }
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Does nothing while the product list is null or empty. planPosition must be a valid index
     * into googleProductDetailsList, or the lookup throws.
     */
    private fun purchaseItemGoogleIAP(planPosition: Int) {
        if (googleProductDetailsList.isNullOrEmpty().not()) launchPurchaseFlow(googleProductDetailsList!![planPosition], 0)
    }

    /**
     * planPosition here selects the subscription offer within the product. Every caller in this
     * class passes 0, the first offer.
     */
    private fun launchPurchaseFlow(productDetails: ProductDetails, planPosition: Int) {
        val productDetailsParamsList: ImmutableList<BillingFlowParams.ProductDetailsParams>
        // A product with no offers gives a null offer token, and then productDetailsParams is null
        // as well.
        val offerToken = productDetails.subscriptionOfferDetails?.get(planPosition)?.offerToken
        val productDetailsParams =
            offerToken?.let {
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(it)
                    .build()
            }
        productDetailsParamsList = ImmutableList.of(productDetailsParams)
        val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build()
        // The result arrives later in the purchases listener set in setUpBothIAP, which clears
        // purchaseInProgress again.
        billingClient?.launchBillingFlow(this, billingFlowParams)
        Global.purchaseInProgress = true
    }


    /**
     * Shows the native-subscription success text in the information dialog, whose button restarts
     * on the main screen.
     */
    private fun showSubSuccessDialogAndRestartApp() {
        val message = getString(R.string.has_a_native_subscription_success_message)
        showInformationDialog(message)
    }

    /**
     * Reuses the subscription success layout as a one-button notice. The yearly button is
     * relabelled and restyled as the confirm button.
     */
    private fun showInformationDialog(messageString: String) {
        val dialogMain = Dialog(this)
        dialogMain.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val subSuccessDialogBinding = MobileSubscriptionSuccessAlertDialogBinding.inflate(layoutInflater)
        dialogMain.setContentView(subSuccessDialogBinding.root)
        dialogMain.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val colorCode = "#DD000000"
        val transparentBlack = Color.argb(
            150,
            Color.red(Color.parseColor(colorCode)),
            Color.green(Color.parseColor(colorCode)),
            Color.blue(Color.parseColor(colorCode))
        )
        dialogMain.window?.setBackgroundDrawable(ColorDrawable(transparentBlack))
        subSuccessDialogBinding.subscriptionSuccessDialogMsg.text = messageString
        subSuccessDialogBinding.subscriptionBtnYearly.text = getString(R.string.exit_dialog_positive_text)
        subSuccessDialogBinding.subscriptionBtnYearly.background = resources.getDrawable(R.drawable.selection_btn_focused)
        subSuccessDialogBinding.subscriptionBtnYearly.setTextColor(resources.getColor(R.color.black))

        // Confirming opens MobileMainActivity and calls finishAffinity, so back does not return to
        // this screen.
        subSuccessDialogBinding.subscriptionBtnYearly.setOnClickListener {
            dialogMain.dismiss()
            MobileMainActivity.launchActivity(this)
            finishAffinity()
        }

        // Cancelable, so back or an outside tap dismisses it without opening the main screen.
        dialogMain.setCancelable(true)
        dialogMain.show()
    }
}
