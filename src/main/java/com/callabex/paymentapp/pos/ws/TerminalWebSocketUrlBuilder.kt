package com.callabex.paymentapp.pos.ws

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import kotlin.text.Regex
import kotlin.text.RegexOption

/** Builds `wss://…` or `ws://…` URLs for the terminal WebSocket connect.
 *
 *  OkHttp's URL parser only accepts http/https, so a `wss`/`ws` base URL is parsed as
 *  `https`/`http` to add the query parameters, and the original scheme is put back afterwards.
 *  A base URL without a WebSocket scheme is treated as `wss`.
 */
internal object TerminalWebSocketUrlBuilder {

    fun build(baseUrl: String, token: String, deviceId: String, clientType: String): String {
        val trimmed = baseUrl.trimEnd('/')
        val (wireScheme, parseUrl) = toHttpParseUrl(trimmed)
        val parsed = parseUrl.toHttpUrlOrNull()
            ?: error("Invalid WebSocket base URL: $baseUrl")
        val built = parsed.newBuilder()
            .addQueryParameter("token", token)
            .addQueryParameter("deviceId", deviceId)
            .addQueryParameter("clientType", clientType)
            .build()
        return toWireSchemeUrl(built.toString(), wireScheme)
    }

    private fun toHttpParseUrl(baseUrl: String): Pair<String, String> = when {
        baseUrl.startsWith("wss://", ignoreCase = true) ->
            "wss" to baseUrl.replaceFirst(Regex("^wss://", RegexOption.IGNORE_CASE), "https://")
        baseUrl.startsWith("ws://", ignoreCase = true) ->
            "ws" to baseUrl.replaceFirst(Regex("^ws://", RegexOption.IGNORE_CASE), "http://")
        else ->
            "wss" to baseUrl
    }

    private fun toWireSchemeUrl(parsedUrl: String, wireScheme: String): String = when (wireScheme) {
        "wss" -> parsedUrl.replaceFirst("https://", "wss://")
        "ws" -> parsedUrl.replaceFirst("http://", "ws://")
        else -> parsedUrl
    }
}
