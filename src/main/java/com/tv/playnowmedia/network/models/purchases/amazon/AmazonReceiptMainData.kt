package com.tv.playnowmedia.network.models.purchases.amazon

/** One Amazon receipt to validate; [contentId] is empty for a subscription (SVOD). */
data class AmazonReceiptMainData(
    val contentId: String,
    val iap: AmazonIap,
    val sku: String,
    val type: String
)
