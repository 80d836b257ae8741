/*
 * Receives Amazon in-app purchase callbacks and turns each one into updates of shared Global
 * flags, changes to the locally stored SVOD receipts, and a call to a static method on whichever
 * screen started the request. The screen is picked by comparing the simple class name of
 * samplePurchasingListener.context with known activity classes, and the matching call always runs
 * on samplePurchasingListener.activity's UI thread. Database writes go through hostActivity
 * instead. Purchase responses either hand the receipt to a server validation call (when a token is
 * stored) or save it locally and show a welcome message. Purchase-update responses rebuild the
 * stored subscription receipt and then let the splash screen continue.
 */
package com.seldara.wwiitv.channel.subscription

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.FulfillmentResult
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.ProductType
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.UserDataResponse
import com.seldara.wwiitv.channel.ui.MobileSplashActivity
import com.seldara.wwiitv.channel.ui.landing.MobileLandingActivity
import com.seldara.wwiitv.channel.ui.main.MobileMainActivity
import com.seldara.wwiitv.channel.ui.subscription.MobileSubscriptionActivity
import com.seldara.wwiitv.channel.ui.title.newbase.video.NewMobileVideoTitleActivity
import com.seldara.wwiitv.channel.ui.welcome.MobileWelcomeActivity
import com.tv.playnowmedia.common.utils.DatabaseUtils
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.common.utils.UserPreferences
import com.tv.playnowmedia.network.models.daoEntity.ReceiptData
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Kotlin lateinit fields are filled by the secondary constructor, so every callback can read them
 * without null checks.
 */
open class SetupAmazonIapListener : PurchasingListener{
    /**
     * Only product data responses are forwarded to this listener; purchase outcomes go to the
     * screens instead.
     */
    open lateinit var localListener: SamplePurchasingListener.LocalAmazonPurchaseLister
    /**
     * Used only as the context for DatabaseUtils calls, never for UI dispatch.
     */
    open lateinit var hostActivity: Activity
    /**
     * Its context's class name decides which screen receives a result, and its activity's UI
     * thread runs that screen's code.
     */
    open  lateinit var samplePurchasingListener: SamplePurchasingListener
    constructor(listener: SamplePurchasingListener.LocalAmazonPurchaseLister, samplePurchasingListener: SamplePurchasingListener, hostActivity: Activity) {
        this.localListener = listener
        this.samplePurchasingListener = samplePurchasingListener
        this.hostActivity = hostActivity
    }

    /**
     * Passes the product data response through unchanged, whatever its status.
     */
    override fun onProductDataResponse(productDataResponse: ProductDataResponse) {
        localListener.onGetProductData(productDataResponse)
    }

    /**
     * Each branch clears Global.purchaseInProgress. The else branch does this on the UI thread,
     * while the others do it on the callback's thread.
     */
    override fun onPurchaseResponse(response: PurchaseResponse) {
        when (response.requestStatus) {
            PurchaseResponse.RequestStatus.SUCCESSFUL -> {
                // Subscriptions are marked fulfilled right away, before any server validation;
                // consumables reach this method without a notifyFulfillment call.
                if (response.receipt.productType == ProductType.SUBSCRIPTION) {
                    PurchasingService.notifyFulfillment(response.receipt.receiptId, FulfillmentResult.FULFILLED)
                    Global.purchaseInProgress = false
                    Global.hasNativeActiveSubscription = true
                    val userPreferences = UserPreferences.from(samplePurchasingListener.context)
                    // A stored token means the receipt is sent for server validation; without one,
                    // the receipt is kept only in the local database.
                    if (!TextUtils.isEmpty(userPreferences?.token)) {
                        // Class names are compared as strings, so a screen not listed here
                        // receives no callback, although the Global flags above are still set.
                        if (samplePurchasingListener.context.javaClass.simpleName == MobileWelcomeActivity::class.java.simpleName) {
                            samplePurchasingListener.activity.runOnUiThread {
                                MobileWelcomeActivity.callAmazonSVODValidationApiCall(samplePurchasingListener.activity as MobileWelcomeActivity, response);
                            }
                        } else if(samplePurchasingListener.context.javaClass.simpleName == MobileSubscriptionActivity::class.java.simpleName) {
                            samplePurchasingListener.activity.runOnUiThread {
                                MobileSubscriptionActivity.callAmazonSVODValidationApiCall(samplePurchasingListener.activity as MobileSubscriptionActivity, response);
                            }
                        } else if(samplePurchasingListener.context.javaClass.simpleName == MobileMainActivity::class.java.simpleName) {
                            samplePurchasingListener.activity.runOnUiThread {
                                MobileMainActivity.callAmazonSVODValidationApiCall(samplePurchasingListener.activity as MobileMainActivity, response);
                            }
                        } else if(samplePurchasingListener.context.javaClass.simpleName == NewMobileVideoTitleActivity::class.java.simpleName) {
                            samplePurchasingListener.activity.runOnUiThread {
                                NewMobileVideoTitleActivity.callAmazonSVODValidationApiCall(samplePurchasingListener.activity as NewMobileVideoTitleActivity, response);
                            }
                        }
                    } else {
                        // Existing SVOD rows are removed first, so only this new receipt remains
                        // stored.
                        DatabaseUtils.deleteAllSVODDatabase(hostActivity)
                        // The receipt id, the Amazon user id from this response and the term SKU
                        // are stored with fixed "SVOD" and "FIRETV" tags; the other two fields are
                        // left empty.
                        var receiptData = ReceiptData("", response.receipt.receiptId, response.userData.userId, "", response.receipt.termSku, "SVOD", "FIRETV")
                        DatabaseUtils.insertReceiptInDatabase(hostActivity, receiptData)
                        // The screens here differ from the validation branch:
                        // MobileLandingActivity can show the welcome message, while
                        // MobileSubscriptionActivity gets nothing.
                        if (samplePurchasingListener.context.javaClass.simpleName == MobileWelcomeActivity::class.java.simpleName) {
                            samplePurchasingListener.activity.runOnUiThread {
                                MobileWelcomeActivity.successShowWelcomeMessage(samplePurchasingListener.activity as MobileWelcomeActivity)
                            }
                        } else if (samplePurchasingListener.context.javaClass.simpleName == MobileLandingActivity::class.java.simpleName) {
                            samplePurchasingListener.activity.runOnUiThread {
                            MobileLandingActivity.successShowWelcomeMessage(samplePurchasingListener.activity as MobileLandingActivity)
                            }
                        } else if(samplePurchasingListener.context.javaClass.simpleName == MobileMainActivity::class.java.simpleName) {
                            samplePurchasingListener.activity.runOnUiThread {
                                MobileMainActivity.successShowWelcomeMessage(samplePurchasingListener.activity as MobileMainActivity);
                            }
                        } else if(samplePurchasingListener.context.javaClass.simpleName == NewMobileVideoTitleActivity::class.java.simpleName) {
                            samplePurchasingListener.activity.runOnUiThread {
                                NewMobileVideoTitleActivity.successShowWelcomeMessage(samplePurchasingListener.activity as NewMobileVideoTitleActivity);
                            }
                        }
                    }
                } else if (response.receipt.productType == ProductType.CONSUMABLE) {
                    if (samplePurchasingListener.context.javaClass.simpleName == NewMobileVideoTitleActivity::class.java.simpleName) {
                        samplePurchasingListener.activity.runOnUiThread {
                            NewMobileVideoTitleActivity.callAmazonTVODValidationApiCall(samplePurchasingListener.activity as NewMobileVideoTitleActivity, response);
                        }
                    }
                }

                Global.purchaseInProgress = false
            }
            PurchaseResponse.RequestStatus.ALREADY_PURCHASED -> {
                // An already-owned item is acknowledged again, but no flags or stored receipts
                // change.
                PurchasingService.notifyFulfillment(response.receipt.receiptId, FulfillmentResult.FULFILLED)
                Global.purchaseInProgress = false
            }
            PurchaseResponse.RequestStatus.FAILED -> {
                // Clearing purchaseType here, as in the INVALID_SKU branch, lets the welcome
                // screen decide its next step without a pending purchase type.
                Global.purchaseType = ""
                Global.purchaseInProgress = false
                if (samplePurchasingListener.context.javaClass.simpleName == MobileWelcomeActivity::class.java.simpleName) {
                    samplePurchasingListener.activity.runOnUiThread {
                        MobileWelcomeActivity.checkAndDoNext(samplePurchasingListener.activity as MobileWelcomeActivity)
                    }
                }
            }
            PurchaseResponse.RequestStatus.INVALID_SKU -> {
                Global.purchaseType = ""
                Global.purchaseInProgress = false
                if (samplePurchasingListener.context.javaClass.simpleName == MobileWelcomeActivity::class.java.simpleName) {
                    samplePurchasingListener.activity.runOnUiThread {
                        MobileWelcomeActivity.checkAndDoNext(samplePurchasingListener.activity as MobileWelcomeActivity)
                    }
                }
            }
            else -> {
                samplePurchasingListener.activity.runOnUiThread {
                    Global.purchaseInProgress = false
                }
            }
        }
    }

    /**
     * Each successful page starts by wiping the stored SVOD receipts. It then records at most one
     * active subscription, and only when the splash screen made the request.
     */
    override fun onPurchaseUpdatesResponse(purchaseUpdatesResponse: PurchaseUpdatesResponse) {
        when (purchaseUpdatesResponse.requestStatus) {
            PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL -> {
                DatabaseUtils.deleteAllSVODDatabase(hostActivity)
                // An empty receipt list is the one case that sets hasNativeActiveSubscription to
                // false. With receipts but no active subscription, the flag keeps its earlier
                // value.
                if (purchaseUpdatesResponse.receipts.size > 0) {
                    for (receipt in purchaseUpdatesResponse.receipts) {
                        // Only subscription receipts are checked; other product types are skipped,
                        // and the loop goes on.
                        if (receipt.productType == ProductType.SUBSCRIPTION) {
                            var cancelDateMilliSecond: Long = 0
                            var currentDateMilliSecond: Long = 0
                            // Both times stay 0 unless a cancel date exists, so a receipt without
                            // one passes the check below as 0 <= 0.
                            if (receipt.cancelDate != null && receipt.cancelDate.toString().length > 0) {
                                val cancelDate = receipt.cancelDate.toString()
                                // Date.toString() always writes English day and month names, such
                                // as "Tue Mar 05 10:00:00 UTC 2024", so the cancel date is parsed
                                // with Locale.US to read it back.
                                val mFormatter = SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US)
                                try {
                                    val df = mFormatter.parse(cancelDate)
                                    // If parsing fails, cancelDateMilliSecond stays 0 while the
                                    // current time is still set, so the subscription counts as
                                    // cancelled.
                                    cancelDateMilliSecond = df?.time ?: 0
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }

                                val calendar = Calendar.getInstance();
                                // The current time is formatted and parsed with the same
                                // default-locale formatter, so the round trip drops milliseconds.
                                // For example, 09:59:59.800 becomes 09:59:59.000, which still
                                // counts as active against a cancel time of 10:00:00.
                                val currentDateFormat = SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy")
                                val currentDate = currentDateFormat.format(calendar.time)
                                try {
                                    val cdf = currentDateFormat.parse(currentDate)
                                    currentDateMilliSecond = cdf?.time ?: 0
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }
                            }
                            // A subscription without a cancel date, or whose cancel date is not yet past, counts as active
                            if (currentDateMilliSecond <= cancelDateMilliSecond) {
                                if (samplePurchasingListener.context.javaClass.simpleName == MobileSplashActivity::class.java.simpleName) {
                                    Global.hasNativeActiveSubscription = true
                                    val receiptData = ReceiptData("", receipt.receiptId, purchaseUpdatesResponse.userData.userId, "", receipt.termSku, "SVOD", "FIRETV");
                                    DatabaseUtils.insertReceiptInDatabase(hostActivity, receiptData);
                                }
                                // Stops at the first active subscription, even when nothing was
                                // stored because a screen other than the splash screen made the
                                // request.
                                break
                            }
                        }

                    }
                } else {
                    Global.hasNativeActiveSubscription = false
                    DatabaseUtils.deleteAllSVODDatabase(hostActivity)
                }
                // Asks for the next page of receipts; its result comes back through this same
                // method.
                if (purchaseUpdatesResponse.hasMore()) {
                    PurchasingService.getPurchaseUpdates(false)
                }
                // Completion is flagged before any further page arrives.
                Global.isGetSubscriptionAPICompleted = true;
                // Waits one second on the main looper before the splash screen continues, and
                // checks the requesting screen only when the delay ends.
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    if (samplePurchasingListener.context.javaClass.simpleName == MobileSplashActivity::class.java.simpleName) {
                        samplePurchasingListener.activity.runOnUiThread {
                            MobileSplashActivity.checkAndDoNext(samplePurchasingListener.activity as MobileSplashActivity)
                        }
                    }
                }, 1000L)
            }
            // Failure and unsupported responses end the same way: subscription lookup is marked
            // complete and the splash screen continues at once, with stored receipts left as they
            // were.
            PurchaseUpdatesResponse.RequestStatus.FAILED -> {
                Global.isGetSubscriptionAPICompleted = true;
                Global.purchaseInProgress = false
                if (samplePurchasingListener.context.javaClass.simpleName == MobileSplashActivity::class.java.simpleName) {
                    samplePurchasingListener.activity.runOnUiThread {
                        MobileSplashActivity.checkAndDoNext(samplePurchasingListener.activity as MobileSplashActivity)
                    }
                }
            }
            PurchaseUpdatesResponse.RequestStatus.NOT_SUPPORTED -> {
                Global.isGetSubscriptionAPICompleted = true;
                Global.purchaseInProgress = false
                if (samplePurchasingListener.context.javaClass.simpleName == MobileSplashActivity::class.java.simpleName) {
                    samplePurchasingListener.activity.runOnUiThread {
                        MobileSplashActivity.checkAndDoNext(samplePurchasingListener.activity as MobileSplashActivity)
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onUserDataResponse(userDataResponse: UserDataResponse) {
    }

}
