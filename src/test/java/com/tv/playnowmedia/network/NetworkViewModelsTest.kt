/*
 * Runs the detail, favourites and progress view models against the in-process AppServer and reads
 * their LiveData right after each call. @Before sets the io and main-thread schedulers to
 * trampoline, starts the server and signs up one user whose token header every test uses. @After
 * stops the server and restores both schedulers. Some tests also check the Global caches that the
 * view models fill.
 */
package com.tv.playnowmedia.network

import appserver.AppServer
import com.tv.playnowmedia.common.utils.Global
import com.tv.playnowmedia.common.utils.viewmodels.MovieDetailViewModel
import com.tv.playnowmedia.common.utils.viewmodels.MyListViewModel
import com.tv.playnowmedia.common.utils.viewmodels.ProgressViewModel
import com.tv.playnowmedia.network.apiclient.APIClient
import com.tv.playnowmedia.network.models.newbase.videodetail.VideoProgressData
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonIap
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonPurchaseRequest
import com.tv.playnowmedia.network.models.purchases.amazon.AmazonReceiptMainData
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The detail pages' view models against the running server replacement (calls made synchronous). */
@RunWith(RobolectricTestRunner::class)
class NetworkViewModelsTest {
    private lateinit var headers: Map<String, String>
    private lateinit var token: String

    @Before
    fun start() {
        // Both handlers are in place before any view model subscribes, so each request and its
        // delivery finish inside the call that starts them.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // The server is started per test here, not once per class, and stop() ends it after each
        // test.
        NetworkApiTest.startServer()
        token = NetworkApiTest.token("dee")
        headers = mapOf("X-Auth-Token" to token)
    }

    @After
    fun stop() {
        AppServer.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun detailsUrlsAndPurchasedTvods() {
        val model = MovieDetailViewModel()
        // The test picks the first rental title from the catalogue rather than a fixed id.
        val videoId = APIClient.getBaseApi.getAllVideos(headers).blockingFirst().body()!!.first { it.tvod }.id
        model.getVideoDetails(headers, videoId)
        assertEquals(videoId, model.allVideoDetailsData.value!!.id)
        model.getVideoUrls(headers, videoId)
        assertTrue(model.allVideoPlaybackData.value!!.url!!.endsWith(".mp4"))
        // An unknown id leaves error text in errorVideoPlayerLiveData instead of playback data.
        model.getVideoUrls(headers, "missing")
        assertTrue(model.errorVideoPlayerLiveData.value!!.startsWith("No video"))

        AppServer.registerPaidReceipt("rent-1")
        val rent = AmazonPurchaseRequest(listOf(AmazonReceiptMainData(videoId, AmazonIap("rent-1", "amz"), "tvod_tier_1", "TVOD")))
        // An empty list of unaccepted receipts means the paid rental was recorded for this user.
        // getAllPurchasedTVODData then reports it as the only contentId.
        assertTrue(APIClient.getBaseApi.validateFirePurchase("FIRETV", "d", "BIGFOOT", token, rent).blockingFirst().body()!!.data!!.isEmpty())
        model.getAllPurchasedTVODData("FIRETV", "d", "BIGFOOT", token)
        assertEquals(listOf(videoId), model.allPurchasedTVODsData.value!!.map { it.contentId })
    }

    @Test
    fun favouritesAddListAndRemove() {
        val model = MovieDetailViewModel()
        val myList = MyListViewModel()
        model.addToFav(headers, "v1003")
        assertEquals("v1003", model.addToFavData.value)
        myList.getAllFavouritesData(headers)
        assertEquals(listOf("v1003"), myList.allFavVideosData.value!!.map { it.id })
        // Listing favourites also fills Global.allFavoritedVideos.
        assertEquals(listOf("v1003"), Global.allFavoritedVideos.map { it.id })
        model.getVideoDetails(headers, "v1003")
        // Video details carry the favourite flag for the calling user.
        assertTrue(model.allVideoDetailsData.value!!.isFavourite)
        model.removeFromFav(headers, "v1003")
        assertEquals("v1003", model.removeFromToFavData.value)
        // Removing a title that is not in favourites posts the server's error text instead of a
        // success value.
        model.removeFromFav(headers, "v1003")
        assertEquals("Not in favourites", model.errorToAddAndRemoveLiveData.value)
    }

    @Test
    fun progressOfOneVideo() {
        val progress = ProgressViewModel()
        // Progress is saved directly through the API client, so only the read goes through the
        // view model.
        APIClient.getBaseApi.saveVideoProgress(headers, "v1001", VideoProgressData("v1001", 120)).blockingFirst()
        progress.getSingleVideoProgress(headers, "v1001")
        assertEquals(120L, progress.singleVideoProgressData.value!!.value)
        // The view model also caches the value by video id in Global.allVideosWithProgress.
        assertEquals(120L, Global.allVideosWithProgress["v1001"])
        // Without the auth header the read is refused, and the error LiveData gets the message.
        progress.getSingleVideoProgress(emptyMap(), "v1001")
        assertEquals("Sign in first", progress.errorSingleProgressLiveData.value)
        // A fresh view model holds no value, so the LiveData belongs to each instance.
        assertNull(ProgressViewModel().singleVideoProgressData.value)
    }
}
