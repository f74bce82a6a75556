/*
 * Registers the periodic worker's assisted factory in a map keyed by the worker's fully qualified
 * class name, so the worker factory can find it by that name.
 */
package com.callabex.paymentapp.logging;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface LogUploadPeriodicWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.callabex.paymentapp.logging.LogUploadPeriodicWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      LogUploadPeriodicWorker_AssistedFactory factory);
}
