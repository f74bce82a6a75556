/*
 * Returns the fragment it was built with, unchanged, on every invoke.
 */
package com.callabex.paymentapp.ui.transactionDetail

import androidx.fragment.app.Fragment

internal class FragmentOwnerProducer(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke() = fragment
}
