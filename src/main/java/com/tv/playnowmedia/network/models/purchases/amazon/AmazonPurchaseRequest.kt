/*
 * Wraps the Amazon receipts sent for validation in one request.
 */
package com.tv.playnowmedia.network.models.purchases.amazon

data class AmazonPurchaseRequest(val data: List<AmazonReceiptMainData>)
