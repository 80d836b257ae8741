/*
 * Starts the TV player for a result and supplies its layout. launchActivityOnResult packs the
 * video, its detail, the playback data and the chapter list as Gson JSON into one
 * PlayerRequestArgs extra. showLayout hands BasePlayerActivity the views the player uses.
 */
package com.tv.playnowmedia.ui.videoplayer

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.seldara.wwiitv.channel.ui.player.BasePlayerActivity
import com.seldara.wwiitv.channel.ui.player.PlayerRequestArgs
import com.tv.playnowmedia.databinding.ActivityVideoPlayerBinding
import com.tv.playnowmedia.network.models.newbase.videodetail.VideoDetailData
import com.tv.playnowmedia.network.models.newbase.videodetail.VideoPlaybackData
import com.tv.playnowmedia.network.models.newbase.videos.RowData

/** The TV player screen; it answers request code [REQUEST_CODE]. */
class NewVideoPlayerActivity : BasePlayerActivity() {
    /**
     * Inflates the layout, makes it the content view, then returns the video view paired with the
     * progress bar, in that order.
     */
    override fun showLayout() = ActivityVideoPlayerBinding.inflate(layoutInflater).let {
        setContentView(it.root)
        it.videoView to it.playerProgressBar
    }

    companion object {
        const val REQUEST_CODE = 444

        fun launchActivityOnResult(
            activity: Activity, movie: RowData?, videoDetail: VideoDetailData?, playback: VideoPlaybackData?,
            chapters: List<RowData>?, isShowAd: Boolean, isTrailer: Boolean, position: Long, chapterPos: Int
        ) {
            // Gson writes a null argument as the text null, so all four JSON fields are filled
            // even when the player tests pass no detail.
            val gson = Gson()
            val args = PlayerRequestArgs(
                gson.toJson(movie), gson.toJson(videoDetail), gson.toJson(playback), gson.toJson(chapters),
                isShowAd, isTrailer, position, chapterPos
            )
            activity.startActivityForResult(
                Intent(activity, NewVideoPlayerActivity::class.java).putExtra(PlayerRequestArgs.EXTRA, args), REQUEST_CODE
            )
        }
    }
}
