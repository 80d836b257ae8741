/*
 * Builds the account screen: it shows login state and subscription status, and lets the user sign
 * in, sign up, log out, delete the account, subscribe, restore purchases and toggle the BRD
 * switch. onViewCreated reads pricing from Global.configInfoData, derives the SKUs and a seed plan
 * list, then defers store setup. Purchases go through Amazon PurchasingService when Utils.isFireTV
 * is true and through a Google BillingClient otherwise. Google purchases flow from the billing
 * listener into verifySubPurchase and then, for logged-in users, into server validation. Every Rx
 * request is added to disposables, which onDestroyView clears before the binding is dropped.
 * Results are published through Global flags such as hasActiveSubscription and
 * hasNativeActiveSubscription.
 */
package com.tv.playnowmedia.ui.account

import ai.vfr.monetizationsdk.vastsdk.MonetizeSdkEvents
import ai.vfr.monetizationsdk.vastsdk.VastManager
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.Product
import com.amazon.device.iap.model.ProductDataResponse
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.github.alexzhirkevich.customqrgenerator.QrData
import com.github.alexzhirkevich.customqrgenerator.vector.QrCodeDrawable
import com.github.alexzhirkevich.customqrgenerator.vector.createQrVectorOptions
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorBallShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorColor
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorFrameShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorPixelShape
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList
import com.seldara.wwiitv.channel.utils.Utils
import com.seldara.wwiitv.channel.utils.gone
import com.seldara.wwiitv.channel.utils.toast
import com.seldara.wwiitv.channel.utils.visible
import com.tv.playnowmedia.R
import com.tv.playnowmedia.common.utils.AppBrightPreferences
import com.tv.playnowmedia.common.utils.AppPreferences
import com.tv.playnowmedia.common.utils.AppUtils
import com.tv.playnowmedia.common.utils.DatabaseUtils
import com.tv.playnowmedia.common.utils.FavoritePreferences
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.common.utils.PurchasedDatePreferences
import com.tv.playnowmedia.common.utils.PurchasedPreferences
import com.tv.playnowmedia.common.utils.UserPreferences
import com.tv.playnowmedia.common.utils.addTo
import com.tv.playnowmedia.databinding.CustomAlertDialogBinding
import com.tv.playnowmedia.databinding.FragmentAccountBinding
import com.tv.playnowmedia.databinding.SubscriptionSuccessAlertDialogBinding
import com.tv.playnowmedia.network.apiclient.APIClient
import com.tv.playnowmedia.network.models.daoEntity.ReceiptData
import com.tv.playnowmedia.network.models.pricingModel.SkuDetail
import com.tv.playnowmedia.network.models.purchases.PurchaseValidationResponse
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonIap
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonPurchaseRequest
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonReceiptMainData
import com.tv.playnowmedia.network.models.purchases.google.GoogleIap
import com.tv.playnowmedia.network.models.purchases.google.GooglePurchaseRequest
import com.tv.playnowmedia.network.models.purchases.google.GoogleReceiptMainData
import com.tv.playnowmedia.network.models.subscription.ConvertedPlanModel
import com.tv.playnowmedia.network.models.subscription.PlanDetails
import com.tv.playnowmedia.network.models.subscription.PurchasedSubData
import com.tv.playnowmedia.network.models.subscription.PurchasedSubscription
import com.tv.playnowmedia.subscription.SamplePurchasingListener
import com.tv.playnowmedia.ui.auth.AuthActivity
import com.tv.playnowmedia.ui.launcher.LauncherActivity
import com.tv.playnowmedia.utils.SubscriptionListFragments
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The constructor callback receives the switch's checked state each time the user clicks
 * switchOnOff. The fragment is also the Amazon product-data listener (onGetProductData) and the
 * VastManager event listener (onSdkInitialized).
 */
class AccountFragment(val onSwitchOnClick: (isSwitchOn: Boolean) -> Unit) : Fragment(),
    SamplePurchasingListener.LocalAmazonPurchaseLister , MonetizeSdkEvents  {

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter below throws
     * outside that window, so any code that touches views must run inside it.
     */
    private var _binding: FragmentAccountBinding? = null
    /**
     * Created in onResume only when the VFR checks pass. It is paused in onPause, and it is paused
     * again in onResume when the checks fail.
     */
    private var vastManager: VastManager? = null
    private var subscriptionPlanFragments: SubscriptionPlanGridFragments? = null
    /**
     * Created only on the non-FireTV path of setUpBothIAP. releaseBilling ends its connection when
     * the view is destroyed.
     */
    private var billingClient: BillingClient? = null
    /**
     * Filled asynchronously by showProducts. The purchase paths index it by position: 0 for the
     * first product, and 1 for the second when monthly and yearly are both queried.
     */
    private var googleProductDetailsList: List<ProductDetails>? = null
    /**
     * Holds only the Amazon products whose SKU is in skuSet; onGetProductData replaces the whole
     * list on each response.
     */
    private var amazonProductDetailsList: List<Product>? = null
    /**
     * Pricing map from the config. The keys read here are "svod", "svod_monthly" and
     * "svod_yearly"; each value supplies a sku and a price.
     */
    private var plansFetched: HashMap<String, SkuDetail>? = null
    /**
     * Set only when the active-subscription call reports a live subscription.
     * setUpAccountRightSideLayout reads its trial message and end dates.
     */
    private var purchasedSubDataFromApi: PurchasedSubData? = null
    private var TAG = "AccountFragment"
    private val disposables = CompositeDisposable()
    var subscribedAllPlans: List<PlanDetails> = ArrayList()
    /**
     * onGetProductData keeps a product only if its SKU is listed here, so an empty set produces an
     * empty product list.
     */
    private val skuSet: MutableSet<String> = mutableSetOf()
    /**
     * Updated by the plan grid's selection callback with the position of the focused plan.
     */
    private var selectedPlanIndex: Int = -1
    private var monthlyPrice: String = ""
    private var freeTrialInMonthly: String = ""
    /**
     * The server flags are set in setUpBothIAP from the config SKUs, and the Google flags are set
     * in showProducts from the products the store returns. Only when all four are true does a
     * click choose the product by the plan's description.
     */
    private var isServerHasMonthlySubscription = false
    private var isServerHasYearlySubscription = false
    private var isGoogleHasMonthlySubscription = false
    private var isGoogleHasYearlySubscription = false
    private var yearlyPrice: String = ""
    private var freeTrialInYearly: String = ""
    /**
     * Derived once in onViewCreated. On FireTV they are reshaped into underscore form; elsewhere
     * they are lowercased so they match the product ids queried in showProducts.
     */
    private var monthlySku: String = ""
    private var yearlySku: String = ""
    /**
     * FireTV-only variants used when Global.hideMonthlyPlan is set. yearlyOnlySkuParent is built
     * from the raw "svod" sku rather than from the reshaped yearly SKU.
     */
    private var yearlyOnlySku: String = ""
    private var yearlyOnlySkuParent: String = ""
    /**
     * Seed plans shown before store prices arrive. checkAndUpdatePlansFromServerAndGoogle and
     * changePlanDetailToShow overwrite price and freeTrial on these same objects in place.
     */
    private val allPlans: MutableList<PlanDetails> = mutableListOf()
    /**
     * Read from UserPreferences in onViewCreated. An empty value means logged out, and that test
     * drives layout choice, focus routing and the purchase path.
     */
    private var token = ""
    /**
     * Set just before a Google purchase is launched. After the purchase is acknowledged,
     * callGoogleValidationApiCall sends it to the server as both productId and sku.
     */
    private var googleClickedSku = ""
    /**
     * Google plans converted from the product details. showProducts clears it and refills it on
     * each response, and the Google plan matching reads it.
     */
    private var fetchedProductInfoList : ArrayList<ConvertedPlanModel> = arrayListOf()
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        _binding = FragmentAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // SKUs are derived only when pricing exists; otherwise every SKU stays empty and the seed
        // plans carry empty ids.
        plansFetched = Global.configInfoData?.pricing
        if (!plansFetched.isNullOrEmpty()) {
            // FireTV SKUs drop the "iap." prefix and turn dots into underscores. For example
            // "iap.a.b" becomes "a.b" and then "a_b", and the yearly-only variant becomes
            // "a_b_only".
            if (Utils.isFireTV(requireContext())) {
                monthlySku =
                    plansFetched?.get("svod_monthly")?.sku?.replace("iap.", "")?.replace(".", "_")
                        ?: ""
                yearlySku =
                    plansFetched?.get("svod_yearly")?.sku?.replace("iap.", "")?.replace(".", "_")
                        ?: ""
                yearlyOnlySku = "${yearlySku}_only"
                yearlyOnlySkuParent = "${plansFetched!!["svod"]?.sku}_yearly_only"
            } else {
                // Non-FireTV SKUs keep their raw text and are only lowercased, for example
                // "A.Yearly" becomes "a.yearly". This matches the lowercased ids that showProducts
                // sends to the billing client.
                monthlySku = plansFetched?.get("svod_monthly")?.sku ?: ""
                yearlySku = plansFetched?.get("svod_yearly")?.sku ?: ""
                monthlySku = monthlySku.lowercase()
                yearlySku = yearlySku.lowercase()
            }
        }
        // With hideMonthlyPlan the seed list holds one yearly entry. Otherwise it holds monthly
        // first and yearly second, and the purchase code relies on that order when it picks index
        // 0 or 1.
        if (Global.hideMonthlyPlan) {
            if (Utils.isFireTV(requireContext())) {
                allPlans.add(
                    PlanDetails(
                        category = "SVOD",
                        durationDay = "30",
                        title = "Yearly",
                        description = "Yearly",
                        id = yearlyOnlySku,
                        freeTrial = "",
                        price = "${plansFetched?.get("svod_yearly")?.price}",
                        SKU_Name = yearlyOnlySku,
                        originalPrice = ""
                    )
                )
            } else {
                allPlans.add(
                    PlanDetails(
                        category = "SVOD",
                        durationDay = "30",
                        title = "Yearly",
                        description = "Yearly",
                        id = yearlySku,
                        freeTrial = "",
                        price = "${plansFetched?.get("svod_yearly")?.price}",
                        SKU_Name = yearlySku,
                        originalPrice = ""
                    )
                )
            }
        } else {
            allPlans.add(
                PlanDetails(
                    category = "SVOD",
                    durationDay = "30",
                    title = "Monthly",
                    description = "Monthly",
                    id = monthlySku,
                    freeTrial = "",
                    price = "${plansFetched?.get("svod_monthly")?.price}",
                    SKU_Name = monthlySku,
                    originalPrice = ""
                )
            )
            allPlans.add(
                PlanDetails(
                    category = "SVOD",
                    durationDay = "30",
                    title = "Yearly",
                    description = "Yearly",
                    id = yearlySku,
                    freeTrial = "",
                    price = "${plansFetched?.get("svod_yearly")?.price}",
                    SKU_Name = yearlySku,
                    originalPrice = ""
                )
            )
        }
        // Store setup is posted to the main looper 10 ms later, so it runs only after
        // onViewCreated has returned and the views and listeners below are in place.
        Handler(Looper.getMainLooper()).postDelayed({
            setUpBothIAP()
        }, 10)
        val userPreferences = UserPreferences.from(requireContext())
        // Copies the stored token once; later login changes are not seen by this fragment until it
        // is recreated.
        token = userPreferences?.token.toString()
        // The BRD info block appears only when Global.enableBRD is on and the device is FireTV. In
        // every other case it is hidden.
        if (Global.enableBRD) {
            if (Utils.isFireTV(requireContext())) {
                binding.brdInfoLayout.visible(true)
                val appBrightPreferences = AppBrightPreferences.from(requireContext())
                val isBrightSdkEnabled = appBrightPreferences?.isBrightSdkEnabled.toString()
                // The preference value is turned into text and compared with "true", so a missing
                // preference leaves the switch unchecked.
                binding.switchOnOff.isChecked = isBrightSdkEnabled == "true"
                val qrImage = QrData.Url("https://bright-sdk.com/users#learn-more-about-bright-sdk-web-indexing")
                // Vector QR options: the padding is a fraction of the image size, the dark modules
                // get one solid color, and pixels, balls and frames are drawn with rounded
                // corners.
                val qrVectorOptions = createQrVectorOptions {

                    // Add a padding to QR Code (value is a fraction of QR code image size)
                    padding = .125f

                    // Set the background image
                    background {
                        drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.brd_qr_background_new)
                    }

                    // Add a colors to QR Code (you can use different colors for dark/light module)
                    colors {
                        dark = QrVectorColor.Solid(0xFF0B68C2.toInt())
                    }

                    // Change QR Code pixel shapes
                    shapes {
                        darkPixel = QrVectorPixelShape.RoundCorners(.5f)
                        ball = QrVectorBallShape.RoundCorners(.25f)
                        frame = QrVectorFrameShape.RoundCorners(.25f)
                    }

                }
                // The drawable renders the QR data with these options directly into the image
                // view, with no bitmap step in this code.
                val drawable = QrCodeDrawable(qrImage, qrVectorOptions)
                binding.brdQrImage.setImageDrawable(drawable)
            }else{
                binding.brdInfoLayout.gone(true)
            }
        }else{
            binding.brdInfoLayout.gone(true)
        }

        binding.accountSubscribeSvodButton.text = Global.configInfoData?.SVODButtonText
        // A logged-out user gets both panels built at once. A logged-in user's panels are built
        // only after the active-subscription request finishes, whether it succeeds or fails.
        if (TextUtils.isEmpty(token)) {
            setUpAccountLeftSideLayout()
            setUpAccountRightSideLayout()
        } else {
            callToGetActiveSubDetail()
        }
        binding.privacyPolicyClick.setOnClickListener {
            com.tv.playnowmedia.utils.Utils.showPrivacyDialog(requireActivity(), true)
        }
        binding.termsOfUseClick.setOnClickListener {
            com.tv.playnowmedia.utils.Utils.showPrivacyDialog(requireActivity(), false)
        }
        binding.accountSignInButton.setOnClickListener {
            AuthActivity.launchActivity(requireActivity(), isShowSkip = false)
        }
        binding.accountSignUpButton.setOnClickListener {
            AuthActivity.launchActivity(requireActivity(), isShowSkip = false, isToRegister = true)
        }
        binding.accountLogoutButton.setOnClickListener {
            showLogOutConfirmation(true)
        }
        binding.accountDeleteButton.setOnClickListener {
            showLogOutConfirmation(false)
        }

        // Swaps the background and text color on focus so the switch stands out during D-pad
        // navigation.
        binding.switchOnOff.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.switchOnOff.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.switch_box_focus_bg, null)

                binding.switchOnOff.setTextColor(resources.getColor(R.color.black))
            } else {
                binding.switchOnOff.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.switch_box_unfocus_bg, null)
                binding.switchOnOff.setTextColor(resources.getColor(R.color.white))
            }
        }

        // Passes the state the switch has after the click to the host callback; the fragment
        // stores nothing itself.
        binding.switchOnOff.setOnClickListener {
            if (binding.switchOnOff.isChecked) {
                onSwitchOnClick(true)
            } else {
                onSwitchOnClick(false)
            }
        }
        // Restore validates the receipts stored in the local database against the server, choosing
        // the Amazon or Google request format by device.
        binding.restoreButton.setOnClickListener {
            if (Utils.isFireTV(requireContext())) {
                restoreAllAmazonReceipt()
            } else {
                restoreAllGoogleReceipt()
            }
        }
        // On FireTV the purchase starts at once with the "svod" SKU, plus the "_yearly_only"
        // suffix when the monthly plan is hidden; no purchase starts if pricing is empty. Other
        // devices open the plan picker instead.
        binding.accountSubscribeSvodButton.setOnClickListener {
            if (Utils.isFireTV(requireContext())) {
                Global.purchaseType = "svod"
                //For new Subscription plan
                if (!plansFetched.isNullOrEmpty()) {
                    var svodSku = plansFetched!!["svod"]?.sku
                    if (Global.hideMonthlyPlan) {
                        svodSku = svodSku + "_yearly_only"
                    }
                    if (svodSku != null) {
                        PurchasingService.purchase(svodSku)
                    }
                }
            } else {
                showPlansDialogForGoogle()
            }
        }
    }

    /**
     * Setting isChecked does not fire the click listener, so this updates the switch without
     * calling onSwitchOnClick back.
     */
    public  fun changeSwitchStatus(isChecked :Boolean) {
        binding.switchOnOff.isChecked = isChecked
    }

    /**
     * The billing connection is ended and pending Rx subscriptions are disposed before the binding
     * is dropped, so no late network callback can reach the now-null binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releaseBilling()
        disposables.clear()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        vastManager?.pause()
    }

    /**
     * The ad manager is created with the application context and started only when AppUtils allows
     * VFR and the config enables it on info pages. Otherwise any existing manager is paused.
     */
    override fun onResume() {
        super.onResume()
        val appUtils = AppUtils()
        val isSdkEnable = appUtils.checkVfrFunctionShouldInit(requireContext())
        if (isSdkEnable && Global.configInfoData?.enableVFRSDKOnInfoPages == true) {
            vastManager =
                VastManager.getInstance(binding.sdkMonView, requireContext().applicationContext)
            vastManager?.registerListener(this)
            vastManager?.init(Global.vfrPublisher, Global.vfrChannel)
            vastManager?.initPlayCycle()
        } else {
            vastManager?.pause()
        }
    }

    /**
     * Differs from onResume in also requiring enableVFRSDK and in passing the fragment context; it
     * restarts the play cycle without registering or calling init again.
     */
    private fun vastManagerInitPlay() {

        val appUtils = AppUtils()
        val isSdkEnable = appUtils.checkVfrFunctionShouldInit(requireContext())
        if (isSdkEnable && Global.configInfoData?.enableVFRSDK == true && Global.configInfoData?.enableVFRSDKOnInfoPages == true) {
            vastManager = VastManager.getInstance(binding.sdkMonView, requireContext())
            vastManager?.initPlayCycle()
        }

    }

    /**
     * VastManager calls this once it has initialized, and the play cycle is then started again
     * through vastManagerInitPlay.
     */
    override fun onSdkInitialized() {
        vastManagerInitPlay()
    }
    /**
     * Looks up each SKU in skuSet within the response's product map and replaces
     * amazonProductDetailsList with the hits; SKUs the store did not return are skipped.
     */
    override fun onGetProductData(response: ProductDataResponse) {
        val purchasedDataList = mutableListOf<Product>()
        skuSet.forEach {
            response.productData?.get(it)?.let { product ->
                purchasedDataList.add(product)
            }
        }
        amazonProductDetailsList = purchasedDataList
    }

    /**
     * Safe to call when no client exists, since the null-safe call skips endConnection on FireTV,
     * where no billing client is built.
     */
    fun releaseBilling() {
        Log.e(
            "AccountFragment",
            "BillingConnector instance release: ending connection..."
        )
        billingClient?.endConnection()
    }

    /**
     * The host forwards D-pad keys here together with its tab buttons. A true return means the key
     * was consumed. Most moves request focus 100 ms later through a main-looper post rather than
     * at once.
     */
    fun onKeyDown(
        keyCode: Int,
        myListTab: Button?,
        searchTab: Button?,
        homeTab: Button?,
        accountTab: Button?
    ): Boolean {
        // DOWN from any tab goes to sign-up when logged out and to logout when logged in. From
        // logout it goes to restore if restore is visible, and from subscribe it goes to privacy
        // policy. With BRD enabled, the left-side buttons and the links go to the switch.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (homeTab?.hasFocus() == true || myListTab?.hasFocus() == true ||
                searchTab?.hasFocus() == true || accountTab?.hasFocus() == true
            ) {
                if (TextUtils.isEmpty(token)) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.accountSignUpButton.requestFocus()
                    }, 100)
                    return true
                } else {
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.accountLogoutButton.requestFocus()
                    }, 100)
                    return true
                }
            } else if (binding.accountLogoutButton.hasFocus() && binding.restoreButton.isVisible) {
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.restoreButton.requestFocus()
                }, 100)
                return true
            } else if (binding.accountSubscribeSvodButton.hasFocus()) {
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.privacyPolicyClick.requestFocus()
                }, 100)
                return true
            } else if (Global.enableBRD) {
                // Listed buttons move to the switch; for any other focused view the key is left to
                // the host.
                if (binding.accountSignInButton.hasFocus() || binding.restoreButton.hasFocus() || binding.accountLogoutButton.hasFocus() || binding.termsOfUseClick.hasFocus()|| binding.privacyPolicyClick.hasFocus()) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.switchOnOff.requestFocus()
                    }, 100)
                    return true
                } else {
                    return false
                }
            } else {
                return false
            }
        }
        // UP from the switch goes to sign-in when logged out, and otherwise to restore if it is
        // visible, else to logout. From restore it goes to logout, and from sign-up or logout it
        // goes back to the account tab.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (binding.switchOnOff.hasFocus()) {
                if (TextUtils.isEmpty(token)) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.accountSignInButton.requestFocus()
                    }, 100)
                    return true
                } else {
                    if (binding.restoreButton.isVisible) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding.restoreButton.requestFocus()
                        }, 100)
                        return true
                    } else {
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding.accountLogoutButton.requestFocus()
                        }, 100)
                        return true
                    }
                }
            } else if (binding.restoreButton.hasFocus()) {
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.accountLogoutButton.requestFocus()
                }, 100)
                return true
            } else if (binding.privacyPolicyClick.hasFocus() || binding.termsOfUseClick.hasFocus()) {
                if (binding.accountRightNotSubscribedLayout.isVisible) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.accountSubscribeSvodButton.requestFocus()
                    }, 100)
                    return true
                } else {
                    accountTab?.requestFocus()
                    return true
                }
            } else if (binding.accountSignUpButton.hasFocus() || binding.accountLogoutButton.hasFocus()) {
                accountTab?.requestFocus()
                return true
            } else {
                return false
            }
        }
        // RIGHT from the left-side buttons goes to subscribe when the not-subscribed panel is
        // visible, and otherwise to the privacy link when the right panel is visible. If neither
        // panel is visible, execution falls through to the final return false.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (binding.accountLogoutButton.hasFocus() || binding.accountSignUpButton.hasFocus() || binding.accountSignInButton.hasFocus()) {
                if (binding.accountRightNotSubscribedLayout.isVisible) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.accountSubscribeSvodButton.requestFocus()
                    }, 100)
                    return true
                } else if (binding.accountRightSideLayout.isVisible) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.privacyPolicyClick.requestFocus()
                    }, 100)
                    return true
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

            Log.e(
                "LEFTCLICKACCOUT",
                "Focus condition= ${binding.accountSubscribeSvodButton.hasFocus() || binding.privacyPolicyClick.hasFocus()} accountLogoutButton = ${binding.accountLogoutButton.isVisible}"
            )
            // LEFT from subscribe or the privacy link goes to logout when the logged-in panel is
            // shown, and otherwise to sign-up.
            if (binding.accountSubscribeSvodButton.hasFocus() || binding.privacyPolicyClick.hasFocus()) {
                if (binding.accountLoggedInLeftLayout.isVisible) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.accountLogoutButton.requestFocus()
                    }, 100)
                    return true
                } else {
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.accountSignUpButton.requestFocus()
                    }, 100)
                    return true
                }
            }
        } else {
            // Any key other than the four D-pad directions is left to the host.
            return false
        }
        return false
    }


    /**
     * It will called from Subscribe button click from account page when its Application's IAP
     */
    private fun showPlansDialogForGoogle() {
        // The list passed to the picker has store prices where Google products matched and falls
        // back to the seed plans otherwise. A non-empty migration message that is not the literal
        // text "null" replaces the purchase with an information dialog. When all four availability
        // flags are true, the plan's description picks monthly (index 0) or yearly (index 1, or 0
        // when monthly is hidden). When the server has no yearly SKU the user gets a toast, and in
        // any other case index 0 is bought with monthlySku recorded.
        val planList: List<PlanDetails> = checkAndUpdatePlansFromServerAndGoogle()
        val subscrptionListFragments = SubscriptionListFragments.newInstance(
            planList,
            object : SubscriptionListFragments.SubscriptionPlanCLickListener {
                override fun planCLickListener(clickedPlan: PlanDetails) {
                    if (!TextUtils.isEmpty(Global.migrationMessageFromLogin) && Global.migrationMessageFromLogin != "null") {
                        showRestoreMigrationDialog(Global.migrationMessageFromLogin)
                    } else {
                        if (isServerHasMonthlySubscription && isServerHasYearlySubscription && isGoogleHasMonthlySubscription && isGoogleHasYearlySubscription) {
                            val clickedSKU = clickedPlan.description
                            if (clickedSKU.contains("Monthly")) {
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
                            requireContext().toast(getString(R.string.subscription_not_available_msg))
                        } else {
                            Global.purchaseType = "svod"
                            googleClickedSku = monthlySku
                            purchaseItemGoogleIAP(0)
                        }
                    }
                }
            }
        )
        // The picker can be dismissed with back, and it is attached to the child fragment manager
        // so that it is tied to this fragment's lifecycle.
        subscrptionListFragments.isCancelable = true
        subscrptionListFragments.show(childFragmentManager, "SubscriptionListFragments")

    }


    /**
     * The endpoint has its spaces removed and is uppercased, for example "ab cd" becomes "ABCD".
     * The token is read fresh from preferences rather than taken from the cached field.
     */
    private fun callToGetActiveSubDetail() {
        val endPoint = com.tv.playnowmedia.utils.Utils.endPoint.replace(" ", "").uppercase()
        val deviceId = com.tv.playnowmedia.utils.Utils.getDeviceId(requireContext())
        val accessToken = UserPreferences.from(requireContext())?.token ?: ""
        val apiService = APIClient.getBaseApi

        val purchaseSubApiCall: Observable<Response<PurchasedSubscription>> =
            apiService.getPurchasedSub(
                endPoint = endPoint,
                deviceId = deviceId,
                deviceType = "BIGFOOT",
                token = accessToken
            )
        // subscribeOn runs the request on the IO scheduler and observeOn delivers the result on
        // the main thread, where the layouts can be touched.
        val subscribe = purchaseSubApiCall
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        val purchasedSubscription = response.body()
                        val purchasedSubData = purchasedSubscription?.data
                        // A subscription counts as active only when data is present, its id is not
                        // 0 and its status is 1. This call only sets hasActiveSubscription to true
                        // and never clears it.
                        if (purchasedSubData != null && purchasedSubData.id != 0 && purchasedSubData.status == 1) {
                            // If active subscription exists
                            purchasedSubDataFromApi = purchasedSubData
                            Global.hasActiveSubscription = true
                        }
                    }
                    // The right panel is built before the left on success and on failure alike, so
                    // a network error still leaves a usable screen that shows the not-subscribed
                    // state.
                    setUpAccountRightSideLayout()
                    setUpAccountLeftSideLayout()
                },
                {
                    setUpAccountRightSideLayout()
                    setUpAccountLeftSideLayout()
                })

        subscribe.addTo(disposables)
    }


    /**
     * The whole right panel is hidden unless the app supports SVOD. Without any subscription,
     * native or server-side, it shows the configured hint; otherwise it shows the status text.
     */
    private fun setUpAccountRightSideLayout() {
        if (Global.isSVODSupportedByApp) {
            binding.accountRightSideLayout.visibility = View.VISIBLE
            if (!Global.hasNativeActiveSubscription && !Global.hasActiveSubscription) {
                binding.accountRightSubscribedStatusLayout.gone(true)
                binding.accountRightNotSubscribedLayout.visible(true)
                val appUtils = AppUtils()
                // The hint text is first rewritten by replaceTagToPattern and then split by
                // parseXmlForAccountPage into a title (first) and body (second).
                val xmlFormated = appUtils.replaceTagToPattern(Global.freeUserSubscriptionHintMsg)
                val hintMessage = appUtils.parseXmlForAccountPage(
                    requireContext(), xmlFormated
                )
                binding.accountRightNotSubscribedTitleText.text = hintMessage.first
                binding.accountRightNotSubscribedText.text = hintMessage.second
            } else {
                binding.accountRightSubscribedStatusLayout.visible(true)
                binding.accountRightNotSubscribedLayout.gone(true)
                // A logged-out user can only have the native flag here, so the text uses the
                // native cancel date when it is positive and the dateless message otherwise.
                if (TextUtils.isEmpty(token)) {
                    if (Global.nativeActiveSubscriptionCancelDate > 0) {
                        val cancelDate = AppUtils().getValidSubscriptionDate(
                            Global.nativeActiveSubscriptionCancelDate, false
                        )
                        binding.activeSubscription.text = getString(
                            R.string.active_subscription_message,
                            cancelDate
                        )
                    } else {
                        binding.activeSubscription.text =
                            getString(R.string.active_subscription_message_without_date)
                    }
                } else {

                    // A logged-in user without a server subscription must have a native one, so
                    // the native cancel date is used the same way.
                    if (!Global.hasActiveSubscription) {
                        if (Global.nativeActiveSubscriptionCancelDate > 0) {
                            val cancelDate = AppUtils().getValidSubscriptionDate(
                                Global.nativeActiveSubscriptionCancelDate, false
                            )
                            binding.activeSubscription.text = getString(
                                R.string.active_subscription_message,
                                cancelDate
                            )
                        } else {
                            binding.activeSubscription.text =
                                getString(R.string.active_subscription_message_without_date)
                        }
                    } else {

                        // For a server subscription with no trial message, the text shows the
                        // current period end date, or the dateless message when that date is 0 or
                        // missing. A trial message is instead followed by the trial end date. In
                        // both cases true is passed to getValidSubscriptionDate, whereas native
                        // dates pass false.
                        if (purchasedSubDataFromApi?.trialInfoMessage.isNullOrEmpty()) {
                            val cancelDate1 = purchasedSubDataFromApi?.currentPeriodEndDate ?: 0L
                            if (cancelDate1 > 0) {
                                val cancelDateValue = AppUtils().getValidSubscriptionDate(
                                    cancelDate1, true
                                )
                                binding.activeSubscription.text = getString(
                                    R.string.active_subscription_message,
                                    cancelDateValue
                                )
                            } else {
                                binding.activeSubscription.text =
                                    getString(R.string.active_subscription_message_without_date)
                            }
                        } else {
                            binding.activeSubscription.text = "${purchasedSubDataFromApi?.trialInfoMessage} ${
                                AppUtils().getValidSubscriptionDate(
                                    purchasedSubDataFromApi?.trialPeriodEndDate ?: 0L, true
                                )
                            }"
                        }
                    }
                }

            }
        } else {
            binding.accountRightSideLayout.visibility = View.GONE
        }

    }

    /**
     * Logged out, the panel shows the paid hint when a native subscription exists and the free
     * hint otherwise. Logged in, it shows the user's name and email, then picks the paid hint for
     * a server or native subscription and the free hint for neither.
     */
    private fun setUpAccountLeftSideLayout() {
        if (TextUtils.isEmpty(token)) {
            binding.accountLoggedInLeftLayout.gone(true)
            binding.accountNotLoggedInLeftLayout.visible(true)
            if (Global.hasNativeActiveSubscription) {
                val appUtils = AppUtils()
                val xmlFormated =
                    appUtils.replaceTagToPattern(Global.paidUserNotLoggedHintMsg)
                val hintMessage = appUtils.parseXmlForAccountPage(
                    requireContext(), xmlFormated
                )
                binding.accountNotLoggedInLeftSectionTitleText.text = hintMessage.first
                binding.accountNotLoggedInLeftSectionText.text = hintMessage.second
            } else {
                val appUtils = AppUtils()
                val xmlFormated =
                    appUtils.replaceTagToPattern(Global.freeUserNotLoggedHintMsg)
                val hintMessage = appUtils.parseXmlForAccountPage(
                    requireContext(), xmlFormated
                )
                binding.accountNotLoggedInLeftSectionTitleText.text = hintMessage.first
                binding.accountNotLoggedInLeftSectionText.text = hintMessage.second
            }
        } else {
            binding.accountLoggedInLeftLayout.visible(true)
            binding.accountNotLoggedInLeftLayout.gone(true)
            binding.tvUserInfo.visibility = View.VISIBLE
            // Both values are string-interpolated, so a missing name or email appears as the text
            // "null" inside "name (email)".
            val email = UserPreferences.from(requireContext())?.email
            val userName = UserPreferences.from(requireContext())?.userName
            binding.tvUserInfo.text = getString(
                R.string.logged_in_text, "$userName ($email)"
            )
            if (Global.hasActiveSubscription) {
                val appUtils = AppUtils()
                val xmlFormated =
                    appUtils.replaceTagToPattern(Global.paidUserLoggedHintMsg)
                val hintMessage = appUtils.parseXmlForAccountPage(
                    requireContext(), xmlFormated
                )
                binding.accountLoggedInLeftSectionTitleText.text = hintMessage.first
                binding.accountLoggedInLeftSectionText.text = hintMessage.second
            } else if (Global.hasNativeActiveSubscription) {
                val appUtils = AppUtils()
                val xmlFormated =
                    appUtils.replaceTagToPattern(Global.paidUserLoggedHintMsg)
                val hintMessage = appUtils.parseXmlForAccountPage(
                    requireContext(), xmlFormated
                )
                binding.accountLoggedInLeftSectionTitleText.text = hintMessage.first
                binding.accountLoggedInLeftSectionText.text = hintMessage.second

                // The restore button is offered only for a native subscription held by a logged-in
                // user, and only when the local database says restore should be enabled.
                if (DatabaseUtils.isRestoreCTAShouldEnabled(requireContext())) {
                    showRestoreButton(true)
                }
            } else {
                val appUtils = AppUtils()
                val xmlFormated =
                    appUtils.replaceTagToPattern(Global.freeUserLoggedHintMsg)
                val hintMessage = appUtils.parseXmlForAccountPage(
                    requireContext(), xmlFormated
                )
                binding.accountLoggedInLeftSectionTitleText.text = hintMessage.first
                binding.accountLoggedInLeftSectionText.text = hintMessage.second
            }
        }
    }

    /**
     * Visibility depends only on DatabaseUtils.isRestoreCTAShouldEnabled, which the method checks
     * again itself.
     */
    public fun showRestoreButton(isVisible: Boolean) {
        if (DatabaseUtils.isRestoreCTAShouldEnabled(requireContext())) {
            binding.restoreButton.visible(true)
        } else {
            binding.restoreButton.gone(true)
        }
    }


    /**
     * Builds a plan grid whose first callback records the selected index. Its second callback runs
     * the same purchase routing as the Subscribe button on FireTV and as the list picker on
     * Google. It then adds seed plans to allPlans and reschedules store setup after 100 ms.
     */
    private fun showPlanDetails() {
        subscriptionPlanFragments = SubscriptionPlanGridFragments(
            { program, pos, previousPos ->
                selectedPlanIndex = pos
            },
            { program, pos ->
                if (!TextUtils.isEmpty(Global.migrationMessageFromLogin) && Global.migrationMessageFromLogin != "null") {
                    showRestoreMigrationDialog(Global.migrationMessageFromLogin)
                } else {

                    // The FireTV branch ignores the clicked plan: it always buys the "svod" SKU,
                    // with the "_yearly_only" suffix when monthly is hidden.
                    if (Utils.isFireTV(requireContext())) {
                        Global.purchaseType = "svod"
                        //For new Subscription plan
                        if (!plansFetched.isNullOrEmpty()) {
                            var svodSku = plansFetched!!["svod"]?.sku
                            if (Global.hideMonthlyPlan) {
                                svodSku = svodSku + "_yearly_only"
                            }
                            if (svodSku != null) {
                                PurchasingService.purchase(svodSku)
                            }
                        }
                    } else {
                        if (isServerHasMonthlySubscription && isServerHasYearlySubscription && isGoogleHasMonthlySubscription && isGoogleHasYearlySubscription) {
                            val clickedSKU = program.description
                            if (clickedSKU.contains("Monthly")) {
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
                            requireContext().toast(getString(R.string.subscription_not_available_msg))
                        } else {
                            Global.purchaseType = "svod"
                            googleClickedSku = monthlySku
                            purchaseItemGoogleIAP(0)
                        }
                    }
                }
            },
        )
        subscriptionPlanFragments?.clearAdapater()
        childFragmentManager.beginTransaction()
        if (Global.hideMonthlyPlan) {
            allPlans.add(
                PlanDetails(
                    category = "SVOD",
                    durationDay = "30",
                    title = "Yearly",
                    description = "Yearly",
                    id = yearlyOnlySku,
                    freeTrial = "",
                    price = "${plansFetched?.get("svod_yearly")?.price}",
                    SKU_Name = yearlyOnlySku,
                    originalPrice = ""
                )
            )
        } else {
            allPlans.add(
                PlanDetails(
                    category = "SVOD",
                    durationDay = "30",
                    title = "Monthly",
                    description = "Monthly",
                    id = monthlySku,
                    freeTrial = "",
                    price = "${plansFetched?.get("svod_monthly")?.price}",
                    SKU_Name = monthlySku,
                    originalPrice = ""
                )
            )
            allPlans.add(
                PlanDetails(
                    category = "SVOD",
                    durationDay = "30",
                    title = "Yearly",
                    description = "Yearly",
                    id = yearlySku,
                    freeTrial = "",
                    price = "${plansFetched?.get("svod_yearly")?.price}",
                    SKU_Name = yearlySku,
                    originalPrice = ""
                )
            )
        }
        Handler(Looper.getMainLooper()).postDelayed({
            setUpBothIAP()
        }, 100)

    }


    /**
     * Shows a full-screen, non-cancelable message dialog with one OK button, which is given focus
     * 100 ms later and is the only way to close the dialog.
     */
    private fun showRestoreMigrationDialog(migrationMessage: String?) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = SubscriptionSuccessAlertDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        // Only the RGB channels of the parsed color are kept; the alpha is replaced by 150, giving
        // a partly transparent scrim.
        val color = Color.parseColor("#DD000000")
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.argb(
                    150,
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color)
                )
            )
        )

        dialogBinding.subscriptionSuccessDialogMsg.text = migrationMessage
        dialogBinding.subscriptionBtnYearly.text = getString(R.string.ok_button_text)
        Handler(Looper.getMainLooper()).postDelayed({
            dialogBinding.subscriptionBtnYearly.requestFocus()
        }, 100)

        dialogBinding.subscriptionBtnYearly.background =
            resources.getDrawable(R.drawable.selection_btn_focused)
        dialogBinding.subscriptionBtnYearly.setTextColor(resources.getColor(R.color.black))
        dialogBinding.subscriptionBtnYearly.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setCancelable(false)
        dialog.show()
    }


    /**
     * On FireTV a SamplePurchasingListener is set up with this fragment as its listener, so
     * product data arrives through onGetProductData. Elsewhere the server flags come from the
     * config SKUs and a BillingClient is built and connected.
     */
    private fun setUpBothIAP() {
        if (Utils.isFireTV(requireContext())) {
            val samplePurchasing = SamplePurchasingListener(requireActivity(), requireContext())
            samplePurchasing.setupAmazonIAP(requireActivity(), this)
        } else {
            //Google IAP
            if (!Global.hideMonthlyPlan) {
                // getSKU returns an empty string for a missing key, so the flag stays false unless
                // the config has a non-empty sku. The monthly flag is forced to false while
                // monthly is hidden.
                val consumableKeyValue = getSKU("svod_monthly")
                if (!consumableKeyValue.isNullOrEmpty()) {
                    isServerHasMonthlySubscription = true
                }
            } else {
                isServerHasMonthlySubscription = false
            }

            val consumableKeyValue = getSKU("svod_yearly")
            if (!consumableKeyValue.isNullOrEmpty()) {
                isServerHasYearlySubscription = true
            }

            // Every purchase update clears purchaseInProgress first, whatever the outcome. Only an
            // OK result with a non-null list sends each purchase on to verifySubPurchase; canceled
            // and error results stop there.
            billingClient =
                BillingClient.newBuilder(requireContext()).enablePendingPurchases()
                    .setListener { billingResult, list ->
                        Global.purchaseInProgress = false
                        when (billingResult.responseCode) {
                            BillingClient.BillingResponseCode.OK -> {
                                if (list != null) {
                                    for (purchases in list) {
                                        verifySubPurchase(purchases)
                                    }
                                }
                            }
                        }
                    }.build()
            // Connecting runs after the client is assigned, because establishConnection works on
            // the billingClient field.
            establishConnection()
        }
    }

    /**
     * Does nothing until showProducts has stored a non-empty product list. It then takes the
     * product at planPosition and launches it with that product's first offer (offer index 0).
     */
    private fun purchaseItemGoogleIAP(planPosition: Int) {
        googleProductDetailsList.let {
            if (!it.isNullOrEmpty()) {
                googleProductDetailsList?.get(planPosition)?.let { productDetail ->
                    launchPurchaseFlow(productDetail, planPosition = 0)
                }
            }
        }
    }

    /**
     * The offer token comes from the product's offer at planPosition. If there is no offer or no
     * token, the parameter list and the flow parameters are null. purchaseInProgress is set after
     * the launch call and is cleared by the purchase listener.
     */
    private fun launchPurchaseFlow(productDetails: ProductDetails, planPosition: Int) {
        val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
        val productDetailsParamsListOfferToken =
            subscriptionOfferDetails?.get(planPosition)?.offerToken

        val productDetailsParamsList =
            productDetailsParamsListOfferToken?.let { offerToken ->
                ImmutableList.of(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)

                        .build()
                )
            }

        val billingFlowParams = productDetailsParamsList?.let {
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(it)
                .build()
        }

        // Launch the billing flow
        billingClient?.launchBillingFlow(requireActivity(), billingFlowParams!!)
        Global.purchaseInProgress = true
    }


    /**
     * A lost connection triggers an immediate reconnect through the same method. A successful
     * setup triggers the product query, while a non-OK setup result does nothing further.
     */
    private fun establishConnection() {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    showProducts()
                }
            }

            override fun onBillingServiceDisconnected() {
                establishConnection()
            }
        })
    }

    /**
     * Queries subscription products by the config SKUs, lowercased: only yearly when monthly is
     * hidden, otherwise monthly then yearly. These are the same ids the purchase paths index as 0
     * and 1.
     */
    private fun showProducts() {
        val productIds: MutableList<QueryProductDetailsParams.Product> = mutableListOf()
        val monthlyProductId = AppUtils().getSKU("svod_monthly")?.lowercase() ?: ""
        val yearlyProductId = AppUtils().getSKU("svod_yearly")?.lowercase() ?: ""

        if (Global.hideMonthlyPlan) {
            productIds.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(yearlyProductId).setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
        } else {
            productIds.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(monthlyProductId).setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
            productIds.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(yearlyProductId).setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
        }



        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(productIds).build()
        // The list is emptied as soon as the callback arrives, so purchase clicks find nothing
        // until the posted block stores the real list 50 ms later on the main thread.
        billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { _, productDetailsList ->
            googleProductDetailsList = emptyList()
            Handler(Looper.getMainLooper()).postDelayed({
                fetchedProductInfoList.clear()
                googleProductDetailsList = productDetailsList
                // Converted plans are matched by ISO 8601 period. "P1M" marks the monthly plan and
                // "P1Y" the yearly one, and each sets its availability flag and price. An empty
                // result clears both flags.
                if (!productDetailsList.isNullOrEmpty()) {
                    val plans =
                        com.tv.playnowmedia.utils.Utils.convertSubscriptionOffersToPlans(
                            productDetailsList
                        )

                    //Update product list only when product available
                    if (!plans.isNullOrEmpty()) {
                        for (plan in plans) {
                            fetchedProductInfoList.add(plan)
                            if (plan.period == "P1M") {
                                isGoogleHasMonthlySubscription = true
                                monthlyPrice = plan.price
                            } else if (plan.period == "P1Y") {
                                isGoogleHasYearlySubscription = true
                                yearlyPrice = plan.price
                            }
                        }
                    }
                } else {
                    //If product is not available on google console then set it to false.
                    isGoogleHasMonthlySubscription = false
                    isGoogleHasYearlySubscription = false
                }
            }, 50)

        }
    }


    /**
     * Pairs every seed plan with every Google plan. A pair matches when both contain "monthly"
     * (ignoring case, and only while monthly is shown) or both contain "yearly". The seed plan's
     * price, and its trial text when a trial exists, are overwritten in place. For example, seed
     * SKUs "x_monthly" and "x_yearly" with titles "Monthly" and "Yearly" give both plans with
     * store prices. When nothing matches, the unpriced seed list is returned.
     */
    private fun checkAndUpdatePlansFromServerAndGoogle(): List<PlanDetails> {
        val planListToShow = mutableListOf<PlanDetails>()
        Log.e(
            "showPlanDialogForGoogle",
            "allPlansSize = ${allPlans.size} from checkAndUpdatePlansFromServerAndGoogle function"
        )

        allPlans.forEach { serverAddedProduct ->
            fetchedProductInfoList.forEach { googleFetchedProduct ->
                if (serverAddedProduct.SKU_Name.contains(
                        "monthly",
                        true
                    ) && googleFetchedProduct.title.contains("monthly", true) && !Global.hideMonthlyPlan
                ) {
                    serverAddedProduct.price = googleFetchedProduct.price
                    if (googleFetchedProduct.hasFreeTrial) {
                        serverAddedProduct.freeTrial =
                            AppUtils().getFreeTrialMessage(googleFetchedProduct.freeTrialPeriod)
                    }
                    planListToShow.add(serverAddedProduct)

                } else if (serverAddedProduct.SKU_Name.contains(
                        "yearly",
                        true
                    ) && googleFetchedProduct.title.contains("yearly", true)
                ) {
                    serverAddedProduct.price = googleFetchedProduct.price
                    if (googleFetchedProduct.hasFreeTrial) {
                        serverAddedProduct.freeTrial =
                            AppUtils().getFreeTrialMessage(googleFetchedProduct.freeTrialPeriod)
                    }
                    planListToShow.add(serverAddedProduct)
                }
            }
        }
        return if (planListToShow.isNullOrEmpty()) {
            allPlans
        } else {
            planListToShow
        }
    }

    /**
     * On FireTV, pairs seed plans with Amazon products by a "yearly" or "monthly" substring in the
     * SKU, copying price and trial period, and hands the matches, or the seed list if there are
     * none, to the plan grid. On other devices the Google matching runs, which updates the
     * allPlans entries in place.
     */
    private fun changePlanDetailToShow() {
        if (Utils.isFireTV(requireContext())) {
            val updetList = mutableListOf<PlanDetails>()
            if (!amazonProductDetailsList.isNullOrEmpty()) {
                allPlans.forEach { appAddedProduct ->
                    amazonProductDetailsList?.forEach { fetchedProduct ->
                        if (Global.hideMonthlyPlan) {
                            if (appAddedProduct.SKU_Name.contains("yearly", true) && fetchedProduct.sku?.contains("yearly", true) == true) {
                                appAddedProduct.price = fetchedProduct.price
                                appAddedProduct.freeTrial = fetchedProduct.freeTrialPeriod
                                updetList.add(appAddedProduct)
                            }
                        } else {
                            if (appAddedProduct.SKU_Name.contains("monthly", true) && fetchedProduct.sku?.contains("monthly", true) == true && !Global.hideMonthlyPlan) {
                                appAddedProduct.price = fetchedProduct.price
                                appAddedProduct.freeTrial = fetchedProduct.freeTrialPeriod
                                updetList.add(appAddedProduct)
                            } else if (appAddedProduct.SKU_Name.contains("yearly", true) && fetchedProduct.sku?.contains("yearly", true) == true) {
                                appAddedProduct.price = fetchedProduct.price
                                appAddedProduct.freeTrial = fetchedProduct.freeTrialPeriod
                                updetList.add(appAddedProduct)
                            }
                        }
                    }
                }
            }
            if (updetList.isNullOrEmpty()) {
                subscriptionPlanFragments?.setListItems(allPlans)
            } else {
                subscriptionPlanFragments?.setListItems(updetList)
            }
        } else {
            checkAndUpdatePlansFromServerAndGoogle()
        }


    }

    //For Google
    private fun verifySubPurchase(purchases: Purchase?) {
        // Null purchases are skipped. A purchase is acknowledged only if one of its products
        // contains "svod", "monthly" or "yearly"; the billing callback then handles the stored
        // result.
        if (purchases == null) return
        if (purchases.products != null) {
            for (purchasedProductId in purchases.products) {
                if (purchasedProductId?.contains("svod") == true || purchasedProductId?.contains("monthly") == true || purchasedProductId?.contains(
                        "yearly"
                    ) == true
                ) {
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchases.purchaseToken).build()

                    billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            // check token empty / not empty
                            if (TextUtils.isEmpty(token)) {
                                // A logged-out buyer gets a local entitlement: the native flag is
                                // set, old SVOD receipts are deleted and the new receipt is stored
                                // under the first product id. This receipt is what restore later
                                // sends to the server.
                                Global.purchaseType = ""
                                Global.hasNativeActiveSubscription = true
                                DatabaseUtils.deleteAllSVODDatabase(requireContext())
                                val productId = purchases.products[0]
                                val type = "SVOD"
                                val platform = "ANDROID"
                                val orderId = ""
                                val skuId = productId
                                val receiptId = purchases.purchaseToken
                                val receiptData = ReceiptData(
                                    contentId = orderId,
                                    receiptId = receiptId,
                                    userId = "",
                                    productId = productId,
                                    type = type,
                                    sku = skuId,
                                    platform = platform
                                )
                                DatabaseUtils.insertReceiptInDatabase(
                                    requireContext(),
                                    receiptData
                                )
                                // The acknowledge callback is not guaranteed to arrive on the main
                                // thread, so the success dialog is posted to the UI thread.
                                requireActivity().runOnUiThread {
                                    com.tv.playnowmedia.utils.Utils.showInformationDialog(
                                        requireActivity(),
                                        getString(R.string.success_subscribe)
                                    )

                                }
                            } else {
                                // call validate purchase api
                                callGoogleValidationApiCall(purchases)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends one SVOD entry built from googleClickedSku (lowercased) and the purchase token. An
     * empty data list in the reply counts as success and sets hasActiveSubscription. Non-empty
     * data replaces the local SVOD receipts with the returned entries and shows the failure
     * message.
     */
    private fun callGoogleValidationApiCall(purchase: Purchase) {
        val iap = GoogleIap(
            productId = googleClickedSku.lowercase(),
            receiptId = purchase.purchaseToken,
            bundleId = Global.appPackage
        )

        val purchaseDataList = GoogleReceiptMainData(
            contentId = "",
            iap = iap,
            sku = googleClickedSku.lowercase(),
            type = "SVOD"
        )

        val googlePurchaseRequest = GooglePurchaseRequest(
            data = arrayListOf<GoogleReceiptMainData>(purchaseDataList)
        )

        val endPoint = com.tv.playnowmedia.utils.Utils.endPoint.replace(" ", "").uppercase()
        val deviceId = com.tv.playnowmedia.utils.Utils.getDeviceId(requireContext())
        val accessToken = UserPreferences.from(requireContext())?.token ?: ""
        val apiService = APIClient.getBaseApi

        val validateGooglePurchaseApiCall: Observable<Response<PurchaseValidationResponse>> =
            apiService.validateGooglePurchase(
                endPoint = endPoint,
                deviceId = deviceId,
                deviceType = "BIGFOOT",
                token = accessToken,
                request = googlePurchaseRequest
            )
        val subscribe = validateGooglePurchaseApiCall
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response ->
                    Log.d(
                        TAG,
                        "validateGooglePurchase api response isSuccessful: ${response.isSuccessful}"
                    )
                    if (response.isSuccessful) {
                        val body = response.body()
                        val mainData = body?.data
                        // Returned entries are stored as ANDROID receipts with an empty contentId
                        // and userId, so restore can send them again later.
                        if (!mainData.isNullOrEmpty()) {
                            // some regular sub exist in response so not success .so add that at local database
                            DatabaseUtils.deleteAllSVODDatabase(requireContext())
                            for (data in mainData) {
                                val type = data.type
                                val productId = data.iap.productId
                                val platform = "ANDROID"
                                val orderId = ""
                                val skuId = data.sku
                                val receiptId = data.iap.receiptId
                                val receiptData = ReceiptData(
                                    contentId = orderId,
                                    receiptId = receiptId,
                                    userId = "",
                                    productId = productId,
                                    type = type,
                                    sku = skuId,
                                    platform = platform
                                )
                                DatabaseUtils.insertReceiptInDatabase(requireContext(), receiptData)
                            }
                            requireActivity().runOnUiThread {
                                com.tv.playnowmedia.utils.Utils.showInformationDialog(
                                    requireActivity(),
                                    getString(R.string.validate_receipt_api_fail_message)
                                )

                            }
                        } else {
                            // Mean : No regular sub exist .So success. refresh subscription info at home page
                            Global.purchaseType = ""
                            Global.hasActiveSubscription = true
                            requireActivity().runOnUiThread {
                                com.tv.playnowmedia.utils.Utils.showInformationDialog(
                                    requireActivity(),
                                    getString(R.string.success_subscribe)
                                )
                            }
                        }
                    } else {
                        // Purchase api failed.
                        requireActivity().runOnUiThread {
                            com.tv.playnowmedia.utils.Utils.showInformationDialog(
                                requireActivity(),
                                getString(R.string.validate_receipt_api_fail_message)
                            )
                        }
                    }
                },
                { throwable: Throwable ->
                    Log.d(TAG, "validateGooglePurchase error: ${throwable.message}")
                    // Purchase api failed.
                    requireActivity().runOnUiThread {
                        com.tv.playnowmedia.utils.Utils.showInformationDialog(
                            requireActivity(),
                            getString(R.string.validate_receipt_api_fail_message)
                        )
                    }
                })

        subscribe.addTo(disposables)
    }


    /**
     * Returns the sku stored under skuID. An empty or missing pricing map, or a missing key,
     * yields an empty string rather than null.
     */
    private fun getSKU(skuID: String): String? {
        if (!plansFetched.isNullOrEmpty()) {
            val skuDetail = plansFetched?.get(skuID)
            if (skuDetail != null) {
                return skuDetail.sku
            }
        }
        return ""
    }

    /**
     * One dialog serves both logout and delete; only the texts and the action behind the positive
     * button differ. The negative button starts with the focused look, and each button's focus
     * listener swaps its look between focused and unfocused.
     */
    private fun showLogOutConfirmation(isLogout: Boolean) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = CustomAlertDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        val color = Color.parseColor("#DD000000")
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.argb(
                    150,
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color)
                )
            )
        )

        dialogBinding.loggedinMessage.visibility = View.GONE
        if (isLogout) {
            dialogBinding.dialogMsg.text = getString(R.string.log_out_dialog_message)
            dialogBinding.btnPositive.text = getString(R.string.log_out)
            dialogBinding.btnNegative.text = getString(R.string.cancel)
        } else {
            dialogBinding.dialogMsg.text = getString(R.string.delete_dialog_message)
            dialogBinding.btnPositive.text = getString(R.string.delete_account)
            dialogBinding.btnNegative.text = getString(R.string.cancel)
        }

        dialogBinding.btnPositive.background =
            resources.getDrawable(R.drawable.selection_btn_unfocused)
        dialogBinding.btnPositive.setTextColor(resources.getColor(R.color.white))
        dialogBinding.btnNegative.background = resources.getDrawable(R.drawable.selection_btn_focused)
        dialogBinding.btnPositive.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                dialogBinding.btnPositive.background =
                    resources.getDrawable(R.drawable.selection_btn_focused)
                dialogBinding.btnPositive.setTextColor(resources.getColor(R.color.black))
            } else {
                dialogBinding.btnPositive.background =
                    resources.getDrawable(R.drawable.selection_btn_unfocused)
                dialogBinding.btnPositive.setTextColor(resources.getColor(R.color.white))
            }
        }

        dialogBinding.btnNegative.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                dialogBinding.btnNegative.background =
                    resources.getDrawable(R.drawable.selection_btn_focused)
                dialogBinding.btnNegative.setTextColor(resources.getColor(R.color.black))
            } else {
                dialogBinding.btnNegative.background =
                    resources.getDrawable(R.drawable.selection_btn_unfocused)
                dialogBinding.btnNegative.setTextColor(resources.getColor(R.color.white))
            }
        }

        dialogBinding.btnPositive.setOnClickListener {
            if (isLogout) {
                // The dialog closes right after the request starts; the outcome is reported later
                // by the Rx callback as a toast or a restart.
                callLogoutApiCall()
            } else {
                callDeleteAccountApiCall()
            }
            dialog.dismiss()
        }

        dialogBinding.btnNegative.setOnClickListener {
            dialog.dismiss()
        }
        // Unlike the migration dialog, this one can be dismissed with back, which is the same as
        // choosing cancel.
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * On success five preference stores are cleared (user, favorites, app, purchased and purchased
     * dates) before the app restarts. Failure only shows a toast.
     */
    private fun callDeleteAccountApiCall() {
        val apiService = APIClient.getBaseApi
        val authHeaders = AppUtils().getAppServerHeaders(requireContext())
        val apiCall: Observable<Response<ResponseBody>> =
            apiService.userDeleteApiCall(authHeaders)
        val subscribe = apiCall
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        UserPreferences.from(requireContext())?.clearAll()
                        FavoritePreferences.from(requireContext(), "")?.clearAll()
                        AppPreferences.from(requireContext())?.clearAll()
                        PurchasedPreferences.from(requireContext(), "")?.clearAll()
                        PurchasedDatePreferences.from(requireContext(), "")?.clearAll()
                        loadSplashScreen()
                    } else {
                        requireContext().toast(getString(R.string.somethings_went_wrong))
                    }
                },
                { throwable: Throwable ->
                    throwable.printStackTrace()
                    requireContext().toast(getString(R.string.somethings_went_wrong))
                })
        subscribe.addTo(disposables)
    }

    /**
     * Logout clears only the user preferences and the in-memory progress, favorites and
     * subscription flag, leaving the other preference stores that delete wipes untouched.
     */
    private fun callLogoutApiCall() {
        val apiService = APIClient.getBaseApi
        val authHeaders = AppUtils().getAppServerHeaders(requireContext())
        val apiCall: Observable<Response<ResponseBody>> =
            apiService.userLogOutApiCall(authHeaders)
        val subscribe = apiCall
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        UserPreferences.from(requireContext())?.clearAll()
                        Global.hasActiveSubscription = false
                        Global.allVideosWithProgress = hashMapOf()
                        Global.allFavoritedVideos = listOf()
                        loadSplashScreen()
                    } else {
                        requireContext().toast(getString(R.string.somethings_went_wrong))
                    }
                },
                { throwable: Throwable ->
                    throwable.printStackTrace()
                    requireContext().toast(getString(R.string.somethings_went_wrong))
                })
        subscribe.addTo(disposables)
    }

    /**
     * Resets the global load state and deletes every stored receipt. One second later it
     * relaunches LauncherActivity and finishes every activity in this task.
     */
    private fun loadSplashScreen() {
        Global.isGetSubscriptionAPICompleted = false
        Global.isJsonParsingCompleted = false
        Global.subscriptionFromAuth = null
        Global.tvodPurchasesFromAuth = emptyList()
        DatabaseUtils.deleteAllReceiptDatabase(requireContext())
        Handler(Looper.getMainLooper()).postDelayed({
            LauncherActivity.launchActivity(requireActivity())
            requireActivity().finishAffinity()
        }, 1000)
    }


    /**
     * Collects every stored receipt: SVOD entries are sent with an empty contentId and TVOD
     * entries keep theirs. The request is sent even when the list is empty. The local token
     * shadows the field and is reread from preferences.
     */
    private fun restoreAllAmazonReceipt() {
        val allReceiptList: List<ReceiptData> =
            DatabaseUtils.getAllReceiptsFromDatabase(requireContext())
        val dataSVOD = allReceiptList.filter { it.type == "SVOD" }
        val dataTVOD = allReceiptList.filter { it.type == "TVOD" }
        var isSVODRestoreAvails: Boolean = false
        val listOfData: MutableList<AmazonReceiptMainData> = mutableListOf()
        if (dataSVOD.isNotEmpty()) {
            // Records whether any SVOD receipt was sent, because success sets
            // hasActiveSubscription only in that case; a TVOD-only restore leaves it unchanged.
            isSVODRestoreAvails = true
            for (restoreReceipt in dataSVOD) {
                val iApData = AmazonIap(
                    receiptId = restoreReceipt.receiptId,
                    userId = restoreReceipt.userId
                )
                val dataToAdd = AmazonReceiptMainData(
                    contentId = "",
                    iap = iApData,
                    sku = restoreReceipt.sku,
                    type = "SVOD"
                )
                listOfData.add(dataToAdd)
            }
        }

        if (dataTVOD.isNotEmpty()) {
            for (restoreReceipt in dataTVOD) {
                val iApData = AmazonIap(
                    receiptId = restoreReceipt.receiptId,
                    userId = restoreReceipt.userId
                )
                val dataToAdd = AmazonReceiptMainData(
                    contentId = restoreReceipt.contentId,
                    iap = iApData,
                    sku = restoreReceipt.sku,
                    type = "TVOD"
                )
                listOfData.add(dataToAdd)
            }
        }

        val apiCallData = AmazonPurchaseRequest(data = listOfData)

        val endPoint = com.tv.playnowmedia.utils.Utils.endPoint.replace(" ", "").uppercase()
        val deviceId = com.tv.playnowmedia.utils.Utils.getDeviceId(requireContext())
        val userPrefs = UserPreferences.from(requireContext())
        val token = userPrefs?.token ?: ""
        val apiService = APIClient.getBaseApi

        val validateFirePurchaseApiCall: Observable<Response<PurchaseValidationResponse>> =
            apiService.validateFirePurchase(
                endPoint = endPoint,
                deviceId = deviceId,
                deviceType = "BIGFOOT",
                token = token,
                request = apiCallData
            )
        val firePurchaseSubscribe = validateFirePurchaseApiCall
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response ->

                    if (response.isSuccessful) {
                        val mainResponse = response.body()
                        val mainData = mainResponse?.data
                        Log.e("VALIDATEFIREUPDAE", "ON Restore flow from account ${mainData}")
                        // Non-empty data replaces the local SVOD receipts with the returned
                        // entries, tagged FIRETV and using the sku as the product id. Success
                        // instead empties the receipt table entirely.
                        if (!mainData.isNullOrEmpty()) {
                            // some regular sub exist in api response so its failed.  So add it at local db to validate next
                            DatabaseUtils.deleteAllSVODDatabase(requireContext())
                            for (purchaseData in mainData) {
                                val receiptData = ReceiptData(
                                    contentId = purchaseData.contentId,
                                    receiptId = purchaseData.iap.receiptId,
                                    userId = purchaseData.iap.userId,
                                    productId = purchaseData.sku,
                                    type = purchaseData.type,
                                    sku = purchaseData.sku,
                                    platform = "FIRETV"
                                )
                                DatabaseUtils.insertReceiptInDatabase(requireContext(), receiptData)
                            }
                            requireContext().toast(resources.getString(R.string.validate_receipt_api_fail_message))
                        } else {
                            // No regular sub exist in api response so its success. Clear our Receipt Database
                            DatabaseUtils.deleteAllReceiptDatabase(requireContext())
                            Global.purchaseType = ""
                            if (isSVODRestoreAvails) { // its only to show active subscription which are restored
                                Global.hasActiveSubscription = true
                            }
                            // The success dialog is shown directly, since observeOn already
                            // delivers this callback on the main thread.
                            com.tv.playnowmedia.utils.Utils.showInformationDialog(
                                requireActivity(),
                                getString(R.string.restore_success_message)
                            )
                        }

                    } else {
                        // Api error occurance. So its failed
                        requireContext().toast(resources.getString(R.string.validate_receipt_api_fail_message))
                    }
                },
                { throwable: Throwable ->
                    // Api failure means error occurance. So its failed
                    requireContext().toast(resources.getString(R.string.validate_receipt_api_fail_message))
                }
            )
        firePurchaseSubscribe.addTo(disposables)
    }


    /**
     * Mirrors the Amazon restore in the Google request format. SVOD product ids and SKUs are
     * lowercased, while TVOD entries are sent exactly as stored, together with their contentId.
     */
    private fun restoreAllGoogleReceipt() {
        val allReceiptList: List<ReceiptData> =
            DatabaseUtils.getAllReceiptsFromDatabase(requireContext())
        val dataSVOD = allReceiptList.filter { it.type == "SVOD" }
        val dataTVOD = allReceiptList.filter { it.type == "TVOD" }
        var isSVODRestoreAvails: Boolean = false
        val listOfData: MutableList<GoogleReceiptMainData> = mutableListOf()
        if (dataSVOD.isNotEmpty()) {
            isSVODRestoreAvails = true
            for (restoreReceipt in dataSVOD) {
                val plaform = GoogleIap(
                    productId = restoreReceipt.productId.lowercase(),
                    receiptId = restoreReceipt.receiptId,
                    bundleId = Global.appPackage
                )
                val dataToAdd = GoogleReceiptMainData(
                    contentId = "",
                    iap = plaform,
                    sku = restoreReceipt.sku.lowercase(),
                    type = "SVOD"
                )
                listOfData.add(dataToAdd)
            }
        }

        if (dataTVOD.isNotEmpty()) {
            for (restoreReceipt in dataTVOD) {
                val plaform = GoogleIap(
                    productId = restoreReceipt.productId,
                    receiptId = restoreReceipt.receiptId,
                    bundleId = Global.appPackage
                )
                val dataToAdd = GoogleReceiptMainData(
                    contentId = restoreReceipt.contentId,
                    iap = plaform,
                    sku = restoreReceipt.sku,
                    type = "TVOD"
                )
                listOfData.add(dataToAdd)
            }
        }

        val googlePurchaseRequest = GooglePurchaseRequest(
            data = listOfData
        )

        val endPoint = com.tv.playnowmedia.utils.Utils.endPoint.replace(" ", "").uppercase()
        val deviceId = com.tv.playnowmedia.utils.Utils.getDeviceId(requireContext())
        val userPrefs = UserPreferences.from(requireContext())
        val token = userPrefs?.token ?: ""
        val apiService = APIClient.getBaseApi

        val validateGoogleApiCall: Observable<Response<PurchaseValidationResponse>> =
            apiService.validateGooglePurchase(
                endPoint = endPoint,
                deviceId = deviceId,
                deviceType = "BIGFOOT",
                token = token,
                request = googlePurchaseRequest
            )
        val firePurchaseSubscribe = validateGoogleApiCall
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response ->

                    if (response.isSuccessful) {
                        val mainResponse = response.body()
                        val mainData = mainResponse?.data

                        // Returned entries are stored again as ANDROID receipts; unlike purchase
                        // validation, this path keeps the contentId the server returned.
                        if (!mainData.isNullOrEmpty()) {
                            // some regular sub exist in response so not success .so add that at local database
                            DatabaseUtils.deleteAllSVODDatabase(requireContext())
                            for (data in mainData) {
                                val type = data.type
                                val productId = data.iap.productId
                                val platform = "ANDROID"
                                val orderId = data.contentId
                                val skuId = data.sku
                                val receiptId = data.iap.receiptId
                                val receiptData = ReceiptData(
                                    contentId = orderId,
                                    receiptId = receiptId,
                                    userId = "",
                                    productId = productId,
                                    type = type,
                                    sku = skuId,
                                    platform = platform
                                )
                                DatabaseUtils.insertReceiptInDatabase(requireContext(), receiptData)
                            }
                            requireContext().toast(resources.getString(R.string.validate_receipt_api_fail_message))
                        } else {
                            // Mean : No regular sub exist .So success. refresh subscription info at home page
                            DatabaseUtils.deleteAllReceiptDatabase(requireContext())
                            // On success the purchase type is reset and, if SVOD receipts were
                            // part of the request, hasActiveSubscription is set before the
                            // confirmation dialog appears.
                            Global.purchaseType = ""
                            if (isSVODRestoreAvails) { // its only to show active subscription which are restored
                                Global.hasActiveSubscription = true
                            }
                            com.tv.playnowmedia.utils.Utils.showInformationDialog(
                                requireActivity(),
                                getString(R.string.restore_success_message)
                            )
                        }

                    } else {
                        // Api error occurance. So its failed
                        requireContext().toast(resources.getString(R.string.validate_receipt_api_fail_message))
                    }
                },
                { throwable: Throwable ->
                    // Api failure means error occurance. So its failed
                    requireContext().toast(resources.getString(R.string.validate_receipt_api_fail_message))
                }
            )
        firePurchaseSubscribe.addTo(disposables)

    }
}
