package com.callabex.paymentapp.repository.retrofit

import com.callabex.paymentapp.BuildConfig
import com.callabex.paymentapp.utils.AppDataConfig

object PayNowApiClient {

    /**
     * Built on first access against the Pay Just Now base URL, which ends in "api/", so the
     * relative "payments" paths resolve under it.
     */
    private val webService: WebService by lazy {
        val logging = HttpLoggingInterceptor()
        if (BuildConfig.DEBUG) {
            logging.level = HttpLoggingInterceptor.Level.BODY
        }
        // The api-key header carries the merchant's key, so it is not printed.
        logging.redactHeader("api-key")
        RetrofitFactory.create(AppDataConfig.jpnBaseUrl, listOf(logging))
            .create(WebService::class.java)
    }

    fun getService(): WebService = webService
}
