/*
 * Extension functions that fill the video title page's views. A names field arrives as one
 * comma-separated string, which the private names helper splits, trims and filters for blanks. The
 * show functions cap the count by the Global limits and rejoin the names with a comma and space,
 * and setVisibilityOfView uses the same split to hide the view when no name is left.
 */
package com.seldara.wwiitv.channel.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tv.playnowmedia.common.utils.AppUtils
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.network.models.newbase.videodetail.VideoDetailData

/** Fills the video title page's views from a video's details; name lists are comma-separated. */
object BindingAdapters {
    fun ImageView.showNewMovieDetailImage(videoDetail: VideoDetailData) {
        Glide.with(this).load(videoDetail.image).into(this)
    }

    fun TextView.showVideoDescription(description: String) {
        text = description
    }

    /** Year • rating • length. */
    fun TextView.showNewMovieMetaData(videoDetail: VideoDetailData) {
        // The length is used only when the duration is positive, and empty parts are dropped; e.g.
        // year "1944", an empty rating and a length L give "1944 • L".
        val length = if (videoDetail.duration > 0) AppUtils().secondsToHrMiString(videoDetail.duration).trim() else ""
        text = listOf(videoDetail.year, videoDetail.rating, length).filter { it.isNotEmpty() }.joinToString(" • ")
    }

    /** Shows the view only when the list has a name. */
    fun View.setVisibilityOfView(names: String) {
        visibility = if (names(names).isEmpty()) View.GONE else View.VISIBLE
    }

    fun TextView.showCastData(cast: String) = showNames(cast, Global.maxCastCount)

    fun TextView.showWriterData(writers: String) = showNames(writers, Global.maxWriterCount)

    fun TextView.showDirectorData(directors: String) = showNames(directors, Global.maxDirectorCount)

    /**
     * Genres are shown with no cap.
     */
    fun TextView.showGenreData(genre: String) = showNames(genre, Int.MAX_VALUE)

    private fun TextView.showNames(list: String, max: Int) {
        text = names(list).take(max).joinToString(", ")
    }

    /**
     * E.g. "a, ,b ," gives ["a", "b"]; a string of only commas and spaces gives an empty list.
     */
    private fun names(list: String) = list.split(",").map { it.trim() }.filter { it.isNotEmpty() }
}
