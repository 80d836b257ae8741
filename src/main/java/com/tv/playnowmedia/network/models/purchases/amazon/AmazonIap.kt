/*
 * Amazon receipt and user ids inside one validation entry.
 */
package com.tv.playnowmedia.network.models.purchases.amazon

data class AmazonIap(val receiptId: String, val userId: String)
