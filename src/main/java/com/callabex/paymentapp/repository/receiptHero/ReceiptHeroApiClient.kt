/*
 * Lazily builds one shared Retrofit WebService for the receipt API, logging full bodies only in
 * debug builds.
 */
package com.callabex.paymentapp.repository.receiptHero

import com.callabex.paymentapp.BuildConfig
import com.callabex.paymentapp.repository.retrofit.HttpLoggingInterceptor
import com.callabex.paymentapp.repository.retrofit.RetrofitFactory
import com.callabex.paymentapp.repository.retrofit.WebService
import com.callabex.paymentapp.utils.AppDataConfig

object ReceiptHeroApiClient {

    /**
     * Built once on first access; the base URL is read only then, so later changes to it are not
     * seen.
     */
    val service: WebService by lazy {

        val logging = HttpLoggingInterceptor()
        if (BuildConfig.DEBUG) {
            logging.level = HttpLoggingInterceptor.Level.BODY
        }
        RetrofitFactory.create(AppDataConfig.receiptHeroBaseUrl, listOf(logging))
            .create(WebService::class.java)
    }

}
