/*
 * Registers the retry worker's assisted factory in a map keyed by the worker's fully qualified
 * class name, so the worker factory can find it by that name.
 */
package com.callabex.paymentapp.logging;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface LogUploadRetryWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.callabex.paymentapp.logging.LogUploadRetryWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      LogUploadRetryWorker_AssistedFactory factory);
}
