/*
 * Holds the device make and model sent with sign-in and sign-up.
 */
package com.tv.playnowmedia.network.models.auth

data class DeviceDetails(val make: String, val model: String)
