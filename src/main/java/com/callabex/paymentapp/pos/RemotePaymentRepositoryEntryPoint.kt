/*
 * Hilt entry point on the singleton component, so classes that Hilt does not inject can obtain the
 * RemotePaymentRepository binding.
 */
package com.callabex.paymentapp.pos

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point for obtaining [RemotePaymentRepository].
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface RemotePaymentRepositoryEntryPoint {
    fun remotePaymentRepository(): RemotePaymentRepository
}
