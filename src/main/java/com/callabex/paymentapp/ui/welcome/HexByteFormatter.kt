/*
 * Turns one byte into two lowercase hex digits; for example, 10 gives 0a and -1 gives ff.
 */
package com.callabex.paymentapp.ui.welcome

object HexByteFormatter : (Byte) -> CharSequence {
    override fun invoke(it: Byte): CharSequence {
        return "%02x".format(it)
    }
}
