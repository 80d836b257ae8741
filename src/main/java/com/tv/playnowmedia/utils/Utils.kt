package com.tv.playnowmedia.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Window
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.android.billingclient.api.ProductDetails
import com.tv.playnowmedia.R
import com.tv.playnowmedia.common.utils.AppUtils
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.network.models.subscription.ConvertedPlanModel
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Gathers the TV app's helpers. Several members forward to the channel package's Utils, while the
 * toast, the information dialog and the analytics report are built here.
 */
object Utils {
    /** The platform the app server's purchase calls name (X-Req-Platform), as AppUtils' headers name it. */
    val endPoint: String
        get() = if (Build.MANUFACTURER.equals("Amazon", ignoreCase = true)) "FIRETV" else "ANDROIDTV"

    fun isFireTV(context: Context) = com.seldara.wwiitv.channel.utils.Utils.isFireTV(context)

    fun getDeviceId(context: Context): String = AppUtils().getDeviceId(context)

    fun showCustomToast(activity: Activity, message: String) {
        // Inflated with no parent, since a toast's view has none; the message goes into toastText
        // and the toast lasts LENGTH_LONG.
        val view = activity.layoutInflater.inflate(R.layout.custom_toast_layout, null)
        view.findViewById<TextView>(R.id.toastText).text = message
        Toast(activity).apply { duration = Toast.LENGTH_LONG; this.view = view }.show()
    }

    fun showPrivacyDialog(activity: Activity, isPrivacy: Boolean) =
        com.seldara.wwiitv.channel.utils.Utils.showPrivacyDialog(activity, isPrivacy)

    fun showInformationDialog(activity: Activity, message: String) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.information_dialog)
        dialog.findViewById<TextView>(R.id.dialogButtonMessage).text = message
        // The OK button takes focus so that a remote's centre key closes the dialog without first
        // moving to it.
        dialog.findViewById<Button>(R.id.okButton).apply { setOnClickListener { dialog.dismiss() }; requestFocus() }
        dialog.show()
    }

    /**
     * Reports an app event to the analytics endpoint of the config (Global.analyticsUrl), when one
     * is set. Waits up to two seconds, as callers exit the app right after.
     */
    fun setExitAppEvents(event: String, deviceId: String, appName: String, deviceName: String, locale: String, appVersion: String) {
        // With no analytics URL there is no request and no wait.
        if (Global.analyticsUrl.isEmpty()) return
        val body = JSONObject().put("event", event).put("deviceId", deviceId).put("appName", appName)
            .put("deviceName", deviceName).put("locale", locale).put("appVersion", appVersion).toString()
        // The X-Auth-Key header is added only when a key is configured.
        val request = Request.Builder().url(Global.analyticsUrl)
            .apply { if (Global.xAuthKey.isNotEmpty()) header("X-Auth-Key", Global.xAuthKey) }
            .post(RequestBody.create(MediaType.parse("application/json"), body)).build()
        // Any failure, such as having no network, ends inside runCatching, so the caller never
        // sees an exception; closing the response releases its connection.
        val sender = Thread { runCatching { OkHttpClient().newCall(request).execute().close() } }
        sender.start()
        // Blocks the caller until the send ends or 2000 ms pass, whichever comes first. A 300 ms
        // answer returns after about 300 ms, while a stalled call leaves the thread running on its
        // own after the caller moves on.
        sender.join(2000)
    }

    fun convertSubscriptionOffersToPlans(productDetailsList: List<ProductDetails>): List<ConvertedPlanModel> =
        com.seldara.wwiitv.channel.utils.Utils.convertSubscriptionOffersToPlans(productDetailsList)
}
