/*
 * Gathers stateless helpers that turn device build values, the shared Global state and stored user
 * preferences into values for screens and network calls. Most monetization checks read the app's
 * model flags and the viewer's subscription and purchase data from Global, and test entitlement
 * before choosing a button, badge or ad decision. Two pull-parser routines walk small markup
 * strings and append styled spans to builders. Header building combines the device-type checks,
 * the Android ID and the stored token, and the VFR checks combine remote config, login state and a
 * stored preference.
 */
package com.tv.playnowmedia.common.utils

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.provider.Settings
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.widget.TextView

import com.tv.playnowmedia.common.R
import com.tv.playnowmedia.network.models.auth.DeviceDetails
import com.tv.playnowmedia.network.models.subscription.PurchasedSubData

import java.net.InetAddress
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.StringReader

/**
 * Holds no fields, so each method's result depends only on its arguments, build values, Global and
 * the preferences it reads.
 */
class AppUtils {

    /**
     * Returns the Secure ANDROID_ID setting, which getAppServerHeaders also sends as the device
     * header.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String {
        return Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    /**
     * Avoids repeating the manufacturer when the model already starts with it, compared
     * case-insensitively: manufacturer "acme" with model "acme Box" gives "Acme Box", while model
     * "Box 2" gives "Acme Box 2".
     */
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        if (model.lowercase(Locale.getDefault())
                .startsWith(manufacturer.lowercase(Locale.getDefault()))
        ) {
            return capitalize(model)
        } else {
            return capitalize(manufacturer) + " " + model
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest as is; null or empty input gives an
     * empty string, and text that already starts upper-case comes back unchanged.
     */
    private fun capitalize(s: String?): String {
        if (s == null || s.isEmpty()) {
            return ""
        }
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            Character.toUpperCase(first).toString() + s.substring(1)
        }
    }

    /**
     * Splits the seconds into whole hours, minutes and seconds and joins only the non-zero parts.
     * For 3725 the parts are 1, 2 and 5, and the result is "1h 2m " because seconds are dropped
     * whenever hours show; 125 gives "2m 5s" and 0 gives an empty string. Results ending in h or m
     * keep a trailing space.
     */
    fun secondsToHrMiString(timeInSecond: Long): String {
        val hours = timeInSecond / 3600
        val secondsLeft = timeInSecond - hours * 3600
        val minutes = secondsLeft / 60
        val seconds = secondsLeft - minutes * 60

        var formattedTime = ""
        if (hours > 0) formattedTime = "${hours}h "
        if (minutes > 0) formattedTime += "$minutes" + "m "
        if (seconds > 0 && hours <= 0) formattedTime += "$seconds" + "s"

        return formattedTime

    }

    /**
     * Each flag is true when Global.appType equals the resource string for that model alone or for
     * any combination containing it. The AVOD_SVOD_TYPE string yields (true, true, false); a type
     * matching none of the strings yields all false.
     */
    fun supportedMonetizeModels(context: Context): Triple<Boolean, Boolean, Boolean> {

        val appType = Global.appType

        val isAVODSupported: Boolean =
            appType == context.resources.getString(R.string.AVOD_TYPE)
                    || appType == context.resources.getString(R.string.AVOD_SVOD_TYPE)
                    || appType == context.resources.getString(R.string.AVOD_TVOD_TYPE)
                    || appType == context.resources.getString(R.string.AVOD_TVOD_SVOD_TYPE)

        val isSVODSupported: Boolean =
            appType == context.resources.getString(R.string.SVOD_TYPE)
                    || appType == context.resources.getString(R.string.AVOD_SVOD_TYPE)
                    || appType == context.resources.getString(R.string.SVOD_TVOD_TYPE)
                    || appType == context.resources.getString(R.string.AVOD_TVOD_SVOD_TYPE)

        val isTVODSupported: Boolean =
            appType == context.resources.getString(R.string.TVOD_TYPE)
                    || appType == context.resources.getString(R.string.SVOD_TVOD_TYPE)
                    || appType == context.resources.getString(R.string.AVOD_TVOD_TYPE)
                    || appType == context.resources.getString(R.string.AVOD_TVOD_SVOD_TYPE)

        return Triple(isAVODSupported, isSVODSupported, isTVODSupported)
    }

    fun getIconToShowOnCard(
        videoId: String,
        avod: Boolean?,
        svod: Boolean?,
        tvod: Boolean?,
        context: Context,
        hasFocus: Boolean = false

    ): Triple<Boolean, String, String> {

        // Avoid showing any tag on the top layer on the card
        if (avod == true) {
            // if avod and avod is supported in the app, no need to show button at all
            if (Global.isAVODSupportedByApp) {
                return Triple(false, "", "")
            }
        }

        if (svod == true) {
            // if svod and svod supported in app and user has active svod in that case no need to show button
            if (Global.isSVODSupportedByApp) {
                val userPreferences = UserPreferences.from(context)

                // Because && binds tighter than ||, a native active subscription alone hides the
                // badge, while the server-side subscription counts only when a user token is
                // stored.
                if (!TextUtils.isEmpty(userPreferences?.token) && Global.hasActiveSubscription
                    ||
                    Global.hasNativeActiveSubscription
                ) {
                    return Triple(false, "", "")
                }
            }
        }

        if (tvod == true) {
            // if tvod and tvod supported in app and user has purchased that video in that case no need to show button
            if (Global.isTVODSupportedByApp) {
                val userPreferences = UserPreferences.from(context)

                // Ownership counts only with a stored token, since isVideoAlreadyPurchased matches
                // the purchase list by content ID alone.
                if (!TextUtils.isEmpty(userPreferences?.token) && isVideoAlreadyPurchased(videoId)) {
                    return Triple(false, "", "")
                }
            }
        }

        // will show monetization button on the top of the card
        val tag = if (tvod == true && Global.isTVODSupportedByApp) {
            if (hasFocus) {
                "@drawable/rent_black"
            } else {
                "@drawable/rent_white"
            }
        } else if (svod == true && Global.isSVODSupportedByApp) {
            if (hasFocus) {
                "@drawable/subscribe_black"
            } else {
                "@drawable/subscribe_white"
            }
        } else {
            // Reached when neither rental nor subscription applies, for example an ad-only video
            // in an app without ad support.
            return Triple(false, "", "")
        }

        return Triple(true, tag, "")
    }

    /**
     * True when any entry in Global.tvodPurchasesFromAuth has a contentId equal to the given ID; a
     * null list or no match gives false. The labelled return only ends the current lambda call, so
     * every entry is still visited, but found is never reset to false.
     */
    fun isVideoAlreadyPurchased(videoID: String): Boolean {
        val allPurchasedContentFromAPI: List<PurchasedSubData>? =
            Global.tvodPurchasesFromAuth

        var found = false

        allPurchasedContentFromAPI?.forEach {
            if (videoID == it.contentId) {
                found = true
                return@forEach
            }
        }

        return found
    }

    /**
     * True only when a favorite with this exact id exists and that id is non-empty, so an empty
     * videoID never counts as favorited.
     */
    fun isNewVideoAlreadyFavorited(videoID: String): Boolean {
        val video = Global.allFavoritedVideos.firstOrNull { it.id == videoID}
        if(video != null && video.id != null && !TextUtils.isEmpty(video.id))
            return true
        else return false
    }

    /**
     * Returns play, subscribe and rent texts, where an empty string means that button is hidden.
     * An entitled viewer (ad-only app type, active subscription on an svod title, or a purchased
     * tvod title) gets only a play text; otherwise each supported model adds its own text.
     */
    fun getMonetizeButtonsTextsToShowOnDetailPage(
        videoId: String,
        avod: Boolean,
        svod: Boolean,
        tvod: Boolean,
        progressPercent: Int,
        context: Context
    ): Triple<String, String, String> {

        var playButtonText = ""
        var subscribeButtonText = ""
        var rentButtonText = ""

        val isAVODType = Global.appType == context.resources.getString(R.string.AVOD_TYPE)
        // The range is inclusive, so 3 and 97 percent show the play-from-beginning text while 2 or
        // 98 percent get the plain play text.
        val hasProgress = progressPercent in 3..97

        if (isAVODType ||
            (svod && Global.isSVODSupportedByApp && (Global.hasActiveSubscription || Global.hasNativeActiveSubscription)) ||
            (tvod && Global.isTVODSupportedByApp && isVideoAlreadyPurchased(videoId))
        ) {

            if (hasProgress) {
                playButtonText =
                    context.resources.getString(R.string.playFromBeginningButton)
            } else {
                playButtonText = context.resources.getString(R.string.playButton)
            }

        } else {

            if (avod && Global.isAVODSupportedByApp) {
                playButtonText = if (hasProgress) {
                    context.resources.getString(R.string.playFromBeginningButton_AVOD)
                } else {
                    context.resources.getString(R.string.playButton_AVOD)
                }

            }

            // Titles that can also be watched with ads get the combined subscribe label instead of
            // the plain one.
            if (svod && Global.isSVODSupportedByApp) {

                if (avod && Global.isAVODSupportedByApp) {
                    subscribeButtonText = context.resources.getString(R.string.button_SVOD_AVOD)
                } else
                    subscribeButtonText = context.resources.getString(R.string.button_SVOD)
            }

            if (tvod && Global.isTVODSupportedByApp) {
                rentButtonText = context.resources.getString(R.string.button_TVOD)
            }
        }

        return Triple(playButtonText, subscribeButtonText, rentButtonText)
    }


    /**
     * Reports the model the viewer will watch under. Checks run in order and a later match
     * overwrites an earlier one, so an active subscription beats a purchase, which beats ads: an
     * avod title the viewer also bought yields "tvod". "Not Set" stays when nothing applies, such
     * as an svod-only title without a subscription.
     */
    fun getMonetizeText(
        videoId: String,
        avod: Boolean,
        svod: Boolean,
        tvod: Boolean,
        context: Context
    ): String {

        var monetizeText = "Not Set"

        if (avod && Global.isAVODSupportedByApp) {
            // if avod is supported by the app
            monetizeText = "avod"

        }

        if (tvod && Global.isTVODSupportedByApp) {

            // if tvod supported in app and user has purchased that video
            if (isVideoAlreadyPurchased(
                    videoID = videoId
                )
            ) {
                monetizeText = "tvod"
            }
        }

        if (svod && Global.isSVODSupportedByApp) {
            if (Global.hasActiveSubscription || Global.hasNativeActiveSubscription) {
                monetizeText = "svod"
            }
        }

        return monetizeText
    }

    /**
     * For the pure ad app type the answer is always true whatever the flags. Otherwise entitlement
     * suppresses ads first and only then does ad support decide; an avod and svod title with both
     * supported and an active subscription gives false.
     */
    fun isShowAdvertise(
        videoId: String,
        avod: Boolean,
        svod: Boolean,
        tvod: Boolean,
        context: Context
    ): Boolean {

        if (Global.appType != context.resources.getString(R.string.AVOD_TYPE)) {
            // if svod and svod supported in app and user has active svod, no advertise
            if (svod && Global.isSVODSupportedByApp && (Global.hasActiveSubscription || Global.hasNativeActiveSubscription)) {
                return false
            }

            // if tvod and tvod supported in app and user has purchased that video, no advertise
            if (tvod && Global.isTVODSupportedByApp && isVideoAlreadyPurchased(videoId)) {
                return false
            }

            // show advertise only if avod and avod is supported in the app
            return avod && Global.isAVODSupportedByApp
        } else
            return true
    }

    /**
     * IDs missing from Global.allVideosWithProgress give 0.
     */
    private fun getVideoProgress(videoID: String, context: Context): Long {

        val videosAndProgress: HashMap<String, Long> = Global.allVideosWithProgress

        return videosAndProgress[videoID] ?: 0
    }

    /**
     * Progress and duration must share a unit; the result is 0 when either is not positive. 1800
     * of 3600 gives 50, and 1799 of 3600 gives 49 because integer division truncates. Progress
     * beyond the duration gives values above 100.
     */
    fun getVideoProgressPercentage(videoID: String, videoDuration: Long, context: Context): Int {
        val eachVideoProgress = getVideoProgress(videoID, context)
        var videoProgressInPercentage = 0

        if (eachVideoProgress > 0  && videoDuration > 0) {
            videoProgressInPercentage = ((eachVideoProgress * 100) / videoDuration).toInt()
        }

        return videoProgressInPercentage
    }

    /**
     * Reads the whole asset into memory and decodes it as UTF-8, the charset Kotlin's
     * String(ByteArray) uses; use closes the stream even when reading throws, and a missing asset
     * makes open throw to the caller.
     */
    fun getStringFromAssetsFile(fileName: String, context: Context): String {
        val inputStream = context.assets.open(fileName)

        val bytes = inputStream.use { it.readBytes() }

        return String(bytes)
    }

    /**
     * Returns the first non-loopback address of the requested family in enumeration order,
     * treating an address without a colon as IPv4. IPv6 results lose any zone suffix after '%' and
     * are upper-cased, so "fe80::1%wlan0" becomes "FE80::1". Any exception or no match gives an
     * empty string.
     */
    fun getIPAddress(useIPv4: Boolean): String {
        try {
            val interfaces: List<NetworkInterface> =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                val addrs: List<InetAddress> = Collections.list(intf.inetAddresses)
                for (addr in addrs) {
                    if (!addr.isLoopbackAddress) {
                        val sAddr = addr.hostAddress
                        val isIPv4 = !sAddr.contains(':')

                        if (useIPv4) {
                            if (isIPv4) return sAddr
                        } else {
                            if (!isIPv4) {
                                val delim = sAddr.indexOf('%') // drop ip6 zone suffix
                                return if (delim < 0) sAddr.uppercase(Locale.getDefault()) else sAddr.substring(
                                    startIndex = 0,
                                    endIndex = delim
                                ).uppercase(Locale.getDefault())
                            }
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        } // exceptions are ignored
        return ""
    }

    // for XML parsing the string
    fun replaceTagToPattern(wholeString: String): String {
        // A single root element lets the pull parser read fragments with several top-level
        // elements or leading text, such as "<Normal>a</Normal><ThemeBold>b</ThemeBold>".
        return "<StartTag>" + wholeString + "</StartTag>"
    }

    /**
     * getAppServerHeaders consults this only after isTelevision is true, and isFireTablet uses its
     * negation.
     */
    private fun isFireTV(context: Context): Boolean {
        return context.packageManager.hasSystemFeature("amazon.hardware.fire_tv")
    }

    /**
     * Start tags Normal, NormalBold, ThemeNormal and ThemeBold raise flags, and each text event is
     * appended with spans picked by the raised flags: white or accent colour, regular or bold
     * typeface, normal or heading size. Text under no recognised tag, including text directly
     * inside a wrapping root, gets white, regular and normal size.
     */
    fun parseXml(context: Context, response: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        var normal = false
        var normalBold = false
        var themeNormal = false
        var themeBold = false

        val fontBoldTypeface: Typeface? =
            Typeface.createFromAsset(context.assets, "calibri_bold.ttf")
        val fontTypeface: Typeface? =
            Typeface.createFromAsset(context.assets, "calibri_regular.ttf")

        // Pixel sizes come from dimension resources; the first serves Normal, ThemeNormal and
        // untagged text, the second the two bold variants.
        val normalFontSize = context.resources.getDimensionPixelSize(R.dimen.text_size_1)
        val heading2TextFontSize = context.resources.getDimensionPixelSize(R.dimen.text_size_2)

        try {
            val factory = XmlPullParserFactory.newInstance()
            factory.isNamespaceAware = true

            val xpp = factory.newPullParser()
            xpp.setInput(StringReader(response))

            // Handle the current event, then advance with next() at the bottom until END_DOCUMENT.
            var eventType = xpp.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_DOCUMENT -> {
                        Log.d("LoginQrActivity, ", "parseXmlForRegistrationStatus, Start document")
                    }

                    XmlPullParser.START_TAG -> {
                        if (xpp.name == "Normal") {
                            Log.e("LoginQrActivity, ", "Normal Tag started")
                            normal = true
                        }

                        if (xpp.name == "NormalBold") {
                            Log.e("LoginQrActivity, ", "NormalBold started")
                            normalBold = true
                        }

                        if (xpp.name == "ThemeNormal") {
                            Log.e("LoginQrActivity, ", "ThemeNormal started")
                            themeNormal = true
                        }

                        if (xpp.name == "ThemeBold") {
                            Log.e("LoginQrActivity, ", "ThemeBold started")
                            themeBold = true
                        }
                    }

                    // Any end tag clears all four flags, not just the matching one, so text after
                    // a closing tag falls back to the default style.
                    XmlPullParser.END_TAG -> {
                        normal = false
                        normalBold = false
                        themeNormal = false
                        themeBold = false
                    }

                    XmlPullParser.TEXT -> {
                        if (normal) {
                            val ss = SpannableString(xpp.text)
                            ss.setSpan(
                                ForegroundColorSpan(Color.WHITE),
                                0,
                                xpp.text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            ss.setSpan(
                                CustomTypefaceSpan("", fontTypeface), 0, xpp.text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            ss.setSpan(
                                AbsoluteSizeSpan(normalFontSize), 0, xpp.text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            builder.append(ss)
                        }

                        if (normalBold) {
                            val ss = SpannableString(xpp.text)
                            ss.setSpan(
                                ForegroundColorSpan(Color.WHITE),
                                0,
                                xpp.text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            ss.setSpan(
                                StyleSpan(Typeface.BOLD),
                                0,
                                xpp.text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            ss.setSpan(
                                CustomTypefaceSpan("", fontBoldTypeface), 0, xpp.text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            ss.setSpan(
                                AbsoluteSizeSpan(heading2TextFontSize), 0, xpp.text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            builder.append(ss)
                        }

                        if (themeNormal) {
                            val ss = SpannableString(xpp.text)
                            ss.setSpan(
                                ForegroundColorSpan(context.resources.getColor(R.color.accentColor)),
                                0,
                                xpp.text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            ss.setSpan(
                                CustomTypefaceSpan("", fontTypeface), 0, xpp.text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            ss.setSpan(
                                AbsoluteSizeSpan(normalFontSize), 0, xpp.text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            builder.append(ss)
                        }

                        if (themeBold) {
                            val ss = SpannableString(xpp.text)
                            ss.setSpan(
                                ForegroundColorSpan(context.resources.getColor(R.color.accentColor)),
                                0,
                                xpp.text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            ss.setSpan(
                                CustomTypefaceSpan("", fontBoldTypeface), 0, xpp.text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            ss.setSpan(
                                AbsoluteSizeSpan(heading2TextFontSize), 0, xpp.text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            builder.append(ss)
                        }

                        // Default style for text outside the four tags, such as whitespace between
                        // elements.
                        if (!normal && !normalBold && !themeNormal && !themeBold) {
                            val ss = SpannableString(xpp.text)
                            ss.setSpan(
                                ForegroundColorSpan(Color.WHITE),
                                0,
                                xpp.text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            ss.setSpan(
                                CustomTypefaceSpan("", fontTypeface), 0, xpp.text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            ss.setSpan(
                                AbsoluteSizeSpan(normalFontSize), 0, xpp.text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            builder.append(ss)
                        }
                    }
                }
                eventType = xpp.next()
            }

        } catch (e: Exception) {
            // Errors are logged and swallowed, so the caller receives whatever was appended before
            // the failure instead of an exception.
            Log.d("LoginQrActivity, ", "parseXml, Error: ${e.message}")
            e.printStackTrace()
        }

        return builder
    }

    /**
     * Title text goes into the first builder, while Subtitle and Bullets text go into the second
     * in document order; text outside these tags is dropped. As in parseXml, any end tag clears
     * every flag and a parse error leaves the partly filled builders.
     */
    fun parseXmlForAccountPage(
        context: Context,
        response: String,
        isFromMobile: Boolean = false
    ): Pair<SpannableStringBuilder, SpannableStringBuilder> {
        val subTitleBuilder = SpannableStringBuilder()
        val TitleBuilder = SpannableStringBuilder()
        var isTitle = false
        var isSubtitle = false
        var isBullets = false

        val fontBoldTypeface: Typeface? =
            Typeface.createFromAsset(context.assets, "calibri_bold.ttf")
        val fontTypeface: Typeface? =
            Typeface.createFromAsset(context.assets, "calibri_regular.ttf")

        var titleSize = 0
        var bulletSize = 0

        // Both sizes are chosen before parsing; isFromMobile switches only these two dimension
        // resources.
        if (isFromMobile) {
            titleSize = context.resources.getDimensionPixelSize(R.dimen.title_text_size_Mobile)
            bulletSize =
                context.resources.getDimensionPixelSize(R.dimen.subtitle_bullet_text_size_mobile)
        } else {
            titleSize = context.resources.getDimensionPixelSize(R.dimen.title_text_size)
            bulletSize = context.resources.getDimensionPixelSize(R.dimen.subtitle_bullet_text_size)
        }

        try {
            val factory = XmlPullParserFactory.newInstance()
            factory.isNamespaceAware = true

            val xpp = factory.newPullParser()
            xpp.setInput(StringReader(response))

            var eventType = xpp.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_DOCUMENT -> {
                        Log.d("LoginQrActivity, ", "parseXmlForRegistrationStatus, Start document")
                    }

                    XmlPullParser.START_TAG -> {
                        if (xpp.name == "Title") {
                            isTitle = true
                        }

                        if (xpp.name == "Subtitle") {
                            isSubtitle = true
                        }

                        if (xpp.name == "Bullets") {
                            isBullets = true
                        }
                    }

                    XmlPullParser.END_TAG -> {
                        isTitle = false
                        isSubtitle = false
                        isBullets = false
                    }

                    XmlPullParser.TEXT -> {

                        if (isTitle) {
                            val text = xpp.text
                            val ss = SpannableString(text)
                            ss.setSpan(
                                ForegroundColorSpan(context.resources.getColor(R.color.accentColor)),
                                0,
                                text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            ss.setSpan(
                                CustomTypefaceSpan("", fontBoldTypeface), 0, text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            ss.setSpan(
                                AbsoluteSizeSpan(titleSize), 0, text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            TitleBuilder.append(ss)
                        }

                        if (isSubtitle) {
                            val ss = SpannableString(xpp.text)
                            ss.setSpan(
                                ForegroundColorSpan(Color.WHITE),
                                0,
                                xpp.text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            ss.setSpan(
                                CustomTypefaceSpan("", fontBoldTypeface), 0, xpp.text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            ss.setSpan(
                                AbsoluteSizeSpan(bulletSize), 0, xpp.text.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            subTitleBuilder.append(ss)
                        }

                        if (isBullets) {

                            // Each bullet starts with CR LF, two tabs and a bullet character, so
                            // consecutive bullets land on separate indented lines below any
                            // subtitle text.
                            val bulletText = "\r\n\t\t\u2022 ${xpp.text}"
                            val ss = SpannableString(bulletText)
                            ss.setSpan(
                                ForegroundColorSpan(Color.WHITE),
                                0,
                                bulletText.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            ss.setSpan(
                                CustomTypefaceSpan("", fontTypeface), 0, bulletText.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            ss.setSpan(
                                AbsoluteSizeSpan(bulletSize), 0, bulletText.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            subTitleBuilder.append(ss)
                        }
                    }
                }
                eventType = xpp.next()
            }

        } catch (e: Exception) {
            Log.d("LoginQrActivity, ", "parseXml, Error: ${e.message}")
            e.printStackTrace()
        }

        return Pair(TitleBuilder, subTitleBuilder)
    }

    /**
     * True only when both the build brand and manufacturer lower-case to the literal checked here.
     */
    private fun isFireOS(context: Context): Boolean {
        return (Build.BRAND.lowercase() == "amazon" && Build.MANUFACTURER.lowercase() == "amazon")
    }

    private fun isFireTablet(context: Context): Boolean {
        return (isFireOS(context) && !isFireTV(context))
    }

    /**
     * Uses the current UI mode type, so any device reporting television mode counts, whatever its
     * brand.
     */
    private fun isTelevision(context: Context): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        return (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION)
    }

    /**
     * Platform comes from a two-step check: television mode with the TV feature gives "FIRETV",
     * television mode without it "ANDROIDTV", and otherwise the brand check picks "FIRE_MOBILE" or
     * "ANDROID_MOBILE". The token header is added only when a non-empty token is stored.
     */
    fun getAppServerHeaders(context: Context): Map<String, String> {
        val headers = mutableMapOf<String, String>()

        val deviceType = if (isTelevision(context)) {
            if (isFireTV(context)) "FIRETV" else "ANDROIDTV"
        } else {
            if (isFireOS(context)) "FIRE_MOBILE" else "ANDROID_MOBILE"
        }

        val deviceId = getDeviceId(context)

        headers["X-Req-Platform"] = deviceType
        headers["X-Req-Device"] = deviceId
        headers["X-App-Channel"] = "BIGFOOT"

        // Geo location headers
        headers["X-Country"] = "${Global.geoLocationCountryCode}"
        // Both geo headers are always sent; if a code is null, the string template writes the text
        // "null".
        headers["X-Region"] = "${Global.stateLocationCode}"

        val userPreferences = UserPreferences.from(context)
        val userToken = userPreferences?.token

        if (!TextUtils.isEmpty(userToken)) {
            headers["X-Auth-Token"] = "$userToken"
        }

        return headers
    }

    /**
     * Pairs the raw build brand with getDeviceName's result, so the model part may already include
     * the capitalised manufacturer.
     */
    fun getDeviceDetailData(): DeviceDetails {
        val make: String = Build.BRAND
        val model = getDeviceName()
        return DeviceDetails(make, model)
    }

    /**
     * A missing config, empty pricing map, unknown key or null sku each yield an empty string.
     */
    fun getSKU(skuID: String): String {
        val pricingData = Global.configInfoData?.pricing
        if (pricingData?.isNotEmpty() == true) {
            return pricingData[skuID]?.sku ?: ""
        }

        return ""
    }

    /**
     * If [inMilliSecond] is true, the time stamp is multiplied by 1000 before formatting.
     */
    @SuppressLint("SimpleDateFormat")
    fun getValidSubscriptionDate(timeStamp: Long, inMilliSecond: Boolean = true): String {
        Log.e("onPurchaseUpdates:-", "before convert date: $timeStamp")
        val calendar = Calendar.getInstance()
        // check default time zone
        calendar.add(
            Calendar.MILLISECOND,
            TimeZone.getDefault().getOffset(calendar.timeInMillis)
        )
        // Day, short month, year and a 12-hour clock with AM/PM marker; names follow the default
        // locale and SimpleDateFormat shows the time in the default time zone.
        val outputPattern = "dd MMM yyyy, hh:mm a"
        val date = if (inMilliSecond) Date(timeStamp * 1000) else Date(timeStamp)

        val formatter = SimpleDateFormat(outputPattern, Locale.getDefault())
        val formatted = formatter.format(date)
        Log.e("onPurchaseUpdates:-", "after convert date: $formatted")
        return formatted
    }

    /**
     * All three parts must hold: the config enables the SDK; the viewer has no native subscription
     * and, if logged in, no server-side one either, because the nested logged-in clause reduces to
     * neither flag being set; and opt-in does not block it, meaning the disable setting is off,
     * enableBRD is off, or the stored preference isn't the string "true". A logged-out viewer is
     * checked only against the native flag.
     */
    fun checkVfrFunctionShouldInit(context: Context): Boolean {
        val accountPreferences = UserPreferences.from(context)
        val userToken = accountPreferences?.token
        val isUserLoggedIn = !TextUtils.isEmpty(userToken)

        val appUserBrightPreferences = AppBrightPreferences.from(context)
        val isBrightSdkEnabled = appUserBrightPreferences?.isBrightSdkEnabled

        return (Global.configInfoData?.enableVFRSDK == true &&
                ((!isUserLoggedIn && !Global.hasNativeActiveSubscription)
                        || (isUserLoggedIn && !(Global.hasActiveSubscription && Global.hasNativeActiveSubscription)
                        && !(Global.hasActiveSubscription || Global.hasNativeActiveSubscription))) &&
                // is brightopt in off and disable ap on opt in = false
                (Global.configInfoData?.disableCornerAdWhenOptInBRD != true ||
                        // is brightopt in on and disable ap on opt in = true
                        (Global.configInfoData?.enableBRD != true ||
                                isBrightSdkEnabled != "true")))
    }

    /**
     * Checks whether the VFR function should be enabled on inside pages.
     * @param context The context used to read the user and Bright preferences.
     * @return `true` if the VFR function should be enabled; `false` otherwise.
     */
    fun checkVfrFunctionShouldInitForInsidePages(context: Context): Boolean {

        val accountPreferences = UserPreferences.from(context)
        val userToken = accountPreferences?.token
        val isUserLoggedIn = !TextUtils.isEmpty(userToken)

        val appUserBrightPreferences = AppBrightPreferences.from(context)
        val isBrightSdkEnabled = appUserBrightPreferences?.isBrightSdkEnabled

        var isVFREnabled = false

        // Same SDK and entitlement parts as checkVfrFunctionShouldInit, but the opt-in part is
        // looser: its first branch covers exactly the case the second rejects, so it reduces to
        // the second branch or enableVFRSDKOnInsidePagesWhenBRDOn being true. Opted in with the
        // disable setting and BRD on, the result is true only when that flag is true.
        isVFREnabled =
            ((Global.configInfoData?.enableVFRSDK == true &&
                    ((!isUserLoggedIn && !Global.hasNativeActiveSubscription)
                            || (isUserLoggedIn && !(Global.hasActiveSubscription && Global.hasNativeActiveSubscription)
                            && !(Global.hasActiveSubscription || Global.hasNativeActiveSubscription))))
                    &&
                    // is brightopt in on and disable ap on opt in = true && enable ap on inside pages = true
                    ((Global.configInfoData?.disableCornerAdWhenOptInBRD == true &&
                            (Global.configInfoData?.enableBRD == true && isBrightSdkEnabled == "true")
                            && (Global.configInfoData?.enableVFRSDKOnInsidePagesWhenBRDOn == true))
                            || // is brightopt in off or disable ap on opt in = false
                            ((Global.configInfoData?.disableCornerAdWhenOptInBRD != true ||
                                    Global.configInfoData?.enableBRD != true ||
                                    isBrightSdkEnabled != "true"))))

        Log.e("AppUtils", "isVFREnabled $isVFREnabled")
        return isVFREnabled
    }

    /**
     * Other values, including an empty string, leave the view's current text untouched.
     */
    fun showFreeTrailPriodsForFiretv(textView: TextView, freeTrial: String) {

        when (freeTrial) {
            "Weekly" -> {
                textView.text = "1 Week Free Trial"
            }

            "Monthly" -> {
                textView.text = "1 Month Free Trial"
            }

            "BiWeekly" -> {
                textView.text = "2 Weeks Free Trial"
            }

            "Quarterly" -> {
                textView.text = "3 Months Free Trial"
            }

            "BiMonthly" -> {
                textView.text = "2 Months Free Trial"
            }
        }

    }

    /**
     * Turns an ISO-8601-style period into a short phrase. find takes the first P-and-digits run
     * anywhere in the input, scales the leading number by its unit (W 7, M 30, Y 365, D or none 1)
     * and adds a trailing day count. "P1W" gives "1 week", "P1M" 30 days and "1 month", "P1W3D" 10
     * days and "10 days".
     */
    fun getFreeTrialMessage(duration: String): String {
        val regex = """P(\d+)([WDYM])?(\d+)?([WD])?""".toRegex()
        val matchResult = regex.find(duration)

        if (matchResult != null) {
            // A digit run beyond Int range makes toInt throw NumberFormatException, which is not
            // caught here.
            val value = matchResult.groupValues[1].toInt()
            val unit = matchResult.groupValues[2]
            val mixedValue = matchResult.groupValues[3]
            val mixedUnit = matchResult.groupValues[4]

            var totalDays = when (unit) {
                "W" -> value * 7
                "M" -> value * 30  // Approximate 1 month as 30 days
                "Y" -> value * 365 // Approximate 1 year as 365 days
                "D" -> value
                else -> value
            }

            // Add mixed values if present
            val mixedDays = if (mixedUnit == "D") mixedValue.toInt() else 0
            // Only a trailing D count is added; a trailing W is matched but ignored, so "P1M2W"
            // stays at 30 days.
            totalDays += mixedDays

            // Construct the message
            return when {
                // Tests run in order: exactly 1, below 7 including 0, whole weeks, whole 30-day
                // months, else days. Weeks come first, so "P7M" (210 days) reads "30 week", and
                // "P1Y" reads "365 days".
                totalDays == 1 -> "1 day"
                totalDays < 7 -> "$totalDays days"
                totalDays % 7 == 0 -> "${totalDays / 7} week"
                totalDays % 30 == 0 -> "${totalDays / 30} month"
                else -> "$totalDays days"
            }
        }

        // If no match, return an empty string
        return ""
    }
}
