package com.tv.playnowmedia.network.models.auth

/** Sign-in body; [username] may hold the user name or the email. */
data class LoginUserRequest(
    val password: String,
    val username: String,
    val deviceDetail: DeviceDetails
)
