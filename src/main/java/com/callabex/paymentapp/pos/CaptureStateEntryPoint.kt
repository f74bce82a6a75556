/*
 * Hilt entry point that lets code outside injection reach the singleton CaptureState.
 */
package com.callabex.paymentapp.pos

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point for [CaptureState].
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface CaptureStateEntryPoint {
    fun captureState(): CaptureState
}
