/*
 * Builds a Tuple holding two values in the order given.
 */
package com.callabex.sunmi.utils

import com.callabex.sunmi.models.Tuple

object TupleUtil {
    fun <A, B> tuple(a: A, b: B): Tuple<A, B> = Tuple(a, b)
}
