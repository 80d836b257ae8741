/*
 * Shows a screen after launch, login, a native purchase or a movie detail page that either greets
 * the user or offers SVOD subscription plans. It buys through the Amazon PurchasingService when
 * Utils.isFireTV is true and through Google Play Billing otherwise. The launchers write the launch
 * options into companion fields before the activity starts, and onCreate and setUpWelcomeUIScreen
 * read them. onCreate builds default plan rows from Global pricing, starts the server check whose
 * reply drives setUpWelcomeUIScreen, and sets up the store, whose product data reprices the rows
 * in changePlanDetailToShow. Purchases and restores are validated by the backend, returned
 * receipts replace the local SVOD rows through DatabaseUtils, and most flows end by launching
 * MainActivity.
 */
package com.tv.playnowmedia.ui.welcome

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
import android.view.Window
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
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
import com.seldara.wwiitv.channel.utils.Utils
import com.seldara.wwiitv.channel.utils.visible
import com.seldara.wwiitv.channel.utils.gone
import com.seldara.wwiitv.channel.utils.toast
import com.tv.playnowmedia.R
import com.tv.playnowmedia.common.utils.AppUtils
import com.tv.playnowmedia.common.utils.DatabaseUtils
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.common.utils.addTo
import com.tv.playnowmedia.common.utils.UserPreferences
import com.tv.playnowmedia.databinding.ActivityTvWelcomeBinding
import com.tv.playnowmedia.databinding.CustomAlertDialogBinding
import com.tv.playnowmedia.databinding.SubscriptionSuccessAlertDialogBinding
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
import com.tv.playnowmedia.subscription.SamplePurchasingListener
import com.tv.playnowmedia.ui.MainActivity
import com.tv.playnowmedia.ui.account.SubscriptionPlanGridFragments
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class TvWelcomeActivity : FragmentActivity() , SamplePurchasingListener.LocalAmazonPurchaseLister{
    /**
     * Assigned in onCreate; the binding getter throws until then, so every view access has to
     * happen after the inflate in onCreate.
     */
    private var _binding: ActivityTvWelcomeBinding? = null
    private val binding get() = _binding!!

    /**
     * Pricing map copied from Global.configInfoData. It is read under the keys svod_monthly and
     * svod_yearly for the plan rows, and under svod for the SKU passed to the Amazon purchase. It
     * is null when the config has no pricing.
     */
    private var plansFetched: HashMap<String, SkuDetail>? = null
    /**
     * Holds every network subscription started here so onDestroy can clear them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * These are static, so the values outlive the activity instance and stay in place until a
     * launcher overwrites them. launchActivity never writes isFromDirectFromLanding, and
     * launchActivityAfterNativePurchaseWithOutLogin writes only that flag and the message.
     */
    companion object {
        var welcomeMessageToShow: String = ""
        var isRequireToShowRestoreButton: Boolean = false
        var isAfterLogin: Boolean = false
        var isAfterMovieDetail: Boolean = false
        var isFromDirectFromLanding: Boolean = false

        // Stores the options in the companion before starting the activity, because onCreate reads
        // them from there rather than from Intent extras.
        fun launchActivity(activity: Activity, welcomeMessage : String, isShowRestoreButton: Boolean, isFromLogin : Boolean , isFromMovieDetail: Boolean = false) {
            val intent = Intent(activity, TvWelcomeActivity::class.java)
            welcomeMessageToShow = welcomeMessage
            isRequireToShowRestoreButton = isShowRestoreButton
            isAfterLogin = isFromLogin
            isAfterMovieDetail = isFromMovieDetail
            ActivityCompat.startActivity(activity, intent, null)
            // The caller stays alive only when coming from a movie detail page, so that the
            // finish() calls on BACK and on the explore button return the user to it.
            if (!isAfterMovieDetail) {
                activity.finish()
            }
        }

        // Used after a purchase made without login. The flag it sets makes onCreate show the
        // welcome layout at once and skip the active-subscription server check.
        fun launchActivityAfterNativePurchaseWithOutLogin(activity: Activity, welcomeMessage : String, isFromDirectFromLanding : Boolean) {
            this.isFromDirectFromLanding = isFromDirectFromLanding
            welcomeMessageToShow = welcomeMessage
            val intent = Intent(activity, TvWelcomeActivity::class.java)
            ActivityCompat.startActivity(activity, intent, null)
            activity.finish()
        }

        // Companion forwarders that take an activity instance and call its methods. checkAndDoNext
        // is private, so this forwarder is the only route to it from outside the class.
        fun callAmazonSVODValidationApiCall(activity: TvWelcomeActivity, purchaseResponse: PurchaseResponse) {
            activity.callAmazonSVODValidationApiCall(purchaseResponse)
        }

        fun checkAndDoNext(activity: TvWelcomeActivity) {
            activity.checkAndDoNext()
        }

        fun successShowWelcomeMessage(tvWelcomeActivity: TvWelcomeActivity) {
            tvWelcomeActivity.showSubSuccessDialogAndRestartApp()
        }
    }

    /**
     * Filled by showProducts from the Billing query. purchaseItemGoogleIAP uses only the first
     * element and picks the plan by offer index inside it.
     */
    private var googleProductDetailsList: List<ProductDetails>? = null
    private var billingClient: BillingClient? = null
    private var amazonProductDetailsList: List<Product>? = null


    /**
     * Set in the click handler just before the billing flow starts, and read by
     * callGoogleValidationApiCall after the purchase completes. The validation request therefore
     * carries the SKU that was clicked, not one read from the Purchase.
     */
    private var google_clickedSku: String = ""
    /**
     * Normalised in onCreate: on Fire TV the iap. prefix is removed and dots become underscores,
     * and elsewhere the value is lowercased.
     */
    private var monthly_sku = ""
    private var yearly_sku = ""
    /**
     * Default plan rows in display order, monthly before yearly. Repricing mutates these same
     * objects, so price and freeTrial changes persist across calls.
     */
    private val allPlans = mutableListOf<PlanDetails>()

    /**
     * The server flags are set in setUpBothIAP from AppUtils().getSKU, and the Google flags from
     * product periods in showProducts. The click handler offers the choice between monthly and
     * yearly only when all four are true.
     */
    private var isServerHasMonthlySubscription = false
    private var isServerHasYearlySubscription = false
    private var isGoogleHasMonthlySubscription = false
    private var isGoogleHasYearlySubscription = false
    /**
     * Becomes true when the server reports an active subscription. It decides which branch of the
     * restore-button logic setUpWelcomeUIScreen takes.
     */
    private var hasSubscriptionFromAPI = false
    /**
     * SKUs requested from Amazon. onGetProductData keeps only products whose SKU is in this set,
     * in insertion order, because mutableSetOf is a LinkedHashSet.
     */
    private val skuSet: MutableSet<String> = mutableSetOf()
    /**
     * Stays null on Fire TV because initPlanFragment runs only on the other branch, so the
     * setListItems calls made there do nothing.
     */
    private var subscriptionPlanFragments: SubscriptionPlanGridFragments? = null
    /**
     * Holds -1 until the grid reports its first focus change.
     */
    private var selectedPlanIndex = -1
    /**
     * Plan models built from Google product details. It is cleared and refilled on each query
     * result and matched by title in checkAndUpdatePlansFromServerAndGoogle.
     */
    private var fetchedProductInfoList = arrayListOf<ConvertedPlanModel>()
    /**
     * Price strings taken from the P1M and P1Y Google offers in showProducts.
     */
    private var monthlyPrice=""

    private var yearlyPrice=""

    /**
     * The order matters here. The plan fragment must exist before setUpBothIAP, because store
     * results call setListItems on it. The SKU fields must be normalised before allPlans and
     * skuSet are built from them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ActivityTvWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A null or empty map leaves both SKU fields empty, and the plan rows are still created
        // with empty SKU names.
        plansFetched = Global.configInfoData?.pricing

        // The direct-from-landing path shows the welcome text at once and never calls
        // callToGetActiveSubDetail, so setUpWelcomeUIScreen does not run on this path.
        if (isFromDirectFromLanding) {
            binding.welcomeLayout.visible(show = true)
            binding.subPlanLayout.gone(show = true)
            binding.welcomeTitle.text = getString(R.string.welcome_title_text, "")
            binding.welcomeMessage.text = welcomeMessageToShow
            binding.exploreButton.text = getString(R.string.ok_button_text)
        } else {
            // Asynchronous; setUpWelcomeUIScreen runs only when the server answers or fails.
            callToGetActiveSubDetail()
        }

        if (Utils.isFireTV(this)) {
            if (!plansFetched.isNullOrEmpty()) {
                // Example: a pricing SKU of iap.plan.monthly becomes plan.monthly and then
                // plan_monthly. A missing entry gives an empty string.
                monthly_sku = plansFetched?.get("svod_monthly")?.sku?.replace("iap.","")?.replace(".", "_") ?: ""
                yearly_sku = plansFetched?.get("svod_yearly")?.sku?.replace("iap.","")?.replace(".", "_") ?: ""
            }
        } else {
            if (!plansFetched.isNullOrEmpty()) {
                monthly_sku = plansFetched?.get("svod_monthly")?.sku ?: ""
                yearly_sku = plansFetched?.get("svod_yearly")?.sku ?: ""

                // Lowercased with Locale.ROOT so that the result does not depend on the device
                // locale; for example, Plan_Monthly becomes plan_monthly.
                monthly_sku = monthly_sku.lowercase(Locale.ROOT)
                yearly_sku = yearly_sku.lowercase(Locale.ROOT)
            }
            // Only the non-Fire TV path creates the grid fragment; Fire TV uses firetvLayout
            // instead.
            initPlanFragment()
        }
        val monthlyPlan = plansFetched?.get("svod_monthly")
        val yearlyPlan = plansFetched?.get("svod_yearly")

        // This check reads hideMonthlyPlan from configInfoData, while the click handler,
        // showProducts and the repricing read Global.hideMonthlyPlan.
        if (Global.configInfoData != null && Global.configInfoData!!.hideMonthlyPlan) {
            allPlans.add(
                    PlanDetails(
                            category = "SVOD",
                            durationDay = "30",
                            title = "Yearly",
                            description = "Yearly",
                            SKU_Name = yearly_sku,
                            originalPrice = "",
                            price = yearlyPlan?.price.toString(),
                            id = yearly_sku,
                            freeTrial = ""
                    )
            )
        } else {
            // Monthly is added first, so the grid lists it before yearly.
            allPlans.add(
                    PlanDetails(
                            category = "SVOD",
                            durationDay = "30",
                            title = "Monthly",
                            description = "Monthly",
                            SKU_Name = monthly_sku,
                            originalPrice = "",
                            price = monthlyPlan?.price.toString(),
                            id = monthly_sku,
                            freeTrial = ""
                    )
            )
            allPlans.add(
                    PlanDetails(
                            category = "SVOD",
                            durationDay = "30",
                            description = "Yearly",
                            title = "Yearly",
                            SKU_Name = yearly_sku,
                            originalPrice = "",
                            price = yearlyPlan?.price.toString(),
                            id = yearly_sku,
                            freeTrial = ""
                    )
            )
        }

        // Starts the asynchronous store queries, whose results reprice allPlans through
        // changePlanDetailToShow.
        setUpBothIAP()

        setUpButtonClickListener()
    }

    /**
     * Called from the reply of callToGetActiveSubDetail, so hasSubscriptionFromAPI already holds
     * the server answer. From a movie detail page, or with the ShowPurchasePageDialog message, it
     * shows the purchase UI for the platform; otherwise it shows the welcome text and sets up the
     * restore and explore buttons.
     */
    fun setUpWelcomeUIScreen() {
        val userPreference = UserPreferences.from(this)

        binding.welcomeTitle.text = getString(R.string.welcome_title_text, userPreference?.fullName)

        if (isAfterMovieDetail) {
            if (Utils.isFireTV(this)) {
                showFiretvSubscriptionView()
            } else {
                showSubscriptionPlansLayout()
            }
        } else {
            // The message field doubles as a command: this exact text opens the purchase UI
            // instead of being displayed.
            if (welcomeMessageToShow == "ShowPurchasePageDialog") {
                if (Utils.isFireTV(this)) {
                    showFiretvSubscriptionView()
                } else {
                    showSubscriptionPlansLayout()
                }
            } else {
                binding.welcomeLayout.visible(show = false)
                binding.subPlanLayout.gone(show = false)
                binding.svodButton.gone(show = false)

                binding.welcomeMessage.text = welcomeMessageToShow

                // OK after login and Browse otherwise; both labels fire the same explore handler.
                if (isAfterLogin) {
                    binding.exploreButton.text = getString(R.string.ok_button_text)
                } else {
                    binding.exploreButton.text = getString(R.string.browse_btn_text)
                }

                // Restore is offered only when the launcher asked for it, and then only when there
                // is something to restore.
                if (isRequireToShowRestoreButton) {
                    val receiptDataList = DatabaseUtils.getAllReceiptsFromDatabase(this@TvWelcomeActivity)
                    val svodReceiptData = receiptDataList.filter { it.type == "SVOD" }
                    val tvodReceiptData = receiptDataList.filter { it.type == "TVOD" }
                    // When the server already holds the subscription, restore is shown only if
                    // local TVOD receipts exist. With SVOD-only receipts, focus goes to explore.
                    // With no receipts at all, neither branch runs, so the restore button keeps
                    // its layout state.
                    if (hasSubscriptionFromAPI) {
                        if (svodReceiptData.isNotEmpty() && tvodReceiptData.isEmpty()){
                            binding.restoreButton.gone(show = false)
                            // Focus requests are posted 100 ms later, after the visibility changes
                            // above have been laid out, so the target view can take focus.
                            Handler(Looper.getMainLooper()).postDelayed({
                                binding.exploreButton.requestFocus()
                            },100)
                        } else if (tvodReceiptData.isNotEmpty()) {
                            binding.restoreButton.visible(show = false)
                            Handler(Looper.getMainLooper()).postDelayed({
                                binding.restoreButton.requestFocus()
                            },100)
                        }
                    } else {
                        // Without a server subscription, restore is offered only when a native
                        // store subscription has been recorded in Global.
                        if (Global.hasNativeActiveSubscription) {
                            binding.restoreButton.visible(show = false)
                            Handler(Looper.getMainLooper()).postDelayed({
                                binding.restoreButton.requestFocus()
                            },100)
                        } else {
                            binding.restoreButton.gone(show = false)
                        }
                    }
                } else {
                    binding.restoreButton.gone(show = false)
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.exploreButton.requestFocus()
                    },100)
                }
            }
        }
    }

    /**
     * Non-Fire TV purchase view: it hides the Fire TV layout, shows the plan grid, and sets the
     * restore button and explore label from the launch flags.
     */
    private fun showSubscriptionPlansLayout() {
        binding.firetvLayout.visibility = View.GONE
        binding.welcomeLayout.gone(show = true)
        binding.subPlanLayout.visible(show = true)

        if (isRequireToShowRestoreButton) {
            binding.restoreButton.visible(show = false)
        } else {
            binding.restoreButton.gone(show = false)
        }

        if (isAfterMovieDetail) {
            binding.exploreButton.text = getString(R.string.ok_button_text)
        } else {
            binding.exploreButton.text = getString(R.string.browse_btn_text)
        }
    }

    /**
     * Creates the grid and wires its callbacks: focus changes record the index, and clicks start a
     * purchase. It must run before any setListItems call.
     */
    private fun initPlanFragment() {
        subscriptionPlanFragments = SubscriptionPlanGridFragments(
                onFocusChangedAtIndex = { item: PlanDetails, position: Int, previousPosition: Int? ->
                    selectedPlanIndex = position
                },
                onPlanItemClicked = { item: PlanDetails, keyCode: Int? ->
                    if (!TextUtils.isEmpty(Global.migrationMessageFromLogin) && Global.migrationMessageFromLogin != "null") {
                        // A non-empty migration message blocks purchasing and shows the message
                        // instead. The literal text null is treated as no message.
                        showRestoreMigrationDialog(Global.migrationMessageFromLogin)
                    } else {
                        if (Utils.isFireTV(this@TvWelcomeActivity)) {
                            Global.purchaseType = "svod"
                            if (!plansFetched.isNullOrEmpty()) {
                                // Fire TV buys the single SKU stored under the svod key, whichever
                                // row was clicked; nothing happens if the map or the entry is
                                // missing.
                                val skuObj = plansFetched?.get("svod")
                                if (skuObj != null) {
                                    PurchasingService.purchase(skuObj.sku)
                                }
                            }
                        } else {
                            // Both plans are offered only when the server and Google each report a
                            // monthly and a yearly product, and the clicked row's description then
                            // decides between them.
                            if (isServerHasMonthlySubscription && isServerHasYearlySubscription && isGoogleHasMonthlySubscription && isGoogleHasYearlySubscription) {
                                if (item.description.contains("Monthly")) {
                                    Global.purchaseType = "svod"
                                    google_clickedSku = monthly_sku
                                    purchaseItemGoogleIAP(0)
                                } else {
                                    Global.purchaseType = "svod"
                                    google_clickedSku = yearly_sku

                                    // The offer index follows the order of offers on the first
                                    // product. For example, with monthly shown, Yearly uses index
                                    // 1; with monthly hidden, it uses index 0.
                                    if (Global.hideMonthlyPlan) {
                                        purchaseItemGoogleIAP(0)
                                    } else {
                                        purchaseItemGoogleIAP(1)
                                    }
                                }
                            } else if (isServerHasYearlySubscription) {
                                // When the server reports a yearly SKU but the four-flag check
                                // fails, offer 0 is launched with google_clickedSku set to
                                // monthly_sku.
                                Global.purchaseType = "svod"
                                google_clickedSku = monthly_sku
                                purchaseItemGoogleIAP(0)
                            } else {
                                // When no plan can be bought, the user is sent on to MainActivity
                                // and this screen closes.
                                this.toast("subscription is not available yet, please try again later")
                                MainActivity.launchActivity(this@TvWelcomeActivity)
                                finish()
                            }
                        }
                    }
                })
        // Clears the grid adapter before the fragment is placed, so items are added only through
        // the later setListItems calls.
        subscriptionPlanFragments?.clearAdapater()
        val ft = supportFragmentManager.beginTransaction()
        // commit() is asynchronous, so the fragment attaches after onCreate returns; setListItems
        // calls that come before that reach the object directly.
        ft.replace(binding.plansContainer.id, subscriptionPlanFragments!!)
        ft.commit()
    }

    /**
     * Fire TV purchase view. It shows a hint text parsed from Global.freeUserSubscriptionHintMsg,
     * and then either a restore button or a subscribe button, depending on whether a native
     * subscription is recorded.
     */
    private fun showFiretvSubscriptionView() {
        var svod_btn_text = resources.getString(R.string.svod_btn_text)
        // A non-empty SVODButtonText from config overrides the default button label.
        if (!Global.configInfoData?.SVODButtonText.isNullOrEmpty()) {
            svod_btn_text = Global.configInfoData?.SVODButtonText.toString()
        }
        binding.firetvLayout.visibility = View.VISIBLE
        binding.subPlanLayout.visibility = View.GONE
        binding.welcomeLayout.visibility = View.GONE

        // AppUtils returns a pair: the first part becomes the title and the second the body text.
        val annotatedResponseString =
                AppUtils().parseXmlForAccountPage(this@TvWelcomeActivity, AppUtils().replaceTagToPattern(Global.freeUserSubscriptionHintMsg))

        binding.accountRightNotSubscribedTitleText.text = annotatedResponseString.first
        binding.accountRightNotSubscribedText.text = annotatedResponseString.second

        binding.svodButton.text = svod_btn_text

        // The subscribe button is hidden when a native subscription exists, so only one of the two
        // buttons is visible and gets focus.
        if (Global.hasNativeActiveSubscription) {
            binding.restoreButton.visible(show = false)
            binding.svodButton.gone(show = false)
            Handler(Looper.getMainLooper()).postDelayed({
                binding.restoreButton.requestFocus()
            }, 100)
        } else {
            binding.restoreButton.gone(show = false)
            binding.svodButton.visible(show = false)
            Handler(Looper.getMainLooper()).postDelayed({
                binding.svodButton.requestFocus()
            }, 100)
        }
    }

    /**
     * Blocking notice for users with a migration message. It cannot be cancelled, and only its OK
     * button dismisses it.
     */
    private fun showRestoreMigrationDialog(migrationMessage: String) {
        val dialog = Dialog(this@TvWelcomeActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = SubscriptionSuccessAlertDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialog.window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // Only the RGB channels of the parsed colour are kept; alpha is forced to 150 out of 255
        // for a partly see-through backdrop.
        val color = Color.parseColor("#DD000000")
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        val colorwithTransparency = Color.argb(150, red, green, blue)
        val colorDrawable = ColorDrawable(colorwithTransparency)
        dialog.window?.setBackgroundDrawable(colorDrawable)

        dialogBinding.subscriptionSuccessDialogMsg.text = migrationMessage
        dialogBinding.subscriptionBtnYearly.text = getString(R.string.ok_button_text)

        Handler(Looper.getMainLooper()).postDelayed({
            dialogBinding.subscriptionBtnYearly.requestFocus()
        }, 100)

        dialogBinding.subscriptionBtnYearly.background = resources.getDrawable(R.drawable.selection_btn_focused)
        dialogBinding.subscriptionBtnYearly.setTextColor(resources.getColor(R.color.black))

        dialogBinding.subscriptionBtnYearly.setOnClickListener { view: View? ->
            dialog.dismiss()
        }
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Asks the backend whether the user has an active subscription. Both the success and error
     * paths continue the same way: with afterRestore they go to MainActivity, and otherwise they
     * build the welcome UI. A failed or non-2xx reply therefore never blocks the screen.
     */
    private fun callToGetActiveSubDetail(afterRestore: Boolean = false) {
        // Spaces are removed and the value is uppercased, the same normalisation used by every API
        // call in this class.
        val endPoint = com.tv.playnowmedia.utils.Utils.endPoint.replace(" ", "").uppercase()

        val deviceId = com.tv.playnowmedia.utils.Utils.getDeviceId(this@TvWelcomeActivity)
        val token = UserPreferences.from(this@TvWelcomeActivity)?.token ?: ""

        val disposable = APIClient.getBaseApi.getPurchasedSub(endPoint = endPoint, deviceId = deviceId, deviceType = "BIGFOOT", token = token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ res ->
                    if (res.isSuccessful) {
                        // Active means a non-null, non-zero id with status 1. When that holds,
                        // local SVOD receipts are deleted, because the server record takes their
                        // place.
                        if (res.body()?.data?.id != null && res.body()?.data?.id != 0 && res.body()?.data?.status == 1) {
                            Global.hasActiveSubscription = true
                            DatabaseUtils.deleteAllSVODDatabase(this@TvWelcomeActivity)
                            hasSubscriptionFromAPI = true
                        }
                    }

                    // The flag tells a restore follow-up apart from the first screen setup.
                    if (afterRestore) {
                        MainActivity.launchActivity(this@TvWelcomeActivity)
                        finish()
                    } else {
                        setUpWelcomeUIScreen()
                    }
                }, {
                    if (afterRestore) {
                        MainActivity.launchActivity(this@TvWelcomeActivity)
                        finish()
                    } else {
                        setUpWelcomeUIScreen()
                    }
                })
        disposable.addTo(disposables)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the disposables drops any pending API callbacks, so they do not touch views
        // after destruction; the billing connection is closed as well.
        disposables.clear()
        billingClient?.endConnection()
    }

    /**
     * D-pad navigation is handled by hand between the plan grid and the bottom buttons, with focus
     * moves posted 100 to 200 ms later. Returning true consumes the key; unhandled keys fall
     * through to return false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (binding.exploreButton.hasFocus()) {
                    // Moving up from explore goes into the plan grid when it is shown. Otherwise
                    // explore requests focus again, which keeps focus in place.
                    if (binding.subPlanLayout.visibility == View.VISIBLE) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding.plansContainer.requestFocus()
                        }, 200)
                        return true
                    } else {
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding.exploreButton.requestFocus()
                        }, 100)
                        return true
                    }
                } else if (binding.restoreButton.hasFocus()) {
                    if (binding.subPlanLayout.visibility == View.VISIBLE) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding.plansContainer.requestFocus()
                        }, 100)
                        return true
                    } else {
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding.restoreButton.requestFocus()
                        }, 100)
                        return true
                    }
                }
            }
            // Every DOWN press is consumed. From the grid it goes to restore if visible, or else
            // to explore; from anywhere else it goes to explore.
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (binding.plansContainer.hasFocus()) {
                    if (binding.restoreButton.visibility == View.VISIBLE) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding.restoreButton.requestFocus()
                        }, 100)
                    } else {
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding.exploreButton.requestFocus()
                        }, 100)
                    }
                    return true
                } else {
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.exploreButton.requestFocus()
                    }, 100)
                    return true
                }
            }
            // RIGHT from the subscribe or restore button moves to explore; RIGHT from other views
            // is not consumed.
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (binding.svodButton.hasFocus()) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.exploreButton.requestFocus()
                    }, 100)
                    return true

                } else if (binding.restoreButton.hasFocus()) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.exploreButton.requestFocus()
                    }, 100)

                    return true
                }
            }
            // LEFT from explore tries restore first, then subscribe, and otherwise stays on
            // explore.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (binding.exploreButton.hasFocus()) {
                    if (binding.restoreButton.visibility == View.VISIBLE) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding.restoreButton.requestFocus()
                        }, 100)
                    } else if (binding.svodButton.visibility == View.VISIBLE) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding.svodButton.requestFocus()
                        }, 100)
                    } else {
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding.exploreButton.requestFocus()
                        }, 100)
                    }
                    return true
                }
            }
            // Mirrors onBackPressed: close when opened over a movie detail page, otherwise ask to
            // exit. The case does not return true, so the method still returns false for BACK.
            KeyEvent.KEYCODE_BACK -> {
                if (isAfterMovieDetail) {
                    finish()
                } else {
                    showLogOutConfirmation()
                }
            }
        }
        return false
    }

    /**
     * Exit confirmation. The negative button starts with the focused look, and the focus listeners
     * swap backgrounds and text colours as focus moves.
     */
    private fun showLogOutConfirmation() {
        val dialog = Dialog(this@TvWelcomeActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = CustomAlertDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialog.window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val color = Color.parseColor("#DD000000")
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        val colorwithTransparency = Color.argb(150, red, green, blue)
        val colorDrawable = ColorDrawable(colorwithTransparency)
        dialog.window?.setBackgroundDrawable(colorDrawable)
        dialogBinding.loggedinMessage.visibility = View.GONE
        dialogBinding.dialogMsg.text = getString(R.string.exit_dialog_msg)
        dialogBinding.btnPositive.text = getString(R.string.exit_dialog_positive_text)
        dialogBinding.btnNegative.text = getString(R.string.exit_dialog_negative_text)

        dialogBinding.btnPositive.background = resources.getDrawable(R.drawable.selection_btn_unfocused)
        dialogBinding.btnPositive.setTextColor(resources.getColor(R.color.white))

        dialogBinding.btnNegative.background = resources.getDrawable(R.drawable.selection_btn_focused)

        dialogBinding.btnPositive.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                dialogBinding.btnPositive.background = resources.getDrawable(R.drawable.selection_btn_focused)
                dialogBinding.btnPositive.setTextColor(resources.getColor(R.color.black))
            } else {
                dialogBinding.btnPositive.background = resources.getDrawable(R.drawable.selection_btn_unfocused)
                dialogBinding.btnPositive.setTextColor(resources.getColor(R.color.white))
            }
        }

        dialogBinding.btnNegative.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                dialogBinding.btnNegative.background = resources.getDrawable(R.drawable.selection_btn_focused)
                dialogBinding.btnNegative.setTextColor(resources.getColor(R.color.black))
            } else {
                dialogBinding.btnNegative.background = resources.getDrawable(R.drawable.selection_btn_unfocused)
                dialogBinding.btnNegative.setTextColor(resources.getColor(R.color.white))
            }
        }
        // Sends an exit event carrying the device's ANDROID_ID and brand before leaving.
        dialogBinding.btnPositive.setOnClickListener { view: View? ->
            val device = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            com.tv.playnowmedia.utils.Utils.setExitAppEvents("exit_app", device, getString(R.string.app_name), Build.BRAND.toString(), "en_us", "2.3.0")
            dialog.dismiss()

            // finishAffinity closes this task's activities, and System.exit(0) then ends the whole
            // process.
            finishAffinity()
            System.exit(0)
        }
        dialogBinding.btnNegative.setOnClickListener { view: View? ->
            dialog.dismiss()
        }
        // Unlike the migration dialog, this one can be cancelled with BACK.
        dialog.setCancelable(true)
        dialog.show()
    }

    override fun onBackPressed() {
        if (isAfterMovieDetail) {
            finish()
        } else {
            showLogOutConfirmation()
        }
    }

    /**
     * Wires the three bottom buttons. Restore and subscribe dispatch by platform, and explore
     * leaves the screen.
     */
    private fun setUpButtonClickListener() {
        binding.restoreButton.setOnClickListener {
            if (Utils.isFireTV(this@TvWelcomeActivity)) {
                restoreAllAmazonReceipt()
            } else {
                restoreAllGoogleReceipt()
            }
        }

        // Every path launches MainActivity except when opened from a movie detail page without the
        // landing flag, where the activity just finishes.
        binding.exploreButton.setOnClickListener {
            if (isFromDirectFromLanding) {
                MainActivity.launchActivity(this@TvWelcomeActivity)
                finish()
            } else {
                if (isAfterMovieDetail) {
                    finish()
                } else {
                    MainActivity.launchActivity(this@TvWelcomeActivity)
                    finish()
                }
            }
        }

        // Fire TV subscribe button: it buys the svod SKU through Amazon. The result comes back
        // through SamplePurchasingListener, which calls the companion forwarders.
        binding.svodButton.setOnClickListener {
            Global.purchaseType = "svod"
            if (!plansFetched.isNullOrEmpty()) {
                val skuObj = plansFetched?.get("svod")
                if (skuObj != null) {
                    PurchasingService.purchase(skuObj.sku)
                }
            }
        }
    }

    /**
     * Sends every locally stored receipt to the backend for Amazon validation. SVOD entries go
     * without a content id and TVOD entries keep theirs. With an empty database, the request
     * carries an empty list.
     */
    private fun restoreAllAmazonReceipt() {
        val receiptDataList = DatabaseUtils.getAllReceiptsFromDatabase(this@TvWelcomeActivity)
        val svodReceiptData = receiptDataList.filter { it.type == "SVOD" }
        val tvodReceiptData = receiptDataList.filter { it.type == "TVOD" }

        val itemVOD = mutableListOf<AmazonReceiptMainData>()
        if (svodReceiptData.isNotEmpty()) { for (receipt in svodReceiptData) {
            itemVOD.add(
                    AmazonReceiptMainData("",
                            iap = AmazonIap(receipt.receiptId, receipt.userId), sku = receipt.sku, type = "SVOD"))
        } }
        if (tvodReceiptData.isNotEmpty()) {
            for (receipt in tvodReceiptData) {
                itemVOD.add(
                        AmazonReceiptMainData(receipt.contentId,
                                iap = AmazonIap(receipt.receiptId, receipt.userId), sku = receipt.sku, type = "TVOD"))
            }
        }

        val fireRestoreRequest = AmazonPurchaseRequest(itemVOD)

        val disposable = APIClient.getBaseApi.validateFirePurchase(
                endPoint = com.tv.playnowmedia.utils.Utils.endPoint.replace(" ", "").uppercase(),
                deviceId = com.tv.playnowmedia.utils.Utils.getDeviceId(this@TvWelcomeActivity), deviceType = "BIGFOOT",
                token = UserPreferences.from(this@TvWelcomeActivity)?.token ?: "", request = fireRestoreRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ res ->
                    if (res.isSuccessful) {
                        // Non-empty data: the SVOD rows are replaced with the returned receipts,
                        // and callToGetActiveSubDetail(true) then rechecks the server and opens
                        // MainActivity.
                        if (!res.body()?.data.isNullOrEmpty()) {
                            DatabaseUtils.deleteAllSVODDatabase(this@TvWelcomeActivity)
                            res.body()?.data?.let { validationDataList ->
                                validationDataList.map {
                                    val receiptData = ReceiptData(it.contentId, it.iap.receiptId, it.iap.userId, it.iap.productId, it.sku, it.type, "FIRETV")
                                    DatabaseUtils.insertReceiptInDatabase(this@TvWelcomeActivity, receiptData)
                                }
                            }
                            toast(resources.getString(R.string.validate_receipt_api_fail_message))
                            callToGetActiveSubDetail(true)
                        } else {
                            // Empty data: all local receipts are deleted and a dialog is shown;
                            // its OK button runs the same server recheck.
                            DatabaseUtils.deleteAllReceiptDatabase(this@TvWelcomeActivity)
                            // give message
                            showInformationDialog(getString(R.string.restore_success_message))
                        }
                    } else {
                        // Non-2xx replies and errors also go through
                        // callToGetActiveSubDetail(true), so every outcome except the empty-data
                        // case ends in MainActivity.
                        callToGetActiveSubDetail(true)
                        toast(resources.getString(R.string.validate_receipt_api_fail_message))
                    }
                }, {
                    callToGetActiveSubDetail(true)
                    toast(resources.getString(R.string.validate_receipt_api_fail_message))
                })
        disposable.addTo(disposables)
    }

    /**
     * Google counterpart of restoreAllAmazonReceipt, with the same branches on the reply. SVOD
     * product ids and SKUs are lowercased before sending, while TVOD values are sent as stored.
     */
    private fun restoreAllGoogleReceipt() {
        val receiptDataList = DatabaseUtils.getAllReceiptsFromDatabase(this@TvWelcomeActivity)
        val svodReceiptData = receiptDataList.filter { it.type == "SVOD" }
        val tvodReceiptData = receiptDataList.filter { it.type == "TVOD" }

        val itemVOD = mutableListOf<GoogleReceiptMainData>()
        if (svodReceiptData.isNotEmpty()) { for (receipt in svodReceiptData) {
            itemVOD.add(
                    GoogleReceiptMainData("",
                            iap = GoogleIap(receipt.productId.lowercase(), receipt.receiptId, Global.appPackage), receipt.sku.lowercase(), type = "SVOD"))
        } }
        if (tvodReceiptData.isNotEmpty()) {
            for (receipt in tvodReceiptData) {
                itemVOD.add(
                        GoogleReceiptMainData(receipt.contentId,
                                iap = GoogleIap(receipt.productId, receipt.receiptId, Global.appPackage), receipt.sku, type = "TVOD"))
            }
        }

        val googleRestoreRequest = GooglePurchaseRequest(itemVOD)

        val disposable = APIClient.getBaseApi.validateGooglePurchase(
                endPoint = com.tv.playnowmedia.utils.Utils.endPoint.replace(" ", "").uppercase(),
                deviceId = com.tv.playnowmedia.utils.Utils.getDeviceId(this@TvWelcomeActivity), deviceType = "BIGFOOT",
                token = UserPreferences.from(this@TvWelcomeActivity)?.token ?: "", request = googleRestoreRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ res ->
                    if (res.isSuccessful) {
                        if (!res.body()?.data.isNullOrEmpty()) {
                            DatabaseUtils.deleteAllSVODDatabase(this@TvWelcomeActivity)
                            res.body()?.data?.let { validationDataList ->
                                validationDataList.map {
                                    // Each returned entry is stored tagged ANDROID, with the
                                    // returned sku used in two fields and an empty string in the
                                    // third.
                                    val receiptData = ReceiptData(it.contentId, it.iap.receiptId, "", it.sku, it.sku, it.type, "ANDROID")
                                    DatabaseUtils.insertReceiptInDatabase(this@TvWelcomeActivity, receiptData)
                                }
                            }
                            toast(resources.getString(R.string.validate_receipt_api_fail_message))
                            callToGetActiveSubDetail(true)
                        } else {
                            DatabaseUtils.deleteAllReceiptDatabase(this@TvWelcomeActivity)
                            // give message
                            showInformationDialog(getString(R.string.restore_success_message))
                        }
                    } else {
                        toast(resources.getString(R.string.validate_receipt_api_fail_message))
                        callToGetActiveSubDetail(true)
                    }
                }, {
                    toast(resources.getString(R.string.validate_receipt_api_fail_message))
                    callToGetActiveSubDetail(true)
                })
        disposable.addTo(disposables)
    }

    /**
     * Fire TV registers the Amazon listener and requests product data, and the reply arrives in
     * onGetProductData. Elsewhere the server SKU flags are set, a BillingClient is built and
     * connected, and the product query then runs in showProducts.
     */
    private fun setUpBothIAP() {
        if (Utils.isFireTV(this@TvWelcomeActivity)) {
            SamplePurchasingListener(this@TvWelcomeActivity, this@TvWelcomeActivity).setupAmazonIAP( this@TvWelcomeActivity , this)

            // Monthly is requested only when config explicitly says false for hideMonthlyPlan; a
            // null config skips it. Empty SKUs are never added.
            if (!TextUtils.isEmpty(monthly_sku) && Global.configInfoData?.hideMonthlyPlan == false) {
                skuSet.add(monthly_sku)
            }
            if (!TextUtils.isEmpty(yearly_sku)) {
                skuSet.add(yearly_sku)
            }
            // Asynchronous; nothing here waits for the reply.
            PurchasingService.getProductData(skuSet)
        } else {
            // As on Fire TV, a null config leaves the server monthly flag false.
            if (Global.configInfoData?.hideMonthlyPlan == false) {
                val skuMonthly = AppUtils().getSKU("svod_monthly")
                if (!skuMonthly.isNullOrEmpty()) {
                    isServerHasMonthlySubscription = true
                }
            } else {
                isServerHasMonthlySubscription = false
            }

            val skuYearly = AppUtils().getSKU("svod_yearly")
            if (!skuYearly.isNullOrEmpty()) {
                isServerHasYearlySubscription = true
            }

            // The listener receives every purchase update: it clears the in-progress flag and, on
            // OK with a non-null list, verifies each purchase.
            billingClient = BillingClient.newBuilder(this@TvWelcomeActivity).enablePendingPurchases().setListener { billingResult, purchases ->
                        Global.purchaseInProgress = false
                        if ((billingResult.responseCode == BillingClient.BillingResponseCode.OK) && purchases != null) {
                            for (purchase in purchases) {

                                verifySubPurchase(purchase)
                            }
                        }
                    }.build()
            // Product queries wait for the connection, because showProducts runs only from
            // onBillingSetupFinished with an OK result.
            establishConnection()
        }
    }

    /**
     * Returns quietly when products have not loaded yet, for example when a click arrives before
     * the query finishes.
     */
    private fun purchaseItemGoogleIAP(planPosition: Int) {
        if (googleProductDetailsList == null || googleProductDetailsList?.isEmpty() == true) {
            Log.d("purchaseItemGoogleIAP", "Product details list is empty")
            return
        }

        // Monthly and yearly are both reached through offers on this first product, selected by
        // planPosition.
        val productDetails = googleProductDetailsList?.get(0)
        if (productDetails != null) {
            launchPurchaseFlow(productDetails, planPosition)
        }
    }

    private fun launchPurchaseFlow(productDetails: ProductDetails, planPosition: Int) {
        // The offer token at planPosition is what selects the plan within the subscription
        // product.
        val productDetailsParams = productDetails.subscriptionOfferDetails?.get(planPosition)?.offerToken?.let { offerToken ->
            BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build()
        }

        val productDetailsParamsList = ImmutableList.of(productDetailsParams)

        val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build()

        billingClient?.launchBillingFlow(this, billingFlowParams)
        // Set after the flow is launched and cleared in the purchases listener.
        Global.purchaseInProgress = true
    }

    /**
     * Connects the billing client and reconnects on every disconnect by calling itself again. A
     * setup result other than OK leaves the products unqueried.
     */
    private fun establishConnection() {
        if (billingClient == null) return
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) showProducts()
            }

            override fun onBillingServiceDisconnected() {
                establishConnection()
            }
        })
    }

    /**
     * Queries Google subscription details for the configured SKUs and, on the main looper, refills
     * the Google plan list and flags before repricing the grid.
     */
    private fun showProducts() {

        // These locals shadow the fields of the same name and are lowercased again from AppUtils,
        // so the query uses the server SKUs as lowercase text.
        var monthly_sku = AppUtils().getSKU("svod_monthly")?.lowercase() ?: ""
        var yearly_sku = AppUtils().getSKU("svod_yearly")?.lowercase() ?: ""

        val productList = mutableListOf<QueryProductDetailsParams.Product>()
        // With monthly hidden, only the yearly product is requested.
        if (Global.hideMonthlyPlan) {
            val yearly = QueryProductDetailsParams.Product.newBuilder().setProductId(yearly_sku).setProductType(BillingClient.ProductType.SUBS).build()
            productList.add(yearly)
        } else {
            val monthly = QueryProductDetailsParams.Product.newBuilder().setProductId(monthly_sku).setProductType(BillingClient.ProductType.SUBS).build()
            val yearly = QueryProductDetailsParams.Product.newBuilder().setProductId(yearly_sku).setProductType(BillingClient.ProductType.SUBS).build()
            productList.add(monthly)
            productList.add(yearly)
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()

        billingClient?.queryProductDetailsAsync(params) { billingResult, list ->
            googleProductDetailsList = emptyList()
            // Work is posted to the main looper after 50 ms, so the shared lists, flags and views
            // are changed on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({
                fetchedProductInfoList.clear()
                googleProductDetailsList = list

                if (!list.isNullOrEmpty()) {
                    val subscriptionOfferDetails = com.tv.playnowmedia.utils.Utils.convertSubscriptionOffersToPlans(list)
                    if (!subscriptionOfferDetails.isNullOrEmpty()) {
                        for (productInfo in subscriptionOfferDetails) {
                            fetchedProductInfoList.add(productInfo)

                            // Periods are ISO 8601 durations: P1M marks the monthly offer and P1Y
                            // the yearly one, and other periods set no flag.
                            if (productInfo.period == "P1M") {
                                isGoogleHasMonthlySubscription = true
                                monthlyPrice = productInfo.price
                            } else if (productInfo.period == "P1Y") {
                                isGoogleHasYearlySubscription = true
                                yearlyPrice = productInfo.price
                            }
                        }

                    }
                    // Repricing runs even when no offers convert, because the grid then falls back
                    // to allPlans.
                    changePlanDetailToShow()
                } else {
                    // An empty result clears both Google flags, which makes later clicks take the
                    // fallback branches, and the grid is not repriced.
                    isGoogleHasMonthlySubscription = false
                    isGoogleHasYearlySubscription = false
                }
            }, 50)
        }
    }

    /**
     * Full-screen message with one OK button. With restartApp, OK restarts into MainActivity.
     * Otherwise OK dismisses the dialog and runs the server recheck, which itself opens
     * MainActivity.
     */
    private fun showInformationDialog(messageString: String, restartApp: Boolean = false) {
        val dialog = Dialog(this@TvWelcomeActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = SubscriptionSuccessAlertDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialog.window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val color = Color.parseColor("#DD000000")
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        val colorwithTransparency = Color.argb(150, red, green, blue)
        val colorDrawable = ColorDrawable(colorwithTransparency)
        dialog.window?.setBackgroundDrawable(colorDrawable)

        dialogBinding.subscriptionSuccessDialogMsg.text = messageString
        dialogBinding.subscriptionBtnYearly.text = getString(R.string.ok_button_text)

        dialogBinding.subscriptionBtnYearly.background = resources.getDrawable(R.drawable.selection_btn_focused)
        dialogBinding.subscriptionBtnYearly.setTextColor(resources.getColor(R.color.black))

        dialogBinding.subscriptionBtnYearly.setOnClickListener { view: View? ->
            if (restartApp) {
                dialog.dismiss()
                MainActivity.launchActivity(this@TvWelcomeActivity)
                finishAffinity()
            } else {
                callToGetActiveSubDetail(afterRestore = true)
                dialog.dismiss()
            }
        }
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Public entry used by the companion forwarder. It calls showInformationDialog without
     * restartApp, so OK goes through the server recheck.
     */
    fun showSubSuccessDialogAndRestartApp() {
        val messageString = getString(R.string.has_a_native_subscription_success_message)
        showInformationDialog(messageString)
    }

    /**
     * Reprices the plan grid from store data and then moves focus into it. Fire TV matches Amazon
     * products here; other platforms delegate to checkAndUpdatePlansFromServerAndGoogle.
     */
    private fun changePlanDetailToShow() {
        if (Utils.isFireTV(this@TvWelcomeActivity)) {
            val planlist: MutableList<PlanDetails> = mutableListOf<PlanDetails>()
            if (!amazonProductDetailsList.isNullOrEmpty()) {
                for (planDetail in allPlans) {
                    // A plan row is matched against each product by the word yearly or monthly in
                    // both SKUs, ignoring case. A row is added once for every matching product,
                    // and its price and free trial are overwritten in place.
                    amazonProductDetailsList?.forEach { p ->
                        if (Global.hideMonthlyPlan) {
                            if (planDetail.SKU_Name.contains("yearly", ignoreCase = true) && p.sku?.contains("yearly", ignoreCase = true) == true) {
                                planDetail.price = p.price
                                planDetail.freeTrial = p.freeTrialPeriod
                                planlist.add(planDetail)
                            }
                        } else {
                            if (planDetail.SKU_Name.contains("monthly", ignoreCase = true) && p.sku?.contains("monthly", ignoreCase = true) == true && !Global.hideMonthlyPlan) {
                                planDetail.price = p.price
                                planDetail.freeTrial = p.freeTrialPeriod
                                planlist.add(planDetail)
                            } else if (planDetail.SKU_Name.contains("yearly", ignoreCase = true) && p.sku?.contains("yearly", ignoreCase = true) == true) {
                                planDetail.price = p.price
                                planDetail.freeTrial = p.freeTrialPeriod
                                planlist.add(planDetail)
                            }
                        }
                    }
                }
            }

            // When nothing matched, the unpriced default rows are shown rather than an empty grid.
            if (planlist.isEmpty()) {
                subscriptionPlanFragments?.setListItems(allPlans)
            } else {
                subscriptionPlanFragments?.setListItems(planlist)
            }

            binding.subPlanProgressBar.gone(show = false)
        } else {
            checkAndUpdatePlansFromServerAndGoogle()
        }

        // Focus is posted after the new items are set, so the grid has items to focus.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.plansContainer.requestFocus()
        }, 100)
    }

    /**
     * Matches each default row to Google offers by monthly or yearly in the row SKU and the offer
     * title. For example, a yearly_sku row and an offer titled Yearly give one yearly row carrying
     * that offer's price.
     */
    private fun checkAndUpdatePlansFromServerAndGoogle() {
        val planlist = mutableListOf<PlanDetails>()

        for (planDetail in allPlans) {
            fetchedProductInfoList.forEach { p ->
                if (planDetail.SKU_Name.contains("monthly", ignoreCase = true) && p.title.contains("monthly", ignoreCase = true) && !Global.hideMonthlyPlan) {
                    // Monthly rows match only while Global.hideMonthlyPlan is false, so hidden
                    // monthly offers never reach the list.
                    planDetail.price = p.price
                    // A free-trial message is written only when the offer has a trial, so any
                    // earlier freeTrial text stays otherwise.
                    if (p.hasFreeTrial) planDetail.freeTrial = AppUtils().getFreeTrialMessage(p.freeTrialPeriod)
                    planlist.add(planDetail)
                } else if (planDetail.SKU_Name.contains("yearly", ignoreCase = true) && p.title.contains("yearly", ignoreCase = true)) {
                    planDetail.price = p.price
                    if (p.hasFreeTrial) planDetail.freeTrial = AppUtils().getFreeTrialMessage(p.freeTrialPeriod)
                    planlist.add(planDetail)
                }
            }
        }
        if (planlist.isEmpty()) {
            subscriptionPlanFragments?.setListItems(allPlans)
        } else {
            subscriptionPlanFragments?.setListItems(planlist)
        }
        binding.subPlanProgressBar.gone(show = false)
    }

    /**
     * Acknowledges each matching product in a completed Google purchase. Without a session token,
     * the receipt is stored locally as a native subscription; with a token, the purchase is sent
     * to the backend.
     */
    private fun verifySubPurchase(purchases: Purchase?) {
        val userPreferences = UserPreferences.from(this@TvWelcomeActivity)
        // Despite its name, this holds the session token; an empty token means no logged-in user.
        var userId = userPreferences?.token ?: ""
        if (purchases == null || purchases.products == null) return

        for (value in purchases.products) {
            // Only product ids containing svod, monthly or yearly are acknowledged; a purchase
            // with several matching ids is acknowledged once per id.
            if (value.contains("svod") || value.contains("monthly") || value.contains("yearly")) {

                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchases.purchaseToken).build()

                billingClient?.acknowledgePurchase(params) { billingResult ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        if (userId.isEmpty()) {
                            Global.purchaseType = ""
                            Global.hasNativeActiveSubscription = true
                            DatabaseUtils.deleteAllSVODDatabase(this@TvWelcomeActivity)
                            // The stored receipt uses the first product id of the purchase, which
                            // need not be the id that matched in this loop pass.
                            val skuID = purchases.products[0]
                            val receiptData = ReceiptData("", purchases.purchaseToken, "", skuID, skuID, "SVOD", "ANDROID")
                            DatabaseUtils.insertReceiptInDatabase(this@TvWelcomeActivity, receiptData)
                            // The dialog is posted with runOnUiThread, so it is shown on the main
                            // thread whatever thread delivers the acknowledgement callback.
                            runOnUiThread {
                                val messageString = getString(R.string.has_a_native_subscription_success_message)
                                showInformationDialog(messageString)
                            }
                        } else {
                            callGoogleValidationApiCall(purchases)
                        }
                    }
                }
            }
        }
    }

    /**
     * Validates one new Google SVOD purchase. It pairs the purchase token with google_clickedSku,
     * lowercased, so it depends on that field having been set by the click.
     */
    private fun callGoogleValidationApiCall(purchase: Purchase) {
        val receiptMainData = GoogleReceiptMainData("", iap = GoogleIap(google_clickedSku.lowercase(), purchase.purchaseToken, Global.appPackage), google_clickedSku.lowercase(), "SVOD")
        val data = mutableListOf<GoogleReceiptMainData>()
        data.add(receiptMainData)

        val googleVerificationRequest = GooglePurchaseRequest(data)

        val disposable = APIClient.getBaseApi.validateGooglePurchase(
                endPoint = com.tv.playnowmedia.utils.Utils.endPoint.replace(" ", "").uppercase(),
                deviceId = com.tv.playnowmedia.utils.Utils.getDeviceId(this@TvWelcomeActivity), deviceType = "BIGFOOT",
                token = UserPreferences.from(this@TvWelcomeActivity)?.token ?: "", request = googleVerificationRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ res ->
                    if (res.isSuccessful) {
                        // Returned receipts replace the local SVOD rows. An empty list shows the
                        // subscribe-success dialog instead. Failures show only a toast and stay on
                        // this screen.
                        if (!res.body()?.data.isNullOrEmpty()) {
                            DatabaseUtils.deleteAllSVODDatabase(this@TvWelcomeActivity)
                            res.body()?.data?.let { validationDataList ->
                                validationDataList.map {
                                    val receiptData = ReceiptData("", it.iap.receiptId, "", it.iap.productId, it.sku, it.type, "ANDROID")
                                    DatabaseUtils.insertReceiptInDatabase(this@TvWelcomeActivity, receiptData)
                                }
                            }

                            toast(resources.getString(R.string.validate_receipt_api_fail_message))
                        } else {
                            // give message
                            val messageString = getString(R.string.success_subscribe)
                            showInformationDialog(messageString)
                        }
                    } else {
                        toast(resources.getString(R.string.validate_receipt_api_fail_message))
                    }
                }, {
                    toast(resources.getString(R.string.validate_receipt_api_fail_message))
                })
        disposable.addTo(disposables)
    }

    /**
     * Validates one new Amazon SVOD purchase, using the receipt id, the Amazon user id and the
     * term SKU from the response.
     */
    fun callAmazonSVODValidationApiCall(purchaseResponse: PurchaseResponse) {
        val itemIAP = AmazonIap(purchaseResponse.receipt.receiptId, purchaseResponse.userData.userId)
        val receiptMainData = AmazonReceiptMainData("", iap = itemIAP, purchaseResponse.receipt.termSku, "SVOD")
        val data = mutableListOf<AmazonReceiptMainData>()
        data.add(receiptMainData)

        val request = AmazonPurchaseRequest(data)

        val disposable = APIClient.getBaseApi.validateFirePurchase(
                endPoint = com.tv.playnowmedia.utils.Utils.endPoint.replace(" ", "").uppercase(),
                deviceId = com.tv.playnowmedia.utils.Utils.getDeviceId(this@TvWelcomeActivity), deviceType = "BIGFOOT",
                token = UserPreferences.from(this@TvWelcomeActivity)?.token ?: "", request = request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ res ->
                    if (res.isSuccessful) {
                        // Returned receipts replace the local SVOD rows, and the app is then
                        // restarted into MainActivity with finishAffinity.
                        if (!res.body()?.data.isNullOrEmpty()) {
                            toast(resources.getString(R.string.validate_receipt_api_fail_message))
                            Log.e("validateFirePurchase", "data not empty ${res.body()?.toString()}}")
                            DatabaseUtils.deleteAllSVODDatabase(this@TvWelcomeActivity)
                            res.body()?.data?.let { validationDataList ->
                                validationDataList.map {
                                    val receiptData = ReceiptData("", it.iap.receiptId, it.iap.userId, "", it.sku, it.type, "FIRETV")
                                    DatabaseUtils.insertReceiptInDatabase(this@TvWelcomeActivity, receiptData)
                                }
                            }
                            MainActivity.launchActivity(this@TvWelcomeActivity)
                            finishAffinity()
                        } else {
                            // give message
                            showInformationDialog(getString(R.string.success_subscribe))
                        }
                    } else {
                        Log.e("validateFirePurchase", "isn't Success ${res.errorBody()?.string()}")
                        toast(resources.getString(R.string.validate_receipt_api_fail_message))
                        // Non-2xx replies and errors also restart into MainActivity, so the user
                        // leaves this screen whatever the validation result; only empty data keeps
                        // it, showing a dialog.
                        MainActivity.launchActivity(this@TvWelcomeActivity)
                        finishAffinity()
                    }
                }, { e ->
                    Log.e("validateFirePurchase", "Throwable msg ${e.message} str = $e")
                    //handle error or timeout
                    toast(resources.getString(R.string.validate_receipt_api_fail_message))
                    MainActivity.launchActivity(this@TvWelcomeActivity)
                    finishAffinity()
                })
        disposable.addTo(disposables)
    }

    /**
     * Reached through the companion forwarder; it leaves for MainActivity without any checks.
     */
    private fun checkAndDoNext() {
        MainActivity.launchActivity(this@TvWelcomeActivity)
        finish()
    }

    /**
     * Amazon product-data callback. It keeps only the products requested in skuSet, in that set's
     * order, then reprices the grid.
     */
    override fun onGetProductData(response: ProductDataResponse) {
        Log.e("onGetProductData", "DATA: ${response.productData}")

        val tempList = mutableListOf<Product>()
        // SKUs missing from the response are skipped, so the list may be shorter than skuSet or
        // empty; changePlanDetailToShow then falls back to the default rows.
        skuSet.forEach { sku ->
            response.productData?.get(sku)?.let { tempList.add(it) }
        }
        amazonProductDetailsList = tempList

        changePlanDetailToShow()
    }
}
