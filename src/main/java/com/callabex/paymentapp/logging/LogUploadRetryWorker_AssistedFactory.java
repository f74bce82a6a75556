/*
 * Declares the assisted factory type that creates the log upload retry worker.
 */
package com.callabex.paymentapp.logging;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public abstract interface LogUploadRetryWorker_AssistedFactory extends WorkerAssistedFactory<LogUploadRetryWorker> {
}
