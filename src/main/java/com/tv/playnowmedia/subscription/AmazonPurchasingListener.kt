/*
 * Handles Amazon in-app purchase callbacks for a Fire TV app. It records subscription state in
 * Global flags and in stored receipts, then hands control back to whichever screen started the
 * request. Purchase results are routed by the simple class name of outer.context to companion or
 * extension functions on MainActivity, TvWelcomeActivity, NewMovieDetailActivity, LandingActivity
 * or SplashActivity. Those functions either validate the purchase with the server or show a
 * welcome message. Purchase-history results rebuild the stored SVOD receipt from the first
 * still-active subscription. They also mark the subscription check complete so SplashActivity can
 * continue.
 */
package com.tv.playnowmedia.subscription

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.FulfillmentResult
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.ProductType
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.UserDataResponse
import com.tv.playnowmedia.common.utils.DatabaseUtils
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.common.utils.UserPreferences
import com.tv.playnowmedia.network.models.daoEntity.ReceiptData
import com.tv.playnowmedia.ui.MainActivity
import com.tv.playnowmedia.ui.MainActivity.Companion.callAmazonValidationApiCall
import com.tv.playnowmedia.ui.MainActivity.Companion.successShowWelcomeMessage
import com.tv.playnowmedia.ui.SplashActivity
import com.tv.playnowmedia.ui.SplashActivity.Companion.checkAndDoNext
import com.tv.playnowmedia.ui.detail.video.NewMovieDetailActivity
import com.tv.playnowmedia.ui.detail.video.NewMovieDetailActivity.Companion.callAmazonSVODValidationApiCall
import com.tv.playnowmedia.ui.detail.video.NewMovieDetailActivity.Companion.callAmazonTVODValidationApiCall
import com.tv.playnowmedia.ui.detail.video.NewMovieDetailActivity.Companion.successShowWelcomeMessage
import com.tv.playnowmedia.ui.landing.LandingActivity
import com.tv.playnowmedia.ui.landing.LandingActivity.Companion.successShowWelcomeMessage
import com.tv.playnowmedia.ui.welcome.TvWelcomeActivity
import com.tv.playnowmedia.ui.welcome.TvWelcomeActivity.Companion.callAmazonSVODValidationApiCall
import com.tv.playnowmedia.ui.welcome.TvWelcomeActivity.Companion.checkAndDoNext
import com.tv.playnowmedia.ui.welcome.TvWelcomeActivity.Companion.successShowWelcomeMessage
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Product data goes to localListener. Screen routing reads outer.context and outer.activity.
 * Database writes use the activity passed in here. Every cast below assumes outer.activity is the
 * same class whose name matched on outer.context.
 */
class AmazonPurchasingListener(private val localListener: SamplePurchasingListener.LocalAmazonPurchaseLister,
                               private val outer: SamplePurchasingListener,
                               private val activity: Activity

) : PurchasingListener {

    /**
     * Passes the response through unchanged; any filtering or display happens in localListener.
     */
    override fun onProductDataResponse(productDataResponse: ProductDataResponse) {
        localListener.onGetProductData(productDataResponse)
    }

    /**
     * Branches first on request status and then on product type. Purchase flags are cleared on
     * every status branch, so a new purchase can start afterwards.
     */
    override fun onPurchaseResponse(response: PurchaseResponse) {

        Log.e("onPurchaseResponse","requestStatus = "+response.requestStatus+" ")

        Log.e("onPurchaseResponse","requestStatus = "+response.toJSON()+", cancelDate = "+response.receipt?.cancelDate)

        Log.e("onPurchaseResponse","productType: "+response.receipt?.productType+", receipt response = "+response.receipt?.toJSON()+", cancelDate = "+response.receipt?.cancelDate)

        Log.e("onPurchaseResponse","activity name: "+outer.context.javaClass.simpleName)


        when(response.requestStatus){

            PurchaseResponse.RequestStatus.SUCCESSFUL->{

                Log.e("onPurchaseResponse","Product type is subscription")
                // Subscriptions are marked fulfilled with Amazon before any local bookkeeping. A
                // failure in the steps below therefore does not leave the receipt unfulfilled.
                if(response.receipt.productType== ProductType.SUBSCRIPTION){
                    PurchasingService.notifyFulfillment(response.receipt.receiptId, FulfillmentResult.FULFILLED)

                    Log.e("onPurchaseResponse","PURCHASE FULFILLED")
                    // Stays 0 when the receipt has no cancel date or the text cannot be parsed.
                    var cancelDate:Long= 0
                    try {

                        // Parsing is skipped when this text is empty or reads null, so cancelDate
                        // keeps its 0.
                        var cancelDateString = response.receipt.cancelDate.toString()
                        Log.e("onPurchaseResponse", "receipt response = ${response.receipt.toJSON()}, cancelDate = ${response.receipt.cancelDate}" )

                        if (cancelDateString.isNotEmpty() && cancelDateString != "null") {
                            // The pattern matches the text form of java.util.Date.toString, so the
                            // date is turned into text and back into epoch milliseconds.
                            cancelDate = SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy").parse(cancelDateString)?.time
                                    ?: 0L
                        }

                    } catch (e: Exception) {
                        Log.e("onPurchaseResponse", "error: " + e.message)
                        e.printStackTrace()
                    }

                    // These are set before the token check, so both the logged-in path and the
                    // guest path see an active subscription.
                    Global.hasNativeActiveSubscription = true
                    Global.nativeActiveSubscriptionCancelDate = cancelDate

                    Log.e("onPurchaseResponse", "token = " + !TextUtils.isEmpty(UserPreferences.from(outer.context)?.token))

                    // With a saved token, the purchase goes to the current screen for server
                    // validation. Without one, the receipt is stored locally and a welcome message
                    // is shown.
                    if(! TextUtils.isEmpty(UserPreferences.from(outer.context)?.token)){

                        Global.purchaseInProgress = false


                        // Routing compares class-name strings. Renaming one of these activities
                        // stops its branch from matching, and the purchase then gets no follow-up
                        // on that screen.
                        if(outer.context.javaClass.simpleName.equals("MainActivity")){
                            // The call is posted to the UI thread, so the activity's validation
                            // code runs there.
                            outer.activity.runOnUiThread {
                                (outer.activity as MainActivity).callAmazonValidationApiCall(response)
                            }
                        }else if(outer.context.javaClass.simpleName.equals("TvWelcomeActivity")){

                                outer.activity.runOnUiThread {
                                    (outer.activity as TvWelcomeActivity).callAmazonSVODValidationApiCall(response)
                                }

                        }else if(outer.context.javaClass.simpleName.equals("NewMovieDetailActivity")){
                            outer.activity.runOnUiThread {
                                (outer.activity as NewMovieDetailActivity).callAmazonSVODValidationApiCall(response)
                            }
                        }

                    }else{

                        Log.e("onPurchaseResponse", "activityName = ${outer.context.javaClass.simpleName}")

                        // The delete runs before the insert, so the new receipt is written after
                        // existing SVOD entries are removed.
                        DatabaseUtils.deleteAllSVODDatabase(activity)

                        val receiptId = response.receipt.receiptId
                        val amazonUserId = response.userData.userId
                        val termSku = response.receipt.termSku
                        // The same argument pattern is used when restoring receipts in
                        // onPurchaseUpdatesResponse.
                        val receiptData = ReceiptData("", receiptId, amazonUserId, "", termSku, "SVOD", "FIRETV")
                        DatabaseUtils.insertReceiptInDatabase(activity, receiptData)

                        // LandingActivity is handled only on this no-token path. A screen not
                        // listed here still gets the receipt stored, but shows no message.
                        if(outer.context.javaClass.simpleName.equals("LandingActivity")){
                            outer.activity.runOnUiThread {
                                successShowWelcomeMessage(outer.activity as LandingActivity)
                            }
                        }else if(outer.context.javaClass.simpleName.equals("NewMovieDetailActivity")){
                            outer.activity.runOnUiThread {
                                successShowWelcomeMessage(outer.activity as NewMovieDetailActivity)
                            }
                        }else if(outer.context.javaClass.simpleName.equals("TvWelcomeActivity")){
                            outer.activity.runOnUiThread {
                                successShowWelcomeMessage(outer.activity as TvWelcomeActivity)
                            }
                        }else if(outer.context.javaClass.simpleName.equals("MainActivity")){
                            outer.activity.runOnUiThread {
                                (outer.activity as MainActivity).successShowWelcomeMessage()
                            }
                        }

                    }
                }else if(response.receipt.productType== ProductType.CONSUMABLE){
                    if(outer.context.javaClass.simpleName.equals("NewMovieDetailActivity")){
                        callAmazonTVODValidationApiCall(outer.activity as NewMovieDetailActivity, response)
                    }
                }


                // Reached for every product type on a successful purchase, including subscriptions
                // that already cleared it above.
                Global.purchaseInProgress = false
            }

            // Confirms fulfillment again so the purchase is not left pending. No screen is
            // notified.
            PurchaseResponse.RequestStatus.ALREADY_PURCHASED->{
                PurchasingService.notifyFulfillment(response.receipt.receiptId, FulfillmentResult.FULFILLED)
                Global.purchaseInProgress = false
            }

            // Clears the chosen purchase type. Only TvWelcomeActivity moves on to its next step;
            // other screens are left as they are.
            PurchaseResponse.RequestStatus.INVALID_SKU->{

                Global.purchaseType = ""
                Global.purchaseInProgress = false

                if(outer.context.javaClass.simpleName.equals("TvWelcomeActivity")){
                    outer.activity.runOnUiThread {
                        checkAndDoNext(outer.activity as TvWelcomeActivity)
                    }
                }
            }
            // Handled exactly like INVALID_SKU.
            PurchaseResponse.RequestStatus.FAILED, PurchaseResponse.RequestStatus.NOT_SUPPORTED->{

                Global.purchaseType = ""
                Global.purchaseInProgress = false

                if(outer.context.javaClass.simpleName.equals("TvWelcomeActivity")) {
                    outer.activity.runOnUiThread {
                        checkAndDoNext(outer.activity as TvWelcomeActivity)
                    }
                }

            }
        }
    }

    /**
     * Scans purchase history for an active subscription and stores its receipt. It also signals
     * through isGetSubscriptionAPICompleted that the check has finished.
     */
    override fun onPurchaseUpdatesResponse(purchaseUpdatesResponse: PurchaseUpdatesResponse) {

        val requestStatus = purchaseUpdatesResponse.requestStatus
        Log.e("onPurchaseUpdates:-","receiptData list: "+ purchaseUpdatesResponse.receipts)

        when(requestStatus){

            PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL->{

                // Runs on every successful page, so stored SVOD receipts are removed even when no
                // active subscription is found.
                DatabaseUtils.deleteAllSVODDatabase(activity)

                Log.e("onPurchaseUpdates:-","receiptData size: "+ purchaseUpdatesResponse.receipts.size)
                Log.e("onPurchaseUpdates:-","receiptData list: "+ purchaseUpdatesResponse.receipts)

                // A non-empty list only sets flags when an active subscription is found. An empty
                // list explicitly clears hasNativeActiveSubscription.
                if(purchaseUpdatesResponse.receipts.size > 0) {

                    for (i in purchaseUpdatesResponse.receipts.indices) {

                        val receipt = purchaseUpdatesResponse.receipts[i]
                        Log.e("onPurchaseUpdates:-","receipt: "+ receipt.toJSON())
                        Log.e("onPurchaseUpdates:-","receipt.productType: "+ receipt.productType )
                        Log.e("onPurchaseUpdates:-","cancelDate: "+ receipt.cancelDate )
                        // Non-subscription receipts are skipped, so consumables never affect the
                        // stored SVOD state.
                        if (receipt.productType== ProductType.SUBSCRIPTION){

                            var endDate:Long = 0
                            var todayDate:Long = 0

                            // endDate and todayDate are only filled when a cancel date exists. If
                            // parsing the cancel date fails, endDate stays 0 while todayDate is
                            // still set, so the receipt counts as inactive.
                            if (  receipt.cancelDate != null &&
                                    receipt.cancelDate.toString().isNotEmpty()) {

                                val receiptCancelDate = receipt.cancelDate.toString()
                                Log.e("onPurchaseUpdates:-","receipt cancelDate: "+ receiptCancelDate )

                                val simpleDateFormat = SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy")
                                try {
                                    endDate = simpleDateFormat.parse(receiptCancelDate).time

                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }

                                // Formatting and reparsing the current time drops milliseconds,
                                // because the pattern has no millisecond field. For example, a
                                // time 789 ms into a second becomes the start of that second,
                                // which is the same precision as endDate.
                                val cal = Calendar.getInstance()
                                val dateFormat = SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy")
                                val date = cal.time
                                val todayDateString = dateFormat.format(date)
                                try {
                                    todayDate = dateFormat.parse(todayDateString).time
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }
                            }

                            Log.e("onPurchaseUpdates:-","endDate long: $endDate, todaydate long: $todayDate")
                            // A subscription without a cancel date leaves both at 0 and counts as active
                            if (todayDate <= endDate) {

                                // Only SplashActivity records the flags and receipt. On other
                                // screens the loop just stops at the first active subscription,
                                // with no side effects.
                                if(outer.context.javaClass.simpleName.equals("SplashActivity")) {
                                    Global.hasNativeActiveSubscription = true
                                    Global.nativeActiveSubscriptionCancelDate = endDate
                                    val receiptId = receipt.receiptId
                                    val amazonUserId = purchaseUpdatesResponse.userData.userId
                                    val termSku = receipt.termSku
                                    val receiptData = ReceiptData("", receiptId, amazonUserId, "", termSku, "SVOD", "FIRETV")

                                    Log.e("onPurchaseUpdates:-","receiptData: $receiptData")
                                    DatabaseUtils.insertReceiptInDatabase(activity, receiptData)
                                }

                                // Stops after the first active subscription, so at most one
                                // receipt is stored per page.
                                break
                            }
                        }
                    }
                }else{
                    Global.hasNativeActiveSubscription = false
                    DatabaseUtils.deleteAllSVODDatabase(activity)
                }

                // Requests the next page, which calls back into this method. That call clears the
                // stored receipts again before scanning its own receipts.
                if (purchaseUpdatesResponse.hasMore()){
                    PurchasingService.getPurchaseUpdates(false)
                }
                // Set even when more pages are still pending.
                Global.isGetSubscriptionAPICompleted = true

                // The class-name check runs when the delayed task fires, 2000 ms later on the main
                // looper, not at the time it is posted.
                Handler(Looper.getMainLooper()).postDelayed({
                    if(outer.context.javaClass.simpleName.equals("SplashActivity")) {
                        (outer.activity as SplashActivity).checkAndDoNext()
                    }
                }, 2000)



            }

            // Marks the check complete and continues the splash flow at once, without the delay
            // used on success.
            PurchaseUpdatesResponse.RequestStatus.FAILED->{
                Global.isGetSubscriptionAPICompleted = true
                if(outer.context.javaClass.simpleName.equals("SplashActivity")) {
                    (outer.activity as SplashActivity).checkAndDoNext()
                }
            }

            // Handled the same way as FAILED.
            PurchaseUpdatesResponse.RequestStatus.NOT_SUPPORTED->{
                Global.isGetSubscriptionAPICompleted = true
                if(outer.context.javaClass.simpleName.equals("SplashActivity")) {
                    (outer.activity as SplashActivity).checkAndDoNext()
                }
            }
        }
    }

    /**
     * Left empty. The Amazon user ID is read from the purchase and update responses instead.
     */
    override fun onUserDataResponse(userDataResponse: UserDataResponse) {

    }

}
