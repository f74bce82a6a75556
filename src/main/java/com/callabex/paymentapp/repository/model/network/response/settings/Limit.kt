/*
 * One limit in cents with its remaining amount. Every field is nullable, so an unset value stays
 * null rather than zero.
 */
package com.callabex.paymentapp.repository.model.network.response.settings

class Limit {
    var active:Boolean? = null
    var limitCents:Long? = null
    var remainingCents:Long? = null

    override fun toString(): String {
        return "Limit(active=$active, limitCents=$limitCents, remainingCents=$remainingCents)"
    }

}
