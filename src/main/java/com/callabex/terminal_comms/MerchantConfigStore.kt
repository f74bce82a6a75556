/*
 * Turns a StatusResponse's merchant config into a nested map, fills missing keys from built-in
 * defaults, writes the result as indented JSON to a file in the cache directory, and reads that
 * file back as plain maps and lists. saveConfig runs the whole path: extract, merge defaults,
 * serialize, write. Extraction prefers the terminal feature configs and only falls back to the
 * headers of one matching webhook, whose dotted header names become nested maps. readConfig and
 * saveConfig share nothing but the file name in the cache directory.
 */
package com.callabex.terminal_comms

import android.content.Context
import android.util.Log
import com.callabex.transactionstate.network.model.status.StatusResponse
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class MerchantConfigStore(
    private val context: Context
) {

    private val configFileName = "merchantConfigs.json"

    /**
     * Overwrites any earlier file and returns the same merged map it wrote, so callers need not
     * read the file back.
     */
    internal fun saveConfig(status: StatusResponse): Map<String, Any> {
        val merchantConfigs = extractMerchantConfigsFromStatus(status)

        val finalConfig = mergeDefaults(
            merchantConfigs,
            defaultMerchantConfig()
        )
       // An indent of 4 pretty-prints the JSON, and the same text is also printed to standard
       // output.
       val merchantConfigsJson = JSONObject(finalConfig).toString(4).also {
            println("Merchant Configs:\n$it")
        }
        val statusFile = File(context.cacheDir, configFileName)
        statusFile.writeText(merchantConfigsJson)
        return finalConfig
    }

    fun getConfigFile(): File {
        return File(context.cacheDir, configFileName)
    }

    fun readConfig(): Map<String, Any> {
        val file = getConfigFile()
        // A missing file gives an empty map, not the defaults, so a read before any save sees no
        // feature keys at all.
        if (!file.exists()) return emptyMap()

        return try {
            val jsonString = file.readText()
            val jsonObject = JSONObject(jsonString)
            toMap(jsonObject)
        } catch (e: Exception) {
            // A read failure or malformed JSON is also reported as an empty map.
            emptyMap()
        }
    }

    /**
     * Uses the terminal feature configs when present, otherwise builds the
     * config from the headers of the matching webhook.
     */
    private fun extractMerchantConfigsFromStatus(
        status: StatusResponse
    ): Map<String, Any> {

        // Returned unchanged, and so empty, when there are no webhook configs or none matches.
        val merchantConfigs = mutableMapOf<String, Any>()

        Log.d("Logconfig","This is not pass")
        // When terminal feature configs exist they replace the webhook path entirely; defaults are
        // still merged later by saveConfig.
        status.merchant?.config?.terminalFeatureConfigs?.let {
            return normalizeTerminalFeatureConfigs(it)
        }
        Log.d("Logconfig","This is pass")
        val webhookConfigs = status.merchant?.config?.webhookConfigs
            ?: return merchantConfigs

        // Only the first webhook whose postUrl equals this fixed URL is used.
        val targetWebhook = webhookConfigs.firstOrNull {
            it.postUrl == "https://webhooks.workato.com/webhooks/rest/WEBHOOK_ID_PLACEHOLDER/instore"
        } ?: return merchantConfigs

        // For example, header "features.tips" with value "true" becomes {features: {tips: true}}.
        targetWebhook.postHeaders?.forEach { (key, rawValue) ->
            try {
                val keys = key.split(".")
                insertNestedMap(merchantConfigs, keys, rawValue)
            } catch (e: Exception) {
                // A header whose insertion throws is skipped, and the remaining headers are still
                // processed.
                println("Skipping invalid header: $key \u2014 ${e.message}")
            }
        }

        return merchantConfigs
    }

    /**
     * Stores the value under a dotted key path, creating nested maps as needed.
     */
    private fun insertNestedMap(
        root: MutableMap<String, Any>,
        keys: List<String>,
        rawValue: String
    ) {

        var current: MutableMap<String, Any> = root

        // Walks every segment but the last; a segment holding a non-map value is replaced by an
        // empty map, so "a"="x" followed by "a.b"="y" leaves a={b:"y"}.
        for (i in 0 until keys.size - 1) {
            val key = keys[i]
            if (current[key] !is MutableMap<*, *>) {
                current[key] = mutableMapOf<String, Any>()
            }
            @Suppress("UNCHECKED_CAST")
            current = current[key] as MutableMap<String, Any>
        }

        // A key without dots has one segment, so the loop does not run and the value lands
        // directly in root.
        val lastKey = keys.last()
        current[lastKey] = parseValue(rawValue)
    }

    private fun parseValue(rawValue: String): Any {
        return try {
            when {
                // Booleans match case-insensitively ("TRUE" gives true); numbers are not
                // converted, so "5" stays the string "5".
                rawValue.equals("true", true) -> true
                rawValue.equals("false", true) -> false

                rawValue.trim().startsWith("{") ->
                    toMap(JSONObject(rawValue))

                rawValue.trim().startsWith("[") ->
                    toList(JSONArray(rawValue))

                else -> rawValue
            }
        } catch (e: Exception) {
            // Text that starts with a brace or bracket but is not valid JSON is kept as the raw
            // string.
            rawValue
        }
    }


    /**
     * eReceipts and refunds hold a nested isEnabled flag, while integratedMode and tips are plain
     * booleans.
     */
    private fun defaultMerchantConfig(): Map<String, Any> =
        mapOf(
            "features" to mapOf(
                "eReceipts" to mapOf(
                    "isEnabled" to false
                ),
                "integratedMode" to false,
                "tips" to false,
                "refunds" to mapOf(
                    "isEnabled" to false
                )
            ),
            "paymentMethods" to emptyMap<String, Any>(),
            "credentials" to emptyMap<String, Any>()
        )


    /**
     * Config values win over defaults; only where both sides hold maps does it recurse, so config
     * features={tips:true} keeps the default eReceipts, integratedMode and refunds entries. A
     * config scalar replaces a default map outright.
     */
    private fun mergeDefaults(
        config: Map<String, Any>,
        defaults: Map<String, Any>
    ): Map<String, Any> {

        // Copies only the top level; nested default maps are replaced by newly merged maps rather
        // than changed in place.
        val merged = defaults.toMutableMap()

        config.forEach { (key, value) ->
            merged[key] = if (value is Map<*, *> && merged[key] is Map<*, *>) {
                mergeDefaults(
                    value as Map<String, Any>,
                    merged[key] as Map<String, Any>
                )
            } else {
                value
            }
        }

        return merged
    }

    /**
     * Recursively converts JSONObject and JSONArray values into maps and lists, so callers receive
     * no org.json containers.
     */
    private fun toMap(obj: JSONObject): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        obj.keys().forEach { key ->
            var value = obj[key]
            if (value is JSONObject) value = toMap(value)
            else if (value is JSONArray) value = toList(value)
            map[key] = value
        }
        return map
    }

    private fun toList(arr: JSONArray): List<Any> {
        // Preserves element order by index.
        return (0 until arr.length()).map {
            val v = arr[it]
            when (v) {
                is JSONObject -> toMap(v)
                is JSONArray -> toList(v)
                else -> v
            }
        }
    }

    /**
     * Only String values go through parseValue and maps are recursed into; lists and other values
     * are copied as they are, so strings inside lists stay unparsed.
     */
    private fun normalizeTerminalFeatureConfigs(
        input: Map<String, Any>
    ): Map<String, Any> {

        val result = mutableMapOf<String, Any>()

        input.forEach { (key, value) ->
            result[key] = when (value) {
                is String -> parseValue(value)
                is Map<*, *> ->
                    normalizeTerminalFeatureConfigs(
                        value as Map<String, Any>
                    )
                else -> value
            }
        }

        return result
    }

}
