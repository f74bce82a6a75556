/*
 * Converts between bytes, hexadecimal text, decimal numbers and ASCII through stateless companion
 * functions.
 */
package com.callabex.transactionstate.utils

class HexUtils {

    companion object Tools {

        fun bytesArrayToHexString(bytes: ByteArray): String {
            // %02X gives two uppercase digits per byte, so -1 becomes "FF".
            return bytes.joinToString("") { String.format("%02X", it) }
        }

        /* @param s hexadecimal base-16 string
        * @return byte array containing value of the hexadecimal base-16 string
        */
        fun hexStringToByteArray(s: String): ByteArray {
            val len = s.length
            val data = ByteArray(len / 2)
            var i = 0
            // Characters are read in pairs; an odd length makes s[i + 1] throw, and a non-hex
            // character yields digit -1.
            while (i < len) {
                data[i / 2] = ((Character.digit(s[i], 16) shl 4) + Character
                    .digit(s[i + 1], 16)).toByte()
                i += 2
            }
            return data
        }

        fun hexStringToByte(s: String): Byte {
            return Integer.parseInt(s, 16).toByte()
        }

        fun stringToHexString(s: String): String {
            // Empty or non-digit input is replaced by "000000", giving "0"; "255" gives "ff".
            val tmp = if (s.isNotEmpty() && android.text.TextUtils.isDigitsOnly(s)) {
                s
            } else {
                "000000"
            }
            return Integer.toString(tmp.toInt(), 16)
        }

        fun convertHexToAscii(input: String): String {
            val bs = input.chunked(2).map { Integer.parseInt(it, 16).toByte() }.toByteArray()
            return String(bs)
        }
    }

}
