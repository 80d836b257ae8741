package com.tv.playnowmedia.network.models.purchases

/** Answer to a receipt validation: [data] lists the receipts the server did not accept. */
data class PurchaseValidationResponse(val data: List<PurchaseValidationData>)

/**
 * One rejected receipt; MainActivity writes it back to the local receipt database.
 */
data class PurchaseValidationData(
    val contentId: String,
    val iap: ValidatedIap,
    val sku: String,
    val type: String
)

data class ValidatedIap(val receiptId: String, val userId: String, val productId: String)
