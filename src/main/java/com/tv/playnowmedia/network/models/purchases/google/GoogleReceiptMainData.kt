package com.tv.playnowmedia.network.models.purchases.google

/** One Google Play receipt to validate; [contentId] is empty for a subscription (SVOD). */
data class GoogleReceiptMainData(
    val contentId: String,
    val iap: GoogleIap,
    val sku: String,
    val type: String
)
