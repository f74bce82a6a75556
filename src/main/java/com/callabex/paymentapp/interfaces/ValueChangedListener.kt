package com.callabex.paymentapp.interfaces

/**
 * Signals only that a value changed; the new value is not passed.
 */
interface ValueChangedListener {
    /**
     * Called when value changed
     *
     */
    fun valueChanged()
}
