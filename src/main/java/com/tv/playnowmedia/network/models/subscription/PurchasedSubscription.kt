package com.tv.playnowmedia.network.models.subscription

/** The user's subscription; [data] has id 0 when there is none. */
data class PurchasedSubscription(val data: PurchasedSubData?)
