/*
 * Wraps the Google Play receipts sent for validation in one request.
 */
package com.tv.playnowmedia.network.models.purchases.google

data class GooglePurchaseRequest(val data: List<GoogleReceiptMainData>)
