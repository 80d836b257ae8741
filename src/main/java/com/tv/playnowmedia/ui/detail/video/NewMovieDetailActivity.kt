/*
 * Shows a TV detail page for one video and sells access to it through Google Play Billing or, on
 * Fire TV, Amazon in-app purchasing. Loading runs as a chain of LiveData observers: video details,
 * then playback URLs, then saved progress, after which the action buttons and a delayed, looping
 * trailer are set up. Subscriptions go through one BillingClient that acknowledges purchases, and
 * single-video purchases through a second one that consumes them. Each path posts the receipt to a
 * validation endpoint and stores any returned receipts locally. The companion object carries the
 * selected video into onCreate, so the screen must be opened through launchActivityOnResult.
 */
package com.tv.playnowmedia.ui.detail.video

import ai.vfr.monetizationsdk.vastsdk.MonetizeSdkEvents
import ai.vfr.monetizationsdk.vastsdk.VastManager

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.MediaController
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seldara.wwiitv.channel.utils.gone
import com.seldara.wwiitv.channel.utils.toast
import com.seldara.wwiitv.channel.utils.visible
import com.tv.playnowmedia.R
import com.tv.playnowmedia.common.utils.AppUtils
import com.tv.playnowmedia.common.utils.DatabaseUtils
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.common.utils.addTo
import com.tv.playnowmedia.common.utils.UserPreferences
import com.tv.playnowmedia.common.utils.viewmodels.MovieDetailViewModel
import com.tv.playnowmedia.common.utils.viewmodels.MyListViewModel
import com.tv.playnowmedia.common.utils.viewmodels.ProgressViewModel
import com.tv.playnowmedia.databinding.ActivityMovieDetailBinding
import com.tv.playnowmedia.databinding.SubscriptionSuccessAlertDialogBinding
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
import com.tv.playnowmedia.subscription.SamplePurchasingListener
import com.tv.playnowmedia.ui.MainActivity
import com.tv.playnowmedia.ui.auth.AuthActivity
import com.tv.playnowmedia.ui.videoplayer.NewVideoPlayerActivity
import com.tv.playnowmedia.utils.SubscriptionListFragments
import com.tv.playnowmedia.utils.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 * Detail screen that also receives Amazon purchase callbacks through LocalAmazonPurchaseLister and
 * ad SDK events through MonetizeSdkEvents; onGetProductData and onSdkInitialized are its
 * implementations of those two interfaces.
 */
class NewMovieDetailActivity : FragmentActivity(), SamplePurchasingListener.LocalAmazonPurchaseLister, MonetizeSdkEvents {

    /**
     * Set in onCreate before any view is touched; the binding getter below throws if it is read
     * before inflation, so every view access must happen after setContentView.
     */
    private var _binding: ActivityMovieDetailBinding? = null
    private val binding get() = _binding!!
    /**
     * Collects every validation request's Rx subscription through addTo; onDestroy disposes them
     * all, so no response is delivered to a finished activity.
     */
    private val disposables = CompositeDisposable()

    private var TAG = "TestINAPP"
    /**
     * Lowercased product id for this video's single purchase, filled in onCreate from
     * movieItems.IAP on the Google path only; confirmPurchase validates only purchases whose
     * product equals this value, so it stays empty on Fire TV.
     */
    private var tvodSKU = String()
    private var subtitleUrl = String()
    /**
     * Id of the video whose watch progress the player reported as changed; returned to the caller
     * in onBackPressed and used in onActivityResult to refetch progress.
     */
    private var changedDurationVideoID = String()
    /**
     * Set as soon as the user taps the list button, before the request succeeds, and passed back
     * in onBackPressed so the calling screen knows to refresh its list.
     */
    private var isFavChanged = false
    private var isUserLoggedIn = false
    /**
     * Becomes true only when the purchased-TVOD observer fires after a validated purchase, and is
     * handed back to the caller on back press.
     */
    private var isVideoTVODPurchased = false
    /**
     * Countdown that delays trailer start by five seconds; cancelled by stopTrailerPlayback and
     * replaced each time setupTrailerPlayback runs.
     */
    private var cTimer: CountDownTimer? = null
    /**
     * Snapshot of the auth token read once in onCreate; verifySubPurchase and
     * callGoogleValidationApiCall use this copy, while the TVOD and Amazon calls reread
     * UserPreferences each time.
     */
    private var token = ""
    /**
     * Ad SDK instance, created either in onResume or when the SDK reports it is initialized, and
     * paused in onPause.
     */
    private var vastManager: VastManager? = null

    // Google Billing
    private var googleProductDetailsList: List<ProductDetails>? = null
    /**
     * Subscription SKU of the plan the user picked in the plan dialog; callGoogleValidationApiCall
     * sends it, lowercased, as both the product id and the SKU.
     */
    private var googleClickedSku: String = ""
    /**
     * Filled from the server's svod_monthly and svod_yearly pricing entries in onCreate and
     * lowercased, so comparisons against store product ids do not depend on case.
     */
    private var monthlySku: String = ""
    private var yearlySku: String = ""
    private var yearlyOnlySku: String = ""
    private var yearlyOnlySkuParent: String = ""
    /**
     * Server pricing table keyed by plan name such as svod_monthly, svod_yearly, svod or a video's
     * IAP key; null or empty means no server plans, and getSKU then returns an empty string.
     */
    private var plansFetched: HashMap<String, SkuDetail>? = null
    /**
     * Plans built from server pricing in onCreate; checkAndUpdatePlansFromServerAndGoogle edits
     * these same objects with store prices and falls back to this list when no store product
     * matches.
     */
    private val allPlans: MutableList<PlanDetails> = mutableListOf()
    /**
     * Store subscription offers converted by Utils.convertSubscriptionOffersToPlans; cleared and
     * refilled each time showProducts gets a product query result.
     */
    private var fetchedProductInfoList: ArrayList<ConvertedPlanModel>? = arrayListOf()
    /**
     * Set only from store results in showProducts: a P1M period marks monthly and a P1Y period
     * marks yearly as available; both are reset to false when the query returns nothing.
     */
    private var isGoogleHasMonthlySubscription = false
    private var isGoogleHasYearlySubscription = false
    /**
     * Set in setUpBothIAP from whether the server pricing has a non-empty SKU for each plan;
     * monthly is forced false when the monthly plan is hidden.
     */
    private var isServerHasMonthlySubscription = false
    private var isServerHasYearlySubscription = false
    /**
     * Display prices taken from the store offers with P1Y and P1M periods in showProducts.
     */
    private var yearlyPrice: String = ""
    private var monthlyPrice: String = ""
    private var durationOfVideo: Long = 0
    private var isShowAd: Boolean = false
    /**
     * Chapter position reported by the player for the next video; it starts at 0 and
     * onActivityResult falls back to chapterPosition when the extra is missing.
     */
    private var backVideoPos: Int = 0

    /**
     * Static hand-off of the selected video to the next instance; onCreate reads these fields
     * instead of intent extras, so they must be set before the activity starts and are shared by
     * every instance.
     */
    companion object {
        var playlistId: String? = null
        var playlistTitle: String? = null
        var movieItems: RowData? = null
        /**
         * Chapters of the current playlist, passed on unchanged to the player together with
         * chapterPosition.
         */
        var chapterList: MutableList<RowData>? = null
        var chapterPosition: Int = 0

        /**
         * Stores the video, chapter list, playlist id and title and chapter position in the
         * companion fields, then starts the activity for a result; onBackPressed later fills that
         * result.
         */
        fun launchActivityOnResult(
            activity: Activity,
            movieModel: RowData?,
            cPosition: Int,
            chapterDataList: MutableList<RowData>?
        ) {
            movieItems = movieModel
            chapterList = chapterDataList
            playlistId = movieModel?.playlistID
            playlistTitle = movieModel?.playlistTitle
            chapterPosition = cPosition

            val intent = Intent(activity, NewMovieDetailActivity::class.java)
            // Request code 222 identifies this screen's result to the calling activity; the extras
            // it gets back are set in onBackPressed.
            ActivityCompat.startActivityForResult(activity, intent, 222, null)
        }

        /**
         * Static entry points that let code holding an activity reference forward an Amazon
         * purchase response to the instance's TVOD or SVOD validation call.
         */
        fun callAmazonTVODValidationApiCall(
            movieDetailActivity: NewMovieDetailActivity,
            response: PurchaseResponse
        ) {
            movieDetailActivity.callAmazonTVODValidationApiCall(response)
        }

        fun callAmazonSVODValidationApiCall(
            movieDetailActivity: NewMovieDetailActivity,
            response: PurchaseResponse
        ) {
            movieDetailActivity.callAmazonSVODValidationApiCall(response)
        }

        /**
         * Forwards to the instance so a success dialog can be shown from outside; the dialog's OK
         * button restarts the app at MainActivity.
         */
        fun successShowWelcomeMessage(movieDetailActivity: NewMovieDetailActivity) {
            movieDetailActivity.showSubSuccessDialogAndRestartApp()
        }
    }

    private var viewModel: MovieDetailViewModel? = null
    private var myListViewModel: MyListViewModel? = null
    private var progressViewModel: ProgressViewModel? = null
    /**
     * Filled by the detail and playback observers; setDetailPageButtons does nothing but set focus
     * until both are non-null.
     */
    private var videoDetail: VideoDetailData? = null
    private var videoPlaybackDetail: VideoPlaybackData? = null
    /**
     * Current favourite state used by the list button to choose between add and remove; seeded
     * from the detail response and flipped by the add and remove observers.
     */
    private var isVideoFavrited: Boolean = false
    /**
     * Store details for this video's single-purchase product; filled 500 ms after the query
     * returns and read by purchaseTVODItemInGoogleIAP.
     */
    private var productDetailsListCon: List<ProductDetails>? = null
    /**
     * Billing client for one-time in-app products: purchases are consumed, not acknowledged, and
     * then validated as TVOD.
     */
    private var billingClientCon: BillingClient? = null
    /**
     * Saved watch position from the progress API; setDetailPageButtons turns it into a percentage
     * of the video duration, and the resume button passes it to the player.
     */
    private var progressToShow: Long = 0
    /**
     * Billing client for subscriptions, created in setUpBothIAP; its purchases are acknowledged in
     * verifySubPurchase.
     */
    private var billingClient: BillingClient? = null
    /**
     * Set from the player's result when progress changed, then returned to the caller on back
     * press.
     */
    private var isProgressOfVideosChanged = false

    /**
     * Reads the auth token, requests details for movieItems and registers the observers. Then it
     * builds the plan list from server pricing and sets up either Amazon IAP or both Google
     * billing clients.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityMovieDetailBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        val context = this

        plansFetched = Global.configInfoData?.pricing
        token = UserPreferences.from(context)?.token ?: ""
        // A user counts as logged in when the stored token is non-empty; this value is fixed for
        // the life of the screen and gates the favourite button.
        isUserLoggedIn = !TextUtils.isEmpty(UserPreferences.from(context)?.token)
        viewModel = ViewModelProvider(this).get(MovieDetailViewModel::class.java)
        myListViewModel = ViewModelProvider(this).get(MyListViewModel::class.java)
        progressViewModel = ViewModelProvider(this).get(ProgressViewModel::class.java)

        // The spinner shown here is hidden again only by the progress observers or their error
        // path; if movieItems or its id is null no request is sent and it stays visible.
        val appServerHeaders = AppUtils().getAppServerHeaders(context)
        binding.movieDetailProgressbar.visible(true)
        movieItems?.id?.let {
            viewModel?.getVideoDetails(appServerHeaders, it)
        }

        // LiveData keeps its latest value and delivers it once the activity is started, so
        // registering the observers after the request is sent does not lose a fast response.
        observeDefaultEvents()

        plansFetched = Global.configInfoData?.pricing

        // SKUs are lowercased so they can be compared with the lowercased product ids used
        // elsewhere; a missing plan leaves an empty string.
        if (!plansFetched.isNullOrEmpty()) {
            monthlySku = plansFetched?.get("svod_monthly")?.sku ?: ""
            yearlySku = plansFetched?.get("svod_yearly")?.sku ?: ""
            monthlySku = monthlySku.lowercase()
            yearlySku = yearlySku.lowercase()
        }

        // With the monthly plan hidden only the yearly plan is offered; otherwise monthly comes
        // first and yearly second. A missing pricing entry makes price.toString() produce the text
        // "null", which the store price replaces when one matches.
        if (Global.hideMonthlyPlan) {
            allPlans.add(
                PlanDetails(
                    "SVOD", "30", "Yearly", "Yearly", yearlySku, "",
                    plansFetched?.get("svod_yearly")?.price.toString(), yearlySku, ""
                )
            )
        } else {
            allPlans.add(
                PlanDetails(
                    "SVOD", "30", "Monthly", "Monthly", monthlySku, "",
                    plansFetched?.get("svod_monthly")?.price.toString(), monthlySku, ""
                )
            )
            allPlans.add(
                PlanDetails(
                    "SVOD", "30", "Yearly", "Yearly", yearlySku, "",
                    plansFetched?.get("svod_yearly")?.price.toString(), yearlySku, ""
                )
            )
        }

        // Fire TV devices use Amazon purchasing with this activity as both listeners; every other
        // device uses Google Play Billing.
        if (Utils.isFireTV(context)) {
            //Amazon Fire TV related
            SamplePurchasingListener(this@NewMovieDetailActivity, context).setupAmazonIAP(
                this,
                this
            )
        } else {
            //Google Play Billing
            val activity = this
            // Subscription billing setup is posted to the main looper after 10 ms instead of
            // running inline in onCreate.
            Handler(Looper.getMainLooper()).postDelayed({
                activity.setUpBothIAP()
            }, 10)

            // The single-purchase SKU comes from the video's IAP key through AppUtils().getSKU and
            // is lowercased, so confirmPurchase can compare it with store product ids.
            movieItems?.IAP?.let { tvodSKU = AppUtils().getSKU(it)?.lowercase() ?: "" }

            // Purchase updates from the single-purchase client clear the in-progress flag and
            // consume each purchase; on failure or a null list nothing is consumed and only the
            // flag is cleared.
            billingClientCon = context.let {
                BillingClient.newBuilder(applicationContext)
                    .setListener { billingResult, purchases ->
                        Global.purchaseInProgress = false
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                            for (purchase in purchases) {
                                verifyPurchaseCon(purchase)
                            }
                        } else {
                            Global.purchaseInProgress = false
                        }
                    }
                    .enablePendingPurchases()
                    .build()
            }
            // Connecting starts the product query for this video's one-time product once setup
            // reports OK.
            connectGooglePlayBillingCon()
        }
    }

    /**
     * Marks which subscription plans the server offers, then builds the subscription billing
     * client whose purchase listener acknowledges each purchase, and connects it. The Fire TV
     * check repeats the one in onCreate, so nothing happens there.
     */
    private fun setUpBothIAP() {

        val context = this
        //Just for googlePlayBilling
        if (!Utils.isFireTV(context)) {
            // Monthly is treated as offered only when not hidden and the server has a non-empty
            // svod_monthly SKU; yearly only needs a non-empty svod_yearly SKU.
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
            val activity = this
            // Successful purchase updates go to verifySubPurchase one by one; any update,
            // successful or not, clears Global.purchaseInProgress.
            billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener { billingResult, purchases ->
                    Global.purchaseInProgress = false
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (purchase in purchases) {
                            activity.verifySubPurchase(purchase)
                        }
                    }
                }.build()
            // Products are queried only after the connection reports OK, so
            // googleProductDetailsList stays null until then and purchaseItemGoogleIAP does
            // nothing.
            establishConnection()
        }
    }

    /**
     * Looks up a plan's SKU in the server pricing; returns an empty string, never null, when the
     * table is empty or has no such key.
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
     * On disconnect it calls itself again at once, so the client keeps retrying for as long as the
     * service drops; a setup result other than OK ends the attempt without a retry.
     */
    private fun establishConnection() {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    showProducts()
                }
            }

            override fun onBillingServiceDisconnected() {
                //retry connection
                establishConnection()
            }
        })
    }

    /**
     * Queries the store for the subscription products matching the server's plans and records
     * which billing periods and prices the store offers. The results feed
     * checkAndUpdatePlansFromServerAndGoogle and purchaseItemGoogleIAP.
     */
    private fun showProducts() {
        var monthlySKUFetched =
            AppUtils().getSKU("svod_monthly")?.lowercase() ?: ""
        var yearlySKUFetched =
            AppUtils().getSKU("svod_yearly")?.lowercase() ?: ""

        val skuList = arrayListOf<QueryProductDetailsParams.Product>()

        // Monthly is queried first and yearly second; purchaseItemGoogleIAP picks products by
        // index into the returned list.
        if (Global.hideMonthlyPlan) {
            skuList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(yearlySKUFetched)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
        } else {
            skuList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(monthlySKUFetched)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
            skuList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(yearlySKUFetched)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
        }

        // All products are queried as subscriptions; the answer arrives in the callback below.
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(skuList)
            .build()
        billingClient?.queryProductDetailsAsync(
            params
        ) { billingResult, productDetailsList ->
            googleProductDetailsList = listOf()
            // The list is emptied at once and filled on the main looper 50 ms later, so a purchase
            // attempt in that window finds an empty list and does nothing.
            Handler(Looper.getMainLooper()).postDelayed({
                fetchedProductInfoList?.clear()
                googleProductDetailsList = productDetailsList
                // Each converted offer is kept for the plan dialog. Example: offers with periods
                // P1M at 4.99 and P1Y at 39.99 set both store flags and both price fields; other
                // periods are kept but set no flag.
                if (!productDetailsList.isNullOrEmpty()) {
                    val convertedPlanModelsList =
                        Utils.convertSubscriptionOffersToPlans(
                            productDetailsList
                        )
                    if (!convertedPlanModelsList.isNullOrEmpty()) {
                        for (convertedPlanModels: ConvertedPlanModel in convertedPlanModelsList) {
                            fetchedProductInfoList?.add(convertedPlanModels)
                            if (convertedPlanModels.period == "P1M") {
                                isGoogleHasMonthlySubscription = true
                                monthlyPrice = convertedPlanModels.price
                            } else if (convertedPlanModels.period == "P1Y") {
                                isGoogleHasYearlySubscription = true
                                yearlyPrice = convertedPlanModels.price
                            }
                        }
                    }
                } else {
                    // An empty or null product list clears both store flags, which makes the plan
                    // dialog fall through to its yearly-only or not-available branches.
                    isGoogleHasMonthlySubscription = false
                    isGoogleHasYearlySubscription = false
                }
            }, 50)
        }
    }

    /**
     * Copies store prices and free-trial text onto the server plans whose SKU_Name and store title
     * share "monthly" or "yearly", ignoring case. Example: plan SKU_Name "app_monthly" with a
     * store title "Monthly Plan" at 4.99 gets that price. A plan matched by several offers is
     * added once per match.
     */
    private fun checkAndUpdatePlansFromServerAndGoogle(): List<PlanDetails> {
        val listOfPlans = arrayListOf<PlanDetails>()
        Log.e(
            "showPlanDialogForGoogle",
            "allPlansSize = ${allPlans.size} from checkAndUpdatePlansFromServerAndGoogle function"
        )
        
        // Monthly matches are skipped while the monthly plan is hidden; yearly matches need only
        // the two substrings.
        for (planDetails: PlanDetails in allPlans) {
            for (convertedPlanModels in fetchedProductInfoList.orEmpty()) {

                //Manage monthly
                if (planDetails.SKU_Name.contains("monthly", true)
                    && convertedPlanModels.title.contains("monthly", true)
                    && !Global.hideMonthlyPlan
                ) {
                    planDetails.price = convertedPlanModels.price
                    if (convertedPlanModels.hasFreeTrial) {
                        planDetails.freeTrial =
                            AppUtils().getFreeTrialMessage(convertedPlanModels.freeTrialPeriod)
                    }
                    listOfPlans.add(planDetails)
                } else if (planDetails.SKU_Name.contains("yearly", true)
                    && convertedPlanModels.title.contains("yearly", true)
                ) {
                    planDetails.price = convertedPlanModels.price
                    if (convertedPlanModels.hasFreeTrial) {
                        planDetails.freeTrial =
                            AppUtils().getFreeTrialMessage(convertedPlanModels.freeTrialPeriod)
                    }
                    listOfPlans.add(planDetails)
                }
            }
        }
        // With no match at all the unmodified server plans are shown, so the dialog is never empty
        // while allPlans has entries.
        return if (listOfPlans.isEmpty()) {
            allPlans
        } else {
            listOfPlans
        }
    }

    /**
     * Shows the plan list and, on a pick, starts the matching Google purchase. When a migration
     * message is set, a message dialog is shown instead of starting any purchase.
     */
    private fun showPlansDialogForGoogle() {
        val activity = this
        val allPlans = checkAndUpdatePlansFromServerAndGoogle()
        val fragment: SubscriptionListFragments = SubscriptionListFragments.newInstance(allPlans, object :
            SubscriptionListFragments.SubscriptionPlanCLickListener {
            override fun planCLickListener(clickedPlan: PlanDetails) {
                // The message is checked both for null or empty and for the literal text "null",
                // which counts as no message.
                if (!Global.migrationMessageFromLogin.isNullOrEmpty() && Global.migrationMessageFromLogin != "null") {
                    showRestoreMigrationDialog(Global.migrationMessageFromLogin)
                } else {
                    // The picked plan is bought only when both the server and the store offer both
                    // periods; the plan description decides monthly or yearly.
                    if (isServerHasMonthlySubscription && isServerHasYearlySubscription
                        && isGoogleHasMonthlySubscription && isGoogleHasYearlySubscription
                    ) {
                        if (clickedPlan.description.contains("Monthly")) {
                            //monthly
                            Global.purchaseType = "svod"
                            googleClickedSku = monthlySku
                            purchaseItemGoogleIAP(0)
                        } else {
                            //yearly
                            Global.purchaseType = "svod"
                            googleClickedSku = yearlySku
                            // The index points into googleProductDetailsList, which has one entry
                            // when monthly is hidden and otherwise lists monthly then yearly as
                            // queried; for example yearly is index 1 with both plans and index 0
                            // without monthly.
                            if (Global.hideMonthlyPlan) {
                                purchaseItemGoogleIAP(0)
                            } else {
                                purchaseItemGoogleIAP(1)
                            }
                        }
                    } else if (isServerHasYearlySubscription) {
                        //going to open monthly
                        Global.purchaseType = "svod"
                        googleClickedSku = monthlySku
                        purchaseItemGoogleIAP(0)
                    } else {
                        // Reached when the server offers no yearly plan and the four-flag check
                        // failed.
                        activity.toast(getString(R.string.subscription_not_available_msg))
                    }
                }
            }
        })
        // The dialog can be dismissed with back; no purchase starts until a plan is clicked.
        fragment.isCancelable = true
        fragment.show(supportFragmentManager, "SubscriptionListFragments")
    }

    /**
     * Does nothing until the store product list is non-empty; the offer index passed on is 0, so
     * the first offer of the chosen product is bought.
     */
    private fun purchaseItemGoogleIAP(planPosition: Int) {
        if (!googleProductDetailsList.isNullOrEmpty()) {
            launchPurchaseFlow(googleProductDetailsList!![planPosition], 0)
        }
    }

    /**
     * Builds billing parameters from the product and the offer token at the given index of its
     * subscription offers, then opens the store's purchase screen. The result comes back through
     * the listener set in setUpBothIAP.
     */
    private fun launchPurchaseFlow(productDetails: ProductDetails, planPosition: Int) {

        val productDetailsParamsList = ImmutableList.of(
            productDetails.subscriptionOfferDetails?.get(planPosition)?.offerToken?.let {
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(it)
                    .build()
            }
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        // The in-progress flag is raised after the flow is launched and cleared by that listener,
        // and it blocks further taps on the subscription button.
        billingClient?.launchBillingFlow(this, billingFlowParams)
        Global.purchaseInProgress = true
    }

    /**
     * Shows a full-screen message dialog with a single OK button that only dismisses it; the
     * dialog cannot be cancelled with back.
     */
    private fun showRestoreMigrationDialog(migrationMessage: String?) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = SubscriptionSuccessAlertDialogBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val colorDrawableBackgroundTransparent =
            ColorDrawable(Color.parseColor("#DD000000"))
        val colorDrawable = ColorDrawable()
        // Keeps the parsed color's red, green and blue channels and replaces its alpha with 150 of
        // 255, so the screen behind stays partly visible.
        colorDrawable.color = Color.argb(
            150, colorDrawableBackgroundTransparent.color shr 16 and 0xFF,
            colorDrawableBackgroundTransparent.color shr 8 and 0xFF,
            colorDrawableBackgroundTransparent.color and 0xFF
        )
        dialog.window?.setBackgroundDrawable(colorDrawable)
        binding.subscriptionSuccessDialogMsg.setText(migrationMessage)
        binding.subscriptionBtnYearly.setText(getString(R.string.ok_button_text))
        // Focus is requested 100 ms later so the button receives D-pad focus after the dialog is
        // laid out.
        Handler(Looper.getMainLooper()).postDelayed({ binding.subscriptionBtnYearly.requestFocus() }, 100)
        binding.subscriptionBtnYearly.setBackground(resources.getDrawable(R.drawable.selection_btn_focused))
        binding.subscriptionBtnYearly.setTextColor(resources.getColor(R.color.black))
        binding.subscriptionBtnYearly.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
            }
        })
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Acknowledges each subscription purchase and then either records it locally for a guest or
     * sends it for server validation. A null purchase is ignored.
     */
    private fun verifySubPurchase(purchases: Purchase?) {
        if (null == purchases) {
            return
        }
        if (purchases.products != null) {
            for (sku in purchases.products) {
                // Only product ids containing svod, monthly or yearly are handled; the
                // acknowledgement and everything after it run once per matching product.
                if (sku.contains("svod") || sku.contains("monthly") || sku.contains("yearly")) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams
                        .newBuilder()
                        .setPurchaseToken(purchases.purchaseToken)
                        .build()
                    val activity = this
                    billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            // Without a token the purchase cannot be sent to the server, so the
                            // receipt is stored locally as an SVOD receipt for ANDROID, replacing
                            // any earlier SVOD receipts, and the native-subscription flag is
                            // raised.
                            if (TextUtils.isEmpty(activity.token)) {
                                Global.purchaseType = ""
                                Global.hasNativeActiveSubscription = true
                                DatabaseUtils.deleteAllSVODDatabase(activity)
                                // Uses the first product id of the purchase for both product
                                // fields of the receipt.
                                val localReceiptData = ReceiptData(
                                    "", purchases.purchaseToken, "", purchases.products[0]
                                            as String, purchases.products[0] as String,
                                    "SVOD", "ANDROID"
                                )
                                DatabaseUtils.insertReceiptInDatabase(activity, localReceiptData)

                                // The dialog is posted to the UI thread because it is built from a
                                // billing callback.
                                activity.runOnUiThread {
                                    this@NewMovieDetailActivity.showSubSuccessDialogAndRestartApp()
                                }
                            } else {
                                // Logged-in users get server validation, which uses
                                // googleClickedSku rather than the product id from the purchase.
                                activity.callGoogleValidationApiCall(purchases)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts a Google subscription receipt to the validation endpoint with the purchase token, the
     * lowercased picked SKU and the app package. It then shows a dialog chosen by whether the
     * response carries receipt data.
     */
    private fun callGoogleValidationApiCall(purchase: Purchase) {
        val iapData = GoogleIap(
            googleClickedSku.lowercase(),
            purchase.purchaseToken,
            Global.appPackage
        )
        val data = GoogleReceiptMainData(
            "",
            iapData, googleClickedSku.lowercase(), "SVOD"
        )
        val listOfData = ArrayList<GoogleReceiptMainData>()
        listOfData.add(data)
        val body = GooglePurchaseRequest(listOfData)
        // The endpoint header is Utils.endPoint with spaces removed and upper-cased; for example
        // "my app" becomes "MYAPP".
        val subDomain =
            Utils.endPoint.replace(" ", "").uppercase()
        val device = Utils.getDeviceId(this)
        val clientType = "BIGFOOT"
        val tokenValid = this@NewMovieDetailActivity.token
        val activity = this
        // The request runs on the IO scheduler and its result is observed on the main thread, so
        // the handlers below may touch views.
        val call = APIClient.getBaseApi
            .validateGooglePurchase(
                endPoint = subDomain,
                deviceId = device,
                deviceType = clientType,
                token = tokenValid,
                request = body
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ t ->
                if (t.isSuccessful) {
                    // A non-empty data list replaces every stored SVOD receipt with the returned
                    // ones and shows the validate_receipt_api_fail_message dialog.
                    if (!t.body()?.data.isNullOrEmpty()) {
                        DatabaseUtils.deleteAllSVODDatabase(activity)
                        if (t.body()?.data != null) {
                            for (data in t.body()!!.data) {
                                val localReceiptData = ReceiptData(
                                    "", data.iap.receiptId, "",
                                    data.iap.productId, data.sku, data.type, "ANDROID")
                                DatabaseUtils.insertReceiptInDatabase(this, localReceiptData)
                            }
                        }
                        runOnUiThread {
                            showInformationDialog(getString(R.string.validate_receipt_api_fail_message))
                        }
                    } else {
                        // An empty data list clears the purchase type, marks an active
                        // subscription and shows the success dialog, whose OK button restarts at
                        // MainActivity.
                        Global.purchaseType = ""
                        Global.hasActiveSubscription = true
                        runOnUiThread {
                            showInformationDialog(getString(R.string.success_subscribe))
                        }
                    }
                } else {
                    // HTTP errors and thrown errors both show the
                    // validate_receipt_api_fail_message dialog and change no stored state.
                    runOnUiThread {
                        showInformationDialog(getString(R.string.validate_receipt_api_fail_message))
                    }
                }
            }, {
                runOnUiThread {
                    showInformationDialog(getString(R.string.validate_receipt_api_fail_message))
                }
            })
        // Registered so onDestroy can dispose the request if it is still running.
        call.addTo(disposables)
    }

    //GetAllVOD Detail Data
    private fun observeDefaultEvents() {
        // Each detail response is stored and rendered; rendering also requests the playback URLs,
        // which continues the loading chain below.
        viewModel?.allVideoDetailsData?.observe(this) { videoDetailData ->
            videoDetail = videoDetailData
            updateDetailPageDetails(videoDetailData)
        }

        //Video Details for url playback
        viewModel?.allVideoPlaybackData?.observe(this) { videoPlaybackDetailData ->
            videoPlaybackDetail = videoPlaybackDetailData
            // Playback data triggers the progress request for that video; either its result or its
            // error finishes loading.
            progressViewModel?.getSingleVideoProgress(
                AppUtils().getAppServerHeaders(this),
                videoPlaybackDetailData.id
            )
        }

        //Progress API Call Event
        progressViewModel?.singleVideoProgressData?.observe(this) {
            // Both the success and the error path build the buttons, arm the trailer timer and
            // hide the spinner; on error progressToShow keeps its earlier value.
            progressToShow = it.value
            setDetailPageButtons()
            setupTrailerPlayback()
            binding.movieDetailProgressbar.gone(true)
        }

        //Progress API error
        progressViewModel?.errorSingleProgressLiveData?.observe(this) {
            setDetailPageButtons()
            setupTrailerPlayback()
            binding.movieDetailProgressbar.gone(true)
        }

        //Add to fav observer
        viewModel?.addToFavData?.observe(this) {
            // Updates the label and favourite flag only after the server confirms, then reloads
            // the favourites list so other screens see the change.
            toast(getString(R.string.add_to_my_list, movieItems?.title))
            binding.txtAddremove.text = resources.getString(R.string.removeFromFav)
            isVideoFavrited = true
            //refresh fav tab
            myListViewModel?.getAllFavouritesData(AppUtils().getAppServerHeaders(this))
        }

        //Remove from fav observer
        viewModel?.removeFromToFavData?.observe(this) {
            toast(getString(R.string.remove_from_my_list, movieItems?.title))
            binding.txtAddremove.text = resources.getString(R.string.addToFav)
            isVideoFavrited = false
            //refresh fav tab
            myListViewModel?.getAllFavouritesData(AppUtils().getAppServerHeaders(this))
        }

        //List Error Observer only for favList and FavList api
        viewModel?.errorToAddAndRemoveLiveData?.observe(this) {
            // A failed add or remove leaves the label and isVideoFavrited unchanged and only
            // reloads the favourites list.
            toast(getString(R.string.somethings_went_wrong))
            //refresh fav tab
            myListViewModel?.getAllFavouritesData(AppUtils().getAppServerHeaders(this))
        }

        //List observer only for favList
        myListViewModel?.allFavVideosData?.observe(this) { }

        //Get Purchased VOD TVOD Data
        viewModel?.allPurchasedTVODsData?.observe(this) {
            // Fired after a TVOD purchase is validated and reloaded: stores the purchases globally
            // and rebuilds the buttons 200 ms later, so that AppUtils sees the new purchase when
            // it chooses the button texts.
            Global.tvodPurchasesFromAuth = it
            isVideoTVODPurchased = true
            val handler = Handler(Looper.getMainLooper())
            // The delay is posted on the main looper, so the rebuild runs on the UI thread.
            handler.postDelayed({
                setDetailPageButtons()
            }, 200)
        }
    }

    /**
     * Starts an ad play cycle in sdkMonView only when AppUtils allows the SDK on inside pages and
     * the config enables it both globally and for inside pages.
     */
    private fun vastManagerInitPlay() {
        if (AppUtils().checkVfrFunctionShouldInitForInsidePages(this@NewMovieDetailActivity)) {
            if (Global.configInfoData?.enableVFRSDK == true && Global.configInfoData?.enableVFRSDKOnInsidePages == true) {
                vastManager = VastManager.getInstance(binding.sdkMonView,this@NewMovieDetailActivity)
                vastManager?.initPlayCycle()
            }
        }
    }

    /**
     * Called by the ad SDK once it is ready, which starts the play cycle if the config still
     * allows it.
     */
    override fun onSdkInitialized() {
        vastManagerInitPlay()
    }

    /**
     * Renders the detail response: background image, title, metadata, cast, writers, directors and
     * genres. It also requests the playback URLs, sets focus colors for every action button and
     * wires their click handlers.
     */
    private fun updateDetailPageDetails(videoDetailData: VideoDetailData?) {

        val appServerHeaders = AppUtils().getAppServerHeaders(this)
        // Requesting URLs here makes the detail response the first link in the playback, progress
        // and button chain.
        videoDetailData?.id?.let { viewModel?.getVideoUrls(appServerHeaders, it) }
        // Only an explicit true counts as favourite; null or false both show the add action.
        isVideoFavrited = videoDetailData?.isFavourite == true
        val duration = videoDetailData?.duration ?: 0L
        // The backdrop is decoded at most 1280 by 720 in RGB_565, half the memory per pixel of
        // ARGB_8888.
        val options: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .override(1280, 720).format(DecodeFormat.PREFER_RGB_565)
        Glide.with(this).load(videoDetailData?.image).apply(options).into(binding.backgroundImage)

        // Title priority: collection, then series and season, then the plain title. Example:
        // collection "Classics" and title "Part 1" give "Classics • Part 1"; a missing season
        // falls back to the title alone, and a missing title gives an empty string.
        val movieTitleValue = if (!movieItems?.parentCollectionTitle.isNullOrEmpty()) {
            movieItems?.parentCollectionTitle + " • " + movieItems?.title
        } else {
            if (movieItems?.parentSeriesTitle.isNullOrEmpty() || movieItems?.parentSeasonTile.isNullOrEmpty()) {
                if (!movieItems?.title.isNullOrEmpty()) {
                    movieItems?.title
                } else {
                    ""
                }
            } else {
                movieItems?.parentSeriesTitle + " • " + movieItems?.parentSeasonTile + " • " + movieItems?.title
            }
        }

        binding.tvTitle.text = movieTitleValue

        videoDetailData?.apply {

            //Show Description
            if (description.isNotEmpty()) {
                // The description view is hidden when empty, so the layout closes the gap.
                binding.tvDescription.text = description
                binding.tvDescription.visibility = View.VISIBLE
            } else {
                binding.tvDescription.visibility = View.GONE
            }

            //Show Year + Rating + Duration
            val metaList = mutableListOf<String>()
            // Year, rating and formatted duration are joined with " • " and only the non-empty
            // ones are shown; for example a year and a rating with zero duration give "year •
            // rating".
            if (!TextUtils.isEmpty(videoDetailData.year)) {
                metaList.add(videoDetailData.year)
            }
            if (!TextUtils.isEmpty(videoDetailData.rating)) {
                metaList.add(videoDetailData.rating)
            }
            // Zero or missing duration is left out of the metadata.
            if (duration > 0) {
                metaList.add(AppUtils().secondsToHrMiString(duration))
            }

            if (metaList.isNotEmpty()) {
                binding.movieMetaData.text = metaList.joinToString(" • ")
                binding.movieMetaData.visibility = View.VISIBLE
            } else {
                binding.movieMetaData.visibility = View.GONE
            }

            //Show cast data
            val castData = mutableListOf<String>()
            if (!TextUtils.isEmpty(videoDetailData.cast)) {
                // Names are split on commas and blank entries are dropped; each kept name is added
                // untrimmed, and only the joined string is trimmed at its ends.
                val castListData = videoDetailData.cast.split(",")
                for (cast in castListData) {
                    if (cast.trim().isNotEmpty()) {
                        castData.add(cast)
                    }
                }
            }
            //Load for Cast
            if (castData.isNotEmpty()) {
                // At most Global.maxCastCount names are shown after a bold label, rendered with
                // Html.fromHtml.
                val htmlLoadingString = "<b>Cast:</b> " + castData
                    .take(Global.maxCastCount)
                    .joinToString(", ")
                    .trim()
                binding.movieCastData.text =
                    Html.fromHtml(htmlLoadingString)
                binding.movieCastData.visibility = View.VISIBLE
            } else {
                binding.movieCastData.visibility = View.GONE
            }

            //Show Writer data
            val writerData = mutableListOf<String>()
            if (!TextUtils.isEmpty(videoDetailData.writers)) {
                val writerListData = videoDetailData.writers.split(",")
                for (writer in writerListData) {
                    if (writer.trim().isNotEmpty()) {
                        writerData.add(writer)
                    }
                }
            }
            if (writerData.isNotEmpty()) {
                // The plural label and the Global.maxWriterCount limit apply only with two or more
                // writers; a single writer gets the singular label and no limit.
                val htmlLoadingString = if (writerData.size > 1) {
                    "<b>Writers:</b> " + writerData
                        .take(Global.maxWriterCount)
                        .joinToString(", ")
                        .trim()
                } else {
                    "<b>Writer:</b> " + writerData
                        .joinToString(", ")
                        .trim()
                }

                binding.movieWriterData.text =
                    Html.fromHtml(htmlLoadingString)
                binding.movieWriterData.visibility = View.VISIBLE
            } else {
                binding.movieWriterData.visibility = View.GONE
            }


            //Show Director data
            val directorData = mutableListOf<String>()
            if (!TextUtils.isEmpty(videoDetailData.directors)) {
                val dataStrings = videoDetailData.directors.split(",")
                for (director in dataStrings) {
                    if (director.trim().isNotEmpty()) {
                        directorData.add(director)
                    }
                }
            }
            if (directorData.isNotEmpty()) {
                // Same rule as writers: plural label and Global.maxDirectorCount limit only for
                // two or more names.
                val htmlLoadingString = if (directorData.size > 1) {
                    "<b>Directors:</b> " + directorData
                        .take(Global.maxDirectorCount)
                        .joinToString(", ")
                        .trim()
                } else {
                    "<b>Director:</b> " + directorData
                        .joinToString(", ")
                        .trim()
                }

                binding.movieDirectorData.text =
                    Html.fromHtml(htmlLoadingString)
                binding.movieDirectorData.visibility = View.VISIBLE
            } else {
                binding.movieDirectorData.visibility = View.GONE
            }

            //Show Genre data
            val genreData = mutableListOf<String>()
            if (!TextUtils.isEmpty(videoDetailData.genre)) {
                val dataStrings = videoDetailData.genre.split(",")
                for (genreName in dataStrings) {
                    if (genreName.trim().isNotEmpty()) {
                        genreData.add(genreName)
                    }
                }
            }
            if (genreData.isNotEmpty()) {
                // Genres have no count limit; every non-blank entry is shown.
                val htmlLoadingString = "<b>Genres:</b> " + genreData
                    .joinToString(", ")
                    .trim()

                binding.movieGenresData.text =
                    Html.fromHtml(htmlLoadingString)
                binding.movieGenresData.visibility = View.VISIBLE
            } else {
                binding.movieGenresData.visibility = View.GONE
            }
        }

        // Each button switches its label to black while focused and back to white when focus
        // leaves.
        binding.resumeBtn.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.txtResume.setTextColor(resources.getColor(R.color.black))
            } else {
                binding.txtResume.setTextColor(resources.getColor(R.color.white))
            }
        }

        binding.playBtn.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.txtPlay.setTextColor(resources.getColor(R.color.black))
            } else {
                binding.txtPlay.setTextColor(resources.getColor(R.color.white))
            }
        }

        binding.addremoveBtn.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.txtAddremove.setTextColor(resources.getColor(R.color.black))
            } else {
                binding.txtAddremove.setTextColor(resources.getColor(R.color.white))
            }
        }

        binding.trailerBtn.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.txtTrailer.setTextColor(resources.getColor(R.color.black))
            } else {
                binding.txtTrailer.setTextColor(resources.getColor(R.color.white))
            }
        }

        binding.svodBtn.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.txtSvod.setTextColor(resources.getColor(R.color.black))
            } else {
                binding.txtSvod.setTextColor(resources.getColor(R.color.white))
            }
        }

        binding.tvodBtn.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.txtTvod.setTextColor(resources.getColor(R.color.black))
            } else {
                binding.txtTvod.setTextColor(resources.getColor(R.color.white))
            }
        }

        binding.avodBtn.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.txtAvod.setTextColor(resources.getColor(R.color.black))
            } else {
                binding.txtAvod.setTextColor(resources.getColor(R.color.white))
            }
        }

        val activity = this
        // Guests are sent to the login screen; logged-in users send an add or remove request based
        // on isVideoFavrited, and the observers update the label when it completes.
        binding.addremoveBtn.setOnClickListener { it1 ->

            if (isUserLoggedIn) {

                val headers = AppUtils().getAppServerHeaders(activity)

                // isFavChanged is set before the request, so the caller refreshes even if the
                // request then fails.
                if (isVideoFavrited) {
                    isFavChanged = true
                    viewModel?.removeFromFav(
                        headers,
                        videoDetailData?.id.toString()
                    )
                } else {
                    isFavChanged = true
                    viewModel?.addToFav(
                        headers,
                        videoDetailData?.id.toString()
                    )
                }
            } else {
                // The two flags passed to AuthActivity here differ from the TVOD path, which
                // passes true as the last flag.
                AuthActivity.launchActivity(activity, false, false)
                toast(getString(R.string.login_require_msg))
            }

        }

        // Trailers open the player at position 0 and skip the login check in openPlayer.
        binding.trailerBtn.setOnClickListener { it1 ->
            openPlayer(true, 0)
        }

        // Logged-in users start a purchase only when none is in progress and no subscription is
        // active; guests go straight to the purchase flow, where a Google purchase is later stored
        // locally because the token is empty.
        binding.svodBtn.setOnClickListener { it1 ->

            if (!UserPreferences.from(activity)?.token.isNullOrEmpty()) {
                // While a purchase is in progress taps are ignored silently.
                if (!Global.purchaseInProgress) {
                    if (!Global.hasActiveSubscription) {
                        purchaseStartSVODFlow()
                    } else {
                        Toast.makeText(
                            applicationContext,
                            resources.getString(R.string.alreadyHaveActiveSubscriptionText),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            } else {
                //Going to open subscription flow for non logged in user
                purchaseStartSVODFlow()
            }

        }

        // Single-video purchases need a login; already-bought videos get a toast instead of a
        // second purchase.
        binding.tvodBtn.setOnClickListener { it1 ->

            if (!UserPreferences.from(activity)?.token.isNullOrEmpty()) {
                if (!Global.purchaseInProgress) {

                    // A null video id becomes the text "null" here, as does a null IAP key below.
                    val isPurchased = AppUtils().isVideoAlreadyPurchased(videoDetailData?.id.toString())

                    if (!isPurchased) {
                        // The purchase type is set before buying so updateDataAfterPurchased later
                        // reloads TVOD data rather than marking a subscription.
                        Global.purchaseType = "tvod"
                        if (Utils.isFireTV(activity)) {
                            // Amazon Pruchase TVOD
                            purchaseItem(videoDetailData?.IAP.toString())
                        } else {
                            // Google Purchase TVOD
                            purchaseTVODItemInGoogleIAP(videoDetailData?.IAP.toString())
                        }
                    } else {
                        Toast.makeText(
                            applicationContext,
                            resources.getString(R.string.alreadyPurchasedVideoText),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            } else {
                //Login Required because token is not there
                toast(getString(R.string.noLoginPurchaseMessage))
                // The last flag passed here is true, unlike the favourite and playback logins.
                AuthActivity.launchActivity(activity, false, true)
            }

        }

        // The ad-supported and play buttons both start from the beginning; only the resume button
        // passes the saved position.
        binding.avodBtn.setOnClickListener { it1 ->
            openPlayer(false, 0)
        }

        binding.playBtn.setOnClickListener { v ->
            openPlayer(false, 0)
        }

        // A positive saved position resumes there; zero or a negative value starts from the
        // beginning.
        binding.resumeBtn.setOnClickListener { v ->
            if (progressToShow > 0) {
                openPlayer(false, progressToShow)
            } else {
                openPlayer(false, 0)
            }
        }


    }

    /**
     * On Fire TV buys the server's svod SKU through Amazon, with _yearly_only appended when the
     * monthly plan is hidden; nothing happens when the pricing table is empty. Other devices open
     * the Google plan dialog.
     */
    private fun purchaseStartSVODFlow() {
        if (Utils.isFireTV(this@NewMovieDetailActivity)) {
            Global.purchaseType = "svod"
            if (!plansFetched.isNullOrEmpty()) {
                if (Global.hideMonthlyPlan) {
                    // Example: an svod SKU of "app_sub" becomes "app_sub_yearly_only" when monthly
                    // is hidden.
                    PurchasingService.purchase("${plansFetched?.get("svod")?.sku}_yearly_only")
                } else {
                    plansFetched?.get("svod")?.sku?.let { PurchasingService.purchase(it) }
                }
            }
        } else {
            showPlansDialogForGoogle()
            //Google Plan Sub
        }
    }

    /**
     * Looks the key up in the server pricing and starts an Amazon purchase of its SKU; a missing
     * table or key starts nothing.
     */
    private fun purchaseItem(skuID: String) {
        if (!Global.configInfoData?.pricing.isNullOrEmpty()) {
            val planData = Global.configInfoData?.pricing?.get(skuID)
            planData?.let {
                PurchasingService.purchase(planData.sku)
            }
        }
    }

    /**
     * Stopping first resets the view and cancels the countdown, so a restart from the completion
     * listener begins cleanly.
     */
    private fun startTrailerPlayback() {
        stopTrailerPlayback()
        binding.trailerPlayback.visibility = View.VISIBLE
        binding.trailerPlayback.start()
    }

    /**
     * Hides the player and cancels the countdown so a pending start cannot fire after the user
     * leaves.
     */
    private fun stopTrailerPlayback() {
        binding.trailerPlayback.stopPlayback()
        binding.trailerPlayback.suspend()
        binding.trailerPlayback.visibility = View.INVISIBLE
        cTimer?.cancel()
    }

    /**
     * Prepares the trailer view without starting it: a hidden media controller, a completion
     * listener that restarts playback so the trailer loops, and an error listener that stops it.
     */
    private fun setTrailerPlabackInfo() {
        val mc = MediaController(this)
        mc.setAnchorView(binding.trailerPlayback)
        binding.trailerPlayback.apply {
            val activity = this@NewMovieDetailActivity
            setOnCompletionListener {
                activity.startTrailerPlayback()
            }
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own.
            setOnErrorListener { _, _, _ ->
                activity.stopTrailerPlayback()
                true
            }
        }
        mc.visibility = View.INVISIBLE
        // Only called when trailerUrl is non-empty, so the parse gets a real string.
        val uri = Uri.parse(videoPlaybackDetail?.trailerUrl)
        binding.trailerPlayback.setMediaController(mc)
        binding.trailerPlayback.setVideoURI(uri)
    }

    /**
     * Arms a five-second countdown that starts the trailer. With no trailer URL nothing is
     * prepared and no timer runs.
     */
    private fun setupTrailerPlayback() {
        if (!videoPlaybackDetail?.trailerUrl.isNullOrEmpty()) {
            setTrailerPlabackInfo()
            cTimer?.cancel()
            // Ticks are ignored; only the finish after 5000 ms matters.
            cTimer = object : CountDownTimer(5000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    startTrailerPlayback()
                }
            }
            cTimer?.start()
        }
    }

    /**
     * Pauses ads and stops the trailer; the trailer stays stopped until setupTrailerPlayback runs
     * again, which only the progress observers call.
     */
    override fun onPause() {
        vastManager?.pause()
        stopTrailerPlayback()
        super.onPause()
    }

    /**
     * Restarts or pauses ads according to config, then checks the store for purchases that still
     * need handling.
     */
    override fun onResume() {
        if (AppUtils().checkVfrFunctionShouldInitForInsidePages(this@NewMovieDetailActivity)) {
            if (Global.configInfoData?.enableVFRSDK == true && Global.configInfoData?.enableVFRSDKOnInsidePages == true) {
                // The manager is built with the application context, registers this activity for
                // SDK events and starts a play cycle.
                vastManager = VastManager.getInstance(binding.sdkMonView,applicationContext)
                vastManager?.registerListener(this)
                vastManager?.init(Global.configInfoData?.vfrPublisher , Global.configInfoData?.vfrChannel)
                vastManager?.initPlayCycle()
            } else {
                vastManager?.pause()
            }
        } else {
            vastManager?.pause()
        }
        // Amazon results arrive through the purchasing listener registered in onCreate, not here.
        if (Utils.isFireTV(this@NewMovieDetailActivity)) {
            PurchasingService.getUserData()
            PurchasingService.getPurchaseUpdates(true)
        } else {
            // Any purchased but unacknowledged one-time product is consumed and sent to
            // confirmPurchase, so purchases completed while the screen was away are processed.
            billingClientCon?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            ) { billingResult, list ->
                Global.purchaseInProgress = false
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    for (purchase in list) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                            && !purchase.isAcknowledged
                        ) {
                            verifyPurchaseCon(purchase)
                        }
                    }
                } else {
                    Global.purchaseInProgress = false
                }
            }
        }
        super.onResume()
    }


    /**
     * Buys the first product from the single-purchase query; the argument is not used, and nothing
     * happens before the query result has been applied.
     */
    private fun purchaseTVODItemInGoogleIAP(it1: String) {
        if (!productDetailsListCon.isNullOrEmpty()) {
            launchPurchaseFlowCon(productDetailsListCon?.get(0))
        }
    }

    /**
     * Gives D-pad focus to the first visible button in this order: resume, play, subscribe, buy,
     * ad-supported, list, trailer.
     */
    private fun setInitialButtonFocus() {
        if (binding.resumeBtn.visibility == View.VISIBLE) {
            binding.resumeBtn.requestFocus()
        } else if (binding.playBtn.visibility == View.VISIBLE) {
            binding.playBtn.requestFocus()
        } else if (binding.svodBtn.visibility == View.VISIBLE) {
            binding.svodBtn.requestFocus()
        } else if (binding.tvodBtn.visibility == View.VISIBLE) {
            binding.tvodBtn.requestFocus()
        } else if (binding.avodBtn.visibility == View.VISIBLE) {
            binding.avodBtn.requestFocus()
        } else if (binding.addremoveBtn.visibility == View.VISIBLE) {
            binding.addremoveBtn.requestFocus()
        } else if (binding.trailerBtn.visibility == View.VISIBLE) {
            binding.trailerBtn.requestFocus()
        }
    }

    /**
     * Connects the single-purchase client, queries its product once setup reports OK and
     * reconnects at once whenever the service drops.
     */
    private fun connectGooglePlayBillingCon() {
        billingClientCon?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    showProductsCon()
                }
            }

            override fun onBillingServiceDisconnected() {
                connectGooglePlayBillingCon()
            }
        })
    }

    /**
     * Queries one in-app product: the lowercased SKU from the video's IAP key, or an empty id when
     * there is none.
     */
    private fun showProductsCon() {
        val skuListCon = listOf(
            movieItems?.IAP?.let { AppUtils().getSKU(it)?.lowercase() } ?: ""
        ).map { product ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(product)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().
        setProductList(skuListCon).
        build()

        billingClientCon?.queryProductDetailsAsync(
            params
        ) { billingResult,
            productDetailsList ->
            productDetailsListCon = listOf()
            // The list is emptied first and filled 500 ms later on the main looper, so a buy tap
            // in between does nothing.
            Handler(Looper.getMainLooper()).postDelayed({
                productDetailsListCon = productDetailsList
            }, 500)
        }
    }

    /**
     * Consumes the purchase, so the same one-time product can be bought again for another video;
     * validation starts only after the consume reports OK.
     */
    private fun verifyPurchaseCon(purchase: Purchase) {
        val params =
            ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        val activity = this
        val listener =
            ConsumeResponseListener { billingResult: BillingResult?, str: String? ->
                if (billingResult!!.responseCode == BillingClient.BillingResponseCode.OK) {
                    activity.confirmPurchase(purchase)
                }
            }
        billingClientCon?.consumeAsync(params, listener)
    }

    /**
     * Only a purchase containing this video's tvodSKU is validated; on a match the in-progress
     * flag is cleared on the UI thread before the request.
     */
    private fun confirmPurchase(purchase: Purchase) {
        for (sku in purchase.products) {
            if (sku == tvodSKU) {
                val activity = this
                runOnUiThread {
                    Global.purchaseInProgress = false
                    activity.callGoogleTVODValidateApi(purchase)
                }
            }
        }
    }

    /**
     * Posts the Google one-time receipt with this video's id as content id and shows the spinner
     * while the request runs. An empty data list reloads purchases through
     * updateDataAfterPurchased; a non-empty one is stored locally.
     */
    private fun callGoogleTVODValidateApi(purchase: Purchase) {

        binding.movieDetailProgressbar.visible(true)
        val iapData = GoogleIap(tvodSKU, purchase.purchaseToken, Global.appPackage)
        // A null movieItems id is sent as an empty content id.
        val movieID = movieItems?.id ?: ""
        val data = GoogleReceiptMainData(movieID, iapData, tvodSKU, "TVOD")
        val listOfData = ArrayList<GoogleReceiptMainData>()
        listOfData.add(data)
        val body = GooglePurchaseRequest(listOfData)
        val subDomain =
            Utils.endPoint.replace(" ", "").uppercase()
        val device = Utils.getDeviceId(this)
        val clientType = "BIGFOOT"
        val authToken = UserPreferences.from(this)?.token ?: ""
        val call = APIClient.getBaseApi
            .validateGooglePurchase(
                endPoint = subDomain,
                deviceId = device,
                deviceType = clientType,
                token = authToken,
                request = body
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ t ->
                if (t.isSuccessful) {
                    // Returned receipts are added to the local database without clearing earlier
                    // ones, then the spinner is hidden and the validate_receipt_api_fail_message
                    // toast is shown.
                    if (!t.body()?.data.isNullOrEmpty()) {
                        if (t.body()?.data != null) {
                            for (data in t.body()!!.data) {
                                val localReceiptData = ReceiptData(
                                    data.contentId, data.iap.receiptId, "",
                                    data.iap.productId, data.sku, data.type, "ANDROID"
                                )
                                DatabaseUtils.insertReceiptInDatabase(this, localReceiptData)
                            }
                        }
                        binding.movieDetailProgressbar.gone(true)
                        toast(resources.getString(R.string.validate_receipt_api_fail_message))
                    } else {
                        // The spinner is left visible on this path and is hidden later, when the
                        // button rebuild calls gone on it.
                        updateDataAfterPurchased()
                    }
                } else {
                    binding.movieDetailProgressbar.gone(true)
                    toast(resources.getString(R.string.validate_receipt_api_fail_message))
                }
            }, {
                binding.movieDetailProgressbar.gone(true)
                toast(resources.getString(R.string.validate_receipt_api_fail_message))
            })
        call.addTo(disposables)
    }

    /**
     * Formats epoch milliseconds with weekday, month, day, 24-hour time, time-zone name and year,
     * using the device's default locale and time zone.
     */
    private fun convertTime(time: Long): String {
        val date = Date(time)
        val format = SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy")
        return format.format(date)
    }

    /**
     * Opens the store purchase screen for a one-time product; no offer token is needed for in-app
     * products. The argument must be non-null, which the caller ensures by checking the list
     * first.
     */
    private fun launchPurchaseFlowCon(productDetails: ProductDetails?) {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                .setProductDetails(productDetails!!)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // Launch the billing flow
        billingClientCon?.launchBillingFlow(this, billingFlowParams)
        Global.purchaseInProgress = true
    }

    /**
     * Amazon product data responses are ignored on this screen.
     */
    override fun onGetProductData(response: ProductDataResponse) {
    }

    /**
     * Posts an Amazon single-video receipt with the receipt id, Amazon user id, the receipt SKU
     * and this video's id, then stores returned receipts as FIRETV receipts or reloads purchases
     * when data is empty.
     */
    private fun callAmazonTVODValidationApiCall(response: PurchaseResponse) {

        binding.movieDetailProgressbar.visible(true)
        // The receipt id and user id come straight from the purchase response.
        val iapData = AmazonIap(response.receipt.receiptId, response.userData.userId)
        val id = movieItems?.id ?: ""
        val data = AmazonReceiptMainData(id, iapData, response.receipt.sku, "TVOD")
        val listOfData = ArrayList<AmazonReceiptMainData>()
        listOfData.add(data)
        val body = AmazonPurchaseRequest(listOfData)
        val subDomain =
            Utils.endPoint.replace(" ", "").uppercase()
        val device = Utils.getDeviceId(this)
        val clientType = "BIGFOOT"
        val authToken = UserPreferences.from(this)?.token ?: ""
        val call = APIClient.getBaseApi
            .validateFirePurchase(
                endPoint = subDomain,
                deviceId = device,
                deviceType = clientType,
                token = authToken,
                request = body
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ t ->
                if (t.isSuccessful) {
                    if (!t.body()?.data.isNullOrEmpty()) {
                        if (t.body()?.data != null) {
                            for (data in t.body()!!.data) {
                                val localReceiptData = ReceiptData(
                                    data.contentId, data.iap.receiptId, data.iap.userId,
                                    "", data.sku, data.type, "FIRETV"
                                )
                                DatabaseUtils.insertReceiptInDatabase(this, localReceiptData)
                            }
                        }
                        toast(resources.getString(R.string.validate_receipt_api_fail_message))
                    } else {
                        updateDataAfterPurchased()
                    }
                } else {
                    toast(resources.getString(R.string.validate_receipt_api_fail_message))
                }
            }, {
                toast(resources.getString(R.string.validate_receipt_api_fail_message))
            })
        call.addTo(disposables)
    }

    /**
     * Posts an Amazon subscription receipt using the receipt's term SKU. A non-empty reply
     * replaces the stored SVOD receipts and any HTTP or thrown error also leads here to a toast;
     * in both cases the app relaunches at MainActivity and this screen finishes.
     */
    fun callAmazonSVODValidationApiCall(purchaseResponse: PurchaseResponse) {
        val iapData = AmazonIap(
            purchaseResponse.receipt.receiptId,
            purchaseResponse.userData.userId
        )
        val data = AmazonReceiptMainData(
            "",
            iapData, purchaseResponse.receipt.termSku,
            "SVOD"
        )
        val listOfData = ArrayList<AmazonReceiptMainData>()
        listOfData.add(data)
        val body = AmazonPurchaseRequest(listOfData)
        val subDomain =
            Utils.endPoint.replace(" ", "").uppercase()
        val device = Utils.getDeviceId(this)
        val clientType = "BIGFOOT"
        val tokenValid = UserPreferences.from(this@NewMovieDetailActivity)?.token ?: ""
        val activity = this
        val call = APIClient.getBaseApi
            .validateFirePurchase(
                endPoint = subDomain,
                deviceId = device,
                deviceType = clientType,
                token = tokenValid,
                request = body
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ t ->
                if (t.isSuccessful) {
                    // A non-empty data list shows the validate_receipt_api_fail_message toast and
                    // logs the body before replacing the receipts.
                    if (!t.body()?.data.isNullOrEmpty()) {
                        activity.toast(resources.getString(R.string.validate_receipt_api_fail_message))
                        Log.e(
                            "validateFirePurchase", "data not empty ${t.body()}}"
                        )
                        DatabaseUtils.deleteAllSVODDatabase(this@NewMovieDetailActivity)
                        if (t.body()?.data != null) {
                            for (data in t.body()!!.data) {
                                val localReceiptData = ReceiptData(
                                    "", data.iap.receiptId, data.iap.userId,
                                    "", data.sku, data.type, "FIRETV"
                                )
                                DatabaseUtils.insertReceiptInDatabase(activity, localReceiptData)
                            }
                        }
                        // Relaunching MainActivity and finishing here returns the user to the
                        // start.
                        MainActivity.launchActivity(activity)
                        finish()
                    } else {
                        showInformationDialog(getString(R.string.success_subscribe))
                    }
                } else {
                    Log.e(
                        "validateFirePurchase", "isn't Success " +
                                "${t.errorBody()?.string()}"
                    )
                    toast(resources.getString(R.string.validate_receipt_api_fail_message))
                    MainActivity.launchActivity(activity)
                    finish()
                }
            }, {
                Log.e(
                    "validateFirePurchase", "Throwable msg " + it.message + " str = " + it
                )
                toast(resources.getString(R.string.validate_receipt_api_fail_message))
                MainActivity.launchActivity(activity)
                finish()
            })
        call.addTo(disposables)
    }

    /**
     * Applies a validated purchase: svod marks an active subscription and rebuilds the buttons at
     * once; tvod requests the purchased-video list, whose observer rebuilds them. Any other
     * purchase type does nothing.
     */
    private fun updateDataAfterPurchased() {
        if (!Global.purchaseType.isNullOrEmpty() && Global.purchaseType == "svod") {
            Global.purchaseType = ""
            //Set True SVOD Purchased from validate receipt api send successful
            Global.hasActiveSubscription = true
            setDetailPageButtons()
        } else if (!Global.purchaseType.isNullOrEmpty() && Global.purchaseType == "tvod") {
            //Reload TVOD Data
            val authHeader = Utils.endPoint.replace(" ", "").uppercase()
            // The first argument, named authHeader, holds the same cleaned endpoint string the
            // validation calls send.
            val deviceId = Utils.getDeviceId(this)
            val userAuthToken = UserPreferences.from(this)?.token ?: ""
            //Load Purchased VOD here
            viewModel?.getAllPurchasedTVODData(
                authHeader,
                deviceId, "BIGFOOT", userAuthToken
            )
        }
    }

    /**
     * Builds the action buttons from the video's avod, svod and tvod flags, the saved progress and
     * the playback URL. Until both the detail and the playback data are present only the focus
     * step runs.
     */
    private fun setDetailPageButtons() {
        binding.movieDetailProgressbar.gone(false)
        if (videoPlaybackDetail != null && videoDetail != null) {
            val duration = videoDetail?.duration ?: 0L
            // Progress is an integer percentage of the duration, both in the same unit. Example:
            // 1800 of 3600 gives 50; 100 of 3600 gives 2 because integer division drops the
            // remainder; zero duration gives 0.
            val progressPercent = if (duration > 0) {
                ((progressToShow * 100) / duration).toInt()
            } else {
                0
            }

            // The detail's id and three monetization flags are force-unwrapped, so a null in any
            // of them throws here.
            isShowAd = AppUtils()
                .isShowAdvertise(
                    videoDetail?.id!!,
                    videoDetail?.avod!!, videoDetail?.svod!!,
                    videoDetail?.tvod!!,
                    applicationContext
                )

            // AppUtils decides the three button texts from the flags and progress; an empty text
            // means that button is hidden.
            val (avodButtonText, svodButtonText, tvodButtonText) = AppUtils()
                .getMonetizeButtonsTextsToShowOnDetailPage(
                    videoDetail?.id!!,
                    videoDetail?.avod!!, videoDetail?.svod!!,
                    videoDetail?.tvod!!,
                    progressPercent,
                    applicationContext
                )

            Log.e("NewMovieDetailsActivity", "avodbuttontext: $avodButtonText")
            Log.e("NewMovieDetailsActivity", "svodbuttontext: $svodButtonText")
            Log.e("NewMovieDetailsActivity", "tvodbuttontext: $tvodButtonText")


            //Manage Play Resume Button
            if (avodButtonText != "") {
                // Between 3 and 97 percent, inclusive, play and resume are shown with a progress
                // bar; below or above that range only the single ad-supported play button is
                // shown.
                if (progressPercent in 3..97) {
                    //Show Resume
                    binding.videoProgressBar.progress = progressPercent
                    binding.videoProgressBar.visibility = View.VISIBLE
                    binding.txtPlay.text = avodButtonText
                    if (!TextUtils.isEmpty(videoPlaybackDetail?.url)) {
                        binding.playBtn.visibility = View.VISIBLE
                        binding.resumeBtn.visibility = View.VISIBLE
                    } else {
                        binding.playBtn.visibility = View.GONE
                        binding.resumeBtn.visibility = View.GONE
                    }
                    binding.avodBtn.visibility = View.GONE
                } else {
                    //Show AVOD button
                    binding.resumeBtn.visibility = View.GONE
                    binding.videoProgressBar.visibility = View.GONE
                    binding.playBtn.visibility = View.GONE
                    binding.txtAvod.text = avodButtonText
                    binding.avodBtn.visibility = View.VISIBLE
                    // Every playback button is hidden when the playback URL is empty, whatever the
                    // text says.
                    if (!TextUtils.isEmpty(videoPlaybackDetail?.url)) {
                        binding.avodBtn.visibility = View.VISIBLE
                    } else {
                        binding.avodBtn.visibility = View.GONE
                    }
                }
            } else {
                binding.resumeBtn.visibility = View.GONE
                binding.videoProgressBar.visibility = View.GONE
                binding.playBtn.visibility = View.GONE
                binding.avodBtn.visibility = View.GONE
            }


            // The subscribe button needs both a text and a playback URL.
            if (svodButtonText != "") {
                binding.txtSvod.text = svodButtonText
                if (!TextUtils.isEmpty(videoPlaybackDetail?.url)) {
                    binding.svodBtn.visibility = View.VISIBLE
                } else {
                    binding.svodBtn.visibility = View.GONE
                }
            } else {
                binding.svodBtn.visibility = View.GONE
            }


            // The buy label gets the server price appended when pricing has an entry for the
            // video's IAP key; for example "Rent" with price "2.99" becomes "Rent for 2.99".
            if (tvodButtonText != "") {
                var tvodBtnTextToShow: String = tvodButtonText
                if (!Global.configInfoData?.pricing.isNullOrEmpty()) {
                    val planData: SkuDetail? =
                        Global.configInfoData?.pricing?.get(videoDetail?.IAP)
                    planData?.let {
                        val planDataFetchedForTVOD =
                            Global.configInfoData?.pricing?.get(videoDetail?.IAP)
                        planDataFetchedForTVOD?.let {
                            tvodBtnTextToShow =
                                "$tvodButtonText for ${planDataFetchedForTVOD.price}"
                        }
                    }
                }

                binding.txtTvod.text = tvodBtnTextToShow
                if (!TextUtils.isEmpty(videoPlaybackDetail?.url)) {
                    binding.tvodBtn.visibility = View.VISIBLE
                } else {
                    binding.tvodBtn.visibility = View.GONE
                }
            } else {
                binding.tvodBtn.visibility = View.GONE
            }

            // Guests always see the add label; logged-in users get it from the detail's
            // isFavourite value.
            if (isUserLoggedIn) {
                updateAddRemoveFavButton()
            } else {
                binding.txtAddremove.text = resources.getString(R.string.addToFav)
            }
            binding.addremoveBtn.visibility = View.VISIBLE


            // The trailer button appears only when the playback data has a trailer URL.
            if (!TextUtils.isEmpty(videoPlaybackDetail?.trailerUrl)) {
                binding.txtTrailer.text = resources.getString(R.string.trailerButton)
                binding.trailerBtn.visibility = View.VISIBLE
            } else {
                binding.trailerBtn.visibility = View.GONE
            }
        }
        // Runs even when data is still missing, so focus lands on whatever buttons are already
        // visible.
        setInitialButtonFocus()
    }

    /**
     * Any isFavourite value other than false, including null, shows the remove label; a missing
     * detail shows the add label.
     */
    private fun updateAddRemoveFavButton() {
        if (videoDetail != null) {
            if (videoDetail?.isFavourite != false) {
                binding.txtAddremove.text = resources.getString(R.string.removeFromFav)
            } else {
                binding.txtAddremove.text = resources.getString(R.string.addToFav)
            }
        } else {
            binding.txtAddremove.text = resources.getString(R.string.addToFav)
        }
    }

    /**
     * Closes both billing connections and cancels pending validation requests.
     */
    override fun onDestroy() {
        super.onDestroy()
        billingClientCon?.endConnection()
        billingClient?.endConnection()
        disposables.dispose()
    }

    /**
     * Opens the player with the video, its detail and playback data, chapters, ad flag, trailer
     * flag and start position. Non-trailer playback by a guest goes to login instead when the
     * config disallows guest playback.
     */
    private fun openPlayer(isTrailer: Boolean, pos: Long) {

        val isLoggedIn = UserPreferences.from(this)?.token
        // Only the value true of allowPlaybackAsGuest lets a guest play; null counts as not
        // allowed.
        if (!isTrailer && Global.configInfoData?.allowPlaybackAsGuest != true && isLoggedIn.isNullOrEmpty()) {
            AuthActivity.launchActivity(this, false, false)
            return
        }

        // The ad decision here uses the companion's movieItems flags, which are force-unwrapped,
        // not the fetched detail.
        isShowAd = AppUtils()
            .isShowAdvertise(
                movieItems?.id!!,
                movieItems?.avod!!, movieItems?.svod!!,
                movieItems?.tvod!!,
                applicationContext
            )

        // Playlist id and title are copied onto the video before launch; a null value is written
        // as the text "null".
        movieItems?.playlistID = playlistId.toString()
        movieItems?.playlistTitle = playlistTitle.toString()

        NewVideoPlayerActivity.launchActivityOnResult(
            this,
            movieItems,
            videoDetail,
            videoPlaybackDetail,
            chapterList,
            isShowAd,
            isTrailer,
            pos,
            chapterPosition
        )
    }

    /**
     * Handles the player's result: loads a different video when the player moved to one and
     * refetches progress when it changed. Results with another request code or a non-OK result are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == NewVideoPlayerActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            durationOfVideo = data?.getLongExtra("VideoDurationLabel", 0) ?: 0L
            changedDurationVideoID = data?.getStringExtra("VideoIDLabel") ?: ""
            isProgressOfVideosChanged = data?.getBooleanExtra("VideoProgressLabel", false) ?: false
            val nextVideo = data?.getStringExtra("nextVideo") ?: ""
            // Missing extras fall back to a zero duration, an empty id, false and the current
            // chapter position.
            backVideoPos = data?.getIntExtra("nextVideoPos", chapterPosition) ?: chapterPosition
            val type = object : TypeToken<RowData>() {}.type
            // The next-video extra is parsed with Gson as a RowData.
            val data_next: RowData = Gson().fromJson(nextVideo, type)
            // A different id replaces movieItems and reruns the whole loading chain with the
            // spinner shown; the same id keeps the page as it is.
            if (data_next.id != movieItems?.id) {
                movieItems = data_next
                val appServerHeaders = AppUtils().getAppServerHeaders(this)
                binding.movieDetailProgressbar.visible(true)
                movieItems?.id?.let {
                    viewModel?.getVideoDetails(
                        appServerHeaders,
                        it
                    )
                }
            }

            // Refetching progress lets the progress observer rebuild the buttons, for example
            // switching play to resume after partial viewing.
            if (isProgressOfVideosChanged)
                progressViewModel?.getSingleVideoProgress(
                    AppUtils().getAppServerHeaders(this@NewMovieDetailActivity),
                    changedDurationVideoID
                )


        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Returns favourite, progress, purchase and chapter changes to the screen that opened this one
     * with launchActivityOnResult.
     */
    override fun onBackPressed() {
        val returnIntent = Intent()
        returnIntent.putExtra("isFavRefreshStatus", isFavChanged)
        returnIntent.putExtra("ChangedVideoFavStatus", videoDetail?.id)
        returnIntent.putExtra("VideoIDLabel", changedDurationVideoID)
        returnIntent.putExtra("VideoProgressLabel", isProgressOfVideosChanged)
        returnIntent.putExtra("isVideoTVODPurchase", isVideoTVODPurchased)
        returnIntent.putExtra("nextVideoPos", backVideoPos)
        setResult(RESULT_OK, returnIntent)
        super.onBackPressed()
    }

    /**
     * Shows the native-subscription success text in the information dialog, whose OK button
     * restarts at MainActivity.
     */
    private fun showSubSuccessDialogAndRestartApp() {
        showInformationDialog(getString(R.string.has_a_native_subscription_success_message))
    }

    /**
     * Shows a full-screen message dialog whose OK button relaunches MainActivity and finishes
     * every activity in the task; back only dismisses it because it is cancelable.
     */
    private fun showInformationDialog(messageString: String?) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = SubscriptionSuccessAlertDialogBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val colorDrawableBackgroundTransparent =
            ColorDrawable(Color.parseColor("#DD000000"))
        val colorDrawable = ColorDrawable()
        colorDrawable.color = Color.argb(
            150, colorDrawableBackgroundTransparent.color shr 16 and 0xFF,
            colorDrawableBackgroundTransparent.color shr 8 and 0xFF,
            colorDrawableBackgroundTransparent.color and 0xFF
        )
        dialog.window?.setBackgroundDrawable(colorDrawable)
        binding.subscriptionSuccessDialogMsg.setText(messageString)
        binding.subscriptionBtnYearly.setText(getString(R.string.ok_button_text))
        binding.subscriptionBtnYearly.setBackground(resources.getDrawable(R.drawable.selection_btn_focused))
        binding.subscriptionBtnYearly.setTextColor(resources.getColor(R.color.black))
        val activity = this
        // finishAffinity closes this activity and the ones below it in the task, so MainActivity
        // becomes the only screen left.
        binding.subscriptionBtnYearly.setOnClickListener { it ->
            MainActivity.launchActivity(activity)
            activity.finishAffinity()
            dialog.dismiss()
        }
        // Unlike the migration dialog this one can be dismissed with back, which skips the
        // restart.
        dialog.setCancelable(true)
        dialog.show()
    }

}
