/*
 * Runs the landing screen of a TV app: it shows the entry buttons and the text that go with the
 * configured app type, and it sells subscriptions through the Google Play Billing library.
 * onCreate builds the server plan list from Global.configInfoData pricing and lays out the screen.
 * Each onResume starts the ad SDK and then, after a short delay, connects a BillingClient that
 * fills googleProductDetailsList and fetchedProductInfoList. Pressing the subscription button
 * merges the server and store plans into a dialog, and choosing a plan launches the billing flow.
 * The purchase listener acknowledges the purchase and stores a receipt before moving on to
 * MainActivity. Global flags carry the shared state: purchaseInProgress blocks key input while the
 * billing flow is up, and appType chooses which layout variant is shown.
 */
package com.tv.playnowmedia.ui.landing

import ai.vfr.monetizationsdk.vastsdk.MonetizeSdkEvents
import ai.vfr.monetizationsdk.vastsdk.VastManager
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import com.amazon.device.iap.model.ProductDataResponse
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.Purchase
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList
import com.seldara.wwiitv.channel.utils.toast
import com.tv.playnowmedia.R
import com.tv.playnowmedia.common.utils.AppPreferences
import com.tv.playnowmedia.common.utils.AppUtils
import com.tv.playnowmedia.common.utils.DatabaseUtils
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.common.utils.UserPreferences
import com.tv.playnowmedia.databinding.ActivityLandingBinding
import com.tv.playnowmedia.databinding.CustomAlertDialogBinding
import com.tv.playnowmedia.databinding.SubscriptionSuccessAlertDialogBinding
import com.tv.playnowmedia.network.models.daoEntity.ReceiptData
import com.tv.playnowmedia.network.models.pricingModel.SkuDetail
import com.tv.playnowmedia.network.models.subscription.ConvertedPlanModel
import com.tv.playnowmedia.network.models.subscription.PlanDetails
import com.tv.playnowmedia.subscription.SamplePurchasingListener
import com.tv.playnowmedia.ui.MainActivity
import com.tv.playnowmedia.ui.auth.AuthActivity
import com.tv.playnowmedia.utils.SubscriptionListFragments
import com.tv.playnowmedia.utils.Utils
import kotlin.system.exitProcess

/**
 * Implements LocalAmazonPurchaseLister, whose onGetProductData has an empty body, and
 * MonetizeSdkEvents, whose onSdkInitialized restarts the ad play cycle.
 */
class LandingActivity : FragmentActivity(), SamplePurchasingListener.LocalAmazonPurchaseLister,
    MonetizeSdkEvents {
    /**
     * Assigned in onCreate; the binding getter throws a NullPointerException if it is read before
     * then.
     */
    private var _binding: ActivityLandingBinding? = null
    private val binding get() = _binding!!
    private var vastManager: VastManager? = null
    /**
     * Read from UserPreferences in onCreate, and "" when no preferences or token exist;
     * verifySubPurchase records a receipt locally only while this is empty.
     */
    var token: String = ""
    private var billingClient: BillingClient? = null
    private var googleProductDetailsList: List<ProductDetails>? = null
    /**
     * Set only in setUpBothIAP from the configured SKUs. The plan click handler takes its two-plan
     * branch only when all four server and Google flags are true.
     */
    private var isServerHasMonthlySubscription = false
    private var isServerHasYearlySubscription = false
    /**
     * Set in the delayed block of showProducts from the periods the store reports, and cleared
     * only when the store returns no products.
     */
    private var isGoogleHasMonthlySubscription = false
    private var isGoogleHasYearlySubscription = false
    private var googleClickedSku: String = ""
    /**
     * Config SKUs, lowercased in onCreate; both stay "" when pricing is missing.
     */
    private var monthlySku: String = ""
    private var yearlySku: String = ""
    private var yearlyOnlySku: String = ""
    private var yearlyOnlySkuParent: String = ""
    /**
     * Pricing map from config keyed by plan id; only the keys "svod_monthly" and "svod_yearly" are
     * read here.
     */
    private var plansFetched: HashMap<String, SkuDetail>? = null
    /**
     * Server-side plans built once in onCreate. It holds one entry (yearly) when hideMonthlyPlan
     * is set, otherwise monthly then yearly. checkAndUpdatePlansFromServerAndGoogle changes these
     * entries in place.
     */
    private val allPlans = mutableListOf<PlanDetails>()
    /**
     * Store plans from Utils.convertSubscriptionOffersToPlans, cleared and refilled on each
     * product query.
     */
    private var fetchedProductInfoList = ArrayList<ConvertedPlanModel>()
    private var monthlyPrice: String = ""
    private var yearlyPrice: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityLandingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Kotlin's toString on a null config or message yields the text "null", which is then
        // parsed like any other hint.
        _binding!!.landingHintText.text = AppUtils().parseXml(
            this, AppUtils().replaceTagToPattern(
                Global.configInfoData?.landingPageHintMsg.toString()
            )
        )
        val userInfo: UserPreferences? = UserPreferences.from(this@LandingActivity)
        token = userInfo?.token ?: ""

        // When pricing is null or empty the block below is skipped, and the plans built afterwards
        // carry empty SKUs.
        plansFetched = Global.configInfoData?.pricing
        if (!plansFetched.isNullOrEmpty()) {
            monthlySku = plansFetched?.get("svod_monthly")?.sku ?: ""
            yearlySku = plansFetched?.get("svod_yearly")?.sku ?: ""
            // Lowercased so the values match the product IDs that showProducts queries, which it
            // lowercases the same way.
            monthlySku = monthlySku.lowercase()
            yearlySku = yearlySku.lowercase()


        }
        // yearlyPlan?.price.toString() becomes "null" when the plan or its price is missing; the
        // plan entry is added either way.
        val yearlyPlan = plansFetched?.get("svod_yearly")
        // With the monthly plan hidden, only the yearly entry is added, so allPlans holds one
        // plan, the same single product that showProducts queries.
        if (Global.hideMonthlyPlan) {
            allPlans.add(
                PlanDetails(
                    "SVOD", "30", "Yearly", "Yearly", yearlySku, "",
                    yearlyPlan?.price.toString(), yearlySku, ""
                )
            )
        } else {
            val monthlyPlan = plansFetched?.get("svod_monthly")
            allPlans.add(
                PlanDetails(
                    "SVOD", "30", "Monthly", "Monthly", monthlySku, "",
                    monthlyPlan?.price.toString(), monthlySku, ""
                )
            )
            allPlans.add(
                PlanDetails(
                    "SVOD", "30", "Yearly", "Yearly", yearlySku, "",
                    yearlyPlan?.price.toString(), yearlySku, ""
                )
            )
        }


        // Only a toast is shown; nothing else on this screen depends on the restore state.
        if (DatabaseUtils.isRestoreCTAShouldEnabled(this@LandingActivity))
            Utils.showCustomToast(
                this@LandingActivity,
                getString(R.string.restore_purchase_before_signup)
            )
        binding.appVersionName.visibility = View.VISIBLE
        // The same version string is passed to the exit event in showExitConfirmation.
        binding.appVersionName.text = "Version 2.3.0"
        // The colours are resolved once here and captured by the focus listeners below. Buttons
        // switch between black (focused) and white; the two links switch between the accent colour
        // and the link colour, so the element under the remote's focus stands out.
        val selectedButtonTextColor =
            ResourcesCompat.getColor(resources, R.color.black, theme)
        val nonSelectedButtonTextColor =
            ResourcesCompat.getColor(resources, R.color.white, theme)
        val selectedLinkTextColor =
            ResourcesCompat.getColor(resources, R.color.accentColor, theme)
        val nonSelectedLinkTextColor =
            ResourcesCompat.getColor(resources, R.color.linkColor, theme)
        _binding!!.svodButton.setOnFocusChangeListener { view, b ->
            if (b) {
                _binding!!.svodButton.setTextColor(selectedButtonTextColor)
            } else {
                _binding!!.svodButton.setTextColor(nonSelectedButtonTextColor)
            }
        }
        _binding!!.avodButton.setOnFocusChangeListener { view, b ->
            if (b) {
                _binding!!.avodButton.setTextColor(selectedButtonTextColor)
            } else {
                _binding!!.avodButton.setTextColor(nonSelectedButtonTextColor)
            }
        }
        _binding!!.tvodButton.setOnFocusChangeListener { view, b ->
            if (b) {
                _binding!!.tvodButton.setTextColor(selectedButtonTextColor)
            } else {
                _binding!!.tvodButton.setTextColor(nonSelectedButtonTextColor)
            }
        }
        _binding!!.loginButton.setOnFocusChangeListener { view, b ->
            if (b) {
                _binding!!.loginButton.setTextColor(selectedButtonTextColor)
            } else {
                _binding!!.loginButton.setTextColor(nonSelectedButtonTextColor)
            }
        }
        _binding!!.termsOfUseClick.setOnFocusChangeListener { view, b ->
            if (b) {
                _binding!!.termsOfUseClick.setTextColor(selectedLinkTextColor)
            } else {
                _binding!!.termsOfUseClick.setTextColor(nonSelectedLinkTextColor)
            }
        }
        _binding!!.privacyPolicyClick.setOnFocusChangeListener { view, b ->
            if (b) {
                _binding!!.privacyPolicyClick.setTextColor(selectedLinkTextColor)
            } else {
                _binding!!.privacyPolicyClick.setTextColor(nonSelectedLinkTextColor)
            }
        }
        // Click listeners are set before setLandingPageContent, which decides the visibility of
        // each button and gives initial focus to the first one offered.
        setBtnClickListner()
        setLandingPageContent()
    }

    /**
     * Runs from onResume after a 10 ms delay, so every resume builds a new BillingClient and
     * replaces the field. Once the server flags turn true here they stay true across resumes; the
     * monthly flag is forced false only while the monthly plan is hidden. The whole setup runs
     * only when Utils.isFireTV returns false.
     */
    private fun setUpBothIAP() {
        //Intialize the inApp Billing
        if (!com.seldara.wwiitv.channel.utils.Utils.isFireTV(this@LandingActivity)) {
            if (!Global.hideMonthlyPlan) {
                val amazonMonthlySKU = getSKU("svod_monthly")
                if (!amazonMonthlySKU.isNullOrEmpty()) {
                    isServerHasMonthlySubscription = true
                }
            } else {
                // While the monthly flag stays false, plan clicks take the fallback branch, which
                // buys product index 0. With the monthly plan hidden, that is the only product
                // queried: the yearly one.
                isServerHasMonthlySubscription = false
            }
            val amazonYearlyId = getSKU("svod_yearly")
            if (!amazonYearlyId.isNullOrEmpty()) {
                isServerHasYearlySubscription = true
            }
            // The listener clears purchaseInProgress on every result, including cancel and error,
            // so key input works again. Only an OK result with a non-null list reaches
            // verifySubPurchase, once per purchase.
            billingClient =
                BillingClient.newBuilder(this).enablePendingPurchases().setListener { result, purchases ->
                    Global.purchaseInProgress = false
                    if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (pur in purchases) {
                            verifySubPurchase(pur)
                        }
                    }
                }.build()
            establishConnection()
        }
    }

    /**
     * Establish the Billing Client Connection
     */
    private fun establishConnection() {
        // Each disconnect calls this method again at once, with no delay and no count of attempts.
        // Only an OK setup result triggers the product query; any other result leaves the product
        // lists as they were.
        billingClient?.startConnection(object :
            BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    showProducts()
                }
            }

            override fun onBillingServiceDisconnected() {
                //Called When Disconnected
                establishConnection()
            }
        })
    }

    /**
     * Querying the Google IAP product details from the GPlay BillingClient
     */
    private fun showProducts() {
        // These locals shadow the fields of the same names. Both are lowercased so the queried IDs
        // match the fields set in onCreate.
        val monthlySku = AppUtils().getSKU("svod_monthly")
        val lowerMonthlySKU = monthlySku?.lowercase() ?: ""
        val yearlySku = AppUtils().getSKU("svod_yearly")
        val lowerYearlySKU = yearlySku?.lowercase() ?: ""
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()

        val productList = mutableListOf<QueryProductDetailsParams.Product>()
        // Query order is yearly alone, or monthly then yearly. The plan click handler later picks
        // products by index 0 or 1 in the returned list.
        if (Global.hideMonthlyPlan) {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(lowerYearlySKU).setProductType(BillingClient.ProductType.SUBS).build()
            )
        } else {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(lowerMonthlySKU).setProductType(BillingClient.ProductType.SUBS).build()
            )
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(lowerYearlySKU).setProductType(BillingClient.ProductType.SUBS).build()
            )
        }
        val skuDetailsQueryParams = queryProductDetailsParams.setProductList(productList).build()
        // The field is emptied at once and replaced 50 ms later on the main looper, so the lists
        // and flags are written on the main thread where the plan dialog and click handlers read
        // them. During that gap purchaseItemGoogleIAP does nothing.
        billingClient?.queryProductDetailsAsync(skuDetailsQueryParams) { result, productDetailsList ->
            googleProductDetailsList = listOf()
            Handler(Looper.getMainLooper()).postDelayed({
                fetchedProductInfoList.clear()
                this.googleProductDetailsList = productDetailsList
                if (!productDetailsList.isNullOrEmpty()) {
                    val list = Utils.convertSubscriptionOffersToPlans(productDetailsList)
                    if (!list.isNullOrEmpty()) {
                        for (it in list) {
                            fetchedProductInfoList.add(it)
                            // Periods are ISO 8601 durations: "P1M" is one month and "P1Y" is one
                            // year. Plans with any other period are still added to
                            // fetchedProductInfoList but set no flag.
                            if (it.period == "P1M") {
                                isGoogleHasMonthlySubscription = true
                                monthlyPrice = it.price
                            } else if (it.period == "P1Y") {
                                isGoogleHasYearlySubscription = true
                                yearlyPrice = it.price
                            }
                        }
                    }
                } else {
                    // Both flags are cleared only on an empty result. A non-empty result never
                    // clears a flag that an earlier query set.
                    isGoogleHasMonthlySubscription = false
                    isGoogleHasYearlySubscription = false
                }
            }, 50)
        }
    }

    /**
     * Acknowledging the subscription purchase with Google Play and storing its receipt locally
     */
    private fun verifySubPurchase(purchases: Purchase?) {
        // Null and non-PURCHASED states (for example, pending) return without acknowledging.
        if (purchases == null) return
        if (purchases.purchaseState != Purchase.PurchaseState.PURCHASED) return
        if (purchases.products != null) {
            for (productList in purchases.products) {
                // Product IDs are matched by substring, so "svod_yearly" passes on both "svod" and
                // "yearly". Each matching ID in the purchase sends its own acknowledge request.
                if (productList.contains("svod") || productList.contains("monthly") || productList.contains(
                        "yearly"
                    )
                ) {
                    val params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchases.purchaseToken).build()
                    billingClient?.acknowledgePurchase(params) { billingResult ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            // Only with an empty token does the acknowledgement set the Global
                            // flags and store a receipt built from the first product ID with type
                            // "SVOD" and platform "ANDROID". With a token present, only a log line
                            // is written.
                            if (TextUtils.isEmpty(token)) {
                                Global.purchaseType = ""
                                Global.hasNativeActiveSubscription = true
                                // The delete call runs before the insert, so the receipt below is
                                // written after whatever the delete removes.
                                DatabaseUtils.deleteAllSVODDatabase(this@LandingActivity)
                                val productString = purchases.products[0]
                                val receiptData = ReceiptData(
                                    "", purchases.purchaseToken, "", productString,
                                    productString, "SVOD", "ANDROID"
                                )
                                DatabaseUtils.insertReceiptInDatabase(this@LandingActivity, receiptData)
                                // The acknowledge callback is not assumed to be on the UI thread,
                                // so the dialog is shown through runOnUiThread.
                                runOnUiThread {
                                    val successMessage =
                                        getString(R.string.has_a_native_subscription_success_message)
                                    showInformationDialog(successMessage)
                                }
                            } else {
                                Log.e("GoogleSubscription", "token is not Empty")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Showing the Message Dialog after
     * completing the transaction
     */
    private fun showInformationDialog(messageString: String) {
        // Shows a full-screen dialog with no title over a translucent background. Its only button
        // opens MainActivity.
        val alert = Dialog(this)
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val bindChild = SubscriptionSuccessAlertDialogBinding.inflate(layoutInflater)
        alert.setContentView(bindChild.root)
        val window = alert.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The red, green and blue parts of "#DD000000" are all 0, so argb(150, 0, 0, 0) gives
        // black at alpha 150 of 255 (about 59%), which replaces the DD alpha.
        val basecolor = Color.parseColor("#DD000000")
        val bacgroundColor = Color.argb(
            150, Color.red(basecolor), Color.green(basecolor),
            Color.blue(basecolor)
        )
        window?.setBackgroundDrawable(ColorDrawable(bacgroundColor))
        bindChild.subscriptionSuccessDialogMsg.text = messageString
        bindChild.subscriptionBtnYearly.text = getString(R.string.ok_button_text)

        bindChild.subscriptionBtnYearly.background =
            resources.getDrawable(R.drawable.selection_btn_focused)
        bindChild.subscriptionBtnYearly.setTextColor(resources.getColor(R.color.black))
        // finishAffinity finishes this activity and those below it in the same task, so Back from
        // MainActivity does not return to the landing screen.
        bindChild.subscriptionBtnYearly.setOnClickListener {
            MainActivity.launchActivity(this)
            finishAffinity()
            alert.dismiss()
        }
        // Cancelling with Back only dismisses the dialog and leaves the user on the landing
        // screen.
        alert.setCancelable(true)
        alert.show()
    }

    override fun onPause() {
        super.onPause()
        // onResume sets the ad manager up again, so pausing here pairs with that.
        vastManager?.pause()
    }

    /**
     * Returning the SKU configured for the given plan id
     */
    private fun getSKU(skuID: String): String? {
        if (!plansFetched.isNullOrEmpty()) {
            val sku = plansFetched?.get(skuID)
            if (sku != null) {
                return sku.sku
            }
        }
        return ""
    }

    override fun onResume() {
        super.onResume()
        // The ad SDK starts only when the AppUtils check passes and both config flags are true. It
        // is registered with the application context and this activity as listener, so
        // onSdkInitialized calls back here.
        if (AppUtils().checkVfrFunctionShouldInit(this)) {
            if (Global.configInfoData?.enableVFRSDK == true && Global.configInfoData?.enableVFRSDKOnInfoPages == true) {
                vastManager = VastManager.getInstance(_binding!!.sdkMonView, applicationContext)
                vastManager?.registerListener(this)
                vastManager?.init(
                    Global.configInfoData?.vfrPublisher,
                    Global.configInfoData?.vfrChannel
                )
                vastManager?.initPlayCycle()
            }
        }
        // Billing setup is posted 10 ms later, so it runs after onResume returns; it runs again on
        // every resume.
        Handler(Looper.getMainLooper()).postDelayed({
            setUpBothIAP()
        }, 10)
    }

    /**
     * Unlike onResume, this only fetches the instance and starts a new play cycle, without init or
     * listener registration. It is called once the SDK reports that it is initialised.
     */
    private fun vastManagerInitPlay() {
        if (AppUtils().checkVfrFunctionShouldInit(this)) {
            if (Global.configInfoData?.enableVFRSDK == true && Global.configInfoData?.enableVFRSDKOnInfoPages == true) {
                vastManager = VastManager.getInstance(_binding!!.sdkMonView, this)
                vastManager?.initPlayCycle()
            }
        }
    }

    override fun onSdkInitialized() {
        vastManagerInitPlay()
    }

    /**
     * Setting onClickListener for the Landingpage Buttons
     */
    private fun setBtnClickListner() {
        // The AVOD and TVOD buttons both open MainActivity and finish this screen. Only the
        // subscription button stays here to sell a plan.
        _binding!!.avodButton.setOnClickListener {
            MainActivity.launchActivity(this)
            finish()
        }
        _binding!!.svodButton.setOnClickListener {
            showPlansDialogForGoogle()
        }

        _binding!!.tvodButton.setOnClickListener {
            MainActivity.launchActivity(this)
            finish()
        }

        // The billing connection is ended before auth opens. Coming back triggers onResume, which
        // builds and connects a new client.
        _binding!!.loginButton.setOnClickListener {
            endBillingClient()
            AuthActivity.launchActivity(this, false)
        }
        _binding!!.privacyPolicyClick.setOnClickListener {
            Utils.showPrivacyDialog(this, true)
        }
        _binding!!.termsOfUseClick.setOnClickListener {
            Utils.showPrivacyDialog(this, false)
        }
    }

    /**
     * Showing the Plan Dialog from the server
     */
    private fun showPlansDialogForGoogle() {
        // The list is merged at click time, so prices reflect whatever the store query has
        // returned so far. Before that query finishes, the server plans with their config prices
        // are shown.
        val googlePlansList = checkAndUpdatePlansFromServerAndGoogle()
        val dialog = SubscriptionListFragments.newInstance(googlePlansList,
            object : SubscriptionListFragments.SubscriptionPlanCLickListener {
                override fun planCLickListener(clickedPlan: PlanDetails) {
                    // A non-empty migration message that is not the text "null" blocks every
                    // purchase and shows that message instead.
                    if (!TextUtils.isEmpty(Global.migrationMessageFromLogin) && Global.migrationMessageFromLogin != "null") {
                        showRestoreMigrationDialog(Global.migrationMessageFromLogin)
                    } else if (isServerHasMonthlySubscription && isServerHasYearlySubscription && isGoogleHasMonthlySubscription && isGoogleHasYearlySubscription) {
                        if (clickedPlan.description.contains("Monthly")) {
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
                        // Fallback when the four flags are not all true: it shows a toast if the
                        // server has no yearly SKU, otherwise it buys product index 0.
                        if (!isServerHasYearlySubscription) {
                            toast(
                                this@LandingActivity,
                                getString(R.string.subscription_not_available_msg)
                            )
                        } else {
                            Global.purchaseType = "svod"
                            googleClickedSku = monthlySku
                            purchaseItemGoogleIAP(0)
                        }
                    }

                }
            })
        // The plan dialog can be dismissed without choosing, which leaves no purchase started.
        dialog.isCancelable = true
        dialog.show(supportFragmentManager, "SubscriptionListFragments")
    }

    /**
     * Launching the GPlay purchase for the selected subscription plan
     */
    private fun purchaseItemGoogleIAP(planPosition: Int) {
        // Nothing happens while the store list is null or empty. planPosition must be below the
        // list size, because List.get throws otherwise.
        if (!googleProductDetailsList.isNullOrEmpty()) {
            val productDetails = googleProductDetailsList?.get(planPosition)
            if (productDetails != null) {
                // Always asks for the first subscription offer of the chosen product.
                launchPurchaseFlow(productDetails, 0)
            }
        }
    }


    /**
     * Starting the UI launch flow for GPlay
     */
    private fun launchPurchaseFlow(productDetails: ProductDetails, planPosition: Int) {
        // Takes the offer token at the given index of the product's subscription offers; that
        // token selects the offer in the billing flow.
        val offerToken =
            productDetails.subscriptionOfferDetails?.get(planPosition)?.offerToken
        val productDetailsParamsList = if (offerToken != null) {
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
                    .setOfferToken(offerToken).build()
            )
        } else listOf(null)

        // The params are copied into a Guava ImmutableList for the builder.
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(ImmutableList.copyOf(productDetailsParamsList)).build()
        billingClient?.launchBillingFlow(this, billingFlowParams)
        // Set after the flow is launched; onKeyDown swallows keys until the purchase listener
        // clears it.
        Global.purchaseInProgress = true
    }

    /**
     * Pairs each server plan with each store plan by case-insensitive "monthly" or "yearly"
     * matches between SKU_Name and title; a monthly match counts only while monthly plans are
     * shown. For example, server SKU "svod_monthly" and store title "Monthly Plan" match, so the
     * store price and any free-trial text are copied onto the server entry. A server plan that
     * matches two store entries is added twice. When nothing matches, allPlans is returned
     * unchanged.
     */
    private fun checkAndUpdatePlansFromServerAndGoogle(): List<PlanDetails> {
        val finalFilteredList = mutableListOf<PlanDetails>()
        for (planFromServer in allPlans) {
            for (planFromGoogle in fetchedProductInfoList) {
                if (planFromServer.SKU_Name.contains(
                        "monthly", true
                    ) && planFromGoogle.title.contains(
                        "monthly", true
                    ) && !Global.hideMonthlyPlan
                ) {
                    planFromServer.price = planFromGoogle.price
                    if (planFromGoogle.hasFreeTrial) {
                        planFromServer.freeTrial =
                            AppUtils().getFreeTrialMessage(planFromGoogle.freeTrialPeriod)

                    }
                    finalFilteredList.add(planFromServer)
                } else if (planFromServer.SKU_Name.contains(
                        "yearly", true
                    ) && planFromGoogle.title.contains(
                        "yearly", true
                    )
                ) {
                    planFromServer.price = planFromGoogle.price
                    if (planFromGoogle.hasFreeTrial) {
                        val msg = AppUtils().getFreeTrialMessage(planFromGoogle.freeTrialPeriod)
                        planFromServer.freeTrial = msg
                    }
                    finalFilteredList.add(planFromServer)
                }
            }
        }
        if (finalFilteredList.isEmpty()) {
            return allPlans
        }

        return finalFilteredList
    }

    /**
     * Showing the Dialog only if the MigrationMessageFromLogin is updted from Server
     */
    private fun showRestoreMigrationDialog(migrationMessage: String) {
        // Uses the same look as the success dialog but cannot be cancelled, so only its OK button
        // closes it. Focus moves to OK 100 ms after posting, by which time show() below has run.
        val alert = Dialog(this)
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val bindChild = SubscriptionSuccessAlertDialogBinding.inflate(layoutInflater)
        alert.setContentView(bindChild.root)
        val window = alert.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val basecolor = Color.parseColor("#DD000000")
        val bacgroundColor = Color.argb(
            150, Color.red(basecolor), Color.green(basecolor),
            Color.blue(basecolor)
        )
        window?.setBackgroundDrawable(ColorDrawable(bacgroundColor))
        bindChild.subscriptionSuccessDialogMsg.text = migrationMessage
        bindChild.subscriptionBtnYearly.text = getString(R.string.ok_button_text)
        Handler(Looper.getMainLooper()).postDelayed({
            bindChild.subscriptionBtnYearly.requestFocus()
        }, 100)

        bindChild.subscriptionBtnYearly.background =
            resources.getDrawable(R.drawable.selection_btn_focused)
        bindChild.subscriptionBtnYearly.setTextColor(resources.getColor(R.color.black))
        bindChild.subscriptionBtnYearly.setOnClickListener {
            alert.dismiss()
        }
        alert.setCancelable(false)
        alert.show()

    }

    /**
     * Back never leaves directly; it always opens the exit confirmation.
     */
    override fun onBackPressed() {
        showExitConfirmation()
    }

    /**
     * Showing a Exist Dialog if the OnBackPress is pressed
     */
    private fun showExitConfirmation() {
        // The negative button starts in the focused style and the positive one in the unfocused
        // style; the focus listeners swap drawable and text colour as the remote moves between
        // them.
        val alert = Dialog(this)
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val bindChild = CustomAlertDialogBinding.inflate(layoutInflater)
        alert.setContentView(bindChild.root)
        val window = alert.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val basecolor = Color.parseColor("#DD000000")
        val bacgroundColor = Color.argb(
            150, Color.red(basecolor), Color.green(basecolor),
            Color.blue(basecolor)
        )
        window?.setBackgroundDrawable(ColorDrawable(bacgroundColor))
        bindChild.loggedinMessage.visibility = View.GONE
        bindChild.dialogMsg.text = getString(R.string.exit_dialog_msg)
        bindChild.btnPositive.text = getString(R.string.exit_dialog_positive_text)
        bindChild.btnNegative.text = getString(R.string.exit_dialog_negative_text)
        bindChild.btnPositive.background = resources.getDrawable(R.drawable.selection_btn_unfocused)
        bindChild.btnPositive.setTextColor(resources.getColor(R.color.white))
        bindChild.btnNegative.background = resources.getDrawable(R.drawable.selection_btn_focused)

        bindChild.btnPositive.setOnFocusChangeListener { view, b ->
            if (b) {
                bindChild.btnPositive.background =
                    resources.getDrawable(R.drawable.selection_btn_focused)
                bindChild.btnPositive.setTextColor(resources.getColor(R.color.black))
            } else {
                bindChild.btnPositive.background =
                    resources.getDrawable(R.drawable.selection_btn_unfocused)
                bindChild.btnPositive.setTextColor(resources.getColor(R.color.white))
            }
        }
        bindChild.btnNegative.setOnFocusChangeListener { view, b ->
            if (b) {
                bindChild.btnNegative.background = resources.getDrawable(R.drawable.selection_btn_focused)
                bindChild.btnNegative.setTextColor(resources.getColor(R.color.black))
            } else {
                bindChild.btnNegative.background = resources.getDrawable(R.drawable.selection_btn_unfocused)
                bindChild.btnNegative.setTextColor(resources.getColor(R.color.white))
            }
        }
        // Confirming sends an "exit_app" event with the ANDROID_ID, app name, device brand, a
        // fixed locale and version, then finishes the task's activities and ends the process with
        // exitProcess(0).
        bindChild.btnPositive.setOnClickListener {
            val androidID: String = Settings.Secure.getString(
                contentResolver,
                Settings.Secure.ANDROID_ID
            )
            val appName: String = getString(R.string.app_name)
            val deviceName = Build.BRAND.toString()
            Utils.setExitAppEvents(
                "exit_app",
                androidID,
                appName,
                deviceName,
                "en_us",
                "2.3.0"
            )
            alert.dismiss()
            finishAffinity()
            exitProcess(0)
        }
        bindChild.btnNegative.setOnClickListener {
            alert.dismiss()
        }
        alert.setCancelable(true)
        alert.show()
    }


    /**
     * Setting the Desciptions on the Landing Page Screen
     */
    private fun setLandingPageContent() {
        // Each appType branch hides the layouts and buttons that type does not offer and focuses
        // the first offered button. Branches only hide views, which is why subAdsText is made
        // visible first and why onKeyDown shows every view again before calling this. If appType
        // matches no branch, the layout is left unchanged.
        with(binding) {
            subAdsText.visibility = View.VISIBLE
            // Non-production builds announce the current layout type in a long toast.
            if (!Global.isProductionRelease) {
                Toast.makeText(
                    applicationContext,
                    "Layout changed to -> ${Global.appType}", Toast.LENGTH_LONG
                ).show()
            }
            var leftText: String
            var rightText: String
            val mainRentTextContent = resources.getString(R.string.main_rent_text)
            val tvodStartingPriceText = Global.configInfoData?.TVODStartingPriceText
            // With TVODStartingPriceText set to X, the text reads "<main_rent_text> from X";
            // without it, only the resource text is shown.
            val rentText = if (!tvodStartingPriceText.isNullOrEmpty()) {
                "$mainRentTextContent from ${Global.configInfoData?.TVODStartingPriceText}"
            } else {
                mainRentTextContent
            }
            // Copies config values into Global as a side effect, so later screens read the
            // configured watch window and analytics interval.
            Global.configInfoData?.TVODExpiresInHours?.let {
                Global.watchUptoTimeInHrs = it
            }

            Global.configInfoData?.videoProgressAnalyticsInterval?.let {
                Global.videoProgressAnalyticsInterval = it
            }
            val svodBtnText = if (!Global.configInfoData?.SVODButtonText.isNullOrEmpty()) {
                Global.configInfoData?.SVODButtonText.toString()
            } else {
                resources.getString(R.string.svod_btn_text)
            }
            val mainStreamTextLeft =
                if (!Global.configInfoData?.SVODStartingPriceText.isNullOrEmpty()) {
                    resources.getString(R.string.main_stream_text_left) + ' ' + Global.configInfoData?.SVODStartingPriceText
                } else {
                    resources.getString(R.string.default_main_stream_text_left)
                }
            if (Global.appType == resources.getString(R.string.AVOD_TVOD_SVOD_TYPE)) {
                tvodButton.visibility = View.GONE
                avodButton.text = resources.getString(R.string.avod_btn_text)
                svodButton.text = svodBtnText
                tvodButton.text = resources.getString(R.string.tvod_btn_text)
                mainRentText.text = rentText
                mainStreamText.text = mainStreamTextLeft
                subAdsText.text = resources.getString(R.string.sub_ads_text)
                subStreamText.text = resources.getString(R.string.sub_svod_text_1)
                leftText = resources.getString(R.string.sub_tvod_text_1_left)
                rightText = resources.getString(R.string.sub_tvod_text_1_right)
                // With watchUptoTimeInHrs at 48, this reads "<left> 48 <right>".
                subRentText.text = leftText + " " + Global.watchUptoTimeInHrs + " " + rightText

                avodButton.requestFocus()
            } else if (Global.appType == resources.getString(R.string.AVOD_SVOD_TYPE)) {
                landingPageRentLayout.visibility = View.GONE
                tvodButton.visibility = View.GONE
                svodButton.text = svodBtnText
                mainStreamText.text = mainStreamTextLeft
                subAdsText.text = resources.getString(R.string.sub_ads_text)
                subStreamText.text = resources.getString(R.string.sub_svod_text_2)

                avodButton.requestFocus()
            } else if (Global.appType == resources.getString(R.string.AVOD_TVOD_TYPE)) {
                landingPageStreamLayout.visibility = View.GONE
                svodButton.visibility = View.GONE
                tvodButton.visibility = View.GONE
                mainRentText.text = rentText
                subAdsText.text = resources.getString(R.string.sub_ads_text)
                leftText = resources.getString(R.string.sub_tvod_text_1_left)
                rightText = resources.getString(R.string.sub_tvod_text_1_right)
                subRentText.text = leftText + " " + Global.watchUptoTimeInHrs + " " + rightText

                avodButton.requestFocus()
            } else if (Global.appType == resources.getString(R.string.SVOD_TVOD_TYPE)) {
                landingPageAdsLayout.visibility = View.GONE
                avodButton.visibility = View.GONE
                svodButton.text = svodBtnText
                mainRentText.text = rentText
                mainStreamText.text = mainStreamTextLeft
                subStreamText.text = resources.getString(R.string.sub_svod_text_1)
                leftText = resources.getString(R.string.sub_tvod_text_2_left)
                rightText = resources.getString(R.string.sub_tvod_text_2_right)
                subRentText.text = leftText + " " + Global.watchUptoTimeInHrs + " " + rightText

                svodButton.requestFocus()
            } else if (Global.appType == resources.getString(R.string.AVOD_TYPE)) {
                // AVOD alone hides everything but the ads button, including the sub-ads text made
                // visible above.
                landingPageStreamLayout.visibility = View.GONE
                landingPageRentLayout.visibility = View.GONE
                subAdsText.visibility = View.GONE
                svodButton.visibility = View.GONE
                tvodButton.visibility = View.GONE
                subAdsText.text = resources.getString(R.string.sub_ads_text)

                avodButton.requestFocus()
            } else if (Global.appType == resources.getString(R.string.SVOD_TYPE)) {
                landingPageRentLayout.visibility = View.GONE
                landingPageAdsLayout.visibility = View.GONE
                avodButton.visibility = View.GONE
                svodButton.text = svodBtnText
                mainStreamText.text = mainStreamTextLeft
                subStreamText.text = resources.getString(R.string.sub_svod_text_3)
                svodButton.requestFocus()
            } else if (Global.appType == resources.getString(R.string.TVOD_TYPE)) {
                landingPageAdsLayout.visibility = View.GONE
                landingPageStreamLayout.visibility = View.GONE
                mainRentText.text = rentText
                avodButton.visibility = View.GONE
                svodButton.visibility = View.GONE
                leftText = resources.getString(R.string.sub_tvod_text_3_left)
                rightText = resources.getString(R.string.sub_tvod_text_3_right)
                subRentText.text = leftText + " " + Global.watchUptoTimeInHrs + " " + rightText
                tvodButton.requestFocus()

            }
            // The type in effect is saved as debugAppType, including one chosen by cycling with
            // the menu key.
            val userPrefs = AppPreferences.from(applicationContext)
            userPrefs?.debugAppType = Global.appType
        }
    }

    /**
     * Ignoring key events while a purchase is in progress; in non-production builds
     * the menu key cycles through the app types
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Every key is consumed while the billing flow is open, so the remote cannot act on the
        // screen behind it.
        if (Global.purchaseInProgress) {
            return true
        }
        // In non-production builds, the menu key cycles the app type through AVOD_TVOD_SVOD,
        // AVOD_SVOD, AVOD_TVOD, SVOD_TVOD, AVOD, SVOD, TVOD and back to the start. A type outside
        // this cycle stays as it is.
        if (keyCode == KeyEvent.KEYCODE_MENU && !Global.isProductionRelease) {
            // Every view is shown again because setLandingPageContent only hides views, and the
            // next layout must start from a full screen.
            _binding!!.tvodButton.visibility = View.VISIBLE
            _binding!!.avodButton.visibility = View.VISIBLE
            _binding!!.svodButton.visibility = View.VISIBLE
            _binding!!.tvodButton.visibility = View.VISIBLE
            _binding!!.mainRentText.visibility = View.VISIBLE
            _binding!!.mainStreamText.visibility = View.VISIBLE
            _binding!!.landingPageAdsLayout.visibility = View.VISIBLE
            _binding!!.landingPageRentLayout.visibility = View.VISIBLE
            _binding!!.landingPageStreamLayout.visibility = View.VISIBLE
            /*For Debugging FORCE Set the Type of different Flows */
            if (Global.appType == resources.getString(R.string.AVOD_TVOD_SVOD_TYPE)) {
                Global.appType = resources.getString(R.string.AVOD_SVOD_TYPE)
            } else if (Global.appType == resources.getString(R.string.AVOD_SVOD_TYPE)) {
                Global.appType = resources.getString(R.string.AVOD_TVOD_TYPE)
            } else if (Global.appType == resources.getString(R.string.AVOD_TVOD_TYPE)) {
                Global.appType = resources.getString(R.string.SVOD_TVOD_TYPE)
            } else if (Global.appType == resources.getString(R.string.SVOD_TVOD_TYPE)) {
                Global.appType = resources.getString(R.string.AVOD_TYPE)
            } else if (Global.appType == resources.getString(R.string.AVOD_TYPE)) {
                Global.appType = resources.getString(R.string.SVOD_TYPE)
            } else if (Global.appType == resources.getString(R.string.SVOD_TYPE)) {
                Global.appType = resources.getString(R.string.TVOD_TYPE)
            } else if (Global.appType == resources.getString(R.string.TVOD_TYPE)) {
                Global.appType = resources.getString(R.string.AVOD_TVOD_SVOD_TYPE)
            }
            // The first, second and third values of the returned triple are stored as AVOD, SVOD
            // and TVOD support before the screen is rebuilt.
            val supportedMonetizeModels = AppUtils().supportedMonetizeModels(this@LandingActivity)
            Global.isAVODSupportedByApp = supportedMonetizeModels.first
            Global.isSVODSupportedByApp = supportedMonetizeModels.second
            Global.isTVODSupportedByApp = supportedMonetizeModels.third
            setLandingPageContent()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Product data from this purchasing listener is not handled on this screen.
     */
    override fun onGetProductData(response: ProductDataResponse) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the billing connection of the latest client built by setUpBothIAP.
        endBillingClient()
    }

    private fun endBillingClient() {
        billingClient?.endConnection()
    }

    companion object {
        /**
         * Starts the landing screen with a plain intent and no options bundle.
         */
        fun launchActivity(activity: Activity) {
            ActivityCompat.startActivity(
                activity,
                Intent(activity, LandingActivity::class.java), null
            )
        }

        fun successShowWelcomeMessage(activity: LandingActivity) {

        }
    }
}
