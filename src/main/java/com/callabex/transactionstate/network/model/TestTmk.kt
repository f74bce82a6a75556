/*
 * Plain class, not a data class, so equality is by identity; toString prints its single nullable
 * field.
 */
package com.callabex.transactionstate.network.model

class TestTmk {

    var exiTestTmk: String? = null

    override fun toString(): String {
        return "TestTmk(exiTestTmk=$exiTestTmk)"
    }
}
