/*
 * Wraps a string map whose field is marked transient and whose toString hides every value.
 */
package com.callabex.transactionstate.models

data class SensitiveMap (
    @Transient val valueMap: Map<String, String>
) {
    companion object {
        fun combine(mapA: SensitiveMap?, mapB: SensitiveMap?): SensitiveMap? {
            return if (mapA != null) {
                // Keys in both maps take mapB's value; a null mapA returns mapB as it is.
                SensitiveMap(mapA.valueMap.plus(mapB?.valueMap ?: emptyMap()))
            } else mapB
        }
    }

    // Prints a mask of random length instead of the values
    override fun toString(): String {
        return "{${
            (1..(2..(3 + (valueMap.size % 8))).random())
                .joinToString { "*" }
        }}"
    }
}
