/*
 * One video card in a home or favourites row.
 */
package com.tv.playnowmedia.network.models.newbase.videos

/**
 * Every field except id has a default, so a card can be built from an id alone; the two playlist
 * fields are mutable so they can be set after parsing.
 */
data class RowData(
    val id: String,
    val title: String = "",
    val image: String? = null,
    val IAP: String? = null,
    val avod: Boolean = false,
    val svod: Boolean = false,
    val tvod: Boolean = false,
    val parentCollectionTitle: String? = null,
    val parentSeasonTile: String? = null,
    val parentSeriesTitle: String? = null,
    var playlistID: String? = null,
    var playlistTitle: String? = null
)
