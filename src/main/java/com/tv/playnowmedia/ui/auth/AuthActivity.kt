/*
 * Lets a single screen switch between the sign-in and sign-up forms. A press on the other mode's
 * button only switches the form; the next press on it validates the form and submits. Both paths
 * share submit, which runs the request on an io thread. On success it wipes the per-user stores if
 * the email has changed, saves the token and names, hands the migration message and purchases to
 * Global, and opens the welcome screen. A server refusal shows the "message" field of the error
 * body.
 */
package com.tv.playnowmedia.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.seldara.wwiitv.channel.utils.Helper
import com.seldara.wwiitv.channel.utils.gone
import com.seldara.wwiitv.channel.utils.visible
import com.tv.playnowmedia.R
import com.tv.playnowmedia.common.utils.AppPreferences
import com.tv.playnowmedia.common.utils.AppUtils
import com.tv.playnowmedia.common.utils.DatabaseUtils
import com.tv.playnowmedia.common.utils.FavoritePreferences
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.common.utils.PurchasedDatePreferences
import com.tv.playnowmedia.common.utils.PurchasedPreferences
import com.tv.playnowmedia.common.utils.UserPreferences
import com.tv.playnowmedia.common.utils.addTo
import com.tv.playnowmedia.databinding.ActivityAuthBinding
import com.tv.playnowmedia.network.apiclient.APIClient
import com.tv.playnowmedia.network.models.auth.LoginUserRequest
import com.tv.playnowmedia.network.models.auth.UserRequest
import com.tv.playnowmedia.network.models.auth.UserResponse
import com.tv.playnowmedia.ui.welcome.TvWelcomeActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import retrofit2.Response

/** TV sign in and sign up: on success stores the user and opens the welcome screen. */
class AuthActivity : FragmentActivity() {
    private var _binding: ActivityAuthBinding? = null
    private val binding get() = _binding!!
    private val disposables = CompositeDisposable()
    /**
     * Which form is showing; only showMode changes it.
     */
    private var isSignIn = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The starting form comes from the flag that the last launchActivity call set; the default
        // is sign-in.
        showMode(!isToRegisterOnLaunch)

        binding.btnSignIn.setOnClickListener {
            // Sign-in only checks that the email and password are not blank before sending.
            if (!isSignIn) showMode(true) else submit(
                validate(binding.edtEmail.text.isBlank() || binding.edtPass.text.isBlank(), "Please provide the credentials")
            ) {
                APIClient.getBaseApi.userSignInApiCall(
                    AppUtils().getAppServerHeaders(this),
                    LoginUserRequest(
                        password = binding.edtPass.text.toString().trim(),
                        username = binding.edtEmail.text.toString().trim(),
                        deviceDetail = AppUtils().getDeviceDetailData()
                    )
                )
            }
        }
        binding.btnSignUp.setOnClickListener {
            val email = binding.edtEmail.text.toString().trim()
            if (isSignIn) showMode(false) else submit(
                validate(
                    binding.edtUserName.text.isBlank() || binding.edtFullName.text.isEmpty() || email.isEmpty() || binding.edtPass.text.isBlank(),
                    "Please provide the details"
                ) ?: validate(!Helper.isValidEmail(email), "Email is invalid")
            ) {
                APIClient.getBaseApi.userSignUpApiCall(
                    AppUtils().getAppServerHeaders(this),
                    UserRequest(
                        email = email,
                        name = binding.edtFullName.text.toString(),
                        password = binding.edtPass.text.toString().trim(),
                        username = binding.edtUserName.text.toString().trim(),
                        deviceDetail = AppUtils().getDeviceDetailData()
                    )
                )
            }
        }
    }

    private fun showMode(signIn: Boolean) {
        isSignIn = signIn
        binding.authTitle.text = getString(if (signIn) R.string.tv_sign_in_text else R.string.tv_sign_up_text)
        binding.authMessage.text = getString(if (signIn) R.string.don_t_have_an_account else R.string.already_have_an_account)
        // Sign-in hides the user name and full name fields; sign-up shows them.
        if (signIn) {
            binding.edtUserName.gone(false)
            binding.edtFullName.gone(false)
        } else {
            binding.edtUserName.visible(false)
            binding.edtFullName.visible(false)
        }
    }

    /**
     * Returns the message for a failed check and null for a passed one, so checks can be chained
     * with ?:.
     */
    private fun validate(failed: Boolean, message: String) = if (failed) message else null

    /** Sends the request unless [error] says what the form lacks; the server's refusal is shown as it words it. */
    private fun submit(error: String?, request: () -> Observable<Response<UserResponse>>) {
        // Puts the validation message in the mode prompt's place and sends nothing.
        if (error != null) {
            binding.authMessage.text = error
            return
        }
        // Read before the request so the saved userName is what was typed: the email field on
        // sign-in, which may hold an email, or the user-name field on sign-up.
        val typedUserName = (if (isSignIn) binding.edtEmail else binding.edtUserName).text.toString().trim()
        binding.authProgressBar.visible(true)
        request().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe({ response ->
                binding.authProgressBar.gone(true)
                val data = response.body()?.data
                // Needs both a 2xx status and a non-null data; anything else is shown as a
                // refusal.
                if (response.isSuccessful && data != null) {
                    if (UserPreferences.from(this)?.email != data.email) {
                        FavoritePreferences.from(this, "")?.clearAll()
                        AppPreferences.from(this)?.clearAll()
                        PurchasedPreferences.from(this, "")?.clearAll()
                        PurchasedDatePreferences.from(this, "")?.clearAll()
                    }
                    UserPreferences.from(this)?.apply {
                        // Stored as null when the response has no auth block.
                        token = data.auth?.token
                        userName = typedUserName
                        email = data.email
                        fullName = data.name
                    }
                    Global.migrationMessageFromLogin = data.migrationMessage ?: ""
                    Global.subscriptionFromAuth = data.subscription
                    Global.tvodPurchasesFromAuth = data.purchases
                    // A sign-up while SVOD is supported passes the literal
                    // "ShowPurchasePageDialog" as the message instead of display text.
                    val message = when {
                        isSignIn -> getString(R.string.logged_in_success_message)
                        Global.isSVODSupportedByApp -> "ShowPurchasePageDialog"
                        else -> getString(R.string.sign_up_success_message)
                    }
                    // Also tells the welcome screen whether restore should be offered and whether
                    // this was a sign-in.
                    TvWelcomeActivity.launchActivity(this, message, DatabaseUtils.isRestoreCTAShouldEnabled(this), isSignIn)
                } else {
                    binding.authMessage.text = runCatching {
                        // Reads an error body such as {"message":"Invalid password"} and shows its
                        // text. A missing body becomes "null", which is not a JSON object, so it
                        // throws; that throw, like a missing key, falls back to the default
                        // message.
                        JSONObject(response.errorBody()?.string().toString()).getString("message")
                    }.getOrDefault(getString(R.string.loginSignupDefaultMessage))
                }
            }, {
                binding.authProgressBar.gone(true)
                // A transport failure never reaches the server's wording and always shows the
                // default message.
                binding.authMessage.text = getString(R.string.loginSignupDefaultMessage)
            }).addTo(disposables)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a late response from touching the views of a destroyed screen.
        disposables.clear()
    }

    companion object {
        /**
         * Stored on the companion, so it outlives any one screen and is read again by each
         * onCreate.
         */
        private var isToRegisterOnLaunch = false

        /** [isShowSkip]: the callers' flag for a skip option, which this screen does not offer. */
        fun launchActivity(activity: Activity, isShowSkip: Boolean, isToRegister: Boolean = false) {
            // Must be set before the start so that the new screen's onCreate reads the right mode.
            isToRegisterOnLaunch = isToRegister
            ActivityCompat.startActivity(activity, Intent(activity, AuthActivity::class.java), null)
        }
    }
}
