/*
 * Runs the mobile landing screen. It shows the monetization options allowed by the global app
 * type, an optional animated hint, and a subscription purchase flow through Google Play Billing.
 * onCreate builds the plan list from server pricing in Global.configInfoData and wires the
 * buttons. On each resume, except on Fire OS, a BillingClient is created and connected, and it
 * queries the subscription products; the results feed both the plan dialog and the availability
 * flags that decide which product index is bought. A completed purchase returns through the
 * client's purchases listener and is acknowledged; for a user with no stored token it is also
 * saved as a local receipt before the success dialog opens the main screen.
 */
package com.seldara.wwiitv.channel.ui.landing

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.airbnb.paris.extensions.style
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
import com.seldara.wwiitv.channel.databinding.ActivityMobileLandingBinding
import com.seldara.wwiitv.channel.databinding.MobileSubscriptionSuccessAlertDialogBinding
import com.seldara.wwiitv.channel.ui.auth.MobileSignInActivity
import com.seldara.wwiitv.channel.ui.main.MobileMainActivity
import com.seldara.wwiitv.channel.utils.DoubleClickListener
import com.seldara.wwiitv.channel.utils.SubscriptionListFragments
import com.seldara.wwiitv.channel.utils.Utils
import com.seldara.wwiitv.channel.utils.gone
import com.seldara.wwiitv.channel.utils.toast
import com.seldara.wwiitv.channel.utils.visible
import com.tv.playnowmedia.common.utils.AppPreferences
import com.tv.playnowmedia.common.utils.AppUtils
import com.tv.playnowmedia.common.utils.DatabaseUtils
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.common.utils.UserPreferences
import com.tv.playnowmedia.network.models.daoEntity.ReceiptData
import com.tv.playnowmedia.network.models.pricingModel.SkuDetail
import com.tv.playnowmedia.network.models.subscription.ConvertedPlanModel
import com.tv.playnowmedia.network.models.subscription.PlanDetails
import java.util.ArrayList

/**
 * Holds billing and plan state for one visit to the landing screen; the companion passes the
 * version label in through a static field.
 */
class MobileLandingActivity : AppCompatActivity() {

    private var _binding: ActivityMobileLandingBinding? = null
    /**
     * Throws NullPointerException if read before onCreate inflates the binding.
     */
    private val binding get() = _binding!!
    /**
     * True while the hint text is shown; the hint button click toggles it.
     */
    private var isHintVisible: Boolean = false
    private var billingClient: BillingClient? = null
    /**
     * Subscription products from the last Play query, in the order returned; purchaseItemGoogleIAP
     * indexes into this list.
     */
    var googleProductDetailsList: List<ProductDetails>? = null
    /**
     * Set from the Play query by billing period; together with the two server flags below they
     * choose which branch a plan tap takes.
     */
    private var isGoogleHasMonthlySubscription = false
    private var isGoogleHasYearlySubscription = false
    /**
     * Set in setUpBothIAP when the server pricing map has a non-empty SKU for the plan.
     */
    private var isServerHasMonthlySubscription = false
    private var isServerHasYearlySubscription = false
    /**
     * Server pricing keyed by plan name such as "svod_monthly", copied from Global.configInfoData
     * in onCreate.
     */
    private var plansFetched: HashMap<String, SkuDetail>? = null
    /**
     * Plans converted from the Play products, rebuilt on every product query and matched against
     * allPlans by title.
     */
    private var fetchedProductInfoList = java.util.ArrayList<ConvertedPlanModel>()
    /**
     * Lowercased server SKUs; they stay empty when the pricing map is null or empty.
     */
    private var monthlySku: String = ""
    private var yearlySku: String = ""
    private var yearlyOnlySku: String = ""
    private var yearlyOnlySkuParent: String = ""
    /**
     * Plans offered in the dialog before Play data arrives: one yearly entry when the monthly plan
     * is hidden, otherwise monthly first, then yearly.
     */
    private val allPlans = mutableListOf<PlanDetails>()
    /**
     * Stored user token; an empty value is the only case in which verifySubPurchase records a
     * local receipt.
     */
    private var token: String = ""
    /**
     * Prices taken from the Play products with one-month and one-year periods.
     */
    private var monthlyPrice: String = ""
    private var yearlyPrice: String = ""

    companion object {
        private var versionName = ""

        /**
         * Starts the landing screen with no transition and finishes the caller, so back does not
         * return to it. versionName is kept in the companion and read by onCreate for the version
         * label.
         */
        fun launchActivity(activity: Activity, versionName: String = "") {
            val intent = Intent(activity, MobileLandingActivity::class.java)
            this.versionName = versionName
            ActivityCompat.startActivity(activity, intent, null)
            activity.finish()
        }

        /**
         * Works like the plain launcher but runs a shared-element transition from imageView under
         * the name "splash_view_1". The transition only has a target if a view in the new layout
         * carries the same transition name.
         */
        fun launchActivity(activity: Activity, imageView: ImageView, versionName: String = "") {
            val intent = Intent(activity, MobileLandingActivity::class.java)
            this.versionName = versionName
            val optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity,
                Pair.create(
                    imageView as View,
                    "splash_view_1"
                )
            )
            ActivityCompat.startActivity(activity, intent, optionsCompat.toBundle())
            activity.finish()
        }

        fun successShowWelcomeMessage(activity: MobileLandingActivity) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityMobileLandingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The token is read here, before any purchase can complete, because verifySubPurchase
        // checks it to decide whether to store a receipt.
        token = UserPreferences.from(this)?.token.orEmpty()

        this.plansFetched = Global.configInfoData?.pricing
        // Lowercasing keeps these SKUs in the same case as the product ids that showProducts
        // queries.
        if (!this.plansFetched.isNullOrEmpty()) {
            monthlySku = this.plansFetched?.get("svod_monthly")?.sku ?: ""
            yearlySku = this.plansFetched?.get("svod_yearly")?.sku ?: ""
            monthlySku = monthlySku.lowercase()
            yearlySku = yearlySku.lowercase()
        }
        // svod_yearly may be absent; in that case toString on the null price makes the plan's
        // price the text "null".
        val svodYearlyPlan = this.plansFetched?.get("svod_yearly")
        // A hidden monthly plan leaves a single yearly entry. Otherwise both plans are added,
        // monthly first, matching the order of the Play query in showProducts.
        if (Global.hideMonthlyPlan) {
            allPlans += PlanDetails(
                "SVOD", "30", "Yearly", "Yearly",
                yearlyOnlySku, "", svodYearlyPlan?.price.toString(), yearlyOnlySku, ""
            )
        } else {
            val svodMonthlyPlan = this.plansFetched?.get("svod_monthly")
            allPlans += PlanDetails(
                "SVOD", "30", "Monthly", "Monthly",
                monthlySku, "", svodMonthlyPlan?.price.toString(), monthlySku, ""
            )

            allPlans += PlanDetails(
                "SVOD", "30", "Yearly", "Yearly",
                yearlySku, "", svodYearlyPlan?.price.toString(), yearlySku, ""
            )
        }

        // The shake animation is replayed on the hint button each time the hint is hidden again.
        val animation = AnimationUtils.loadAnimation(this, R.anim.shake_animation)


        // The toast shows only when DatabaseUtils reports that the restore option should be
        // enabled.
        if (DatabaseUtils.isRestoreCTAShouldEnabled(this@MobileLandingActivity)){
            showCustomToast()
        }

        // The hint button shows only when the config has a hint message. The message's tags are
        // converted to a pattern and parsed into styled text. The hint text itself starts hidden
        // in both cases.
        if (TextUtils.isEmpty(Global.configInfoData?.landingPageHintMsg)) {
            this.isHintVisible = false
            binding.hintShowButton.gone(true)
        } else {
            this.isHintVisible = false
            binding.hintShowButton.visible(true)
            binding.hintShowButton.startAnimation(animation)
            binding.hintShowText.text = AppUtils().parseXml(this,
                AppUtils().replaceTagToPattern(Global.configInfoData?.landingPageHintMsg.toString())
            )
        }

        binding.appVersionName.visibility = View.VISIBLE
        binding.appVersionName.text = "Version $versionName"

        // Toggles the hint; hiding it replays the shake.
        binding.hintShowButton.setOnClickListener {
            if (isHintVisible) {
                this.isHintVisible = false
                hintTextLayoutVisibility(false)
                binding.hintShowButton.startAnimation(animation)
            } else {
                this.isHintVisible = true
                hintTextLayoutVisibility(true)
            }

        }

        binding.rootLayout.setOnClickListener {
            if (isHintVisible) {
                this.isHintVisible = false
                hintTextLayoutVisibility(false)
                binding.hintShowButton.startAnimation(animation)
            }
        }

        // setLandingPageContent runs last, so the texts and visibility reflect Global.appType at
        // creation.
        setBtnClickListner()
        setLandingPageContent()

    }

    override fun onResume() {
        super.onResume()
        // Billing setup is posted to the main looper 50 ms after each resume, so every return to
        // this screen builds a new BillingClient and connects again.
        Handler(Looper.getMainLooper()).postDelayed({
            setUpBothIAP()
        }, 50)
    }

    /**
     * Billing is set up only when Utils.isFireOS returns false. getSKU returns an empty string for
     * a missing plan, so a missing key and a blank SKU both leave a server flag as it was.
     */
    private fun setUpBothIAP() {
        if (!Utils.isFireOS(this)) {
            if (!Global.hideMonthlyPlan) {
                if (!getSKU("svod_monthly").isNullOrEmpty()) {
                    isServerHasMonthlySubscription = true
                }
            } else {
                isServerHasMonthlySubscription = false
            }

            if (!getSKU("svod_yearly").isNullOrEmpty()) {
                isServerHasYearlySubscription = true
            }

            // The purchases listener clears purchaseInProgress on every result. It passes each
            // purchase of an OK result to verifySubPurchase; other results only clear the flag.
            billingClient = BillingClient.newBuilder(this@MobileLandingActivity)
                .enablePendingPurchases()
                .setListener { billingResult, purchases ->
                    Global.purchaseInProgress = false
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (purchase in purchases) {
                            verifySubPurchase(purchase)
                        }
                    }
                }.build()

            // The product query starts from the connection callback, so showProducts never runs
            // before setup reports OK.
            establishConnection()
        }
    }

    /**
     * Connects the client. A successful setup triggers the product query. A dropped connection
     * calls this same method again, which queries the products once more after it succeeds.
     */
    private fun establishConnection() {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    showProducts()
                }
            }

            override fun onBillingServiceDisconnected() {
                // Reconnect right away when the billing service drops.
                establishConnection()
            }
        })
    }

    private fun showProducts() {
        // Product ids come from AppUtils().getSKU, not from this class's getSKU, and are
        // lowercased like the SKUs in onCreate; a null result becomes an empty id.
        val monthlyProductId = AppUtils().getSKU("svod_monthly")?.lowercase() ?: ""
        val yearlyProductId  = AppUtils().getSKU("svod_yearly")?.lowercase() ?: ""
        val productList = ArrayList<QueryProductDetailsParams.Product>()

        // The query asks only for the yearly product when the monthly plan is hidden; otherwise it
        // asks for monthly first and yearly second, all as subscription products.
        if (Global.hideMonthlyPlan) {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(yearlyProductId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
        } else {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(monthlyProductId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )

            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(yearlyProductId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
        }

        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        // The callback empties googleProductDetailsList at once, then posts the real update 50 ms
        // later on the main looper. As a result, the product list and plan fields are filled on
        // the main thread, where the plan dialog reads them.
        billingClient?.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            googleProductDetailsList = emptyList()
            Handler(Looper.getMainLooper()).postDelayed({
                fetchedProductInfoList.clear()
                googleProductDetailsList = productDetailsList
                // A non-empty result is converted into plans. Periods are ISO 8601 durations, so
                // "P1M" marks the monthly plan and "P1Y" the yearly one. Example: a "P1M" item
                // priced "$4.99" sets isGoogleHasMonthlySubscription and monthlyPrice to "$4.99".
                // Flags are only set true here, so a later non-empty result that lacks a period
                // leaves an earlier true flag in place.
                if (!productDetailsList.isNullOrEmpty()) {
                    val availableProductList = Utils.convertSubscriptionOffersToPlans(productDetailsList)
                    if (!availableProductList.isNullOrEmpty()) {
                        for (item in availableProductList) {
                            fetchedProductInfoList.add(item)
                            if (item.period == "P1M") {
                                isGoogleHasMonthlySubscription = true
                                monthlyPrice = item.price
                            } else if (item.period == "P1Y") {
                                isGoogleHasYearlySubscription = true
                                yearlyPrice = item.price
                            }
                        }
                    }
                } else {
                    // An empty or null result clears both Play flags, which sends a plan tap to
                    // the fallback branches in showPlansDialogForGoogle.
                    isGoogleHasMonthlySubscription = false
                    isGoogleHasYearlySubscription = false
                }
            }, 50)
        }
    }

    /**
     * Acknowledges a completed subscription purchase and, for a user with no token, records it
     * locally. A null purchase, or one in any state other than PURCHASED, returns at once.
     */
    private fun verifySubPurchase(purchases: Purchase?) {
        if (purchases == null) {
            return
        }

        if (purchases.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }

        purchases.products?.let { it ->
            it.forEach {
                // A product id qualifies when it contains "svod", "monthly" or "yearly".
                // acknowledgePurchase is called once for each qualifying id, so a purchase that
                // lists two such ids is acknowledged twice.
                if (it?.contains("svod") == true || it?.contains("monthly") == true || it?.contains(
                        "yearly"
                    ) == true
                ) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchases.purchaseToken)
                        .build()
                    billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                        if (billingResult.responseCode == 0 && TextUtils.isEmpty(token)) {
                            Global.purchaseType = ""
                            Global.hasNativeActiveSubscription = true
                            DatabaseUtils.deleteAllSVODDatabase(this)
                            val productSku = purchases.products[0]
                            val receiptData = ReceiptData(
                                "", purchases.purchaseToken,
                                "", productSku, productSku,
                                "SVOD", "ANDROID"
                            )
                            DatabaseUtils.insertReceiptInDatabase(this, receiptData)
                            // runOnUiThread makes sure the dialog is created on the main thread,
                            // whichever thread delivers the acknowledge callback.
                            runOnUiThread {
                                val msg = getString(R.string.has_a_native_subscription_success_message)
                                showInformationDialog(msg)
                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * Full-screen dialog that reuses the subscription success layout. Its OK button opens the main
     * screen, and finishAffinity closes this activity and those below it in the task.
     */
    private fun showInformationDialog(messageString: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val bindingDialog =
            MobileSubscriptionSuccessAlertDialogBinding.inflate(layoutInflater)
        dialog.setContentView(bindingDialog.root)

        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        // Only the red, green and blue channels of this color are used; the alpha is replaced with
        // 150 out of 255 for the dim background.
        val myBackGroundColor = Color.parseColor("#DD000000");

        dialog.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.argb(
                    150,
                    Color.red(myBackGroundColor),
                    Color.green(myBackGroundColor),
                    Color.blue(myBackGroundColor)
                )
            )
        )

        bindingDialog.apply {
            subscriptionSuccessDialogMsg.text = messageString
            subscriptionBtnYearly.text = getString(R.string.ok_button_text)
            subscriptionBtnYearly.background = resources.getDrawable(R.drawable.selection_btn_focused)
            subscriptionBtnYearly.setTextColor(resources.getColor(R.color.black))
            subscriptionBtnYearly.setOnClickListener {
                MobileMainActivity.launchActivity(this@MobileLandingActivity)
                finishAffinity()
                dialog.dismiss()
            }
        }
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Looks up a server SKU by plan key. It returns an empty string, never null, when the map is
     * null or empty or the key is missing; for example, getSKU("svod_monthly") on an empty map
     * gives "".
     */
    private fun getSKU(skuID: String): String? {
        if (!this.plansFetched.isNullOrEmpty()) {
            val info = this.plansFetched?.get(skuID)
            if (info != null) {
                return info.sku
            }
        }
        return ""
    }

    /**
     * Merges Play data into the server plans by comparing each plan with every fetched product. A
     * plan whose SKU_Name contains "monthly" (ignoring case) takes the price and free-trial text
     * of any product whose title contains "monthly", unless the monthly plan is hidden; yearly
     * plans match the same way. Matched plans are changed in place, so allPlans also keeps the
     * Play prices. Example: plans with monthly and yearly SKU_Names and products titled "Monthly"
     * and "Yearly" give both plans at Play prices.
     */
    private fun checkAndUpdatePlansFromServerAndGoogle(): List<PlanDetails> {
        val filteredPlans = mutableListOf<PlanDetails>()
        for (details in allPlans) {
            for (fetchedProduct in fetchedProductInfoList) {
                if ((details.SKU_Name
                        .contains("monthly", true) && fetchedProduct.title.contains(
                            "monthly",
                            true
                        )) && !Global.hideMonthlyPlan
                ) {
                    details.price = fetchedProduct.price
                    if (fetchedProduct.hasFreeTrial) {
                        // Free-trial text is set only when the product has a trial; otherwise the
                        // plan keeps any text it already had.
                        details.freeTrial = AppUtils().getFreeTrialMessage(fetchedProduct.freeTrialPeriod)
                    }
                    // A plan that matches two products of its period is added once per match.
                    filteredPlans.add(details)
                } else if ((details.SKU_Name
                        .contains("yearly", true) && fetchedProduct.title.contains(
                            "yearly",
                            true
                        ))
                ) {
                    details.price = fetchedProduct.price
                    if (fetchedProduct.hasFreeTrial) {
                        details.freeTrial = AppUtils().getFreeTrialMessage(fetchedProduct.freeTrialPeriod)
                    }
                    filteredPlans.add(details)
                }
            }
        }
        // With no Play products or no title match, nothing is added, so the server plans from
        // onCreate are returned with their server prices.
        return if (filteredPlans.isEmpty()) {
            allPlans
        } else {
            filteredPlans
        }
    }

    /**
     * Shows the custom toast layout near the top of the screen for Toast.LENGTH_LONG.
     */
    private fun showCustomToast() {
        val layout = layoutInflater.inflate(R.layout.custom_toast_layout, findViewById(R.id.toast_layout))

        val toast = Toast(this)
        toast.duration = Toast.LENGTH_LONG
        toast.setGravity(Gravity.TOP, 550, 80)
        toast.view = layout
        toast.show()
    }

    /**
     * The AVOD and TVOD buttons both go straight to the main screen; only the SVOD button opens
     * the plan dialog.
     */
    private fun setBtnClickListner() {
        binding.avodButton.setOnClickListener {
            loadMainActivity()
            finish()
        }

        binding.svodButton.setOnClickListener {
            showPlansDialogForGoogle()
        }

        binding.tvodButton.setOnClickListener {
            loadMainActivity()
            finish()
        }

        binding.privacyPolicyClick.setOnClickListener {
            Utils.showPrivacyDialog(this, true)
        }

        binding.termsOfUseClick.setOnClickListener {
            Utils.showPrivacyDialog(this, false)
        }

        // The billing connection is ended before leaving for sign-in.
        binding.loginButton.setOnClickListener {
            endBillingClient()
            MobileSignInActivity.launchActivity(this, false)

        }

        // A single tap on the background hides a visible hint by clicking the hint button. A
        // double tap, outside production releases, cycles the app type and redraws the landing
        // content.
        binding.rootLayout.setOnClickListener(object : DoubleClickListener() {
            override fun onClick(v: View) {
                super.onClick(v)
                if (isHintVisible) binding.hintShowButton.performClick()
            }

            override fun onDoubleClick(v: View) {
                if (!Global.isProductionRelease) {
                    changeAppTypeForText()
                }
            }
        })

    }

    /**
     * beginDelayedTransition must run before the visibility change, so that the change animates as
     * a 500 ms slide from the top applied only to the hint text.
     */
    private fun hintTextLayoutVisibility(isToShow: Boolean) {
        val transition: Transition = Slide(Gravity.TOP)
        transition.duration = 500
        transition.addTarget(binding.hintShowText)

        TransitionManager.beginDelayedTransition(binding.rootLayout, transition)
        binding.hintShowText.visibility = if (isToShow) View.VISIBLE else View.GONE
    }

    /**
     * Every section is made visible first, because setLandingPageContent only hides sections and
     * never shows them. The type then advances from AVOD_TVOD_SVOD to AVOD_SVOD, AVOD_TVOD,
     * SVOD_TVOD, AVOD, SVOD, TVOD and back to AVOD_TVOD_SVOD. A value matching none of these stays
     * as it is.
     */
    private fun changeAppTypeForText() {

        binding.avodButton.visibility = View.VISIBLE
        binding.svodButton.visibility = View.VISIBLE
        binding.tvodButton.visibility = View.VISIBLE
        binding.mainRentText.visibility = View.VISIBLE
        binding.mainStreamText.visibility = View.VISIBLE
        binding.landingPageAdsLayout.visibility = View.VISIBLE
        binding.landingPageRentLayout.visibility = View.VISIBLE
        binding.landingPageStreamLayout.visibility = View.VISIBLE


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

        // The supported-model flags are recomputed from the new type before the content is
        // redrawn.
        val supportedTypes = AppUtils().supportedMonetizeModels(this)
        Global.isAVODSupportedByApp = supportedTypes.first
        Global.isSVODSupportedByApp = supportedTypes.second
        Global.isTVODSupportedByApp = supportedTypes.third
        setLandingPageContent()
    }

    /**
     * Fills the landing texts and chooses, for Global.appType, which sections and buttons show and
     * which button gets focus and the primary style. A type matching no branch keeps the default
     * texts and current visibility.
     */
    private fun setLandingPageContent() {
        binding.subAdsText.visibility = View.VISIBLE


        // Outside production releases, the current app type is shown on screen.
        if (!Global.isProductionRelease) {
            binding.appTypeText.text = Global.appType
            binding.appTypeText.visibility = View.VISIBLE
        }

        var mainRentTextString: String = resources.getString(R.string.main_rent_text)
        // Example: a TVODStartingPriceText of "$1.99" gives main_rent_text + " from $1.99"; an
        // empty or null value keeps main_rent_text alone.
        if (!Global.configInfoData?.TVODStartingPriceText.isNullOrEmpty()) {
            mainRentTextString = resources.getString(
                R.string.main_rent_text
            ) + " from " + Global.configInfoData?.TVODStartingPriceText
        }


        // Config values overwrite the Global values only when present, so a null keeps the
        // previous Global value. The rental hours are used in the sub rent texts below.
        var watchUptoTimeInHrsLocal = Global.configInfoData?.TVODExpiresInHours

        if (watchUptoTimeInHrsLocal != null) {
            Global.watchUptoTimeInHrs = watchUptoTimeInHrsLocal
        }

        val videoProgressAnalyticsIntervalLocal = Global.configInfoData?.videoProgressAnalyticsInterval

        if (videoProgressAnalyticsIntervalLocal != null) {
            Global.videoProgressAnalyticsInterval = videoProgressAnalyticsIntervalLocal
        }

        var svodButtonTextString: String = resources.getString(R.string.svod_btn_text)
        if(!Global.configInfoData?.SVODButtonText.isNullOrEmpty()){
            svodButtonTextString = Global.configInfoData?.SVODButtonText.toString()
        }

        // A configured SVOD starting price switches the prefix from the default string to
        // main_stream_text_left, followed by a space and the price.
        var mainStreamTextString: String = resources.getString(R.string.default_main_stream_text_left)
        if (!Global.configInfoData?.SVODStartingPriceText.isNullOrEmpty()) {
            mainStreamTextString = resources.getString(
                R.string.main_stream_text_left
            ) + " " + Global.configInfoData?.SVODStartingPriceText
        }

        // All three models are shown. The sub rent text places the rental hours between two
        // strings; for example, 48 hours gives the left string + " 48 " + the right string.
        if (Global.appType == resources.getString(R.string.AVOD_TVOD_SVOD_TYPE)) {
            binding.tvodButton.visibility = View.GONE
            binding.avodButton.text = resources.getString(R.string.avod_btn_text)
            binding.svodButton.text = svodButtonTextString
            binding.tvodButton.text = resources.getString(R.string.tvod_btn_text)
            binding.mainRentText.text = mainRentTextString
            binding.mainStreamText.text = mainStreamTextString

            binding.subAdsText.text = resources.getString(R.string.sub_ads_text)
            binding.subStreamText.text = resources.getString(R.string.sub_svod_text_1)
            binding.subRentText.text =
                resources.getString(R.string.sub_tvod_text_1_left) + " " + Global.watchUptoTimeInHrs + " " + resources.getString(
                    R.string.sub_tvod_text_1_right
                )

            binding.avodButton.requestFocus()
            binding.avodButton.style(R.style.Theme_PlayNowMedia_Mobile_PrimaryButton)
            binding.svodButton.style(R.style.Theme_PlayNowMedia_Mobile_SecondaryButton)
            binding.tvodButton.style(R.style.Theme_PlayNowMedia_Mobile_SecondaryButton)

        } else if (Global.appType == resources.getString(R.string.AVOD_SVOD_TYPE)) {
            // Ads and subscription only: the rent section and TVOD button are hidden.
            binding.landingPageRentLayout.visibility = View.GONE
            binding.tvodButton.visibility = View.GONE
            binding.svodButton.text = svodButtonTextString
            binding.mainStreamText.text = mainStreamTextString
            binding.subAdsText.text = resources.getString(R.string.sub_ads_text)
            binding.subStreamText.text = resources.getString(R.string.sub_svod_text_2)

            binding.avodButton.requestFocus()
            binding.avodButton.style(R.style.Theme_PlayNowMedia_Mobile_PrimaryButton)
            binding.svodButton.style(R.style.Theme_PlayNowMedia_Mobile_SecondaryButton)
            binding.tvodButton.style(R.style.Theme_PlayNowMedia_Mobile_SecondaryButton)

        } else if (Global.appType == resources.getString(R.string.AVOD_TVOD_TYPE)) {
            // Ads and rental only: the stream section and the SVOD and TVOD buttons are hidden,
            // and AVOD keeps focus.
            binding.landingPageStreamLayout.visibility = View.GONE
            binding.svodButton.visibility = View.GONE
            binding.tvodButton.visibility = View.GONE
            binding.mainRentText.text = mainRentTextString
            binding.subAdsText.text = resources.getString(R.string.sub_ads_text)
            binding.subRentText.text =
                resources.getString(R.string.sub_tvod_text_1_left) + " " + Global.watchUptoTimeInHrs + " " + resources.getString(
                    R.string.sub_tvod_text_1_right
                )

            binding.avodButton.requestFocus()
            binding.avodButton.style(R.style.Theme_PlayNowMedia_Mobile_PrimaryButton)
            binding.svodButton.style(R.style.Theme_PlayNowMedia_Mobile_SecondaryButton)
            binding.tvodButton.style(R.style.Theme_PlayNowMedia_Mobile_SecondaryButton)

        } else if (Global.appType == resources.getString(R.string.SVOD_TVOD_TYPE)) {
            // Subscription and rental only: there is no ads section, and the SVOD button becomes
            // the focused primary button.
            binding.landingPageAdsLayout.visibility = View.GONE
            binding.avodButton.visibility = View.GONE
            binding.svodButton.text = svodButtonTextString
            binding.mainRentText.text = mainRentTextString
            binding.mainStreamText.text = mainStreamTextString
            binding.subStreamText.text = resources.getString(R.string.sub_svod_text_1)
            binding.subRentText.text =
                resources.getString(R.string.sub_tvod_text_2_left) + " " + Global.watchUptoTimeInHrs + " " + resources.getString(
                    R.string.sub_tvod_text_2_right
                )

            binding.svodButton.requestFocus()
            binding.avodButton.style(R.style.Theme_PlayNowMedia_Mobile_SecondaryButton)
            binding.svodButton.style(R.style.Theme_PlayNowMedia_Mobile_PrimaryButton)
            binding.tvodButton.style(R.style.Theme_PlayNowMedia_Mobile_SecondaryButton)

        } else if (Global.appType == resources.getString(R.string.AVOD_TYPE)) {
            // Ads only: both other sections and the ad subtext are hidden.
            binding.landingPageStreamLayout.visibility = View.GONE
            binding.landingPageRentLayout.visibility = View.GONE
            binding.subAdsText.visibility = View.GONE
            binding.svodButton.visibility = View.GONE
            binding.tvodButton.visibility = View.GONE
            binding.subAdsText.text = resources.getString(R.string.sub_ads_text)

            binding.avodButton.requestFocus()
            binding.avodButton.style(R.style.Theme_PlayNowMedia_Mobile_PrimaryButton)
            binding.svodButton.style(R.style.Theme_PlayNowMedia_Mobile_SecondaryButton)
            binding.tvodButton.style(R.style.Theme_PlayNowMedia_Mobile_SecondaryButton)

        } else if (Global.appType == resources.getString(R.string.SVOD_TYPE)) {
            // Subscription only: the rent and ads sections and the AVOD button are hidden.
            binding.landingPageRentLayout.visibility = View.GONE
            binding.landingPageAdsLayout.visibility = View.GONE
            binding.avodButton.visibility = View.GONE
            binding.svodButton.text = svodButtonTextString
            binding.mainStreamText.text = mainStreamTextString
            binding.subStreamText.text = resources.getString(R.string.sub_svod_text_3)

            binding.svodButton.requestFocus()
            binding.avodButton.style(R.style.Theme_PlayNowMedia_Mobile_SecondaryButton)
            binding.svodButton.style(R.style.Theme_PlayNowMedia_Mobile_PrimaryButton)
            binding.tvodButton.style(R.style.Theme_PlayNowMedia_Mobile_SecondaryButton)

        } else if (Global.appType == resources.getString(R.string.TVOD_TYPE)) {
            // Rental only: focus and the primary style move to the TVOD button.
            binding.landingPageAdsLayout.visibility = View.GONE
            binding.landingPageStreamLayout.visibility = View.GONE
            binding.mainRentText.text = mainRentTextString
            binding.avodButton.visibility = View.GONE
            binding.svodButton.visibility = View.GONE
            binding.subRentText.text =
                resources.getString(R.string.sub_tvod_text_3_left) + " " + Global.watchUptoTimeInHrs + " " + resources.getString(
                    R.string.sub_tvod_text_3_right
                )

            binding.tvodButton.requestFocus()
            binding.avodButton.style(R.style.Theme_PlayNowMedia_Mobile_SecondaryButton)
            binding.svodButton.style(R.style.Theme_PlayNowMedia_Mobile_SecondaryButton)
            binding.tvodButton.style(R.style.Theme_PlayNowMedia_Mobile_PrimaryButton)

        }
        // The chosen type is saved as debugAppType in AppPreferences, including after a double-tap
        // change.
        AppPreferences.from(applicationContext)?.let { it.debugAppType = Global.appType }
    }

    /**
     * Opens the main screen and closes this one.
     */
    private fun loadMainActivity() {
        MobileMainActivity.launchActivity(this)
        finish()
    }

    /**
     * planPosition selects an entry of googleProductDetailsList and must be within the list; a
     * position past its end throws IndexOutOfBoundsException. Nothing happens when no products
     * have been fetched. The chosen product's first offer is used.
     */
    private fun purchaseItemGoogleIAP(planPosition: Int) {
        if (!googleProductDetailsList.isNullOrEmpty()) {
            val productDetails = googleProductDetailsList!![planPosition]
            if (productDetails != null) {
                launchPurchaseFlow(productDetails, 0)
            }
        }
    }

    /**
     * Offer index planPosition selects the offer token. If the offer details or the token are
     * null, the params list is null and the !! below throws NullPointerException.
     * purchaseInProgress is set after launching and cleared by the purchases listener in
     * setUpBothIAP.
     */
    private fun launchPurchaseFlow(productDetails: ProductDetails, planPosition: Int) {
        val offerToken = productDetails.subscriptionOfferDetails?.get(planPosition)?.offerToken
        val productDetailsParamsList =
            productDetails.subscriptionOfferDetails?.let { offerDetails ->
                offerToken?.let { token ->
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(token)
                        .build()
                }
            }?.let { it ->
                ImmutableList.of(
                    it
                )
            }

        // Build the billing flow params with the list of product details params.
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList!!)
            .build()

        // Launch the billing flow to initiate the purchase process.
        billingClient?.launchBillingFlow(this, billingFlowParams)
        Global.purchaseInProgress = true
    }

    /**
     * Shows the merged plan list; each tap is routed by the migration message and the four
     * availability flags.
     */
    private fun showPlansDialogForGoogle() {
        val googlePlans = checkAndUpdatePlansFromServerAndGoogle()
        val dialog = SubscriptionListFragments.newInstance(googlePlans,
            object : SubscriptionListFragments.SubscriptionPlanCLickListener {
                override fun planCLickListener(clickedPlan: PlanDetails) {
                    // A migration message that is set and is not the literal text "null" replaces
                    // the purchase with the migration dialog.
                    if(!TextUtils.isEmpty(Global.migrationMessageFromLogin) && !Global.migrationMessageFromLogin.equals("null")){
                        showRestoreMigrationDialog(Global.migrationMessageFromLogin)

                    }else{
                        // This path needs both plans on the server and both periods from Play.
                        // Example: with the monthly plan shown, tapping a plan whose description
                        // lacks "Monthly" buys index 1, the yearly product queried second.
                        if (isServerHasMonthlySubscription && isServerHasYearlySubscription &&
                            isGoogleHasMonthlySubscription && isGoogleHasYearlySubscription
                        ) {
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
                        } else if (!isServerHasYearlySubscription) {
                            // Reached when the server has no yearly SKU and not all four flags are
                            // set.
                            this@MobileLandingActivity.toast(getString(R.string.subscription_not_available_msg))
                            return
                        } else {
                            // Remaining case: the server has a yearly SKU, but one of the four
                            // flags is false. With hideMonthlyPlan set,
                            // isServerHasMonthlySubscription is false, so every such tap lands
                            // here and buys index 0, the only product queried.
                            Global.purchaseType = "svod"
                            googleClickedSku = monthlySku
                            purchaseItemGoogleIAP(0)
                        }
                    }

                }
            }
        )
        dialog.isCancelable = true
        dialog.show(supportFragmentManager, "SubscriptionListFragments")
    }

    /**
     * SKU of the plan last tapped in the dialog.
     */
    private var googleClickedSku: String = ""

    /**
     * The dialog cannot be cancelled with back or an outside touch, so the OK button is the way
     * out; it only dismisses the dialog.
     */
    private fun showRestoreMigrationDialog(migrationMessage: String?) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val bindingDialog =
            MobileSubscriptionSuccessAlertDialogBinding.inflate(layoutInflater)
        dialog.setContentView(bindingDialog.root)

        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        val myBackGroundColor = Color.parseColor("#DD000000");

        dialog.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.argb(
                    150,
                    Color.red(myBackGroundColor),
                    Color.green(myBackGroundColor),
                    Color.blue(myBackGroundColor)
                )
            )
        )

        bindingDialog.apply {
            subscriptionSuccessDialogMsg.text = migrationMessage
            subscriptionBtnYearly.text = getString(R.string.ok_button_text)
            // Focus is requested 100 ms later, after the dialog.show call below has run.
            Handler(Looper.getMainLooper()).postDelayed({
                 subscriptionBtnYearly.requestFocus()
             }, 100)
            subscriptionBtnYearly.background = resources.getDrawable(R.drawable.selection_btn_focused)
            subscriptionBtnYearly.setTextColor(resources.getColor(R.color.black))
            subscriptionBtnYearly.setOnClickListener {

                dialog.dismiss()
            }
        }

        dialog.setCancelable(false)
        dialog.show()

    }

    /**
     * Releases the billing connection together with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        endBillingClient()
    }

    private fun endBillingClient() {
        billingClient?.endConnection()
    }
}
