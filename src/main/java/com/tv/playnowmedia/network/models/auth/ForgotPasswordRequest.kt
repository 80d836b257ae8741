/*
 * Body of the forgot-password request: only the account email.
 */
package com.tv.playnowmedia.network.models.auth

data class ForgotPasswordRequest(val email: String)
