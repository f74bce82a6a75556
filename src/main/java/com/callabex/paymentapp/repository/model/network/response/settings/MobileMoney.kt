/*
 * Mobile money settings: an enabled flag that is false until set, and an optional list of provider
 * entries, each with a reference, a name and a timeout that is zero unless set.
 */
package com.callabex.paymentapp.repository.model.network.response.settings

class MobileMoney {
    var enabled: Boolean = false
    var networkProviders: List<NetworkProviders>? = null

    override fun toString(): String {
        return "MobileMoney(enabled=$enabled)"
    }

    /**
     * Nested rather than inner, so it holds no reference to an enclosing MobileMoney and can be
     * built on its own.
     */
    class NetworkProviders() {
        var ref: String? = null
        var name: String? = null
        var timeoutMs: Long = 0

        override fun toString(): String {
            return "NetworkProviders(ref=$ref, name=$name, timeoutMs=$timeoutMs)"
        }
    }

}
