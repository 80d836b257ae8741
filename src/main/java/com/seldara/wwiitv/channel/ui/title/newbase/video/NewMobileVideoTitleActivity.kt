/*
 * Shows the detail page for one video and lets the user play or resume it, watch its trailer, add
 * it to or remove it from My list, share it, and pay for access by subscription (SVOD) or one-off
 * purchase (TVOD). onCreate decodes the request from the intent and asks MovieDetailViewModel for
 * details; the LiveData observers then chain details to playback URLs, then to saved progress, and
 * finally to setUpButtons, which reveals the layout. Purchases go through two Google Play
 * BillingClients, one for subscriptions and one for one-off in-app items, or through the Amazon
 * PurchasingService when Utils.isFireOS is true. Each purchase is sent to the server for
 * validation, and returned receipts are stored through DatabaseUtils. Global flags such as
 * purchaseType, purchaseInProgress and hasActiveSubscription are shared between the button
 * handlers and these callbacks. Changes to favourites, progress or TVOD ownership are reported to
 * the caller with setResult and a MovieDetailBackArgs extra.
 */
package com.seldara.wwiitv.channel.ui.title.newbase.video

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import com.airbnb.paris.extensions.style
import com.amazon.device.iap.PurchasingService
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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seldara.wwiitv.channel.R
import com.seldara.wwiitv.channel.databinding.ActivityNewMobileVideoTitleBinding
import com.seldara.wwiitv.channel.databinding.MobileSubscriptionSuccessAlertDialogBinding
import com.seldara.wwiitv.channel.subscription.SamplePurchasingListener
import com.seldara.wwiitv.channel.ui.auth.MobileSignInActivity
import com.seldara.wwiitv.channel.ui.main.MobileMainActivity
import com.seldara.wwiitv.channel.ui.player.PlayerActivityResultContract
import com.seldara.wwiitv.channel.ui.player.PlayerRequestArgs
import com.seldara.wwiitv.channel.utils.BindingAdapters.setVisibilityOfView
import com.seldara.wwiitv.channel.utils.BindingAdapters.showCastData
import com.seldara.wwiitv.channel.utils.BindingAdapters.showDirectorData
import com.seldara.wwiitv.channel.utils.BindingAdapters.showGenreData
import com.seldara.wwiitv.channel.utils.BindingAdapters.showNewMovieDetailImage
import com.seldara.wwiitv.channel.utils.BindingAdapters.showNewMovieMetaData
import com.seldara.wwiitv.channel.utils.BindingAdapters.showVideoDescription
import com.seldara.wwiitv.channel.utils.BindingAdapters.showWriterData
import com.seldara.wwiitv.channel.utils.SubscriptionListFragments
import com.seldara.wwiitv.channel.utils.Utils
import com.seldara.wwiitv.channel.utils.gone
import com.seldara.wwiitv.channel.utils.toast
import com.seldara.wwiitv.channel.utils.visible
import com.tv.playnowmedia.common.utils.AppUtils
import com.tv.playnowmedia.common.utils.DatabaseUtils
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.common.utils.addTo
import com.tv.playnowmedia.common.utils.UserPreferences
import com.tv.playnowmedia.common.utils.viewmodels.MovieDetailViewModel
import com.tv.playnowmedia.common.utils.viewmodels.MyListViewModel
import com.tv.playnowmedia.common.utils.viewmodels.ProgressViewModel
import com.tv.playnowmedia.network.apiclient.APIClient
import com.tv.playnowmedia.network.models.daoEntity.ReceiptData
import com.tv.playnowmedia.network.models.newbase.videodetail.VideoDetailData
import com.tv.playnowmedia.network.models.newbase.videodetail.VideoPlaybackData
import com.tv.playnowmedia.network.models.newbase.videos.RowData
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

import java.util.ArrayList

/**
 * Implements LocalAmazonPurchaseLister so SamplePurchasingListener, created in onCreate with this
 * activity, can report Amazon product data back. The companion object exposes the Amazon
 * validation calls and the success dialog to code that holds an activity reference.
 */
class NewMobileVideoTitleActivity : AppCompatActivity(), SamplePurchasingListener.LocalAmazonPurchaseLister {

    private var _binding: ActivityNewMobileVideoTitleBinding? = null
    /**
     * Non-null view of _binding. It throws if read before onCreate assigns _binding, so any view
     * access must happen after inflation.
     */
    private val binding get() = _binding!!
    private var viewModel: MovieDetailViewModel? = null
    private var myListViewModel: MyListViewModel? = null
    private var progressViewModel: ProgressViewModel? = null
    private var movieItems: RowData? = null
    private val disposables = CompositeDisposable()
    private var videoDetail: VideoDetailData? = null
    private var videoPlaybackDetail: VideoPlaybackData? = null
    private var isVideoFavrited = false
    private var isFavChanged = false
    /**
     * Saved playback position from ProgressViewModel, in the same unit as videoDetail.duration,
     * since setUpButtons divides one by the other. It is reset to 0 when progress is missing or
     * fails to load. A value above 0 makes the play button offer a resume dialog.
     */
    private var progressToShow = 0L
    private var isProgressChanged = false
    /**
     * Index of this item inside allChaptersList, taken from the request args and passed on
     * unchanged to the player.
     */
    private var chapterPos = 0
    private var allChaptersList: List<RowData> = listOf()
    /**
     * Lowercased SKU of this video's one-off purchase. confirmPurchase compares purchase product
     * ids against it with exact string equality.
     */
    private var tvodSKU = ""
    /**
     * Plans converted from the Google subscription query. showProducts clears and refills this
     * list, and checkAndUpdatePlansFromServerAndGoogle reads it.
     */
    private var fetchedProductInfoList: ArrayList<ConvertedPlanModel>? = ArrayList()
    private var isUserLoggedIn = false
    private var isVideoTVODPurchased = false
    private var token = ""
    /**
     * billingClient handles subscriptions and acknowledges them. billingClientCon, on the next
     * line, handles the one-off TVOD product and consumes it after purchase.
     */
    private var billingClient: BillingClient? = null
    private var billingClientCon: BillingClient? = null
    /**
     * The server flags come from the pricing config in setUpBothIAP, and the Google flags come
     * from the subscription product query. showPlansDialogForGoogle needs all four to be true
     * before it offers a choice between monthly and yearly.
     */
    private var isServerHasYearlySubscription = false
    private var isServerHasMonthlySubscription = false
    private var isGoogleHasYearlySubscription = false
    private var isGoogleHasMonthlySubscription = false
    private var yearlyOnlySku = ""
    private var yearlyOnlySkuParent = ""
    private var monthlySku = ""
    private var yearlySku = ""
    /**
     * Plans listed in the subscription dialog. onCreate fills it with one yearly entry when
     * Global.hideMonthlyPlan is set, and otherwise with a monthly entry followed by a yearly
     * entry.
     */
    private val allPlans: MutableList<PlanDetails> = mutableListOf()
    private var googleClickedSku = ""
    /**
     * Pricing map from Global.configInfoData. Keys such as "svod_monthly", "svod_yearly" and
     * "svod" are looked up here, and so are the video's IAP values in purchaseItem and
     * setUpButtons.
     */
    private var plansFetched: HashMap<String, SkuDetail>? = null
    private var monthlyPrice = ""
    private var yearlyPrice = ""
    private var productDetailsListCon: List<ProductDetails>? = null
    /**
     * purchaseItemGoogleIAP indexes this list by plan position, so the order returned by the
     * product query decides which subscription a given position buys.
     */
    var googleProductDetailsList: List<ProductDetails>? = null
    private var isShowAd = false
    /**
     * Setup runs in this order: inflate the view, read the token and pricing, build the plan list,
     * schedule the subscription billing setup, create the view models, request the video details,
     * register observers, set up the one-off purchase billing, and wire the buttons.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ActivityNewMobileVideoTitleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This token is captured once. verifySubPurchase reads it later to decide between a local
        // receipt for a guest and server validation for a signed-in user.
        token = UserPreferences.from(this@NewMobileVideoTitleActivity)?.token ?: ""

        // Both SKUs are lowercased so they can be compared with the lowercased ids used elsewhere.
        // For example, a configured "Svod_Monthly" becomes "svod_monthly". With no pricing, both
        // stay empty.
        plansFetched = Global.configInfoData?.pricing
        if (plansFetched?.isNotEmpty() == true) {
            monthlySku = plansFetched?.get("svod_monthly")?.sku ?: ""
            yearlySku = plansFetched?.get("svod_yearly")?.sku ?: ""
            monthlySku = monthlySku.lowercase()
            yearlySku = yearlySku.lowercase()
        }

        // If an entry is missing, yearlyPlanDetails?.price.toString() produces the text "null",
        // and that text becomes the plan's server price.
        val yearlyPlanDetails = plansFetched?.get("svod_yearly")
        // The order of the entries matters. When monthly is not hidden, the monthly plan comes
        // first and the yearly plan second, which matches the positions 0 and 1 used in
        // showPlansDialogForGoogle.
        if(Global.hideMonthlyPlan) {
            allPlans.add(
                PlanDetails(
                    "SVOD",
                    "30",
                    "Yearly",
                    "Yearly",
                    yearlyOnlySku,
                    "",
                    yearlyPlanDetails?.price.toString(),
                    yearlyOnlySku,
                    "",
                )
            )
        }
        else {
            val monthlyPlanDetails = plansFetched?.get("svod_monthly")
            allPlans.add(
                PlanDetails(
                    "SVOD",
                    "30",
                    "Monthly",
                    "Monthly",
                    monthlySku,
                    "",
                    monthlyPlanDetails?.price.toString(),
                    monthlySku,
                    "",
                )
            )
            allPlans.add(
                PlanDetails(
                    "SVOD",
                    "30",
                    "Yearly",
                    "Yearly",
                    yearlySku,
                    "",
                    yearlyPlanDetails?.price.toString(),
                    yearlySku,
                    ""
                )
            )
        }

        // The subscription billing setup is posted to the main looper with a 50 ms delay, so it
        // runs only after onCreate has returned.
        Handler(Looper.getMainLooper()).postDelayed({
            setUpBothIAP()
        }, 50)

        isUserLoggedIn =
            !TextUtils.isEmpty(UserPreferences.from(this@NewMobileVideoTitleActivity)?.token)

        viewModel = ViewModelProvider(this)[MovieDetailViewModel::class.java]
        myListViewModel = ViewModelProvider(this)[MyListViewModel::class.java]
        progressViewModel = ViewModelProvider(this)[ProgressViewModel::class.java]

        binding.movieDetailProgressbar.visible(true)
        val appHeader = AppUtils().getAppServerHeaders(this@NewMobileVideoTitleActivity)
        // The request carries JSON strings, not objects. movieModel is a single RowData and
        // chapterDataList is a list of RowData, and both are decoded with Gson below.
        val movieRequestArgObj: MovieDetailRequestArgs? =
            intent?.getParcelableExtra("MOVIE_DETAIL_REQUEST")
        val videoDetailMovieModel = movieRequestArgObj?.movieModel
        val chapterList = movieRequestArgObj?.chapterDataList
        chapterPos = movieRequestArgObj?.cPosition ?: 0

        // Gson returns null for a null JSON string. In that case movieItems stays null, no details
        // request is made and the progress bar stays visible.
        movieItems = Gson().fromJson(videoDetailMovieModel, object : TypeToken<RowData>() {}.type)
        movieItems?.id?.let {
            viewModel?.getVideoDetails(
                headers = appHeader,
                itemId = it
            )
        }

        // TextUtils.isEmpty treats null and "" alike, so when there is no chapter data
        // allChaptersList keeps its empty default.
        if (!TextUtils.isEmpty(chapterList)) {
            allChaptersList = Gson().fromJson(chapterList, object : TypeToken<List<RowData>>() {}.type)
        }
        observeDefaultEvents()
        // On Fire OS, both subscriptions and one-off purchases go through
        // SamplePurchasingListener. Elsewhere, a second BillingClient is built just for the
        // one-off in-app product of this video.
        if(Utils.isFireOS(this)) {
            SamplePurchasingListener(this, this).setupAmazonIAP(this, this)
        }
        else {
            movieItems?.IAP?.let {
                tvodSKU = AppUtils().getSKU(it)?.lowercase() ?: ""
            }

            billingClientCon = BillingClient.newBuilder(applicationContext)
                .setListener { billingResult, purchases ->
                    Global.purchaseInProgress = false
                    if (purchases != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        purchases.forEach { purchase ->
                            verifyPurchaseCon(purchase)
                        }
                    } else {
                        Global.purchaseInProgress = false
                    }
                }.enablePendingPurchases().build()
            connectGooglePlayBillingCon()
        }

        isUserLoggedIn =
            !TextUtils.isEmpty(UserPreferences.from(this@NewMobileVideoTitleActivity)?.token)

        setButtonListener()
    }

    /**
     * Builds the subscription billing client on non-Fire devices only. The Fire OS branch does
     * nothing here. On this path, the server flags must be computed before any plan is clicked.
     */
    private fun setUpBothIAP(){
        when(Utils.isFireOS(this)){
            true -> {

            }
            false -> {
                // Monthly counts as available from the server only when it is not hidden by
                // Global.hideMonthlyPlan and the "svod_monthly" entry has a non-empty SKU.
                isServerHasMonthlySubscription = !Global.hideMonthlyPlan && getSKU(
                    "svod_monthly"
                ).isNullOrEmpty().not()
                isServerHasYearlySubscription = getSKU(
                    "svod_yearly"
                ).isNullOrEmpty().not()
                // Every subscription purchase update clears purchaseInProgress. Only a result of
                // OK with a non-null list goes on to acknowledgement in verifySubPurchase.
                billingClient = BillingClient.newBuilder(this@NewMobileVideoTitleActivity)
                    .enablePendingPurchases()
                    .setListener { billingResult, purchases ->
                        Global.purchaseInProgress = false
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                            for (purchase in purchases) {
                                verifySubPurchase(purchase)
                            }
                        }
                    }.build()
                establishConnection()
            }
        }
    }

    /**
     * Returns "" when there is no pricing map and null when the key is missing. Callers test the
     * result with isNullOrEmpty, so both cases count as absent.
     */
    private fun getSKU(skuID: String): String? {
        return if (plansFetched != null && plansFetched?.isNotEmpty() == true) {
            plansFetched?.get(skuID)?.sku
        } else {
            ""
        }
    }

    /**
     * Connects the subscription client and loads products on success. A disconnect calls this
     * method again, so reconnection repeats with no delay or limit for as long as the service
     * keeps dropping.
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
     * Queries Google for subscription products. Only the yearly SKU is queried when monthly is
     * hidden, and monthly then yearly are queried otherwise. The SKUs come from AppUtils().getSKU
     * and are lowercased.
     */
    private fun showProducts() {
        val yearlySkuNew = AppUtils().getSKU("svod_yearly")?.lowercase() ?: ""
        val monthlySkuNew = AppUtils().getSKU("svod_monthly")?.lowercase() ?: ""
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    if(Global.hideMonthlyPlan) {
                        val products = mutableListOf<QueryProductDetailsParams.Product>()
                        val yearlySubProduct = QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(yearlySkuNew).setProductType(BillingClient.ProductType.SUBS)
                            .build()
                        products.add(yearlySubProduct)
                        products
                    }
                    else {
                        val products = mutableListOf<QueryProductDetailsParams.Product>()
                        val monthlySubProduct = QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(monthlySkuNew).setProductType(BillingClient.ProductType.SUBS)
                            .build()
                        val yearlySubProduct = QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(yearlySkuNew).setProductType(BillingClient.ProductType.SUBS)
                            .build()
                        products.add(monthlySubProduct)
                        products.add(yearlySubProduct)
                        products
                    }
                )
                .build()

        // The list is emptied at once and refilled 50 ms later on the main looper. A plan click in
        // that gap finds an empty list, and purchaseItemGoogleIAP then does nothing.
        billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { _, productDetailsList ->
            googleProductDetailsList = mutableListOf()
            Handler(Looper.getMainLooper()).postDelayed(({
                fetchedProductInfoList?.clear()
                googleProductDetailsList = productDetailsList
                if (productDetailsList?.isNotEmpty() == true) {
                    val receivedPlans =
                        Utils.convertSubscriptionOffersToPlans(productDetailsList)
                    if (receivedPlans != null && receivedPlans.isNotEmpty()) {
                        receivedPlans.forEach { item ->
                            fetchedProductInfoList?.add(item)
                            // The periods are ISO 8601 durations. A converted plan with "P1M"
                            // marks monthly as available from Google and records its price, and
                            // "P1Y" does the same for yearly. Any other period is listed but sets
                            // no flag.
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
                    isGoogleHasMonthlySubscription = false
                    isGoogleHasYearlySubscription = false
                }
            }), 50)
        }
    }
    /**
     * Acknowledges subscription purchases. A product id counts as a subscription if it contains
     * "svod", "monthly" or "yearly". The check and the acknowledgement run once for each matching
     * id in the purchase.
     */
    private fun verifySubPurchase(purchases: Purchase?) {
        if(purchases == null) return

        purchases.products.forEach {
            val isCheck =
                ((it?.contains("svod") == true) || (it?.contains("monthly") == true) || (it?.contains("yearly") == true))
            if (isCheck) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchases.purchaseToken)
                        .build()
                billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // An empty token means a guest purchase. Nothing is sent to the server. A
                        // local receipt is built from the first product id and the purchase token,
                        // replacing stored SVOD receipts, and the native-subscription message is
                        // shown.
                        if (TextUtils.isEmpty(token)) {
                            Global.purchaseType = ""
                            Global.hasNativeActiveSubscription = (
                                true
                            )
                            DatabaseUtils.deleteAllSVODDatabase(this)
                            val productId = purchases.products[0]
                            val purchaseToken = purchases.purchaseToken
                            val receipt =
                                ReceiptData(
                                    "",
                                    purchaseToken,
                                    "",
                                    productId,
                                    productId,
                                    "SVOD",
                                    "ANDROID"
                                )
                            DatabaseUtils.insertReceiptInDatabase(
                                this,
                                receipt
                            )
                            // runOnUiThread lets the dialog open correctly whichever thread
                            // delivers the acknowledge callback.
                            runOnUiThread {
                                val message =
                                    getString(
                                        R.string.has_a_native_subscription_success_message
                                    )
                                showInformationDialog(
                                    message
                                )
                            }
                        }
                        else {
                            // A signed-in user's purchase is validated by the server, using
                            // googleClickedSku, which was set when the plan was clicked.
                            callGoogleValidationApiCall(purchases)
                        }

                    }
                }
            }
        }
    }

    /**
     * Merges store prices into the server plans. A plan is matched to a fetched item when both the
     * plan SKU and the item title contain "monthly", or both contain "yearly", ignoring case.
     * Monthly never matches while Global.hideMonthlyPlan is set.
     */
    private fun checkAndUpdatePlansFromServerAndGoogle(): List<PlanDetails> {
        val updatedPlans: MutableList<PlanDetails> = mutableListOf()
        allPlans.forEach { plan ->
            fetchedProductInfoList?.forEach loop2@{ item ->
                if (plan.SKU_Name.contains("monthly", true) && item.title.contains(
                        "monthly", true
                    ) && !Global.hideMonthlyPlan
                ) {
                    // This mutates the shared PlanDetails object in allPlans, so the store price
                    // and free-trial text stay on it even when the fallback list is returned
                    // later.
                    plan.price = item.price
                    if (item.hasFreeTrial) {
                        plan.freeTrial =
                            AppUtils().getFreeTrialMessage(item.freeTrialPeriod)
                    }
                    updatedPlans.add(plan)
                    // return@loop2 ends only the lambda for the current item. The scan then
                    // continues with the remaining fetched items.
                    return@loop2
                } else if (plan.SKU_Name.contains("yearly", true) && item.title.contains(
                        "yearly", true
                    )
                ) {
                    plan.price = item.price
                    if (item.hasFreeTrial) {
                        plan.freeTrial =
                            AppUtils().getFreeTrialMessage(item.freeTrialPeriod)
                    }
                    updatedPlans.add(plan)
                    return@loop2
                }
            }
        }
        // When nothing matched, for example because the store query returned no products, the
        // dialog shows allPlans with the server-side prices.
        if (updatedPlans.isEmpty()) {
            return allPlans
        }

        return updatedPlans
    }

    /**
     * Buys the Google product at planPosition in googleProductDetailsList. launchPurchaseFlow is
     * always given offer index 0. Nothing happens while the list is null or empty.
     */
    private fun purchaseItemGoogleIAP(planPosition: Int) {
        if (googleProductDetailsList?.isNotEmpty() == true) {
            val productInfo = googleProductDetailsList?.get(planPosition)
            if (productInfo != null) {
                launchPurchaseFlow(productInfo, planPosition = 0)
            }
        }
    }

    /**
     * Builds the billing flow from the offer token at the given index in subscriptionOfferDetails.
     * purchaseInProgress is set only after the launch call, and the client listener clears it
     * again.
     */
    private fun launchPurchaseFlow(productDetails: ProductDetails, planPosition: Int) {
        val offerDetails = productDetails.subscriptionOfferDetails
        val offerToken = offerDetails?.get(planPosition)?.offerToken
        val billingFlowParams = offerToken?.let {
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails).setOfferToken(it).build()
        }
        val productDetailsParamsList = ImmutableList.of(billingFlowParams)
        val billingFlowParamsBuilder =
            BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build()
         billingClient?.launchBillingFlow(this, billingFlowParamsBuilder)
        Global.purchaseInProgress = true
    }

    /**
     * Shows the plan sheet, then handles a click. A pending migration message takes priority, and
     * the text "null" counts as no message. When all four availability flags are true, the plan
     * description chooses monthly or yearly. When the server lacks a yearly SKU, a toast is shown.
     * Otherwise the purchase uses position 0.
     */
    private fun showPlansDialogForGoogle() {
        val updatedPlansList: List<PlanDetails> =
            checkAndUpdatePlansFromServerAndGoogle()
        SubscriptionListFragments.newInstance(
            plansAllPlansList = updatedPlansList, object : SubscriptionListFragments.SubscriptionPlanCLickListener {
                override fun planCLickListener(clickedPlan: PlanDetails) {
                    if(!TextUtils.isEmpty(Global.migrationMessageFromLogin) &&
                        Global.migrationMessageFromLogin != "null"
                    ) {
                        showRestoreMigrationDialog(Global.migrationMessageFromLogin)
                    }
                    else if (isServerHasMonthlySubscription && isServerHasYearlySubscription && isGoogleHasMonthlySubscription && isGoogleHasYearlySubscription) {
                        if(clickedPlan.description.contains("Monthly")) {
                            Global.purchaseType = "svod"
                            googleClickedSku = monthlySku
                            purchaseItemGoogleIAP(planPosition = 0)
                        }
                        else {
                            if (Global.hideMonthlyPlan) {
                                Global.purchaseType = "svod"
                                googleClickedSku = yearlySku
                                purchaseItemGoogleIAP(planPosition = 0)
                            }
                            else {
                                Global.purchaseType = "svod"
                                googleClickedSku = yearlySku
                                purchaseItemGoogleIAP(planPosition = 1)
                            }
                        }
                    }
                    else if (!isServerHasYearlySubscription) {
                        this@NewMobileVideoTitleActivity.toast(getString(R.string.subscription_not_available_msg))
                    }
                    else {
                        Global.purchaseType = "svod"
                        googleClickedSku = monthlySku
                        purchaseItemGoogleIAP(planPosition = 0)
                    }
                }
            }).apply {
            setCancelable(true)
            show(this@NewMobileVideoTitleActivity.supportFragmentManager, "SubscriptionListFragments")
        }
    }

    /**
     * Shows the migration message in a full-screen dialog that cannot be cancelled. Its button
     * only dismisses the dialog and does not start a purchase.
     */
    private fun showRestoreMigrationDialog(migrationMessage: String?) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogView = MobileSubscriptionSuccessAlertDialogBinding.inflate(
            layoutInflater
        )
        dialog.setContentView(dialogView.root)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Keeps the red, green and blue of the parsed colour and sets alpha to 150, which gives
        // the translucent backdrop behind the dialog.
        val originalColor = Color.parseColor("#DD000000")
        val translucentColor = Color.argb(
            150,
            Color.red(originalColor),
            Color.green(originalColor),
            Color.blue(originalColor)
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(translucentColor))
        dialogView.subscriptionSuccessDialogMsg.text = migrationMessage
        dialogView.subscriptionBtnYearly.text = getString(R.string.ok_button_text)

        // Focus is requested 100 ms later, after the dialog has been shown on the next line.
        Handler(Looper.getMainLooper()).postDelayed({
            dialogView.subscriptionBtnYearly.requestFocus()
        },100)

        dialogView.subscriptionBtnYearly.background =
            resources.getDrawable(R.drawable.selection_btn_focused)
        dialogView.subscriptionBtnYearly.setTextColor(resources.getColor(R.color.black))
        dialogView.subscriptionBtnYearly.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setCancelable(false)
        dialog.show()
    }


    /**
     * Sends a signed-in user's subscription to the server. The request carries the lowercased
     * googleClickedSku, the purchase token and Global.appPackage, with type SVOD and an empty
     * contentId.
     */
    private fun callGoogleValidationApiCall(purchases: Purchase) {
        val validSku = googleClickedSku.lowercase()
        val iap = GoogleIap(
            productId = validSku,
            receiptId = purchases.purchaseToken,
            bundleId = Global.appPackage
        )
        val receiptObj = GoogleReceiptMainData(
            contentId = "",
            type = "SVOD",
            sku = validSku,
            iap = iap
        )
        val googleIAPReceiptObject = ArrayList<GoogleReceiptMainData>()
        googleIAPReceiptObject.add(receiptObj)
        val purchasedData = GooglePurchaseRequest(data = googleIAPReceiptObject)
        // Both this call and the other validation calls remove spaces from Utils.endPoint and
        // uppercase it, so "my app" would be sent as "MYAPP". Work runs on the io scheduler and
        // results arrive on the main thread.
        APIClient.getBaseApi.validateGooglePurchase(
            endPoint = Utils.endPoint.replace(" ", "").uppercase(),
            deviceId = Utils.getDeviceId(this),
            deviceType = "BIGFOOT",
            token = UserPreferences.from(this)?.token ?: "",
            request = purchasedData
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(
            Schedulers.io()
        ).subscribe({ response ->
            if (response.isSuccessful) {
                // When the body returns data, stored SVOD receipts are replaced with the returned
                // ones and the validate_receipt_api_fail_message string is shown. When the list is
                // empty, the subscription is marked active instead. In every outcome the dialog's
                // button restarts the main screen.
                if (response.body()?.data?.isNotEmpty() == true) {
                    DatabaseUtils.deleteAllSVODDatabase(this)
                    response.body()?.data?.forEach { purchaseData ->
                        val receipt =
                            ReceiptData(
                                "",
                                purchaseData.iap.receiptId,
                                "",
                                purchaseData.iap.productId,
                                purchaseData.sku,
                                purchaseData.type,
                                "ANDROID"
                            )
                        DatabaseUtils.insertReceiptInDatabase(this, receipt)
                    }
                    runOnUiThread {
                        showInformationDialog(getString(R.string.validate_receipt_api_fail_message))
                    }
                } else {
                    Global.purchaseType = ""
                    Global.hasActiveSubscription = true
                    runOnUiThread {
                        showInformationDialog(getString(R.string.success_subscribe))
                    }
                }
            } else {
                runOnUiThread {
                    showInformationDialog(getString(R.string.validate_receipt_api_fail_message))
                }
            }
        }, {
            runOnUiThread {
                showInformationDialog(getString(R.string.validate_receipt_api_fail_message))
            }
        }).addTo(disposables)
    }

    /**
     * Connects the one-off purchase client and reconnects on every disconnect. Only after a
     * successful setup is the TVOD product queried.
     */
    private fun connectGooglePlayBillingCon() {
        billingClientCon?.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                connectGooglePlayBillingCon()
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    showProductsCon()
                }
            }
        })
    }

    /**
     * Queries the single in-app product for this video's IAP, lowercased. When movieItems has no
     * IAP, the query uses an empty product id.
     */
    private fun showProductsCon() {
        val productInfo = QueryProductDetailsParams.Product.newBuilder()
        val tvodSkuInfo = movieItems?.IAP?.let { AppUtils().getSKU(it)?.lowercase() } ?: ""
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    ImmutableList.of(
                        productInfo.setProductId(
                            tvodSkuInfo
                        ).setProductType(BillingClient.ProductType.INAPP).build()
                    )
                ).build()

        // The result is stored 500 ms later on the main looper. Until then
        // purchaseTVODItemInGoogleIAP sees an empty list and does not launch anything.
        billingClientCon?.queryProductDetailsAsync(queryProductDetailsParams) { _, productDetailsList ->
            productDetailsListCon = mutableListOf()
            Handler(Looper.getMainLooper()).postDelayed(({
                productDetailsListCon = productDetailsList
            }), 500)
        }
    }

    /**
     * Consumes the one-off purchase so the same product can be bought again, and confirms it only
     * when consumption succeeds.
     */
    private fun verifyPurchaseCon(purchase: Purchase) {
        val consumeParams =
            com.android.billingclient.api.ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
        billingClientCon?.consumeAsync(
            consumeParams
        ) { billingResult, _ ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                confirmPurchase(purchase)
            }
        }
    }

    /**
     * Only product ids equal to tvodSKU go on to server validation. A purchase for any other id is
     * consumed but not validated here.
     */
    private fun confirmPurchase(purchase: Purchase) {
        purchase.products.forEach { key ->
            if (key == tvodSKU) {
                Global.purchaseInProgress = false
                callGoogleTVODValidateApi(purchase)
            }
        }
    }

    /**
     * Validates a Google TVOD purchase with the server, passing this video's id as contentId. The
     * progress bar shown here is hidden again by the allPurchasedTVODsData observer once the
     * purchase list reloads.
     */
    private fun callGoogleTVODValidateApi(purchases: Purchase) {
        binding.movieDetailProgressbar.visible(true)
        val iap = GoogleIap(
            productId = tvodSKU,
            receiptId = purchases.purchaseToken,
            bundleId = Global.appPackage
        )
        val receiptObj = GoogleReceiptMainData(
            contentId = movieItems?.id ?: "",
            type = "TVOD",
            sku = tvodSKU,
            iap = iap
        )
        val googleIAPReceiptObject = ArrayList<GoogleReceiptMainData>()
        googleIAPReceiptObject.add(receiptObj)
        val purchasedData = GooglePurchaseRequest(data = googleIAPReceiptObject)
        APIClient.getBaseApi.validateGooglePurchase(
            endPoint = Utils.endPoint.replace(" ", "").uppercase(),
            deviceId = Utils.getDeviceId(this),
            deviceType = "BIGFOOT",
            token = UserPreferences.from(this)?.token ?: "",
            request = purchasedData
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    // Returned data is stored as receipts with their content ids and a toast is
                    // shown. An empty list goes to updateDataAfterPurchased, which reloads
                    // purchases while Global.purchaseType is "tvod", as set by the TVOD button.
                    if (response.body()?.data?.isNotEmpty() == true) {
                        response.body()?.data?.forEach { purchase ->
                            val receipt =
                                ReceiptData(
                                    purchase.contentId,
                                    purchase.iap.receiptId,
                                    "",
                                    purchase.iap.productId,
                                    purchase.sku,
                                    purchase.type,
                                    "ANDROID"
                                )
                            DatabaseUtils.insertReceiptInDatabase(this, receipt)
                        }
                        toast(
                            resources.getString(R.string.validate_receipt_api_fail_message)
                        )
                    } else {
                        updateDataAfterPurchased()
                    }
                } else {
                    toast(
                        resources.getString(R.string.validate_receipt_api_fail_message)
                    )
                }
            }, {
                toast(
                    resources.getString(R.string.validate_receipt_api_fail_message)
                )
            })
            .addTo(disposables)
    }

    /**
     * Registers every LiveData observer. The page loads in a chain: details, then playback URLs,
     * then saved progress. Only the progress result or progress error calls setUpButtons and
     * reveals the layout. These observers must be registered before results arrive for the page to
     * appear.
     */
    private fun observeDefaultEvents() {

        viewModel?.allVideoDetailsData?.observe(this) {
            if (it != null) {
                // A detail object with an empty id is ignored, which leaves the progress bar
                // showing.
                if(it.id != "") {
                    videoDetail = it
                    updateDetailPageDetails(it)
                }
            }
        }

        viewModel?.allVideoPlaybackData?.observe(this) {
            videoPlaybackDetail = it
            progressViewModel?.getSingleVideoProgress(
                AppUtils().getAppServerHeaders(this), it?.id
            )
        }

        // A playback error still asks for progress, using the id of the loaded details, so the
        // page is revealed even without playback URLs.
        viewModel?.errorVideoPlayerLiveData?.observe(this) {
            progressViewModel?.getSingleVideoProgress(
                AppUtils().getAppServerHeaders(this), videoDetail?.id.toString()
            )
        }

        progressViewModel?.singleVideoProgressData?.observe(this) {
            // A null progress value counts as 0, which makes the play button start from the
            // beginning.
            progressToShow = it?.value ?: 0
            setUpButtons()
            binding.videoDetailLayout.visible(true)
            binding.movieDetailProgressbar.gone(true)
        }

        progressViewModel?.errorSingleProgressLiveData?.observe(this) {
            progressToShow = 0
            setUpButtons()
            binding.videoDetailLayout.visible(true)
            binding.movieDetailProgressbar.gone(true)
        }

        // After a successful add, the heart icon is updated and the result intent is refreshed so
        // the caller learns the favourite changed. The favourites list is then fetched again.
        viewModel?.addToFavData?.observe(this) {
            toast("Successfully added to My list")
            isVideoFavrited = true
            isFavChanged = true
            // The current video id fills three of the id slots in the back args. isFavChanged,
            // isProgressChanged and isVideoTVODPurchased carry whatever state they have at this
            // moment.
            val backObject = MovieDetailBackArgs(
                isFavChanged,
                videoDetail?.id.toString(),
                videoDetail?.id.toString(),
                isProgressChanged,
                isVideoTVODPurchased,
                videoDetail?.id.toString()
            )
            val returnIntent = Intent()
            returnIntent.putExtra("MOVIE_DETAIL_BACK", backObject)
            setResult(Activity.RESULT_OK, returnIntent)
            binding.likeButton.setImageDrawable(
                AppCompatResources.getDrawable(
                    this@NewMobileVideoTitleActivity, R.drawable.favorite
                )
            )
            myListViewModel?.getAllFavouritesData(
                AppUtils().getAppServerHeaders(this@NewMobileVideoTitleActivity)
            )
        }

        viewModel?.removeFromToFavData?.observe(this) {
            toast("Successfully removed from My list")
            isFavChanged = true
            val backObject = MovieDetailBackArgs(
                isFavChanged,
                videoDetail?.id.toString(),
                videoDetail?.id.toString(),
                isProgressChanged,
                isVideoTVODPurchased,
                videoDetail?.id.toString()
            )
            val returnIntent = Intent()
            returnIntent.putExtra("MOVIE_DETAIL_BACK", backObject)
            setResult(Activity.RESULT_OK, returnIntent)
            binding.likeButton.setImageDrawable(
                AppCompatResources.getDrawable(
                    this@NewMobileVideoTitleActivity, R.drawable.non_favorite
                )
            )
            isVideoFavrited = false
            myListViewModel?.getAllFavouritesData(
                AppUtils().getAppServerHeaders(this@NewMobileVideoTitleActivity)
            )
        }

        // On a failed add or remove, the flags and icon stay unchanged, and the favourites list is
        // reloaded.
        viewModel?.errorToAddAndRemoveLiveData?.observe(this) {
            toast(
                "Somethings went wrong, please try again"
            )
            myListViewModel?.getAllFavouritesData(
                AppUtils().getAppServerHeaders(
                    this@NewMobileVideoTitleActivity
                )
            )
        }

        myListViewModel?.allFavVideosData?.observe(this) { }

        // Arrives after a TVOD purchase has been validated. The purchase list is stored in
        // Global.tvodPurchasesFromAuth and the video is marked as purchased. The buttons are
        // rebuilt 200 ms later.
        viewModel?.allPurchasedTVODsData?.observe(this) {
            Global.tvodPurchasesFromAuth = it
            isVideoTVODPurchased = true
            binding.movieDetailProgressbar.gone(true)
            val backObject = MovieDetailBackArgs(
                isFavChanged,
                videoDetail?.id.toString(),
                videoDetail?.id.toString(),
                isProgressChanged,
                isVideoTVODPurchased,
                videoDetail?.id.toString()
            )
            val returnIntent = Intent()
            returnIntent.putExtra("MOVIE_DETAIL_BACK", backObject)
            setResult(Activity.RESULT_OK, returnIntent)
            Handler(Looper.getMainLooper()).postDelayed({
                setUpButtons()
            }, 200)
        }
    }

    /**
     * Fills the visible details and starts the playback URL request. It reads this.videoDetail,
     * which the observer assigned just before calling, so the id matches the parameter.
     */
    private fun updateDetailPageDetails(videoDetail: VideoDetailData) {
        val appHeader = AppUtils().getAppServerHeaders(this@NewMobileVideoTitleActivity)
        this.videoDetail?.id?.let {
            viewModel?.getVideoUrls(appHeader, it)
        }
        isVideoFavrited = videoDetail.isFavourite
        val image: ImageView = binding.videoImage
        image.showNewMovieDetailImage(videoDetail)

        // The title prefers the collection, then the series and season, then the bare title. For
        // collection "A" and title "B" it shows "A • B". For series "S", season "T" and title "B"
        // it shows "S • T • B". Otherwise it shows just the title, or an empty string.
        binding.videoTitle.text = if (movieItems?.parentCollectionTitle.isNullOrEmpty()
                .not()
        ) "${movieItems?.parentCollectionTitle} • ${movieItems?.title}"
        else {
            if (movieItems?.parentSeriesTitle.isNullOrEmpty()
                    .not() && movieItems?.parentSeasonTile.isNullOrEmpty()
                    .not()
            ) "${movieItems?.parentSeriesTitle} • ${movieItems?.parentSeasonTile} • ${movieItems?.title}"
            else {
                if(movieItems?.title.isNullOrEmpty().not()) {
                    movieItems?.title!!

                } else {
                    ""
                }
            }
        }

        binding.videoDescription.showVideoDescription(videoDetail.description)
        binding.videoMetaData.showNewMovieMetaData(videoDetail)
        binding.castLayout.setVisibilityOfView(videoDetail.cast)
        binding.writerLayout.setVisibilityOfView(videoDetail.writers)
        binding.directorLayout.setVisibilityOfView(videoDetail.directors)
        binding.genreLayout.setVisibilityOfView(videoDetail.genre)

        binding.videoCast.showCastData(videoDetail.cast)
        binding.videoWriter.showWriterData(videoDetail.writers)
        binding.videoDirector.showDirectorData(videoDetail.directors)
        binding.videoGenre.showGenreData(videoDetail.genre)
    }

    /**
     * Wires every button on the page. Login checks here read the stored token when the button is
     * clicked, except for the like button, which uses isUserLoggedIn from onCreate.
     */
    private fun setButtonListener() {
        binding.playBtn.setOnClickListener {
            if(progressToShow > 0){
                val videoProgress: Long = progressToShow
                showResumeDialog(videoProgress)
            }
            else{
                openVideoPlayer(0L, false)
            }
        }

        // Signed-in users are blocked while a purchase is running or when a subscription is
        // already active. Guests go straight into the purchase flow, and verifySubPurchase handles
        // their purchase with a local receipt.
        binding.svodBtn.setOnClickListener {
            if (!TextUtils.isEmpty(
                    UserPreferences.from(this@NewMobileVideoTitleActivity)?.token
                )
            ) {
                if(!Global.purchaseInProgress){
                    if (!Global.hasActiveSubscription) {
                        purchaseStartSVODFlow()
                    }
                    else{
                        Toast.makeText(applicationContext,
                            resources.getString(R.string.alreadyHaveActiveSubscriptionText),
                            Toast.LENGTH_LONG).show()
                    }
                }
            } else {
                purchaseStartSVODFlow()
            }
        }

        // TVOD purchases need a signed-in user. A guest is shown a message and sent to sign-in.
        // The purchase type is set to "tvod" before buying, because the validation callbacks
        // branch on it.
        binding.tvodBtn.setOnClickListener {
            val isUserLoggedIn =
                !TextUtils.isEmpty(UserPreferences.from(this@NewMobileVideoTitleActivity)?.token)
            if (isUserLoggedIn) {
                if(!Global.purchaseInProgress) {
                    val isVideoAlreadyPurchased =
                        AppUtils().isVideoAlreadyPurchased(videoDetail?.id.toString())
                    if (!isVideoAlreadyPurchased) {
                        Global.purchaseType = "tvod"
                        if(Utils.isFireOS(this@NewMobileVideoTitleActivity)) {
                            // If IAP is null, toString passes the text "null", and the lookup in
                            // purchaseItem then finds nothing.
                            purchaseItem(videoDetail?.IAP.toString())
                        }
                        else{
                            purchaseTVODItemInGoogleIAP(videoDetail?.IAP.toString())
                        }
                    }
                    else{
                        Toast.makeText(applicationContext,
                            resources.getString(R.string.alreadyPurchasedVideoText),
                            Toast.LENGTH_LONG).show()
                    }
                }
            } else {
                toast(
                    getString(R.string.noLoginPurchaseMessage)
                )
                MobileSignInActivity.launchActivity(
                    this@NewMobileVideoTitleActivity,
                    startIAPFlowAfterSuccess = false,
                )
            }
        }

        binding.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.shareButton.setOnClickListener {
            shareVideoTitle()
        }

        binding.likeButton.setOnClickListener {
            if (isUserLoggedIn) {
                val appHeader =
                    AppUtils().getAppServerHeaders(this@NewMobileVideoTitleActivity)
                if (isVideoFavrited) {
                    isFavChanged = true
                    viewModel?.removeFromFav(appHeader, videoDetail?.id.toString())
                } else {
                    isFavChanged = true
                    viewModel?.addToFav(appHeader, videoDetail?.id.toString())
                }
            } else {
                MobileSignInActivity.launchActivity(
                    this@NewMobileVideoTitleActivity,
                    startIAPFlowAfterSuccess = false,
                )
                toast(
                    "You need to login to use this functionality"
                )
            }
        }

        // Trailers skip the guest check in openVideoPlayer and always start at position 0.
        binding.trailerBtn.setOnClickListener {
            openVideoPlayer(0L, true)
        }
    }

    /**
     * On Fire OS, the SKU comes from the "svod" pricing entry. When monthly is hidden,
     * "_yearly_only" is appended, so a SKU of "x" becomes "x_yearly_only". If the entry is
     * missing, that branch yields the text "null_yearly_only", while the other branch yields null
     * and no purchase starts.
     */
    private fun purchaseStartSVODFlow(){
        if(Utils.isFireOS(this)) {
            Global.purchaseType = "svod"
            if(plansFetched?.isNotEmpty()==true) {
                var yearlyOnlySku = if (Global.hideMonthlyPlan)
                    plansFetched?.get("svod")?.sku + "_yearly_only"
                else plansFetched?.get("svod")?.sku
                yearlyOnlySku.let { it?.let { it1 -> PurchasingService.purchase(it1) } }
            }
        }
        else {
            showPlansDialogForGoogle()
        }
    }

    /**
     * Launches the first product from the TVOD query. It does nothing until showProductsCon has
     * stored a non-empty list.
     */
    private fun purchaseTVODItemInGoogleIAP(skuID: String) {
        if (productDetailsListCon?.isNotEmpty() == true) {
            val productDetails = productDetailsListCon!![0]
            launchPurchaseFlowCon(productDetails)
        }
    }

    /**
     * One-off in-app products need no offer token, so the flow is built from the product details
     * alone and launched on the TVOD client.
     */
    private fun launchPurchaseFlowCon(productDetails: ProductDetails) {
        val billingFlowParams =
            BillingFlowParams.ProductDetailsParams
                .newBuilder()
                .setProductDetails(productDetails)
                .build()
        val productDetailsParamsList = ImmutableList.of(billingFlowParams)
        val billingFlowParamsBuilder =
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList).build()
        billingClientCon?.launchBillingFlow(this, billingFlowParamsBuilder)
        Global.purchaseInProgress = true
    }

    /**
     * skuID is used as a key in the pricing map, and the Amazon purchase uses the sku stored under
     * that key. A missing key or empty pricing starts nothing.
     */
    private fun purchaseItem(skuID: String) {
        var skuItem: SkuDetail? = null
        val pricingInfo = Global.configInfoData?.pricing
        if (pricingInfo?.isNotEmpty() == true) {
            skuItem = pricingInfo[skuID]
            skuItem?.let {
                PurchasingService.purchase(it.sku)
            }
        }
    }

    /**
     * Shares the video's shareUrl as plain text, with the title as the chooser heading. A missing
     * URL is sent as the text "null".
     */
    private fun shareVideoTitle() {
        val sendIntent = Intent()
        sendIntent.setAction(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_TEXT, videoDetail?.shareUrl.toString())
        sendIntent.setType("text/plain")
        startActivity(Intent.createChooser(sendIntent, movieItems?.title.toString()))
    }

    /**
     * Offers a choice between resuming at videoProgress and restarting at 0. The close button and
     * cancelling only dismiss the dialog.
     */
    private fun showResumeDialog(videoProgress: Long) {
        val builder = Dialog(this)
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogInflate: View = layoutInflater.inflate(R.layout.resume_playback_dialog, null)
        val resumeButton: Button = dialogInflate.findViewById(R.id.resumeButton)
        val restartButton: Button = dialogInflate.findViewById(R.id.restartButton)
        val closeButton: ImageView = dialogInflate.findViewById(R.id.closeDialogButton)
        builder.setContentView(dialogInflate)
        builder.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )

        val originalColor = Color.parseColor("#DD000000")
        val translucentColor = Color.argb(
            150,
            Color.red(originalColor),
            Color.green(originalColor),
            Color.blue(originalColor)
        )
        builder.window?.setBackgroundDrawable(ColorDrawable(translucentColor))

        closeButton.setOnClickListener {
            builder.dismiss()
        }

        resumeButton.setOnClickListener {
            openVideoPlayer(videoProgress, false)
            builder.dismiss()
        }

        restartButton.setOnClickListener {
            openVideoPlayer(0, false)
            builder.dismiss()
        }

        builder.setCancelable(true)
        builder.show()
    }

    /**
     * Registered as a property initialiser, so it is in place before the activity starts, as the
     * Activity Result API requires. Results are handled in two independent steps, and both can run
     * for the same result.
     */
    private val playerActivityContract =
        registerForActivityResult(PlayerActivityResultContract()) { result ->
            if (result != null) {
                val isProgChanged = result.isProgressOfVideosChanged
                val changedProgressedVideoID = result.changedProgressedVideoID
                val nextPlayVideo = result.nextPlayVideo
                val videoModel: RowData = Gson().fromJson(
                    nextPlayVideo,
                    object : TypeToken<RowData>() {}.type
                )
                // When the player reports a different next video, this page switches to it. It
                // updates the back args, replaces movieItems and reloads the details, which reruns
                // the whole observer chain.
                if(videoModel.id!=movieItems?.id){
                    isProgressChanged = true
                    val backObject = MovieDetailBackArgs(
                        isFavChanged,
                        videoDetail?.id.toString(),
                        videoDetail?.id.toString(),
                        isProgressChanged,
                        isVideoTVODPurchased,
                        videoDetail?.id.toString()
                    )
                    val returnIntent = Intent()
                    returnIntent.putExtra("MOVIE_DETAIL_BACK", backObject)
                    setResult(Activity.RESULT_OK, returnIntent)
                    movieItems = videoModel
                    val appHeader = AppUtils().getAppServerHeaders(this@NewMobileVideoTitleActivity)
                    binding.movieDetailProgressbar.visible(true)
                    movieItems?.let {
                        it.id?.let { it1 ->
                            viewModel?.getVideoDetails(
                                headers = appHeader,
                                itemId = it1
                            )
                        }
                    }
                }
                // When progress changed, the details of the current movieItems are reloaded so the
                // progress bar and button texts refresh. If the video was also switched above, the
                // new item is requested a second time.
                if (isProgChanged) {
                    isProgressChanged = true
                    val backObject = MovieDetailBackArgs(
                        isFavChanged,
                        videoDetail?.id.toString(),
                        videoDetail?.id.toString(),
                        isProgressChanged,
                        isVideoTVODPurchased,
                        videoDetail?.id.toString()
                    )
                    val returnIntent = Intent()
                    returnIntent.putExtra("MOVIE_DETAIL_BACK", backObject)
                    setResult(Activity.RESULT_OK, returnIntent)
                    val id = movieItems?.id
                    id?.let {
                        viewModel?.getVideoDetails(
                            AppUtils().getAppServerHeaders(this@NewMobileVideoTitleActivity),
                            it
                        )
                    }
                }
            }
        }

    /**
     * Non-trailer playback sends a guest to sign-in unless the config allows guest playback. A
     * missing config counts as not allowed. Everything the player needs is passed as JSON strings.
     */
    private fun openVideoPlayer(videoPosition: Long, isTrailerVideo: Boolean) {
        val isLoggedIn =
            UserPreferences.from(this@NewMobileVideoTitleActivity)?.token
        if (!isTrailerVideo) {
            val config = Global.configInfoData
            val isOpenContentAsAguest =
                config?.allowPlaybackAsGuest ?: false
            if (!isOpenContentAsAguest && TextUtils.isEmpty(
                    isLoggedIn
                )
            ) {
                MobileSignInActivity.launchActivity(
                    this@NewMobileVideoTitleActivity,
                    startIAPFlowAfterSuccess = false,
                )
                return
            }
        }
        val videoDetailsObject = Gson().toJson(movieItems)
        val allPlayList = Gson().toJson(allChaptersList)
        val videoDetailData = Gson().toJson(videoDetail)
        val videoPlaybackData = Gson().toJson(videoPlaybackDetail)
        // This requires movieItems and its id, avod, svod and tvod flags to be non-null; the !!
        // operator throws otherwise.
        isShowAd = AppUtils().isShowAdvertise(movieItems?.id!!, movieItems?.avod!!, movieItems?.svod!!, movieItems?.tvod!!, applicationContext)
        val args = PlayerRequestArgs(
            videoDetailsObject,
            videoDetailData,
            videoPlaybackData,
            allPlayList,
            isShowAd,
            isTrailerVideo,
            videoPosition,
            chapterPos
        )
        playerActivityContract.launch(args)
    }

    /**
     * Rebuilds button texts and visibility, but only once both the details and the playback data
     * have loaded. The style and favourite icon are applied in every case.
     */
    private fun setUpButtons() {
        var videoProgressStatusText: String = ""
        var videoProgressTimerText: String = ""
        var freeTrialButtonText: String = ""
        var progressStatus: Int = -1
        if (videoPlaybackDetail != null && videoDetail != null) {
            val durationMilis = videoDetail?.duration!!
            // This is an integer percentage of the duration watched. For example, 1500 of 6000
            // gives 25. A duration of 0 gives 0, which avoids dividing by zero.
            progressStatus =
                if (durationMilis > 0) ((progressToShow * 100) / durationMilis).toInt() else 0
            isShowAd = AppUtils().isShowAdvertise(videoDetail?.id!!, videoDetail?.avod!!, videoDetail?.svod!!, videoDetail?.tvod!!, applicationContext)
            // Returns three texts. The first controls the play button and progress bar, the second
            // is the label for the subscription button, and the third is the label for the one-off
            // purchase button. An empty text hides its control.
            val buttonsText = AppUtils().getMonetizeButtonsTextsToShowOnDetailPage(
                videoDetail?.id!!, videoDetail?.avod!!, videoDetail?.svod!!, videoDetail?.tvod!!, progressStatus, applicationContext)
            videoProgressStatusText = buttonsText.first
            videoProgressTimerText = buttonsText.second
            freeTrialButtonText = buttonsText.third
            if (videoProgressStatusText == "") {
                binding.videoProgressBar.isVisible = false
                binding.playBtn.isVisible = false
            } else {
                // The bar is shown only between 3 and 97 percent, so 25 shows it while 2 or 98
                // hide it. In both cases the play button needs a non-empty playback URL.
                if (progressStatus in 3..97) {
                    binding.videoProgressBar.progress = progressStatus
                    binding.videoProgressBar.isVisible = true
                    binding.playBtn.isVisible = videoPlaybackDetail?.url.isNullOrEmpty().not()
                } else {
                    binding.videoProgressBar.isVisible = false
                    binding.playBtn.isVisible = videoPlaybackDetail?.url.isNullOrEmpty().not()
                }
            }

            if (videoProgressTimerText != "") {
                binding.svodBtn.text = videoProgressTimerText
                binding.svodBtn.isVisible = videoPlaybackDetail?.url.isNullOrEmpty().not()
            } else {
                binding.svodBtn.isVisible = false
            }

            if (freeTrialButtonText != "") {
                // When the pricing map has an entry for the video's IAP, the label gains its
                // price, so "X" becomes "X for P". Otherwise the text is used unchanged.
                freeTrialButtonText = if(Global.configInfoData?.pricing.isNullOrEmpty() || Global.configInfoData?.pricing?.get(videoDetail?.IAP)==null){
                    freeTrialButtonText
                } else{
                    if(Global.configInfoData?.pricing!=null && Global.configInfoData?.pricing?.get(videoDetail?.IAP)!=null){
                        "$freeTrialButtonText for ${Global.configInfoData?.pricing?.get(videoDetail?.IAP)!!.price}"
                    } else{
                        freeTrialButtonText
                    }
                }
                binding.tvodBtn.text = freeTrialButtonText
                binding.tvodBtn.isVisible = videoPlaybackDetail?.url.isNullOrEmpty().not()
            } else {
                binding.tvodBtn.isVisible = false
            }

            // The trailer button follows whether playback data has a trailer URL.
            if (videoPlaybackDetail?.trailerUrl.isNullOrEmpty().not()) {
                binding.trailerBtn.visible(false)
            } else {
                binding.trailerBtn.gone(false)
            }
        }
        setButtonsStyle()
        if (isUserLoggedIn) {
            updateAddRemoveFavButton()
        }

        binding.likeButton.visible(true)
    }

    /**
     * The first visible button, checked in the order subscription, one-off purchase, trailer, gets
     * the primary style. When the subscription button is visible, the purchase button gets the
     * secondary style.
     */
    private fun setButtonsStyle() {
        when {
            binding.svodBtn.isVisible -> {
                binding.svodBtn.style(R.style.Theme_PlayNowMedia_Mobile_PrimaryButton)
                binding.tvodBtn.style(R.style.Theme_PlayNowMedia_Mobile_SecondaryButton)
            }

            binding.tvodBtn.isVisible -> {
                binding.tvodBtn.style(R.style.Theme_PlayNowMedia_Mobile_PrimaryButton)
            }

            binding.trailerBtn.isVisible -> {
                binding.trailerBtn.style(R.style.Theme_PlayNowMedia_Mobile_PrimaryButton)
            }

            else -> {}
        }
    }

    /**
     * The icon comes from the server's isFavourite on the loaded details, not from the local
     * isVideoFavrited flag that the like button toggles.
     */
    private fun updateAddRemoveFavButton() {
        if (videoDetail?.isFavourite == true) {
            binding.likeButton.setImageDrawable(
                AppCompatResources.getDrawable(
                    this@NewMobileVideoTitleActivity, R.drawable.favorite
                )
            )
        } else {
            binding.likeButton.setImageDrawable(
                AppCompatResources.getDrawable(
                    this@NewMobileVideoTitleActivity, R.drawable.non_favorite
                )
            )
        }
    }

    override fun onGetProductData(response: ProductDataResponse) {
    }

    /**
     * Validates an Amazon TVOD purchase with the server, using the receipt id, the Amazon user id
     * and this video's id. Handling matches the Google TVOD path, except that receipts store the
     * user id, an empty product id and the platform "FIRETV".
     */
    private fun callAmazonTVODValidationApiCall(response: PurchaseResponse) {
        binding.movieDetailProgressbar.visible(true)
        val iap = AmazonIap(
            receiptId = response.receipt.receiptId,
            userId = response.userData.userId
        )
        val receiptObj = AmazonReceiptMainData(
            contentId = movieItems?.id ?: "",
            type = "TVOD",
            sku = response.receipt.sku,
            iap = iap
        )
        val amazonIAPReceiptObject = ArrayList<AmazonReceiptMainData>()
        amazonIAPReceiptObject.add(receiptObj)
        val pur = AmazonPurchaseRequest(data = amazonIAPReceiptObject)
        Log.e("AmazonTVODDATA", "amazonPurchaseRequest = $pur")
        APIClient.getBaseApi.validateFirePurchase(
            endPoint = Utils.endPoint.replace(" ", "").uppercase(),
            deviceId = Utils.getDeviceId(this),
            deviceType = "BIGFOOT",
            token = UserPreferences.from(this)?.token ?: "",
            request = pur
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(
            Schedulers.io()
        ).subscribe({ response ->
            if (response.isSuccessful) {
                // Returned data is stored as receipts and a toast is shown. An empty list goes to
                // updateDataAfterPurchased, which reloads the purchased TVOD list.
                if (response.body()?.data?.isNotEmpty() == true) {
                    Log.e("AmazonTVODDATA", "validate api call fail get all List = ${response.body()?.data}")
                    response.body()?.data?.forEach { purchaseData ->
                        val receipt =
                            ReceiptData(
                                purchaseData.contentId,
                                purchaseData.iap.receiptId,
                                purchaseData.iap.userId,
                                "",
                                purchaseData.sku,
                                purchaseData.type,
                                "FIRETV"
                            )
                        DatabaseUtils.insertReceiptInDatabase(this, receipt)
                    }
                    toast(
                        resources.getString(R.string.validate_receipt_api_fail_message)
                    )
                } else {
                    Log.e("AmazonTVODDATA", "validate api call success")
                    updateDataAfterPurchased()
                }
            } else {
                Log.e("AmazonTVODDATA", "validate api call is not success ${response.errorBody()?.string()}")
                Log.e("AmazonTVODDATA", "validate api call is not success ${response.errorBody()?.toString()}")
                Log.e("AmazonTVODDATA", "validate api call is not success ${response.message()}")
                toast(
                    resources.getString(R.string.validate_receipt_api_fail_message)
                )
            }
        }, {
            Log.e("AmazonTVODDATA", "validate api throws error ${it.message}")
            toast(
                resources.getString(R.string.validate_receipt_api_fail_message)
            )
        }).addTo(disposables)
    }

    /**
     * Finishes a validated purchase according to Global.purchaseType. "svod" marks the
     * subscription active and refreshes the buttons. "tvod" reloads purchased TVODs, and the
     * allPurchasedTVODsData observer takes over from there. Any other value does nothing.
     */
    private fun updateDataAfterPurchased() {
        if (!Global.purchaseType.isNullOrEmpty() && Global.purchaseType == "svod") {
            Global.purchaseType = ""
            Global.hasActiveSubscription = true
            setUpButtons()
            binding.movieDetailProgressbar.gone(true)
        } else if (!Global.purchaseType.isNullOrEmpty() && Global.purchaseType == "tvod") {
            val endPoint = Utils.endPoint.replace(" ", "").uppercase()
            val deviceId = Utils.getDeviceId(this)
            val userToken = UserPreferences.from(this)?.token ?: ""
            viewModel?.getAllPurchasedTVODData(endPoint, deviceId, "BIGFOOT", userToken)
        }
    }

    /**
     * Reached through the companion's successShowWelcomeMessage and shows the native-subscription
     * message.
     */
    private fun showSubSuccessDialogAndRestartApp() {
        val message =
            getString(R.string.has_a_native_subscription_success_message)
        showInformationDialog(message)
    }

    /**
     * Shows a message in a full-screen, cancelable dialog. Its button opens the main activity and
     * calls finishAffinity, which closes this task's activities below it, so it acts as a restart.
     * Cancelling just closes the dialog.
     */
    private fun showInformationDialog(messageString: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogView = MobileSubscriptionSuccessAlertDialogBinding.inflate(
            layoutInflater
        )
        dialog.setContentView(dialogView.root)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val originalColor = Color.parseColor("#DD000000")
        val translucentColor = Color.argb(
            150,
            Color.red(originalColor),
            Color.green(originalColor),
            Color.blue(originalColor)
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(translucentColor))

        dialogView.subscriptionSuccessDialogMsg.text = messageString
        dialogView.subscriptionBtnYearly.text = getString(R.string.exit_dialog_positive_text)

        dialogView.subscriptionBtnYearly.background =
            resources.getDrawable(R.drawable.selection_btn_focused)
        dialogView.subscriptionBtnYearly.setTextColor(resources.getColor(R.color.black))
        dialogView.subscriptionBtnYearly.setOnClickListener {
            MobileMainActivity.launchActivity(this)
            finishAffinity()
            dialog.dismiss()
        }
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Closes both billing connections and disposes every pending validation request, so no
     * callback touches this activity's views after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        billingClientCon?.endConnection()
        billingClient?.endConnection()
        disposables.dispose()
    }

    /**
     * Validates an Amazon subscription using the receipt's termSku, with type SVOD. Every outcome
     * clears purchaseInProgress, opens the main activity and calls finishAffinity.
     */
    fun callAmazonSVODValidationApiCall(purchaseResponse: PurchaseResponse) {
        val iap = AmazonIap(
            receiptId = purchaseResponse.receipt.receiptId,
            userId = purchaseResponse.userData.userId
        )
        val receiptObj = AmazonReceiptMainData(
            contentId = "",
            type = "SVOD",
            sku = purchaseResponse.receipt.termSku,
            iap = iap
        )
        val amazonIAPReceiptObject = ArrayList<AmazonReceiptMainData>()
        amazonIAPReceiptObject.add(receiptObj)
        val pur = AmazonPurchaseRequest(data = amazonIAPReceiptObject)
        Log.e("validateFirePurchase", "request = $pur")
        APIClient.getBaseApi.validateFirePurchase(
            endPoint = Utils.endPoint.replace(" ", "").uppercase(),
            deviceId = Utils.getDeviceId(this),
            deviceType = "BIGFOOT",
            token = UserPreferences.from(this)?.token ?: "",
            request = pur
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(
            Schedulers.io()
        ).subscribe({ response ->
            if (response.isSuccessful) {
                Global.purchaseInProgress = false
                // Returned data replaces the stored SVOD receipts with ones marked "FIRETV" and a
                // toast is shown. An empty list marks the subscription active.
                if (response.body()?.data?.isNotEmpty() == true) {
                    Log.e("validateFirePurchase", "request = ${response.body()?.data}")
                    DatabaseUtils.deleteAllSVODDatabase(this)

                    response.body()?.data?.forEach { purchaseData ->
                        val receipt =
                            ReceiptData(
                                "",
                                purchaseData.iap.receiptId,
                                purchaseData.iap.userId,
                                "",
                                purchaseData.sku,
                                purchaseData.type,
                                "FIRETV"
                            )
                        DatabaseUtils.insertReceiptInDatabase(this, receipt)
                    }
                    toast(
                        resources.getString(R.string.validate_receipt_api_fail_message)
                    )
                    MobileMainActivity.launchActivity(
                        this@NewMobileVideoTitleActivity
                    )
                    finishAffinity()
                } else {
                    Log.e("validateFirePurchase", "data is empty, success verified")
                    Global.purchaseInProgress = false
                    Global.purchaseType = ""
                    Global.hasActiveSubscription = true
                    MobileMainActivity.launchActivity(
                        this@NewMobileVideoTitleActivity
                    )
                    finishAffinity()
                }
            } else {
                Log.e("validateFirePurchase:", "else msg ${response.errorBody()?.string()} str = $response")
                toast(
                    resources.getString(R.string.validate_receipt_api_fail_message)
                )
                // On an HTTP failure or a thrown error, ISRESTOREPURCHASESHOW is set to true on
                // the result before the app is restarted.
                val resultIntent = Intent()
                    resultIntent.putExtra("ISRESTOREPURCHASESHOW", true)
                setResult(Activity.RESULT_OK, resultIntent)
                Global.purchaseInProgress = false
                MobileMainActivity.launchActivity(
                    this@NewMobileVideoTitleActivity
                )
                finishAffinity()
            }
        }, { str ->
            Global.purchaseInProgress = false
            val resultIntent = Intent()
            resultIntent.putExtra("ISRESTOREPURCHASESHOW", true)
            setResult(Activity.RESULT_OK, resultIntent)
            Log.e("validateFirePurchase:", "Throwable msg ${str.message} str = $str")
            toast(
                resources.getString(R.string.validate_receipt_api_fail_message)
            )
            MobileMainActivity.launchActivity(
                this@NewMobileVideoTitleActivity
            )
            finishAffinity()
        }).addTo(disposables)
    }

    /**
     * Static-style entry points that let code holding an activity instance reach its private
     * validation and dialog methods.
     */
    companion object {
        fun callAmazonTVODValidationApiCall(activity: NewMobileVideoTitleActivity, purchaseResponse: PurchaseResponse) {
            activity.callAmazonTVODValidationApiCall(purchaseResponse)
        }

        fun callAmazonSVODValidationApiCall(activity: NewMobileVideoTitleActivity, purchaseResponse: PurchaseResponse) {
            activity.callAmazonSVODValidationApiCall(purchaseResponse)
        }

        fun successShowWelcomeMessage(activity: NewMobileVideoTitleActivity) {
            activity.showSubSuccessDialogAndRestartApp()
        }
    }
}
