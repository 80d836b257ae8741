package com.tv.playnowmedia.network.models.newbase.videodetail

/** One video's details; cast, writers, directors and genre are comma-separated, duration in seconds. */
data class VideoDetailData(
    val id: String,
    val description: String,
    val cast: String,
    val writers: String,
    val directors: String,
    val genre: String,
    val year: String,
    val rating: String,
    val duration: Long,
    val image: String,
    val avod: Boolean,
    val svod: Boolean,
    val tvod: Boolean,
    val IAP: String?,
    val shareUrl: String?,
    val isFavourite: Boolean
)
