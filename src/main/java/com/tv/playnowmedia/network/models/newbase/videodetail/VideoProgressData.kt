package com.tv.playnowmedia.network.models.newbase.videodetail

/** How far the user has watched video [id], in seconds. */
data class VideoProgressData(val id: String, val value: Long)
