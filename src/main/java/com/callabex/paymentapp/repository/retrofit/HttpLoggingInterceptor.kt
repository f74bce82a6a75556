package com.callabex.paymentapp.repository.retrofit

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The app's HTTP logger: OkHttp's logging interceptor behind the level and header redaction the
 * clients set. Level NONE (the default) logs nothing.
 */
class HttpLoggingInterceptor : Interceptor {

    enum class Level { NONE, BASIC, HEADERS, BODY }

    private val logger = okhttp3.logging.HttpLoggingInterceptor()

    var level: Level = Level.NONE
        set(value) {
            field = value
            logger.level = okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(value.name)
        }

    fun redactHeader(name: String) = logger.redactHeader(name)

    override fun intercept(chain: Interceptor.Chain): Response = logger.intercept(chain)
}
