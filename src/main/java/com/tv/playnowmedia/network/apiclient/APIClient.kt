package com.tv.playnowmedia.network.apiclient

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app server client. Its address is the system property `app.server.url` (default
 * http://localhost:8080/), read on every access so a changed setting takes effect at once.
 */
object APIClient {
    private var baseUrl = ""
    private var service: ApiService? = null

    val getBaseApi: ApiService
        @Synchronized get() {
            val url = System.getProperty("app.server.url", "http://localhost:8080/").trimEnd('/') + "/"
            if (service == null || url != baseUrl) {
                baseUrl = url
                service = Retrofit.Builder().baseUrl(url).client(OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(ApiService::class.java)
            }
            return service!!
        }
}
