package com.tv.playnowmedia.network.models.auth

/** Sign-up body. */
data class UserRequest(
    val email: String,
    val name: String,
    val password: String,
    val username: String,
    val deviceDetail: DeviceDetails
)
