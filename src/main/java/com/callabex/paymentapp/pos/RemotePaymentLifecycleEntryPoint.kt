/*
 * Hilt entry point installed in the singleton component, so code that Hilt cannot inject can fetch
 * RemotePaymentLifecycle from it.
 */
package com.callabex.paymentapp.pos

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point for accessing [RemotePaymentLifecycle].
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface RemotePaymentLifecycleEntryPoint {
    fun remotePaymentLifecycle(): RemotePaymentLifecycle
}
