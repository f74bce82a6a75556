/*
 * Stores refund settings with an untyped supervisors value, which safeSupervisors rebuilds into a
 * SupervisorPin list on every read. List items that are SupervisorPin are kept, and LinkedTreeMap
 * items are converted; a String is parsed as JSON with Gson. A parse exception, a null result or
 * any other type gives an empty list.
 */
package com.callabex.commonuilib.screens.settings

import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken

/**
 * A map item without a String pin is dropped, so {username=a} adds nothing.
 */
data class Refunds(
    val isEnabled: Boolean? = null,
    val supervisors: Any? = null
) {
    /**
     * A null isEnabled counts as disabled.
     */
    val safeIsEnabled: Boolean
        get() = isEnabled ?: false

    // Supervisors may arrive as a list (of pins or raw maps) or as a JSON string.
    val safeSupervisors: List<SupervisorPin>
        get() = when (supervisors) {
            is List<*> -> supervisors.mapNotNull { item ->
                when (item) {
                    is SupervisorPin -> item
                    is LinkedTreeMap<*, *> -> (item["pin"] as? String)?.let { pin -> SupervisorPin(
                        username = item["username"] as? String, pin = pin
                    ) }
                    else -> null
                }
            }
            is String -> try { Gson().fromJson(supervisors, object : TypeToken<List<SupervisorPin>>() {}.type) ?: emptyList() }
                catch (e: Exception) { emptyList() }
            else -> emptyList()
        }
}
