package com.seldara.wwiitv.channel.ui.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tv.playnowmedia.common.utils.Global

/** What the player gives back: whether progress was saved, for which video, and the video to show next (JSON). */
class PlayerResult(val isProgressOfVideosChanged: Boolean, val changedProgressedVideoID: String, val nextPlayVideo: String)

/** Opens [MobilePlayerActivity]; the result is null when the player was left without one. */
class PlayerActivityResultContract : ActivityResultContract<PlayerRequestArgs, PlayerResult?>() {
    /**
     * The arguments travel under PlayerRequestArgs.EXTRA, which the player requires.
     */
    override fun createIntent(context: Context, input: PlayerRequestArgs) =
        Intent(context, MobilePlayerActivity::class.java).putExtra(PlayerRequestArgs.EXTRA, input)

    override fun parseResult(resultCode: Int, intent: Intent?): PlayerResult? {
        // Leaving without a result or an intent is reported as null rather than as an empty
        // result.
        if (resultCode != Activity.RESULT_OK || intent == null) return null
        // Missing extras fall back to false and empty strings.
        return PlayerResult(
            intent.getBooleanExtra(Global.VideoProgressLabel, false),
            intent.getStringExtra(Global.VideoIDLabel) ?: "",
            intent.getStringExtra(Global.nextVideo) ?: ""
        )
    }
}
