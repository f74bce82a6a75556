/*
 * Supplies ApiHandler instances to Dagger. The factory holds providers for a Context, a
 * BaseHandler and an App. Each get() pulls one value from each provider, in that order, and hands
 * all three to the ApiHandler constructor through newInstance.
 */
package com.callabex.terminal_api.implementation;

import android.content.Context;

import com.callabex.terminalstate.handler.BaseHandler;
import com.callabex.transactionstate.network.model.App;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiHandler_Factory implements Factory<ApiHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<BaseHandler> baseHandlerProvider;

  private final Provider<App> appInfoProvider;

  public ApiHandler_Factory(Provider<Context> contextProvider,
      Provider<BaseHandler> baseHandlerProvider, Provider<App> appInfoProvider) {
    this.contextProvider = contextProvider;
    this.baseHandlerProvider = baseHandlerProvider;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public ApiHandler get() {
    // Nothing is cached here, so whether two calls share the same Context, BaseHandler or App
    // depends on how those providers are scoped.
    return newInstance(contextProvider.get(), baseHandlerProvider.get(), appInfoProvider.get());
  }

  public static ApiHandler_Factory create(Provider<Context> contextProvider,
      Provider<BaseHandler> baseHandlerProvider, Provider<App> appInfoProvider) {
    return new ApiHandler_Factory(contextProvider, baseHandlerProvider, appInfoProvider);
  }

  public static ApiHandler newInstance(Context context, BaseHandler baseHandler, App appInfo) {
    return new ApiHandler(context, baseHandler, appInfo);
  }
}
