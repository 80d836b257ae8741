/*
 * Builds the TV home screen. On create it fetches all videos off the main thread and shows them in
 * a horizontal list whose cards open the detail screen. It also places an AccountFragment, which
 * gets each key press before the activity does. Two companion extension functions serve the Amazon
 * purchase flow: one sends a subscription receipt for validation, and the other shows a welcome
 * message. Both end with a dialog or relaunch that starts a new MainActivity and calls
 * finishAffinity. Every subscription goes into one CompositeDisposable, which is cleared on
 * destroy.
 */
package com.tv.playnowmedia.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.device.iap.model.PurchaseResponse
import com.bumptech.glide.Glide
import com.seldara.wwiitv.channel.utils.gone
import com.seldara.wwiitv.channel.utils.toast
import com.tv.playnowmedia.R
import com.tv.playnowmedia.common.utils.AppBrightPreferences
import com.tv.playnowmedia.common.utils.AppUtils
import com.tv.playnowmedia.common.utils.DatabaseUtils
import com.tv.playnowmedia.common.utils.UserPreferences
import com.tv.playnowmedia.common.utils.addTo
import com.tv.playnowmedia.databinding.ActivityMainBinding
import com.tv.playnowmedia.databinding.HomeBottomListItemBinding
import com.tv.playnowmedia.databinding.SubscriptionSuccessAlertDialogBinding
import com.tv.playnowmedia.network.apiclient.APIClient
import com.tv.playnowmedia.network.models.daoEntity.ReceiptData
import com.tv.playnowmedia.network.models.newbase.videos.RowData
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonIap
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonPurchaseRequest
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonReceiptMainData
import com.tv.playnowmedia.ui.account.AccountFragment
import com.tv.playnowmedia.ui.detail.video.NewMovieDetailActivity
import com.tv.playnowmedia.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** The TV home: the server's videos as a row of cards above the account page. */
class MainActivity : FragmentActivity() {
    private var _binding: ActivityMainBinding? = null
    /**
     * Throws if it is read before onCreate has inflated the layout.
     */
    private val binding get() = _binding!!
    /**
     * Collects every Rx subscription made here, including those from the companion extensions, so
     * onDestroy can drop them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Kept so onKeyDown can forward keys to the fragment.
     */
    private var accountFragment: AccountFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.videoList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The request runs on the io scheduler whichever position subscribeOn holds in the chain;
        // observeOn moves the result to the main thread before the binding is touched.
        APIClient.getBaseApi.getAllVideos(AppUtils().getAppServerHeaders(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ res ->
                binding.mainProgressBar.gone(true)
                // A null body, such as from a non-2xx status, becomes an empty list. Only a thrown
                // error, for example a network failure, reaches the toast below.
                binding.videoList.adapter = VideoAdapter(res.body().orEmpty().toMutableList())
            }, {
                binding.mainProgressBar.gone(true)
                toast(getString(R.string.loginSignupDefaultMessage))
            }).addTo(disposables)

        // Saves the switch state as the string "true" or "false"; if AppBrightPreferences.from
        // returns null, nothing is stored.
        accountFragment = AccountFragment { isSwitchOn ->
            AppBrightPreferences.from(this)?.isBrightSdkEnabled = isSwitchOn.toString()
        }
        supportFragmentManager.beginTransaction().replace(binding.accountContainer.id, accountFragment!!).commit()
    }

    /**
     * The fragment handles the key first. super runs only when the fragment does not return true,
     * which includes the case where the fragment is null.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        accountFragment?.onKeyDown(keyCode, null, null, null, null) == true || super.onKeyDown(keyCode, event)

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending callbacks from touching the views after destroy; clear() also leaves the
        // container usable.
        disposables.clear()
    }

    /**
     * An inner class, so it can use the activity's layoutInflater and pass this@MainActivity to
     * the detail screen.
     */
    private inner class VideoAdapter(private val videos: MutableList<RowData>) :
        RecyclerView.Adapter<VideoAdapter.Holder>() {
        inner class Holder(val item: HomeBottomListItemBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(HomeBottomListItemBinding.inflate(layoutInflater, parent, false))

        override fun getItemCount() = videos.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val video = videos[position]
            holder.item.videoTitle.text = video.title
            Glide.with(holder.item.videoImage).load(video.image).into(holder.item.videoImage)
            holder.item.root.setOnClickListener {
                // Passes the chosen video, its position and the whole list to the detail screen.
                NewMovieDetailActivity.launchActivityOnResult(this@MainActivity, video, position, videos)
            }
        }
    }

    private fun showInformationDialog(messageString: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = SubscriptionSuccessAlertDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialog.window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val color = Color.parseColor("#DD000000")
        // Only the RGB of "#DD000000" is kept and the alpha is replaced by 150, so the result is
        // argb(150, 0, 0, 0): black at about 59% opacity.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.argb(150, Color.red(color), Color.green(color), Color.blue(color))))
        dialogBinding.subscriptionSuccessDialogMsg.text = messageString
        // The button bound as subscriptionBtnYearly serves here as the OK button.
        dialogBinding.subscriptionBtnYearly.text = getString(R.string.ok_button_text)
        dialogBinding.subscriptionBtnYearly.setOnClickListener {
            dialog.dismiss()
            // OK reloads the home: it starts a new MainActivity, then finishes this task's
            // activities that share its affinity.
            launchActivity(this)
            finishAffinity()
        }
        // Back closes the dialog without the relaunch that the OK button does.
        dialog.setCancelable(true)
        dialog.show()
    }

    companion object {
        fun launchActivity(activity: Activity) {
            ActivityCompat.startActivity(activity, Intent(activity, MainActivity::class.java), null)
        }

        /** Has the server validate an Amazon subscription bought on this screen by a signed-in user. */
        fun MainActivity.callAmazonValidationApiCall(purchaseResponse: PurchaseResponse) {
            // contentId is empty because this is a subscription; the receipt's termSku becomes the
            // sku, and the type is fixed to "SVOD".
            val receiptMainData = AmazonReceiptMainData(
                "", AmazonIap(purchaseResponse.receipt.receiptId, purchaseResponse.userData.userId),
                purchaseResponse.receipt.termSku, "SVOD"
            )
            // Spaces are removed from Utils.endPoint and it is upper-cased, so a value such as
            // "fire tv" is sent as "FIRETV". A missing preferences store sends an empty token.
            APIClient.getBaseApi.validateFirePurchase(
                endPoint = Utils.endPoint.replace(" ", "").uppercase(),
                deviceId = Utils.getDeviceId(this), deviceType = "BIGFOOT",
                token = UserPreferences.from(this)?.token ?: "", request = AmazonPurchaseRequest(listOf(receiptMainData))
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ res ->
                    if (res.isSuccessful && res.body()?.data.isNullOrEmpty()) {
                        // Counts as success only when the status is 2xx and the server lists no
                        // rejected receipts, meaning data is null or empty.
                        showInformationDialog(getString(R.string.success_subscribe))
                    } else {
                        toast(getString(R.string.validate_receipt_api_fail_message))
                        // Stored SVOD receipts are wiped even when the body is null, as with an
                        // HTTP error; in that case nothing is inserted afterwards.
                        DatabaseUtils.deleteAllSVODDatabase(this)
                        res.body()?.data?.forEach {
                            // Each rejected receipt is stored with platform "FIRETV" and an empty
                            // contentId and productId, ready to be validated again later.
                            DatabaseUtils.insertReceiptInDatabase(
                                this, ReceiptData("", it.iap.receiptId, it.iap.userId, "", it.sku, it.type, "FIRETV")
                            )
                        }
                        launchActivity(this)
                        finishAffinity()
                    }
                }, {
                    // A transport or parse failure leaves the stored receipts unchanged and only
                    // relaunches the home.
                    toast(getString(R.string.validate_receipt_api_fail_message))
                    launchActivity(this)
                    finishAffinity()
                }).addTo(disposables)
        }

        /** A subscription bought here without an account: tell the user, then reload the home. */
        fun MainActivity.successShowWelcomeMessage() {
            // The dialog's OK button then relaunches the home as in showInformationDialog.
            showInformationDialog(getString(R.string.has_a_native_subscription_success_message))
        }
    }
}
