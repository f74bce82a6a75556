/*
 * Reports a decline by passing true to the optional callback; a null callback makes the call a
 * no-op.
 */
package com.callabex.paymentapp.ui

class CancelTransactionCallback(
    private val hasUserDeclined: ((Boolean) -> Unit)?
): Function0<Unit> {
    override fun invoke() {
        hasUserDeclined?.invoke(true)
    }
}
