/*
 * Holds the subscription screen and the Amazon receipt validation that the main screen shares. A
 * purchase response's receipt id, user id and term SKU go to the server as one SVOD receipt,
 * together with the endpoint, device id and user token; the answer lists the receipts the server
 * could not match. A successful answer with none unmatched sets the global subscription flags.
 * Otherwise any unmatched receipts replace the stored SVOD receipts and a failure message shows.
 * Every outcome clears the purchase-in-progress flag, opens a new main screen and finishes the
 * caller's task activities.
 */
package com.seldara.wwiitv.channel.ui.subscription

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.amazon.device.iap.model.PurchaseResponse
import com.seldara.wwiitv.channel.R
import com.seldara.wwiitv.channel.databinding.ActivityMobileSubscriptionBinding
import com.seldara.wwiitv.channel.ui.main.MobileMainActivity
import com.seldara.wwiitv.channel.utils.Utils
import com.seldara.wwiitv.channel.utils.toast
import com.tv.playnowmedia.common.utils.DatabaseUtils
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.common.utils.UserPreferences
import com.tv.playnowmedia.common.utils.addTo
import com.tv.playnowmedia.network.apiclient.APIClient
import com.tv.playnowmedia.network.models.daoEntity.ReceiptData
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonIap
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonPurchaseRequest
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonReceiptMainData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/** The subscription screen: Amazon subscription purchases made here are validated with the server. */
class MobileSubscriptionActivity : AppCompatActivity() {
    /**
     * Passed to the shared validation, so leaving this screen cancels a check that is still
     * pending.
     */
    private val disposables = CompositeDisposable()

    companion object {
        fun callAmazonSVODValidationApiCall(activity: MobileSubscriptionActivity, purchaseResponse: PurchaseResponse) {
            validateAmazonSubscription(activity, purchaseResponse, activity.disposables)
        }

        /**
         * Validates an Amazon subscription receipt with the server as the welcome screen does: the receipts the
         * server answers are unmatched and kept for a later restore; then the main screen opens.
         */
        fun validateAmazonSubscription(activity: Activity, purchaseResponse: PurchaseResponse, disposables: CompositeDisposable) {
            val amazonIAP = AmazonIap(receiptId = purchaseResponse.receipt.receiptId, userId = purchaseResponse.userData.userId)
            val receipt = AmazonReceiptMainData(contentId = "", iap = amazonIAP, sku = purchaseResponse.receipt.termSku, type = "SVOD")
            // The endpoint name has its spaces removed and is upper-cased with the root locale, so
            // e.g. "War Tv" becomes "WARTV" whatever the device language.
            APIClient.getBaseApi.validateFirePurchase(
                Utils.endPoint.replace(" ", "").uppercase(Locale.ROOT),
                Utils.getDeviceId(activity),
                "BIGFOOT",
                UserPreferences.from(activity)?.token ?: "",
                AmazonPurchaseRequest(listOf(receipt))
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Cleared on every server answer, success or not, and again in the error
                    // callback below.
                    Global.purchaseInProgress = false
                    // A missing body or data list counts as no unmatched receipts, so the outcome
                    // then rests only on the HTTP status.
                    val unmatched = it.body()?.data.orEmpty()
                    if (it.isSuccessful && unmatched.isEmpty()) {
                        Global.purchaseType = ""
                        Global.hasActiveSubscription = true
                    } else {
                        // Stored SVOD receipts are wiped only when there is a list to replace
                        // them; a failed status with empty data keeps them and just shows the
                        // message.
                        if (unmatched.isNotEmpty()) DatabaseUtils.deleteAllSVODDatabase(activity)
                        // Each unmatched receipt's id, user id, SKU and type are stored with the
                        // FIRETV tag and two empty fields.
                        unmatched.forEach { data ->
                            DatabaseUtils.insertReceiptInDatabase(activity,
                                ReceiptData("", data.iap.receiptId, data.iap.userId, "", data.sku, data.type, "FIRETV"))
                        }
                        activity.toast(activity.getString(R.string.validate_receipt_api_fail_message))
                    }
                    // Launched before finishAffinity, which finishes the calling activity and
                    // those below it in its task, so the new main screen is what remains.
                    MobileMainActivity.launchActivity(activity)
                    activity.finishAffinity()
                }, {
                    // A network or parse error gets the same navigation as a refused receipt, but
                    // the stored receipts are left untouched.
                    Global.purchaseInProgress = false
                    activity.toast(activity.getString(R.string.validate_receipt_api_fail_message))
                    MobileMainActivity.launchActivity(activity)
                    activity.finishAffinity()
                }).addTo(disposables)
        }
    }

    /**
     * Only shows the layout; validation is started through the companion functions.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityMobileSubscriptionBinding.inflate(layoutInflater).root)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }
}
