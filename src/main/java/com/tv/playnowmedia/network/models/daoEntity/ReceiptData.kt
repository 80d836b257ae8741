package com.tv.playnowmedia.network.models.daoEntity

/** One purchase receipt kept on the device until the server has validated it. */
data class ReceiptData(
    val contentId: String,
    val receiptId: String,
    val userId: String,
    val productId: String,
    val sku: String,
    val type: String,
    val platform: String
)
