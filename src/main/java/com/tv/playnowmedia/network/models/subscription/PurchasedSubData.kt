package com.tv.playnowmedia.network.models.subscription

/** A subscription (status 1 = active; dates in epoch seconds) or a TVOD purchase ([contentId]). */
data class PurchasedSubData(
    val id: Int = 0,
    val sku: String = "",
    val contentId: String = "",
    val status: Int = 0,
    val currentPeriodEndDate: Long = 0,
    val trialInfoMessage: String? = null,
    val trialPeriodEndDate: Long = 0
)
