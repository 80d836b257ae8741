package com.tv.playnowmedia.network.models.subscription

/** A subscription plan offered in the plans dialogs; price and free trial are updated from the store. */
data class PlanDetails(
    val category: String,
    val durationDay: String,
    val title: String,
    val description: String,
    val id: String,
    var freeTrial: String,
    var price: String,
    var SKU_Name: String,
    val originalPrice: String
)
