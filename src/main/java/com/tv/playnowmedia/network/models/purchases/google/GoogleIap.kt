package com.tv.playnowmedia.network.models.purchases.google

/** [receiptId] is the Play purchase token, [bundleId] the app package. */
data class GoogleIap(val productId: String, val receiptId: String, val bundleId: String)
