/*
 * Wraps a coroutine Job as a property reference to isCancelled, so every get reads its
 * cancellation state afresh.
 */
package com.callabex.paymentapp.ui.welcome

import kotlin.jvm.internal.PropertyReference0Impl
import kotlinx.coroutines.Job

internal class SessionRefreshSuccessCancelledRef(job: Job?) :
    PropertyReference0Impl(job, Job::class.java, "isCancelled", "isCancelled()Z", 0) {
    public override fun `get`(): Any {
        return (`receiver` as Job).isCancelled
    }
}
