/*
 * Exercises AppUtils' monetization rules under Robolectric by setting shared Global flags and
 * stored user preferences, then reading what the helper returns. The app type string picks which
 * of the ad-supported, subscription and rental models are on. The detail-page buttons, the ad
 * decision and the card icon then depend on that together with the user's subscription and
 * rentals. Every test starts from the @Before reset, so flags and preferences changed by one test
 * do not carry into the next. Two further tests cover the free-trial period text and the styled
 * text built from tagged XML.
 */
package com.tv.playnowmedia.common.utils

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import org.robolectric.RuntimeEnvironment
import com.tv.playnowmedia.common.R
import com.tv.playnowmedia.network.models.subscription.PurchasedSubData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val utils = AppUtils()

    /**
     * Setting appType alone would leave the three Global support flags as they were, so every test
     * that changes type goes through here to copy the derived triple into them.
     */
    private fun useAppType(type: Int) {
        Global.appType = context.getString(type)
        val (avod, svod, tvod) = utils.supportedMonetizeModels(context)
        Global.isAVODSupportedByApp = avod
        Global.isSVODSupportedByApp = svod
        Global.isTVODSupportedByApp = tvod
    }

    @Before
    fun reset() {
        Global.hasActiveSubscription = false
        Global.hasNativeActiveSubscription = false
        Global.tvodPurchasesFromAuth = null
        // from() returns a nullable value, so the clear is skipped when it is null.
        UserPreferences.from(context)?.clearAll()
    }

    @Test
    fun supportedMonetizeModelsFollowTheAppType() {
        val expected = mapOf(
            R.string.AVOD_TYPE to Triple(true, false, false),
            R.string.SVOD_TYPE to Triple(false, true, false),
            R.string.TVOD_TYPE to Triple(false, false, true),
            R.string.AVOD_SVOD_TYPE to Triple(true, true, false),
            R.string.AVOD_TVOD_TYPE to Triple(true, false, true),
            R.string.SVOD_TVOD_TYPE to Triple(false, true, true),
            R.string.AVOD_TVOD_SVOD_TYPE to Triple(true, true, true)
        )
        // Each assertion carries its type string as the failure message, so a wrong triple names
        // the type that broke.
        expected.forEach { (type, models) ->
            Global.appType = context.getString(type)
            assertEquals(context.getString(type), models, utils.supportedMonetizeModels(context))
        }
        // A string matching no known type turns every model off.
        Global.appType = "unknown"
        assertEquals(Triple(false, false, false), utils.supportedMonetizeModels(context))
    }

    @Test
    fun detailPageButtonsAndAdsDependOnWhatTheUserOwns() {
        useAppType(R.string.AVOD_TVOD_SVOD_TYPE)
        val play = context.getString(R.string.playButton)
        // A free user sees every offer and the ads.
        assertEquals(
            Triple(context.getString(R.string.playButton_AVOD), context.getString(R.string.button_SVOD_AVOD),
                context.getString(R.string.button_TVOD)),
            utils.getMonetizeButtonsTextsToShowOnDetailPage("v1", true, true, true, 0, context)
        )
        assertTrue(utils.isShowAdvertise("v1", true, true, true, context))
        // A subscriber plays an SVOD title without ads; half-watched means play from the beginning.
        Global.hasActiveSubscription = true
        assertEquals(Triple(play, "", ""), utils.getMonetizeButtonsTextsToShowOnDetailPage("v1", true, true, false, 0, context))
        // Passing 50 instead of 0 as the progress argument changes only the first text, to the
        // play-from-beginning string.
        assertEquals(context.getString(R.string.playFromBeginningButton),
            utils.getMonetizeButtonsTextsToShowOnDetailPage("v1", true, true, false, 50, context).first)
        assertFalse(utils.isShowAdvertise("v1", true, true, false, context))
        // A buyer of a TVOD title plays it without ads; another title is still for rent.
        Global.hasActiveSubscription = false
        // Only contentId is filled in. Its match with "v1" is what turns that title's buttons to
        // Play, while "v2" below still offers the rent text.
        Global.tvodPurchasesFromAuth = listOf(PurchasedSubData(contentId = "v1"))
        assertEquals(Triple(play, "", ""), utils.getMonetizeButtonsTextsToShowOnDetailPage("v1", false, false, true, 0, context))
        assertFalse(utils.isShowAdvertise("v1", false, false, true, context))
        assertEquals(context.getString(R.string.button_TVOD),
            utils.getMonetizeButtonsTextsToShowOnDetailPage("v2", false, false, true, 0, context).third)
        // An AVOD-only app always shows ads.
        useAppType(R.string.AVOD_TYPE)
        assertTrue(utils.isShowAdvertise("v1", false, true, false, context))
    }

    @Test
    fun cardIconShowsOnlyWhatTheUserCanStillBuy() {
        useAppType(R.string.AVOD_TVOD_SVOD_TYPE)
        // Each result holds a show flag, a drawable name string and a third string, which stays
        // empty in every case here.
        assertEquals(Triple(false, "", ""), utils.getIconToShowOnCard("v1", true, true, true, context))
        assertEquals(Triple(true, "@drawable/rent_white", ""), utils.getIconToShowOnCard("v1", false, true, true, context))
        // With hasFocus = true, the expected drawable is the black subscribe variant.
        assertEquals(Triple(true, "@drawable/subscribe_black", ""),
            utils.getIconToShowOnCard("v1", false, true, false, context, hasFocus = true))
        // A stored token together with a rental of v1 hides the icon for v1.
        UserPreferences.from(context)?.token = "t"
        Global.tvodPurchasesFromAuth = listOf(PurchasedSubData(contentId = "v1"))
        assertEquals(Triple(false, "", ""), utils.getIconToShowOnCard("v1", false, false, true, context))
        // A native store subscription by itself hides the icon for another title.
        Global.hasNativeActiveSubscription = true
        assertEquals(Triple(false, "", ""), utils.getIconToShowOnCard("v2", false, true, false, context))
    }

    @Test
    fun freeTrialMessageReadsIsoPeriods() {
        // Periods are read as ISO 8601 durations. A week counts as seven days, so P1W2D gives 9
        // days. A count of 1 takes the singular, and text that does not parse gives an empty
        // string.
        assertEquals("1 day", utils.getFreeTrialMessage("P1D"))
        assertEquals("3 days", utils.getFreeTrialMessage("P3D"))
        assertEquals("1 week", utils.getFreeTrialMessage("P1W"))
        assertEquals("1 month", utils.getFreeTrialMessage("P1M"))
        assertEquals("9 days", utils.getFreeTrialMessage("P1W2D"))
        assertEquals("", utils.getFreeTrialMessage("none"))
    }

    @Test
    fun parseXmlStylesEachTag() {
        // Each child tag of Msg gets its own span, Normal in white and ThemeBold in the accent
        // colour, and the tags themselves are dropped from the text.
        val text = utils.parseXml(context, "<Msg><Normal>Watch </Normal><ThemeBold>free</ThemeBold></Msg>")
        assertEquals("Watch free", text.toString())
        val colours = text.getSpans(0, text.length, ForegroundColorSpan::class.java).map { it.foregroundColor }
        assertTrue(Color.WHITE in colours)
        assertTrue(context.getColor(R.color.accentColor) in colours)
    }
}
