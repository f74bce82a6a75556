/*
 * Flattens a payment push into a string map: each top-level posData entry whose value is a string,
 * number or boolean is copied as text, and nested objects, arrays and JSON nulls are dropped. The
 * request identifiers are then written into the same map.
 */
package com.callabex.paymentapp.pos.push

import com.google.gson.JsonObject

/** Maps a [PaymentPush] into a flat string map of its posData primitives plus its request identifiers. */
internal object PaymentPushPosDataMapper {

    fun toTransactionIdentifierPosData(push: PaymentPush): HashMap<String, String> {
        val map = HashMap<String, String>()
        flattenPosData(push.posData, map)
        // Written after flattening, so requestId replaces any posData entry of that name;
        // merchantTransactionId does so only when it is non-null.
        map["requestId"] = push.requestId
        push.merchantTransactionId?.let { map["merchantTransactionId"] = it }
        return map
    }

    private fun flattenPosData(posData: JsonObject?, map: HashMap<String, String>) {
        if (posData == null) return
        posData.entrySet()?.forEach { (key, value) ->
            if (value.isJsonPrimitive) {
                val primitive = value.asJsonPrimitive
                when {
                    primitive.isString -> map[key] = primitive.asString
                    primitive.isNumber -> map[key] = primitive.asNumber.toString()
                    primitive.isBoolean -> map[key] = primitive.asBoolean.toString()
                }
            }
        }
    }
}
