/*
 * Home screen of the phone app: on create it asks the server for all videos and lists them, each
 * row with title, image and the access kinds the video offers. Tapping a row opens the video title
 * page with that video, the whole list as JSON and the row's position. On Fire OS it also sets up
 * Amazon in-app purchasing with this activity as listener. The companion functions let that
 * purchasing code run the subscription screen's receipt validation, using this screen's
 * disposables, and show the success dialog.
 */
package com.seldara.wwiitv.channel.ui.main

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.seldara.wwiitv.channel.R
import com.seldara.wwiitv.channel.databinding.ActivityMobileMainBinding
import com.seldara.wwiitv.channel.databinding.ItemHomeVideoItemBinding
import com.seldara.wwiitv.channel.databinding.MobileSubscriptionSuccessAlertDialogBinding
import com.seldara.wwiitv.channel.subscription.SamplePurchasingListener
import com.seldara.wwiitv.channel.ui.subscription.MobileSubscriptionActivity
import com.seldara.wwiitv.channel.ui.title.newbase.video.MovieDetailRequestArgs
import com.seldara.wwiitv.channel.ui.title.newbase.video.NewMobileVideoTitleActivity
import com.seldara.wwiitv.channel.utils.Utils
import com.seldara.wwiitv.channel.utils.gone
import com.seldara.wwiitv.channel.utils.toast
import com.seldara.wwiitv.channel.utils.visible
import com.tv.playnowmedia.common.utils.AppUtils
import com.tv.playnowmedia.common.utils.addTo
import com.tv.playnowmedia.network.apiclient.APIClient
import com.tv.playnowmedia.network.models.newbase.videos.RowData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** The catalogue's videos from the server; a tap opens the video title page. */
class MobileMainActivity : AppCompatActivity(), SamplePurchasingListener.LocalAmazonPurchaseLister {
    private lateinit var binding: ActivityMobileMainBinding
    /**
     * Also handed to the Amazon receipt validation started through the companion, so onDestroy's
     * clear stops that callback too.
     */
    private val disposables = CompositeDisposable()

    companion object {
        fun launchActivity(activity: Activity) {
            ActivityCompat.startActivity(activity, Intent(activity, MobileMainActivity::class.java), null)
        }

        // Delegates to MobileSubscriptionActivity's validation, which on every outcome opens a new
        // main screen and then finishes this activity and those below it in the task.
        fun callAmazonSVODValidationApiCall(activity: MobileMainActivity, purchaseResponse: PurchaseResponse) {
            MobileSubscriptionActivity.validateAmazonSubscription(activity, purchaseResponse, activity.disposables)
        }

        fun successShowWelcomeMessage(activity: MobileMainActivity) {
            activity.showSubSuccessDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMobileMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Amazon in-app purchasing is set up only on Fire OS; on other devices this screen only
        // lists videos.
        if (Utils.isFireOS(this)) {
            SamplePurchasingListener(this, this).setupAmazonIAP(this, this)
        }
        // The spinner stays until the video request answers; both the success and the error
        // callback hide it first.
        binding.mainProgressBar.visible(true)
        APIClient.getBaseApi.getAllVideos(AppUtils().getAppServerHeaders(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                binding.mainProgressBar.gone(true)
                if (it.isSuccessful) {
                    // A null body becomes an empty list, so the list then simply shows no rows.
                    binding.videoList.adapter = VideoAdapter(it.body().orEmpty())
                } else {
                    toast(getString(R.string.somethings_went_wrong))
                }
            }, {
                binding.mainProgressBar.gone(true)
                toast(getString(R.string.somethings_went_wrong))
            }).addTo(disposables)
    }

    private inner class VideoHolder(val item: ItemHomeVideoItemBinding) : RecyclerView.ViewHolder(item.root)

    /**
     * An inner class, so rows can use the activity's layoutInflater, getString and startActivity
     * directly.
     */
    private inner class VideoAdapter(private val videos: List<RowData>) : RecyclerView.Adapter<VideoHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VideoHolder(ItemHomeVideoItemBinding.inflate(layoutInflater, parent, false))

        override fun getItemCount() = videos.size

        override fun onBindViewHolder(holder: VideoHolder, position: Int) {
            val video = videos[position]
            holder.item.videoTitle.text = video.title
            // Only the flags that are true are joined, in the order avod, svod, tvod; e.g. avod
            // and tvod true gives the ads text, " • " and the tvod text, and no true flag leaves
            // the line empty.
            holder.item.videoMeta.text = listOfNotNull(
                getString(R.string.sub_ads_text).takeIf { video.avod },
                getString(R.string.svod_btn_text).takeIf { video.svod },
                getString(R.string.tvod_btn_text).takeIf { video.tvod }
            ).joinToString(" • ")
            Glide.with(holder.item.videoImage).load(video.image).into(holder.item.videoImage)
            holder.item.root.setOnClickListener {
                // Passes the whole list as the chapter list and the row index as the chapter
                // position, next to the tapped video itself.
                val args = MovieDetailRequestArgs(Gson().toJson(video), Gson().toJson(videos), position)
                startActivity(Intent(this@MobileMainActivity, NewMobileVideoTitleActivity::class.java).putExtra("MOVIE_DETAIL_REQUEST", args))
            }
        }
    }

    /**
     * Builds a title-less dialog from the subscription-success layout; its yearly button becomes
     * the single dismiss button with the positive exit text.
     */
    private fun showSubSuccessDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = MobileSubscriptionSuccessAlertDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialogBinding.subscriptionSuccessDialogMsg.text = getString(R.string.has_a_native_subscription_success_message)
        dialogBinding.subscriptionBtnYearly.text = getString(R.string.exit_dialog_positive_text)
        dialogBinding.subscriptionBtnYearly.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun onGetProductData(productDataResponse: ProductDataResponse) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the video request and any receipt validation still running, so their callbacks
        // do not touch this finished screen.
        disposables.clear()
    }
}
