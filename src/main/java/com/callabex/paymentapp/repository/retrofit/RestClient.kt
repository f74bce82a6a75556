/*
 * Builds and caches Retrofit WebService clients, one per backend, inside a companion object so
 * each lives for the whole process. Each accessor checks its nullable field. On first use it
 * builds an OkHttp client with its own timeouts and interceptors, points Retrofit at a base URL
 * from AppDataConfig or a constant, and stores the result. Later calls return the same object.
 * validateNetworkInstances nulls some of these fields so their next accessor call rebuilds them
 * from whatever AppDataConfig then holds.
 */
package com.callabex.paymentapp.repository.retrofit

import com.callabex.paymentapp.BuildConfig
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.utils.AppDataConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RestClient {
    companion object {
        /**
         * Null means the client is not built yet or was reset by validateNetworkInstances.
         */
        private var exiInstance: WebService ? = null
        private var instanceForPing: WebService ? = null
        private var instanceForCallabexPing:WebService?= null
        private var callabexInstance:WebService?=null
        private var callabexPreRegisterInstance:WebService?=null
        private var apmsTokenInstance: WebService ? = null
        private var paymentLinkInstance: WebService? = null
        private var webPosInstance: com.callabex.paymentapp.repository.retrofit.WebService? = null
        private const val BASE_URL_WEB_POS = "https://demo-pos.test.payments.example/"

        /**
         * Reads AppDataConfig.exiServerUrl only while the field is null, so a changed URL takes
         * effect only after validateNetworkInstances clears the cache.
         */
        fun getExiInstance(): WebService ? {
                if (exiInstance == null) {
                    val  httpLoggingInterceptor = HttpLoggingInterceptor()
                    // Bodies are logged only in debug builds; otherwise the interceptor stays at
                    // OkHttp's default level, which logs nothing.
                    if (BuildConfig.DEBUG) {
                        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                    }
                    // Keeps the Authorization header value out of the log even when bodies are
                    // logged.
                    httpLoggingInterceptor.redactHeader("Authorization")
                    // Connect and read may wait up to one minute, but writing a request body gets
                    // only 15 seconds.
                    val httpClient = OkHttpClient.Builder()
                            .addInterceptor(httpLoggingInterceptor)
                            .connectTimeout(1, TimeUnit.MINUTES)
                            .readTimeout(1, TimeUnit.MINUTES)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .build()

                    val exiRetrofit =Retrofit.Builder().baseUrl(AppDataConfig.exiServerUrl)
                            .client(httpClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()

                    exiInstance = exiRetrofit.create(WebService::class.java)
                }
                return exiInstance
            }

        /**
         * Same base URL as getExiInstance but without a logging interceptor, so requests through
         * this client are never logged.
         */
        fun getInstanceForPing(): WebService ? {
                if (instanceForPing == null) {
                    val httpClient = OkHttpClient.Builder()

                            .connectTimeout(1, TimeUnit.MINUTES)
                            .readTimeout(1, TimeUnit.MINUTES)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .build()
                    val retrofit = Retrofit.Builder().baseUrl(AppDataConfig.exiServerUrl)

                            .client(httpClient).addConverterFactory(GsonConverterFactory.create())

                            .build()

                    instanceForPing = retrofit.create(WebService::class.java)
                }
                return instanceForPing
            }


        /**
         * Caches only the WebService, so webPosRetrofit is read only while webPosInstance is null.
         * validateNetworkInstances never clears this field, so the client for BASE_URL_WEB_POS is
         * built once per process.
         */
        val webPosClient: WebService ?
            get() {
                if (webPosInstance == null) {
                    val retrofit = webPosRetrofit
                    webPosInstance = retrofit.create(
                        com.callabex.paymentapp.repository.retrofit.WebService::class.java)
                }
                return webPosInstance
            }
        private val webPosRetrofit: Retrofit
            /**
             * Builds a fresh OkHttpClient and Retrofit on every read; its write timeout is one
             * minute and no header is redacted.
             */
            private get() {
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                if (BuildConfig.DEBUG) {
                    httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                }
                val httpClient = OkHttpClient.Builder()
                    .addInterceptor(httpLoggingInterceptor)
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES)
                    .build()
                return Retrofit.Builder().baseUrl(BASE_URL_WEB_POS)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }

        /**
         * Resets the exi, ping and three callabex fields so their accessors rebuild them; the APMs
         * token, payment link and web POS clients keep their cached instances.
         */
        fun validateNetworkInstances() {
            callabexInstance = null
            exiInstance = null
            instanceForPing = null
            instanceForCallabexPing = null
            callabexPreRegisterInstance = null
        }

        /**
         * Lazily built against AppDataConfig.apmsTokenBaseUrl with debug body logging, and without
         * any auth interceptor or authenticator.
         */
        val instanceForAPMsToken: WebService?
            get() {
                if (apmsTokenInstance == null) {
                    val httpLoggingInterceptor = HttpLoggingInterceptor()
                    if (BuildConfig.DEBUG) {
                        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                    }
                    val httpClient = OkHttpClient.Builder()
                        .addInterceptor(httpLoggingInterceptor)
                        .connectTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES)
                        .writeTimeout(15, TimeUnit.SECONDS)
                        .build()
                    val exiRetrofit = Retrofit.Builder().baseUrl(
                        AppDataConfig.apmsTokenBaseUrl
                    )
                        .client(httpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                    apmsTokenInstance = exiRetrofit.create(WebService::class.java)
                }
                return apmsTokenInstance
            }


        /**
         * dataStorePref is used only on the first call; later calls return the cached client,
         * still bound to the first DataStorePref passed.
         */
        fun getInstanceForPaymentLink(dataStorePref: DataStorePref): WebService? {
            if (paymentLinkInstance == null) {

                val authenticator = AuthAuthenticator(dataStorePref)
                val authInterceptor = AuthInterceptor(dataStorePref)
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                if (BuildConfig.DEBUG) {
                    httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                }
                // Application interceptors run in the order added, so the logger sees each request
                // before AuthInterceptor handles it. OkHttp calls the authenticator when a
                // response comes back 401.
                val httpClient = OkHttpClient.Builder()
                    .addInterceptor(httpLoggingInterceptor)
                    .addInterceptor(authInterceptor)
                    .authenticator(authenticator)
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build()

                val exiRetrofit = Retrofit.Builder().baseUrl(
                    AppDataConfig.qrPaymentLinkBaseUrl
                )
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()

                paymentLinkInstance = exiRetrofit.create(WebService::class.java)
            }
            return paymentLinkInstance
        }

    }
}
