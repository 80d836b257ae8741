package com.tv.playnowmedia.ui

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.ProductDataResponse
import com.seldara.wwiitv.channel.ui.MobileSplashActivity
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.common.utils.UserPreferences
import com.tv.playnowmedia.databinding.ActivitySplashBinding
import com.tv.playnowmedia.subscription.SamplePurchasingListener
import com.tv.playnowmedia.ui.landing.LandingActivity
import com.tv.playnowmedia.utils.Utils

/**
 * Loads the app config into Global, asks Amazon for the native subscription on a Fire TV, then opens
 * the main screen for a signed-in user, else the landing screen.
 */
class SplashActivity : FragmentActivity(), SamplePurchasingListener.LocalAmazonPurchaseLister {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashBinding.inflate(layoutInflater).root)
        // Reset on each launch, so this splash can open the next screen even after an earlier one
        // did.
        Global.isNextScreenOpen = false
        MobileSplashActivity.loadConfig(this)
        if (Utils.isFireTV(this)) {
            // While false, checkAndDoNext does nothing.
            Global.isGetSubscriptionAPICompleted = false
            // The listener is registered before asking for updates, so the answer has somewhere to
            // go.
            SamplePurchasingListener(this, this).setupAmazonIAP(this, this)
            // true asks for every purchase, not only those since the last call.
            PurchasingService.getPurchaseUpdates(true)
        } else {
            Global.isGetSubscriptionAPICompleted = true
            checkAndDoNext()
        }
    }

    override fun onGetProductData(response: ProductDataResponse) {
    }

    companion object {
        /** Once the config and the store's answer are in, opens main (signed in) or landing, once. */
        fun SplashActivity.checkAndDoNext() {
            // Runs for whichever of the config and the store answer finishes last;
            // isNextScreenOpen stops a second run.
            if (!Global.isJsonParsingCompleted || !Global.isGetSubscriptionAPICompleted || Global.isNextScreenOpen) return
            Global.isNextScreenOpen = true
            if (TextUtils.isEmpty(UserPreferences.from(this)?.token)) {
                LandingActivity.launchActivity(this)
            } else {
                MainActivity.launchActivity(this)
            }
            finish()
        }
    }
}
