package com.seldara.wwiitv.channel.subscription

import android.app.Activity
import android.content.Context
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.ProductDataResponse

/** Connects a phone screen ([activity], [context]) to Amazon in-app purchasing through [SetupAmazonIapListener]. */
class SamplePurchasingListener(val activity: Activity, val context: Context) {

    /** What a screen hears back from Amazon besides purchases: the store's product data. */
    interface LocalAmazonPurchaseLister {
        fun onGetProductData(productDataResponse: ProductDataResponse)
    }

    /**
     * Registration must come before any other PurchasingService call, because responses go to the
     * registered listener. Results reach [listener] and [hostActivity] through
     * SetupAmazonIapListener.
     */
    fun setupAmazonIAP(listener: LocalAmazonPurchaseLister, hostActivity: Activity) {
        PurchasingService.registerListener(context, SetupAmazonIapListener(listener, this, hostActivity))
    }
}
