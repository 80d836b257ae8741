package com.seldara.wwiitv.channel.ui.player

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import android.widget.VideoView
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seldara.wwiitv.channel.R
import com.seldara.wwiitv.channel.utils.toast
import com.tv.playnowmedia.common.utils.AppUtils
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.network.apiclient.APIClient
import com.tv.playnowmedia.network.models.newbase.videodetail.VideoPlaybackData
import com.tv.playnowmedia.network.models.newbase.videodetail.VideoProgressData
import com.tv.playnowmedia.network.models.newbase.videos.RowData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A player screen (phone and TV): plays the video or trailer of the [PlayerRequestArgs] in the
 * layout's VideoView from the given second. When playback ends or the user goes back it saves how
 * far the video was watched (not for trailers) and gives back the Global.VideoIDLabel,
 * VideoDurationLabel (seconds), VideoProgressLabel, nextVideo (JSON) and nextVideoPos extras;
 * after the end of a chapter the next video is the next chapter.
 */
abstract class BasePlayerActivity : FragmentActivity() {
    private lateinit var args: PlayerRequestArgs
    private lateinit var videoView: VideoView
    private var movie: RowData? = null
    private var leaving = false

    /** Sets the screen's layout and returns its video view and loading indicator. */
    abstract fun showLayout(): Pair<VideoView, View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is required: starting the player without it throws.
        args = intent.getParcelableExtra(PlayerRequestArgs.EXTRA)!!
        val (view, loading) = showLayout()
        videoView = view
        movie = Gson().fromJson(args.videoDetailsObject, RowData::class.java)
        val playback = Gson().fromJson(args.videoPlaybackData, VideoPlaybackData::class.java)
        // Missing playback data gives a null URL, which is treated like an empty one.
        val url = if (args.isTrailer) playback?.trailerUrl else playback?.url
        if (url.isNullOrEmpty()) {
            toast(getString(R.string.video_not_playable))
            // Leaving this early reports no progress, because the position is still 0.
            leave(false)
            return
        }
        videoView.setMediaController(MediaController(this))
        videoView.setOnPreparedListener {
            loading.visibility = View.GONE
            // videoPosition is in seconds and VideoView wants milliseconds, so 90 becomes 90000.
            videoView.seekTo((args.videoPosition * 1000).toInt())
            videoView.start()
        }
        videoView.setOnCompletionListener { leave(true) }
        videoView.setOnErrorListener { _, _, _ ->
            toast(getString(R.string.video_not_playable))
            leave(false)
            // Returning true marks the error as handled, so VideoView does not also call the
            // completion listener.
            true
        }
        videoView.setVideoURI(Uri.parse(url))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = leave(false)

    private fun leave(completed: Boolean) {
        // Completion, error and back can all arrive; only the first one sets the result and
        // finishes.
        if (leaving) return
        leaving = true
        val id = movie?.id ?: ""
        // VideoView gives -1 while the length is unknown, which is clamped to 0. For example,
        // 125400 ms becomes 125 s.
        val duration = maxOf(videoView.duration, 0) / 1000L
        // A finished video counts as fully watched.
        val watched = if (completed) duration else videoView.currentPosition / 1000L
        val chapters: List<RowData>? = Gson().fromJson(args.allPlayList, object : TypeToken<List<RowData>>() {}.type)
        // The next chapter is offered only after completion. Past the last chapter it is null, and
        // the current video and position are returned instead.
        val next = if (completed) chapters?.getOrNull(args.chapterPos + 1) else null
        // Trailers, videos without an id, and a position under one second save nothing.
        val progressChanged = !args.isTrailer && id.isNotEmpty() && watched > 0
        // The result is set before any save, so it stands whichever way the save ends.
        setResult(RESULT_OK, Intent()
            .putExtra(Global.VideoIDLabel, id)
            .putExtra(Global.VideoDurationLabel, duration)
            .putExtra(Global.VideoProgressLabel, progressChanged)
            .putExtra(Global.nextVideo, Gson().toJson(next ?: movie))
            .putExtra(Global.nextVideoPos, if (next != null) args.chapterPos + 1 else args.chapterPos))
        videoView.stopPlayback()
        if (!progressChanged) {
            finish()
            return
        }
        // Finishing waits for the save. A failed save still finishes and is not reported.
        APIClient.getBaseApi.saveVideoProgress(AppUtils().getAppServerHeaders(this), id, VideoProgressData(id, watched))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ finish() }, { finish() })
    }
}
