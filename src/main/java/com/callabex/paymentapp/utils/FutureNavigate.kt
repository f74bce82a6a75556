/*
 * Pairs a Bundle with a FutureNavRef target, defaulting to an empty Bundle and NONE.
 */
package com.callabex.paymentapp.utils

import android.os.Bundle

data class FutureNavigate(
    var bundle: Bundle = Bundle(),
    var futureNavigatorEnum: FutureNavRef = FutureNavRef.NONE

) {
    override fun toString(): String {
        return "FutureNavigate(bundle=$bundle, futureNavigatorEnum='$futureNavigatorEnum')"
    }
}
