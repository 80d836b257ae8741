// Small replacement for custom-qr-generator's QrData: the text a QR code carries.
package com.github.alexzhirkevich.customqrgenerator

interface QrData {
    fun encode(): String

    class Url(private val url: String) : QrData {
        override fun encode() = url
    }
}
