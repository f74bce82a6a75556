/*
 * Turns one frame of text into a PaymentPushParseResult. Frames are first filtered on type and
 * actionType. Then requestId and amount are checked in that order, so a frame missing both is
 * rejected with a null requestId. Optional string fields become null when absent, not a JSON
 * string, or blank after trimming. posData is kept only when it is a JSON object.
 */
package com.callabex.paymentapp.pos.push

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Parses POS `action` / `pos.payment.push` frames. Unknown keys are ignored. Negative [amount]
 * values and decimal values with fractional parts are rejected (integers only).
 */
internal object PaymentPushParser {

    const val TYPE_ACTION = "action"
    const val ACTION_TYPE_PAYMENT_PUSH = "pos.payment.push"
    const val REASON_MISSING_REQUEST_ID = "missing requestId"
    const val REASON_MISSING_AMOUNT = "missing amount"
    const val REASON_INVALID_AMOUNT = "invalid amount"

    /**
     * The try also wraps parseJsonObject, so non-JSON text, a top-level array, or a type value
     * whose asString throws (a nested object, for example) all end as Ignored rather than
     * propagating.
     */
    fun parse(frameText: String): PaymentPushParseResult {
        return try {
            val json = JsonParser.parseString(frameText).asJsonObject
            parseJsonObject(json)
        } catch (_: Exception) {
            PaymentPushParseResult.Ignored
        }
    }

    fun parseJsonObject(json: JsonObject): PaymentPushParseResult {
        if (!isPaymentPushAction(json)) return PaymentPushParseResult.Ignored

        // The stored requestId is trimmed, so " r1 " and "r1" are the same key for dedupe and
        // acks.
        val requestId = readNonBlankString(json, "requestId")
            ?: return PaymentPushParseResult.Rejected(null, REASON_MISSING_REQUEST_ID)

        val amountResult = parseAmount(json.get("amount"))
        when (amountResult) {
            is AmountParseResult.Missing ->
                return PaymentPushParseResult.Rejected(requestId, REASON_MISSING_AMOUNT)
            is AmountParseResult.Invalid ->
                return PaymentPushParseResult.Rejected(requestId, REASON_INVALID_AMOUNT)
            is AmountParseResult.Valid -> Unit
        }

        // deepCopy detaches posData from the parsed tree, so later changes to the input object do
        // not reach the push.
        val posData = json.get("posData")
            ?.takeIf { it.isJsonObject }
            ?.asJsonObject
            ?.deepCopy()

        // The cast holds because the when above returned for Missing and Invalid.
        return PaymentPushParseResult.Success(
            PaymentPush(
                requestId = requestId,
                amount = (amountResult as AmountParseResult.Valid).value,
                currency = readNonBlankString(json, "currency"),
                merchantTransactionId = readNonBlankString(json, "merchantTransactionId"),
                paymentMethod = readNonBlankString(json, "paymentMethod"),
                posData = posData
            )
        )
    }

    /**
     * Called directly, a non-primitive type or actionType makes asString throw here. Only parse
     * turns that into Ignored.
     */
    fun isPaymentPushAction(json: JsonObject): Boolean =
        json.get("type")?.asString == TYPE_ACTION &&
            json.get("actionType")?.asString == ACTION_TYPE_PAYMENT_PUSH

    private fun readNonBlankString(json: JsonObject, field: String): String? {
        val element = json.get(field) ?: return null
        // A numeric requestId such as 42 is treated as missing, not converted. "   " trims to
        // empty and becomes null.
        if (!element.isJsonPrimitive || !element.asJsonPrimitive.isString) return null
        val value = element.asString.trim()
        return value.ifEmpty { null }
    }

    private fun parseAmount(element: JsonElement?): AmountParseResult {
        // JSON null counts as missing, not invalid. A quoted "12" is not a number primitive and so
        // is invalid.
        if (element == null || element.isJsonNull) return AmountParseResult.Missing
        if (!element.isJsonPrimitive || !element.asJsonPrimitive.isNumber) {
            return AmountParseResult.Invalid
        }
        // The amount goes through Double. 1999 becomes 1999.0, matches its Long round trip, and
        // yields Valid(1999). 12.0 also passes as 12, while 12.5 fails because 12.5 != 12.0.
        val number = element.asJsonPrimitive.asDouble
        if (number < 0 || number != number.toLong().toDouble()) {
            return AmountParseResult.Invalid
        }
        return AmountParseResult.Valid(number.toLong())
    }

    private sealed interface AmountParseResult {
        data object Missing : AmountParseResult
        data object Invalid : AmountParseResult
        data class Valid(val value: Long) : AmountParseResult
    }
}
