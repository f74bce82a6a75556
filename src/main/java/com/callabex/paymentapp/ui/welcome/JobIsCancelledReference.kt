/*
 * A property reference to isCancelled bound to the given receiver. Each call to get reads the flag
 * live from that Job, and the receiver must be a Job or the cast throws.
 */
package com.callabex.paymentapp.ui.welcome

import kotlin.jvm.internal.PropertyReference0Impl
import kotlinx.coroutines.Job

class JobIsCancelledReference(receiver: Any?) : PropertyReference0Impl(
    receiver,
    Job::class.java,
    "isCancelled",
    "isCancelled()Z",
    0
) {
    override fun get(): Any {
        return (receiver as Job).isCancelled
    }
}
