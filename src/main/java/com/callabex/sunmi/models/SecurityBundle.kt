/*
 * Wraps an Android Bundle with typed put methods. It also holds three byte arrays (iv, dataKsn,
 * pinKsn) that start empty and are assigned directly. toString lists each bundle entry as "key >
 * value" and renders the arrays as hex through Tools.
 */
package com.callabex.sunmi.models

import android.os.Bundle

import com.callabex.transactionstate.utils.HexUtils.Tools

class SecurityBundle {
    var innerBundle = Bundle()
    var iv = ByteArray(0)
    var dataKsn = ByteArray(0)
    var pinKsn = ByteArray(0)

    fun putInt(key: String, value: Int) {
        innerBundle.putInt(key, value)
    }

    fun putChar(key: String, value: Char) {
        innerBundle.putChar(key, value)
    }

    fun putByteArray(key: String, value: ByteArray) {
        innerBundle.putByteArray(key, value)
    }

    fun putByte(key: String, value: Byte) {
        innerBundle.putByte(key, value)
    }

    override fun toString(): String {
        // Byte array entries print through the array's default toString, not as hex.
        val innerBundleStr = "[${innerBundle.keySet().joinToString(", ") { "$it > ${innerBundle.get(it)}" }}]"
        return "SecurityBundle(innerBundle=$innerBundleStr" + ",iv=${Tools.bytesArrayToHexString(iv)},dataKsn=${Tools.bytesArrayToHexString(dataKsn)})," + "pinKsn=${Tools.bytesArrayToHexString(pinKsn)})"
    }
}
