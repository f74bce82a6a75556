/*
 * Treats null and empty strings, maps, collections and object arrays as empty; any other value
 * counts as non-empty, including primitive arrays.
 */
package com.callabex.common.utils

object Validator {
    fun isNullOrEmpty(data: Any?): Boolean {
        return when (data) {
            is CharSequence -> data.isEmpty()
            is Map<*, *> -> data.isEmpty()
            is Collection<*> -> data.isEmpty()
            is Array<*> -> data.isEmpty()
            null -> true
            else -> false
        }
    }
}
