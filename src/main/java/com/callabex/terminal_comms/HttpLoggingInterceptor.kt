package com.callabex.terminal_comms

import com.callabex.common.utils.Logger
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Signs every request to the terminal back-end with the JWT (Authorization: Bearer) and names the
 * calling app (User-Agent), and logs the exchange at the level set: NONE logs nothing, BASIC the
 * request and response lines, HEADERS also the headers, BODY also the bodies. Redacted headers are
 * logged as ██.
 */
class HttpLoggingInterceptor(private val jwtToken: String?, private val userAgent: String?) : Interceptor {

    enum class Level { NONE, BASIC, HEADERS, BODY }

    private var level = Level.NONE
    private val redacted = mutableSetOf<String>()

    fun setLevel(level: Level) {
        this.level = level
    }

    fun redactHeader(name: String) {
        redacted.add(name.lowercase())
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().apply {
            jwtToken?.let { header("Authorization", "Bearer $it") }
            userAgent?.let { header("User-Agent", it) }
        }.build()
        if (level == Level.NONE) return chain.proceed(request)

        Logger.d(TAG, "--> ${request.method} ${request.url}")
        if (level >= Level.HEADERS) {
            request.headers.forEach { (name, value) -> Logger.d(TAG, "$name: ${if (name.lowercase() in redacted) "██" else value}") }
        }
        if (level == Level.BODY) {
            request.body?.let { body -> Logger.d(TAG, Buffer().also { body.writeTo(it) }.readUtf8()) }
        }
        val started = System.nanoTime()
        val response = chain.proceed(request)
        Logger.d(TAG, "<-- ${response.code} ${response.request.url} (${(System.nanoTime() - started) / 1_000_000} ms)")
        if (level == Level.BODY) {
            Logger.d(TAG, response.peekBody(Long.MAX_VALUE).string())
        }
        return response
    }

    private companion object {
        const val TAG = "RestClient"
    }
}
