/*
 * Hands back the fragment it was built with, unchanged, on every invoke.
 */
package com.callabex.paymentapp.ui.welcome

import androidx.fragment.app.Fragment

class SpecialFragmentProducer(fragment: Fragment) : Function0<Fragment> {
    val fragment = fragment
    public override fun invoke(): Fragment {
        return this.fragment
    }
}
