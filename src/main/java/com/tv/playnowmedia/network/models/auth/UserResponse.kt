package com.tv.playnowmedia.network.models.auth

import com.tv.playnowmedia.network.models.subscription.PurchasedSubData

/** Answer to sign-up and sign-in: the session token, the user and what the user owns. */
data class UserResponse(val data: UserData?)

/**
 * Every field may be missing; AuthActivity stores them as given, nulls included.
 */
data class UserData(
    val auth: UserAuth?,
    val email: String?,
    val name: String?,
    val username: String?,
    val migrationMessage: String?,
    val subscription: PurchasedSubData?,
    val purchases: List<PurchasedSubData>?
)

/**
 * A null token counts as signed out.
 */
data class UserAuth(val token: String?)
