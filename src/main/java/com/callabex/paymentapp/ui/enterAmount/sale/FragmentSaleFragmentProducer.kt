/*
 * Returns the fragment given at construction, unchanged, each time it is invoked.
 */
package com.callabex.paymentapp.ui.enterAmount.sale

import androidx.fragment.app.Fragment

class FragmentSaleFragmentProducer(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment


}
