/*
 * Fetches the user's favourites on the io scheduler. On the main thread, it stores a successful,
 * non-null list both in Global.allFavoritedVideos and in allFavVideosData.
 */
package com.tv.playnowmedia.common.utils.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.network.apiclient.APIClient
import com.tv.playnowmedia.network.models.newbase.videos.RowData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** The user's favourites ("My list"), also kept in Global.allFavoritedVideos. */
class MyListViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    val allFavVideosData = MutableLiveData<List<RowData>>()

    fun getAllFavouritesData(headers: Map<String, String>) {
        // Failed replies, null bodies and thrown errors change nothing, so observers keep the last
        // list.
        disposables.add(APIClient.getBaseApi.getAllFavourites(headers).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            val list = it.body()
            if (it.isSuccessful && list != null) {
                // Set before the LiveData, so an observer that reads Global sees the new list.
                Global.allFavoritedVideos = list
                allFavVideosData.value = list
            }
        }, {}))
    }

    override fun onCleared() = disposables.clear()
}
