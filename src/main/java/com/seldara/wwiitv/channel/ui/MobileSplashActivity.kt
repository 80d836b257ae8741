/*
 * Navigation waits on three Global flags. loadConfig sets isJsonParsingCompleted. The Fire OS
 * branch clears isGetSubscriptionAPICompleted until a purchase answer arrives, while other devices
 * set it at once. checkAndDoNext opens the next screen only when both flags are true, and
 * isNextScreenOpen blocks a second launch. The companion's checkAndDoNext lets code holding the
 * activity rerun that private gate.
 */
package com.seldara.wwiitv.channel.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.ProductDataResponse
import com.google.gson.Gson
import com.seldara.wwiitv.channel.databinding.ActivityMobileSplashBinding
import com.seldara.wwiitv.channel.subscription.SamplePurchasingListener
import com.seldara.wwiitv.channel.ui.landing.MobileLandingActivity
import com.seldara.wwiitv.channel.ui.main.MobileMainActivity
import com.seldara.wwiitv.channel.utils.Utils
import com.tv.playnowmedia.common.utils.AppPreferences
import com.tv.playnowmedia.common.utils.AppUtils
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.common.utils.UserPreferences
import com.tv.playnowmedia.network.models.config.ConfigInfoData

/**
 * Loads the app config into Global, asks Amazon for the native subscription on a Fire device, then opens
 * the main screen for a signed-in user, else the landing screen.
 */
class MobileSplashActivity : AppCompatActivity(), SamplePurchasingListener.LocalAmazonPurchaseLister {
    private lateinit var binding: ActivityMobileSplashBinding

    companion object {
        const val CONFIG_FILE = "config.json"

        fun checkAndDoNext(activity: MobileSplashActivity) {
            activity.checkAndDoNext()
        }

        /** Reads the config asset into Global: app type, supported models, hint messages. */
        fun loadConfig(context: Context) {
            val config = Gson().fromJson(AppUtils().getStringFromAssetsFile(CONFIG_FILE, context), ConfigInfoData::class.java)
            Global.configInfoData = config
            val debugAppType = AppPreferences.from(context)?.debugAppType
            // A stored debug app type wins only outside production and only when non-empty; a
            // non-production build with an empty stored value still uses config.appType.
            Global.appType = if (!Global.isProductionRelease && !debugAppType.isNullOrEmpty()) debugAppType else config.appType
            Global.hideMonthlyPlan = config.hideMonthlyPlan
            Global.watchUptoTimeInHrs = config.TVODExpiresInHours
            Global.videoProgressAnalyticsInterval = config.videoProgressAnalyticsInterval
            Global.enableBRD = config.enableBRD
            Global.vfrPublisher = config.vfrPublisher
            Global.vfrChannel = config.vfrChannel
            Global.analyticsUrl = config.analyticsEndpoint
            Global.xAuthKey = config.analyticsAPIKey
            Global.appPackage = context.packageName
            Global.paidUserNotLoggedHintMsg = config.newPaidUserNotloggedHintMsg
            Global.paidUserLoggedHintMsg = config.newPaidUserloggedHintMsg
            Global.freeUserNotLoggedHintMsg = config.newFreeUserNotLoggedHintMsg
            Global.freeUserLoggedHintMsg = config.newFreeUserloggedHintMsg
            Global.freeUserSubscriptionHintMsg = config.newFreeUserSubscriptionHintMsg
            // The returned triple is read in AVOD, SVOD, TVOD order.
            val supportedTypes = AppUtils().supportedMonetizeModels(context)
            Global.isAVODSupportedByApp = supportedTypes.first
            Global.isSVODSupportedByApp = supportedTypes.second
            Global.isTVODSupportedByApp = supportedTypes.third
            // Set last, so checkAndDoNext cannot pass while the Global fields above are still
            // unset.
            Global.isJsonParsingCompleted = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMobileSplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Global outlives this activity, so a true value left by an earlier splash would make
        // checkAndDoNext return without navigating.
        Global.isNextScreenOpen = false
        loadConfig(this)
        // The listener is registered before getPurchaseUpdates so the response has a receiver;
        // true asks for all purchase updates, not just those since the last request. This branch
        // never calls checkAndDoNext, so the gate must be rerun once the subscription flag turns
        // true.
        if (Utils.isFireOS(this)) {
            Global.isGetSubscriptionAPICompleted = false
            SamplePurchasingListener(this, this).setupAmazonIAP(this, this)
            PurchasingService.getPurchaseUpdates(true)
        } else {
            // No store query is made here, so the flag is set immediately and the gate can pass
            // right away.
            Global.isGetSubscriptionAPICompleted = true
            checkAndDoNext()
        }
    }

    private fun checkAndDoNext() {
        // On Fire OS with config loaded but the purchase answer pending, this returns. Once that
        // flag is true, the first call proceeds, and any later call returns because
        // isNextScreenOpen is true.
        if (!Global.isJsonParsingCompleted || !Global.isGetSubscriptionAPICompleted || Global.isNextScreenOpen) return
        Global.isNextScreenOpen = true
        // A null preferences object or a null or empty token both lead to the landing screen,
        // which leaves this activity unfinished.
        if (TextUtils.isEmpty(UserPreferences.from(this)?.token)) {
            MobileLandingActivity.launchActivity(this, packageManager.getPackageInfo(packageName, 0).versionName ?: "")
        } else {
            MobileMainActivity.launchActivity(this)
            finish()
        }
    }

    /**
     * Product data is not used on this screen; the empty body only satisfies the interface.
     */
    override fun onGetProductData(productDataResponse: ProductDataResponse) {
    }
}
