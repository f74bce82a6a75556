package com.callabex.paymentapp.interfaces

/**
 * Single no-argument callback raised on a back click; it returns nothing.
 */
interface BackClickListener {
    /**
     * On back click
     *
     */
    fun onBackCLick()
}
