/*
 * Holds a flat set of configuration values: ad, analytics, playback, pricing and hint-message
 * settings, all set through the constructor. Only pricing and the five hint messages are vars, so
 * only they can change after construction, and the five new-prefixed properties read those hint
 * vars live rather than storing copies.
 */
package com.tv.playnowmedia.network.models.config

import com.tv.playnowmedia.network.models.pricingModel.SkuDetail

/**
 * As a data class, its equals, hashCode, copy and toString use only these constructor parameters,
 * so the new-prefixed properties below never affect them. Pricing defaults to null, so callers may
 * leave it out and assign it later.
 */
data class ConfigInfoData(
    val IntroVideoUrl: String,
    val migrationVideoUrl:String,
    val SVODButtonText: String,
    val SVODStartingPriceText: String,
    val TVODExpiresInHours: Int,
    val TVODStartingPriceText: String,
    val allowPlaybackAsGuest: Boolean,
    val alwaysShowAds: Boolean,
    val analyticsAPIKey: String,
    val analyticsEndpoint: String,
    val appDomainForVast: String,
    val appNameForVast: String,
    val appStoreUrlForVast: String,
    val appType: String,
    val bundleIdForVast: String,
    val disableCornerAdWhenOptInBRD: Boolean,
    val enableBRD: Boolean,
    val enableLinkDevice: Boolean,
    val hideMonthlyPlan: Boolean,
    val enablePALSDK: Boolean,
    val enableVFRSDK: Boolean,
    val enableVFRSDKOnInfoPages: Boolean,
    val enableVFRSDKOnInsidePages: Boolean,
    val enableVFRSDKOnVideoPlayer: Boolean,
    val enableVFRSDKOnVideoPlayerWhenRAFPlayingAd: Boolean,
    val enableVFRSDKOnInsidePagesWhenBRDOn: Boolean,
    val mpaa: Mpaa,
    val playAdAfterSecondsWhenOptInBRD: Int,
    val legacyValidProducts: List<String>,
    var pricing: HashMap<String, SkuDetail>? = null,
    val privacyPolicyForVast: String,
    val showConsentAfterNumberOfAppOpen: Int,
    val stateCountryUrl: String,
    val vfrChannel: String,
    val vfrPublisher: String,
    val vfrRokuLibPath: String,
    val videoProgressAnalyticsInterval: Long,
    val landingPageHintMsg: String,
    val loginSignupPageHintMsg: String,
    //GumGum SSAI
    val enableGumGumSsai: Boolean,
    val gumGumSsaiFirstAdPosition: Long,
    val gumGumSsaiNextAdIntervalsAfterFirstAd: Long,
    val gumGumBaseUrlPath: String,
    val disableGumGumSsaiWhenOptInBRD: Boolean,
    var paidUserNotloggedHintMsg: String,
    var paidUserloggedHintMsg: String,
    var freeUserNotloggedHintMsg: String,
    var freeUserloggedHintMsg: String,
    var freeUserSubscriptionHintMsg: String
) {
    // Has no backing field, so a later change to paidUserNotloggedHintMsg shows here immediately.
    val newPaidUserNotloggedHintMsg: String
        get() = paidUserNotloggedHintMsg

    // Returns paidUserloggedHintMsg as it is at the time of the call.
    val newPaidUserloggedHintMsg: String
        get() = paidUserloggedHintMsg

    // Reads freeUserNotloggedHintMsg on every access.
    val newFreeUserNotLoggedHintMsg: String
        get() = freeUserNotloggedHintMsg

    // Reads freeUserloggedHintMsg on every access.
    val newFreeUserloggedHintMsg: String
        get() = freeUserloggedHintMsg

    // Reads freeUserSubscriptionHintMsg on every access.
    val newFreeUserSubscriptionHintMsg: String
        get() = freeUserSubscriptionHintMsg
}
