/*
 * Creates SunmiHandler objects from an Android Context and an App model. The factory keeps one
 * provider for each. get reads each provider once per call, context first, and hands both to
 * newInstance, which runs the SunmiHandler constructor.
 */
package com.callabex.sunmi;

import android.content.Context;

import com.callabex.transactionstate.network.model.App;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SunmiHandler_Factory implements Factory<SunmiHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<App> appInfoProvider;

  public SunmiHandler_Factory(Provider<Context> contextProvider, Provider<App> appInfoProvider) {
    this.contextProvider = contextProvider;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public SunmiHandler get() {
    return newInstance(contextProvider.get(), appInfoProvider.get());
  }

  public static SunmiHandler_Factory create(Provider<Context> contextProvider,
      Provider<App> appInfoProvider) {
    return new SunmiHandler_Factory(contextProvider, appInfoProvider);
  }

  /**
   * Static path for callers that already hold both values and need no providers.
   */
  public static SunmiHandler newInstance(Context context, App appInfo) {
    return new SunmiHandler(context, appInfo);
  }
}
