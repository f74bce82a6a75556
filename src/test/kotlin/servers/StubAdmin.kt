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

    fun call(method: String, url: String, json: String? = null): Pair<Int, JsonObject?> {
        val body = json?.toRequestBody("application/json".toMediaType())
        http.newCall(Request.Builder().url(url).method(method, body).build()).execute().use { r ->
            val text = r.body?.string().orEmpty()
            val parsed = text.takeIf { it.startsWith("{") }?.let { JsonParser.parseString(it).asJsonObject }
            return r.code to parsed
        }
    }
}
