package com.tv.playnowmedia.network.models.subscription

/** A store subscription offer: [period] is ISO 8601 (P1M, P1Y), [freeTrialPeriod] likewise. */
data class ConvertedPlanModel(
    val title: String,
    val price: String,
    val period: String,
    val hasFreeTrial: Boolean,
    val freeTrialPeriod: String
)
