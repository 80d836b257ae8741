/*
 * Lets a user ask for a password reset. The submit button trims and checks the typed email, and
 * sends only a non-empty, well-formed one to the server's forgot-password endpoint. The request
 * runs on an io thread and its answer is handled on the main thread. There the progress bar is
 * hidden, and the server's "message" field is shown in the page on success or as a bottom message
 * on failure. Every request's subscription goes into one CompositeDisposable that onDestroy
 * clears, so an answer arriving after the screen is gone is dropped.
 */
package com.seldara.wwiitv.channel.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.seldara.wwiitv.channel.R
import com.seldara.wwiitv.channel.databinding.ActivityMobileForgotPasswordBinding
import com.seldara.wwiitv.channel.utils.Helper
import com.seldara.wwiitv.channel.utils.gone
import com.seldara.wwiitv.channel.utils.snackbar
import com.seldara.wwiitv.channel.utils.visible
import com.tv.playnowmedia.common.utils.AppUtils
import com.tv.playnowmedia.common.utils.addTo
import com.tv.playnowmedia.network.apiclient.APIClient
import com.tv.playnowmedia.network.models.auth.ForgotPasswordRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/** Asks the server to send a password reset to the email typed in; an empty or invalid email is refused. */
class MobileForgotPasswordActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMobileForgotPasswordBinding
    /**
     * Holds every request subscription of this screen; clearing it in onDestroy keeps a late
     * answer from reaching released views.
     */
    private val disposables = CompositeDisposable()

    companion object {
        fun launchActivity(activity: Activity) {
            ActivityCompat.startActivity(activity, Intent(activity, MobileForgotPasswordActivity::class.java), null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMobileForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.btnSubmit.setOnClickListener {
            Helper.hideKeyboard(it)
            // Trimmed so an email typed with surrounding spaces still passes the pattern check,
            // and one made only of spaces counts as empty.
            val email = binding.edtEmail.text.toString().trim()
            when {
                TextUtils.isEmpty(email) -> it.snackbar("Please provide the email")
                !Helper.isValidEmail(email) -> it.snackbar("Email is invalid")
                else -> forgotPasswordApiCall(email)
            }
        }
    }

    private fun forgotPasswordApiCall(email: String) {
        binding.forgotProgressBar.visible(true)
        APIClient.getBaseApi.forgotPasswordApiCall(AppUtils().getAppServerHeaders(this), ForgotPasswordRequest(email))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                binding.forgotProgressBar.gone(true)
                // Success and error bodies are both read as text; with no body this is null, and
                // toString then gives "null", which the JSON parse below rejects.
                val body = (if (it.isSuccessful) it.body() else it.errorBody())?.string()
                // Any parse failure or missing key falls back to the generic error text; e.g. a
                // body of {"message":"Check your inbox"} shows that text, while an HTML error page
                // shows the fallback.
                val message = runCatching { JSONObject(body.toString()).getString("message") }
                    .getOrDefault(getString(R.string.somethings_went_wrong))
                if (it.isSuccessful) binding.forgotMessage.text = message else binding.btnSubmit.snackbar(message)
            }, {
                binding.forgotProgressBar.gone(true)
                binding.btnSubmit.snackbar(getString(R.string.somethings_went_wrong))
            }).addTo(disposables)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }
}
