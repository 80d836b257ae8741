package com.seldara.wwiitv.channel.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Build
import com.android.billingclient.api.ProductDetails
import com.seldara.wwiitv.channel.R
import com.tv.playnowmedia.common.utils.AppUtils
import com.tv.playnowmedia.network.models.subscription.ConvertedPlanModel

object Utils {
    /** The platform the app server's purchase calls name (X-Req-Platform), as AppUtils' headers name it. */
    val endPoint: String
        get() = if (isAmazonDevice) "FIRE_MOBILE" else "ANDROID_MOBILE"

    /**
     * True only when both Build.BRAND and Build.MANUFACTURER read "Amazon", ignoring case. A
     * device that matches just one of them counts as not Amazon.
     */
    private val isAmazonDevice
        get() = Build.BRAND.equals("Amazon", ignoreCase = true) && Build.MANUFACTURER.equals("Amazon", ignoreCase = true)

    /**
     * Ignores [context]. The answer comes from the Build fields alone.
     */
    fun isFireOS(context: Context) = isAmazonDevice

    /**
     * Unlike isFireOS, this asks the package manager for a system feature instead of reading Build
     * fields.
     */
    fun isFireTV(context: Context) = context.packageManager.hasSystemFeature("amazon.hardware.fire_tv")

    fun getDeviceId(context: Context): String = AppUtils().getDeviceId(context)

    /** Shows the privacy policy ([isPrivacy]) or the terms of use. */
    fun showPrivacyDialog(activity: Activity, isPrivacy: Boolean) {
        AlertDialog.Builder(activity)
            .setTitle(if (isPrivacy) R.string.mobile_privacy_policy else R.string.mobile_terms_of_use)
            .setMessage(if (isPrivacy) R.string.privacy_policy_message else R.string.terms_of_use_message)
            .setPositiveButton(R.string.ok_button_text, null)
            .show()
    }

    /**
     * One plan per store subscription: the price and period of its recurring base plan, and the
     * length of a free phase when one of its offers has one.
     */
    fun convertSubscriptionOffersToPlans(productDetailsList: List<ProductDetails>): List<ConvertedPlanModel> =
        productDetailsList.mapNotNull { details ->
            val phases = details.subscriptionOfferDetails.orEmpty().flatMap { it.pricingPhases.pricingPhaseList }
            // Phases from every offer are pooled, and the last infinitely recurring one becomes
            // the base. A subscription without one yields no plan.
            val base = phases.lastOrNull { it.recurrenceMode == ProductDetails.RecurrenceMode.INFINITE_RECURRING }
                ?: return@mapNotNull null
            // The first zero-priced phase in any offer counts as the free trial.
            val trial = phases.firstOrNull { it.priceAmountMicros == 0L }
            // With no free phase, the trial flag is false and its period is an empty string.
            ConvertedPlanModel(details.title, base.formattedPrice, base.billingPeriod, trial != null, trial?.billingPeriod ?: "")
        }
}
