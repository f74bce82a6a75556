package servers

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * What a run does on the other side of a replacement server (an operator, a POS, a paying
 * customer): plain HTTP calls to the address a stub.* property names.
 */
object StubAdmin {
    private val http = OkHttpClient()

    fun url(property: String, path: String): String {
        SideServers.start()
        return System.getProperty(property)!!.trimEnd('/') + "/" + path.trimStart('/')
    }

    fun call(method: String, url: String, json: String? = null, headers: Map<String, String> = emptyMap()): Pair<Int, JsonObject?> {
        val body = (json ?: "".takeIf { method == "POST" || method == "PUT" })?.toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(url).method(method, body)
        headers.forEach { (k, v) -> request.header(k, v) }
        http.newCall(request.build()).execute().use { r ->
            val text = r.body?.string().orEmpty()
            val parsed = text.takeIf { it.startsWith("{") }?.let { JsonParser.parseString(it).asJsonObject }
            return r.code to parsed
        }
    }
}
