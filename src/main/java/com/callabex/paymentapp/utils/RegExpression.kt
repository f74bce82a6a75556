/*
 * Holds a password pattern: 9 to 25 characters, including at least one ASCII letter or digit.
 */
package com.callabex.paymentapp.utils

interface RegExpression {
    companion object {
        val PASSWORD: Regex = Regex("^(?=.*[a-zA-Z0-9]).{9,25}$")
    }
}
