/*
 * Runs both player screens under Robolectric and checks what each one hands back. The phone player
 * is built through PlayerActivityResultContract and ends on a completed video. The TV player is
 * started by NewVideoPlayerActivity.launchActivityOnResult and ends on back. Both tests share two
 * chapters and one playback record, whose second field is the URL the view plays.
 */
package com.seldara.wwiitv.channel.ui.player

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.VideoView
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.network.models.newbase.videodetail.VideoPlaybackData
import com.tv.playnowmedia.network.models.newbase.videos.RowData
import com.tv.playnowmedia.ui.videoplayer.NewVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerScreensTest {
    private val first = RowData("v1", "Chapter 1")
    private val second = RowData("v2", "Chapter 2")
    private val playback = VideoPlaybackData("v1", "http://127.0.0.1/v1.mp4", "http://127.0.0.1/t1.mp4")

    private fun videoView(activity: Activity) = activity.findViewById<VideoView>(com.tv.playnowmedia.R.id.videoView)

    @Test
    fun phonePlayerPlaysTheUrlAndGivesTheNextChapterBackAtTheEnd() {
        // The chapters are first then second, with no ads, no trailer, a start at 0 and chapter 0;
        // the detail is an empty JSON object.
        val args = PlayerRequestArgs(
            Gson().toJson(first), "{}", Gson().toJson(playback), Gson().toJson(listOf(first, second)),
            false, false, 0, 0
        )
        val contract = PlayerActivityResultContract()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The contract both writes the intent and later reads the result, so both directions of it
        // are exercised.
        val player = Robolectric.buildActivity(MobilePlayerActivity::class.java, contract.createIntent(host, args)).setup().get()
        val video = shadowOf(videoView(player))
        assertEquals("http://127.0.0.1/v1.mp4", video.videoURIString)
        // Fires the shadow's completion listener as if playback had reached its end.
        video.onCompletionListener.onCompletion(null)
        assertTrue(player.isFinishing)
        val result = contract.parseResult(shadowOf(player).resultCode, shadowOf(player).resultIntent)!!
        assertEquals("v1", result.changedProgressedVideoID)
        assertEquals("v2", Gson().fromJson(result.nextPlayVideo, RowData::class.java).id)
        // Completing chapter 0 hands back the following chapter, v2 at position 1, with v1 marked
        // as progressed.
        assertEquals(1, shadowOf(player).resultIntent.getIntExtra(Global.nextVideoPos, 0))
    }

    @Test
    fun tvPlayerSavesProgressAndGivesItBackOnBack() {
        // No AppServer runs in this test, and the server URL points at port 1 of the local host.
        System.setProperty("app.server.url", "http://127.0.0.1:1/")
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "tv-1")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NewVideoPlayerActivity.launchActivityOnResult(host, first, null, playback, listOf(first, second), false, false, 30, 0)
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(444, started.requestCode)
        val player = Robolectric.buildActivity(NewVideoPlayerActivity::class.java, started.intent).setup().get()
        val video = shadowOf(videoView(player))
        video.onPreparedListener.onPrepared(null)
        // A position of 30 becomes 30 000 ms once the video is prepared, which is seconds times
        // 1000.
        assertEquals(30_000, videoView(player).currentPosition)
        player.onBackPressed()
        // Allows up to 50 rounds of a 100 ms sleep followed by a main looper run, about five
        // seconds in all, for the work started by back to finish the screen.
        repeat(50) { if (!player.isFinishing) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(player.isFinishing)
        val result: Intent = shadowOf(player).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(player).resultCode)
        assertEquals("v1", result.getStringExtra(Global.VideoIDLabel))
        assertTrue(result.getBooleanExtra(Global.VideoProgressLabel, false))
        // On back, the video handed back is the one that was playing, v1 at position 0, rather
        // than the following chapter.
        assertEquals("v1", Gson().fromJson(result.getStringExtra(Global.nextVideo), RowData::class.java).id)
        assertEquals(0, result.getIntExtra(Global.nextVideoPos, -1))
        System.clearProperty("app.server.url")
    }
}
