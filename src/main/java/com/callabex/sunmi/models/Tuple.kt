/*
 * Pairs two values with value equality: equals compares both parts with ==, and hashCode folds
 * their hashes (null as 0) from seed 17 with multiplier 31, so equal tuples hash alike.
 */
package com.callabex.sunmi.models

open class Tuple<A, B>(val a: A, val b: B) {
    override fun equals(o: Any?): Boolean {
        if (o !is Tuple<*, *>) {
            return false
        }
        val t = o as Tuple<*, *>
        return equalsEx(t.a, a) && equalsEx(t.b, b)
    }

    fun equalsEx(a: Any?, b: Any?): Boolean {
        return a == b
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + hashCodeEx(a)
        result = 31 * result + hashCodeEx(b)
        return result
    }

    fun hashCodeEx(o: Any?): Int {
        return o?.hashCode() ?: 0
    }
}
