/*
 * Loads a video's details and playback urls, adds or removes it as a favourite, and fetches the
 * user's TVOD purchases, publishing each result through its own LiveData. Every request goes
 * through call. call runs the request on the io scheduler, delivers the reply on the main thread
 * and keeps the subscription so onCleared can dispose it.
 */
package com.tv.playnowmedia.common.utils.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tv.playnowmedia.network.apiclient.APIClient
import com.tv.playnowmedia.network.models.newbase.videodetail.VideoDetailData
import com.tv.playnowmedia.network.models.newbase.videodetail.VideoPlaybackData
import com.tv.playnowmedia.network.models.subscription.PurchasedSubData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/** A video's details, playback urls, favourite state and the user's TVOD purchases. */
class MovieDetailViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    val allVideoDetailsData = MutableLiveData<VideoDetailData>()
    val allVideoPlaybackData = MutableLiveData<VideoPlaybackData>()
    val errorVideoPlayerLiveData = MutableLiveData<String>()
    val addToFavData = MutableLiveData<String>()
    val removeFromToFavData = MutableLiveData<String>()
    val errorToAddAndRemoveLiveData = MutableLiveData<String>()
    val allPurchasedTVODsData = MutableLiveData<List<PurchasedSubData>>()

    fun getVideoDetails(headers: Map<String, String>, itemId: String) =
        call(APIClient.getBaseApi.getVideoDetails(headers, itemId), { allVideoDetailsData.value = it })

    fun getVideoUrls(headers: Map<String, String>, itemId: String) =
        call(APIClient.getBaseApi.getVideoUrls(headers, itemId), { allVideoPlaybackData.value = it }, errorVideoPlayerLiveData)

    /**
     * Publishes the item id, not the reply body, so observers learn which item was added.
     */
    fun addToFav(headers: Map<String, String>, itemId: String) =
        call(APIClient.getBaseApi.addToFavourites(headers, itemId), { addToFavData.value = itemId }, errorToAddAndRemoveLiveData)

    fun removeFromFav(headers: Map<String, String>, itemId: String) =
        call(APIClient.getBaseApi.removeFromFavourites(headers, itemId), { removeFromToFavData.value = itemId }, errorToAddAndRemoveLiveData)

    fun getAllPurchasedTVODData(endPoint: String, deviceId: String, deviceType: String, token: String) =
        call(APIClient.getBaseApi.getPurchasedTVODs(endPoint, deviceId, deviceType, token), { allPurchasedTVODsData.value = it })

    /**
     * Hands a successful, non-null body to onBody, and turns anything else into text for error.
     * When no error LiveData is given, as for video details and TVOD purchases, failures are
     * dropped.
     */
    private fun <T> call(request: Observable<Response<T>>, onBody: (T) -> Unit, error: MutableLiveData<String>? = null) {
        disposables.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            val body = response.body()
            // A 2xx reply with no body still takes the error branch. For example, a 204 with no
            // error body becomes HTTP 204.
            if (response.isSuccessful && body != null) onBody(body) else error?.value = errorMessage(response)
        }, { error?.value = it.message.orEmpty() }))
    }

    override fun onCleared() = disposables.clear()
}

/** The "message" of a JSON error body, or the HTTP status. */
internal fun errorMessage(response: Response<*>): String {
    // Reads the error body once as a string; a missing body gives an empty text.
    val text = response.errorBody()?.string().orEmpty()
    // Takes the first "message" string value. An error body of {"code":4,"message":"Not found"}
    // gives Not found, while an HTML page sent with a 500 gives HTTP 500.
    return Regex("\"message\"\\s*:\\s*\"([^\"]*)\"").find(text)?.groupValues?.get(1) ?: "HTTP ${response.code()}"
}
