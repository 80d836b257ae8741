/*
 * Fetches how far one video has been watched, on the io scheduler. On the main thread, it records
 * the result in Global.allVideosWithProgress and in singleVideoProgressData. Failures become a
 * message in errorSingleProgressLiveData.
 */
package com.tv.playnowmedia.common.utils.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.network.apiclient.APIClient
import com.tv.playnowmedia.network.models.newbase.videodetail.VideoProgressData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** How far the user has watched a video, also kept in Global.allVideosWithProgress. */
class ProgressViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    val singleVideoProgressData = MutableLiveData<VideoProgressData>()
    val errorSingleProgressLiveData = MutableLiveData<String>()

    fun getSingleVideoProgress(headers: Map<String, String>, videoId: String?) {
        // A null or empty id reports No video and sends no request.
        if (videoId.isNullOrEmpty()) {
            errorSingleProgressLiveData.value = "No video"
            return
        }
        disposables.add(APIClient.getBaseApi.getVideoProgress(headers, videoId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            val progress = it.body()
            if (it.isSuccessful && progress != null) {
                // Keyed by the id in the reply, and it replaces any value already stored for that
                // video before observers run.
                Global.allVideosWithProgress[progress.id] = progress.value
                singleVideoProgressData.value = progress
            } else {
                // Uses the same text rule as MovieDetailViewModel: the body's message, or HTTP
                // followed by the status code.
                errorSingleProgressLiveData.value = errorMessage(it)
            }
        }, { errorSingleProgressLiveData.value = it.message.orEmpty() }))
    }

    override fun onCleared() = disposables.clear()
}
