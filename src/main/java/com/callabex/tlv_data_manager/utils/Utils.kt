/*
 * Appends the buffer of a newly created PosByteArray to the end of the given bytes and returns the
 * joined array, all inside one private helper.
 */
package com.callabex.tlv_data_manager.utils

import com.callabex.tlv_data_manager.models.PosByteArray

class Utils {

    private fun encryptDataPadding(originalData: ByteArray): ByteArray {
        val originalLength = originalData.size
        var dataLength = originalLength
        while (dataLength % 8 != 0) {
            dataLength++
        }

        val rspBuff = PosByteArray()
        val buffer = rspBuff.buffer
        return originalData + buffer
    }
}
