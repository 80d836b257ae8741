/*
 * Playback addresses for one video; both of them may be null.
 */
package com.tv.playnowmedia.network.models.newbase.videodetail

data class VideoPlaybackData(val id: String, val url: String?, val trailerUrl: String?)
