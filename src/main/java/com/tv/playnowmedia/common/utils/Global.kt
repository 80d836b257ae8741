/*
 * A process-wide singleton holds mutable app state, feature flags and constant keys for intents
 * and labels. Most fields are plain vars with defaults that other code assigns and reads later, so
 * a read before any assignment sees the default shown here.
 */
package com.tv.playnowmedia.common.utils

import com.tv.playnowmedia.network.models.config.ConfigInfoData
import com.tv.playnowmedia.network.models.newbase.videos.RowData
import com.tv.playnowmedia.network.models.subscription.PurchasedSubData

object Global {
    var isProductionRelease: Boolean = true
    val isGoogleAnalyticsEnabled: Boolean = true
    /**
     * As a const val, this is inlined at each use site, so any branch that tests it is fixed at
     * build time.
     */
    const val shouldAlwaysTrueSubscriptionData: Boolean = false
    var isJsonParsingCompleted: Boolean = false
    var isNextScreenOpen: Boolean = false
    var isGetSubscriptionAPICompleted: Boolean = false
    const val jsonAppKey: String = "BIGFOOT"

    /**
     * Intent extra keys: the sender and the receiver must use the same constant for a value to
     * arrive.
     */
    const val INTENT_KEY_USER_EMAIL = "user_email"
    const val INTENT_KEY_USER_FULL_NAME = "full_name"
    const val INTENT_KEY_USERNAME = "username"

    var isSVODSupportedByApp: Boolean = false
    var isAVODSupportedByApp: Boolean = false
    var isTVODSupportedByApp: Boolean = false
    var enableGumGumSsai = false
    /**
     * Both this and the next value default to 0L, and no unit is stated here.
     */
    var gumGumSsaiFirstAdPosition: Long = 0L
    var gumGumSsaiNextAdIntervalsAfterFirstAd: Long = 0L
    var enableBRD: Boolean = true
    var disableCornerAdWhenOptInBRD: Boolean = true
    var playAdAfterSecondsWhenOptInBRD: Int = 0
    var showTitleOnHomeViewMoreCards: Boolean = false
    var enablePALSDK: Boolean = true
    var enableLinkDevice: Boolean = true
    var alwaysShowAds: Boolean = false
    var showConsentAfterNumberOfAppOpen: Int = 0
    var titleTextHorizAlignment: String = "center"
    /**
     * Default endpoint for the state lookup; because it is a var, other code can replace it.
     */
    var stateGeoUrl: String = "https://ipwho.is/"
    var appNameForVast: String = ""
    var analyticsUrl: String = ""
    var xAuthKey: String = ""
    const val VideoIDLabel: String = "VideoIDLabel"
    const val VideoDurationLabel: String = "VideoDurationLabel"
    const val VideoProgressLabel: String = "VideoProgressLabel"
    /**
     * Compared against time-based progress; the unit is not stated here.
     */
    var videoProgressAnalyticsInterval: Long = 40
    var watchUptoTimeInHrs: Int = 72
    var maxCastCount: Int = 3
    var maxWriterCount: Int = 3
    var maxDirectorCount: Int = 3
    var allowPlaybackAsGuest: Boolean = true
    const val favStatusChangedVideoID = "ChangedVideoFavStatus"
    const val isFavRefreshLabel: String = "isFavRefreshStatus"
    const val isVideoTVODPurchaseLabel: String = "isVideoTVODPurchase"
    var testAdURL: String = ""
    var isUseTestVast: Boolean = false
    /**
     * Null here means no default VAST URL has been set, whereas testAdURL starts as an empty
     * string.
     */
    var defaultVastUrl: String? = null

    var disableGumGumSsaiWhenOptInBRD: Boolean = true
    var migrationMessageFromLogin: String = ""

    // Variables used for application
    var appType: String = ""
    var publicIPAddress: String = ""
    var geoLocationCountryCode: String = ""
    var stateLocationCode: String = ""
    var hasActiveSubscription: Boolean = false
    var hasNativeActiveSubscription: Boolean = false
    var nativeActiveSubscriptionCancelDate: Long = 0
    /**
     * Declared nullable but starting as an empty string, so readers must handle both null and "".
     */
    var purchaseType: String? = ""
    var hideMonthlyPlan: Boolean = false
    var vfrPublisher: String = ""
    var vfrChannel: String = ""
    var purchaseInProgress: Boolean = false
    var appSessionID: Int = 0
    /**
     * The List type is read-only, so this changes only when a whole new list is assigned.
     */
    var allFavoritedVideos: List<RowData> = emptyList()
    /**
     * Mutable map from a String key to a Long, so callers can add or update entries in place.
     */
    var allVideosWithProgress: HashMap<String, Long> = hashMapOf()


    /**
     * Stays null until assigned, so readers must handle null.
     */
    var subscriptionFromAuth: PurchasedSubData? = null
    var tvodPurchasesFromAuth: List<PurchasedSubData>? = null
    var appPackage: String = ""
    var gumGumBaseUrlPath: String = ""

    var paidUserNotLoggedHintMsg: String = ""
    var paidUserLoggedHintMsg: String = ""
    var freeUserNotLoggedHintMsg: String = ""
    var freeUserLoggedHintMsg: String = ""
    var freeUserSubscriptionHintMsg: String = ""

    const val INTENT_KEY_SYNC_MESSAGE: String = "sync_message"

    const val nextVideo: String = "nextVideo"
    const val nextVideoPos: String = "nextVideoPos"

    /**
     * Null until configuration data is assigned.
     */
    var configInfoData: ConfigInfoData? = null

}
