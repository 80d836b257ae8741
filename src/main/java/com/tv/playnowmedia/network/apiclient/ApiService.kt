/*
 * Declares the Retrofit contract for the app server. Each method maps one HTTP verb and a relative
 * path onto the base URL that APIClient builds, and returns an RxJava Observable of the whole
 * Retrofit Response, so callers can read the status, body and error body themselves. Most calls
 * take a complete header map. The purchase calls instead take four named headers one at a time.
 * Paths with {id} take their value from the itemId argument.
 */
package com.tv.playnowmedia.network.apiclient

import com.tv.playnowmedia.network.models.auth.ForgotPasswordRequest
import com.tv.playnowmedia.network.models.auth.LoginUserRequest
import com.tv.playnowmedia.network.models.auth.UserRequest
import com.tv.playnowmedia.network.models.auth.UserResponse
import com.tv.playnowmedia.network.models.newbase.videodetail.VideoDetailData
import com.tv.playnowmedia.network.models.newbase.videodetail.VideoPlaybackData
import com.tv.playnowmedia.network.models.newbase.videodetail.VideoProgressData
import com.tv.playnowmedia.network.models.newbase.videos.RowData
import com.tv.playnowmedia.network.models.purchases.PurchaseValidationResponse
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonPurchaseRequest
import com.tv.playnowmedia.network.models.purchases.google.GooglePurchaseRequest
import com.tv.playnowmedia.network.models.subscription.PurchasedSubData
import com.tv.playnowmedia.network.models.subscription.PurchasedSubscription
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The app server's API. [headers] are AppUtils.getAppServerHeaders (X-Auth-Token when signed in).
 * Purchase calls name platform, device, app channel and token separately.
 */
interface ApiService {
    /**
     * Sign-up and sign-in both answer with UserResponse; AuthActivity reads the token, the user
     * fields and the purchases from its data.
     */
    @POST("auth/signup")
    fun userSignUpApiCall(@HeaderMap headers: Map<String, String>, @Body request: UserRequest): Observable<Response<UserResponse>>

    @POST("auth/signin")
    fun userSignInApiCall(@HeaderMap headers: Map<String, String>, @Body request: LoginUserRequest): Observable<Response<UserResponse>>

    /**
     * Logout and account deletion return a raw body, so callers can only act on the status.
     */
    @POST("auth/logout")
    fun userLogOutApiCall(@HeaderMap headers: Map<String, String>): Observable<Response<ResponseBody>>

    @DELETE("auth/user")
    fun userDeleteApiCall(@HeaderMap headers: Map<String, String>): Observable<Response<ResponseBody>>

    @POST("auth/forgot-password")
    fun forgotPasswordApiCall(@HeaderMap headers: Map<String, String>, @Body request: ForgotPasswordRequest): Observable<Response<ResponseBody>>

    /**
     * Because the Response is wrapped, an HTTP error arrives as a normal emission with a null
     * body, not as an error; MainActivity then shows an empty row.
     */
    @GET("videos")
    fun getAllVideos(@HeaderMap headers: Map<String, String>): Observable<Response<List<RowData>>>

    @GET("videos/{id}")
    fun getVideoDetails(@HeaderMap headers: Map<String, String>, @Path("id") itemId: String): Observable<Response<VideoDetailData>>

    /**
     * Both the video url and the trailer url may be null.
     */
    @GET("videos/{id}/playback")
    fun getVideoUrls(@HeaderMap headers: Map<String, String>, @Path("id") itemId: String): Observable<Response<VideoPlaybackData>>

    @GET("favourites")
    fun getAllFavourites(@HeaderMap headers: Map<String, String>): Observable<Response<List<RowData>>>

    /**
     * Adding and removing a favourite use the same path and differ only by verb.
     */
    @POST("favourites/{id}")
    fun addToFavourites(@HeaderMap headers: Map<String, String>, @Path("id") itemId: String): Observable<Response<ResponseBody>>

    @DELETE("favourites/{id}")
    fun removeFromFavourites(@HeaderMap headers: Map<String, String>, @Path("id") itemId: String): Observable<Response<ResponseBody>>

    @GET("progress/{id}")
    fun getVideoProgress(@HeaderMap headers: Map<String, String>, @Path("id") itemId: String): Observable<Response<VideoProgressData>>

    /**
     * The body carries the watched position in seconds for the same id as the path.
     */
    @POST("progress/{id}")
    fun saveVideoProgress(@HeaderMap headers: Map<String, String>, @Path("id") itemId: String, @Body progress: VideoProgressData): Observable<Response<ResponseBody>>

    /**
     * The parameter names differ from the headers they fill: endPoint goes to X-Req-Platform,
     * deviceId to X-Req-Device and deviceType to X-App-Channel, so match them by annotation.
     */
    @GET("purchases/subscription")
    fun getPurchasedSub(
        @Header("X-Req-Platform") endPoint: String, @Header("X-Req-Device") deviceId: String,
        @Header("X-App-Channel") deviceType: String, @Header("X-Auth-Token") token: String
    ): Observable<Response<PurchasedSubscription>>

    @GET("purchases/tvod")
    fun getPurchasedTVODs(
        @Header("X-Req-Platform") endPoint: String, @Header("X-Req-Device") deviceId: String,
        @Header("X-App-Channel") deviceType: String, @Header("X-Auth-Token") token: String
    ): Observable<Response<List<PurchasedSubData>>>

    /**
     * The answer lists the receipts the server rejected; MainActivity treats an empty list as
     * success.
     */
    @POST("purchases/amazon/validate")
    fun validateFirePurchase(
        @Header("X-Req-Platform") endPoint: String, @Header("X-Req-Device") deviceId: String,
        @Header("X-App-Channel") deviceType: String, @Header("X-Auth-Token") token: String,
        @Body request: AmazonPurchaseRequest
    ): Observable<Response<PurchaseValidationResponse>>

    /**
     * Takes the same body shape as the Amazon call, with a GoogleIap in each entry.
     */
    @POST("purchases/google/validate")
    fun validateGooglePurchase(
        @Header("X-Req-Platform") endPoint: String, @Header("X-Req-Device") deviceId: String,
        @Header("X-App-Channel") deviceType: String, @Header("X-Auth-Token") token: String,
        @Body request: GooglePurchaseRequest
    ): Observable<Response<PurchaseValidationResponse>>
}
