package com.tv.playnowmedia.subscription

import android.app.Activity
import android.content.Context
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.ProductDataResponse

/**
 * Connects a TV screen to the Amazon app store: [activity] and [context] are the screen the
 * store's answers are routed back to (AmazonPurchasingListener picks it by class name).
 */
class SamplePurchasingListener(val activity: Activity, val context: Context) {

    /**
     * SplashActivity implements this with an empty body.
     */
    interface LocalAmazonPurchaseLister {
        fun onGetProductData(response: ProductDataResponse)
    }

    /**
     * Registers under the context property but hands the activity argument to
     * AmazonPurchasingListener.
     */
    fun setupAmazonIAP(activity: Activity, listener: LocalAmazonPurchaseLister) {
        PurchasingService.registerListener(context, AmazonPurchasingListener(listener, this, activity))
    }
}
