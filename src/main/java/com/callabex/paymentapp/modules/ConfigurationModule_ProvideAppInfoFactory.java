/*
 * Supplies the App model from ConfigurationModule.INSTANCE. One shared factory is returned by
 * create, and each get delegates to the module again.
 */
package com.callabex.paymentapp.modules;

import com.callabex.transactionstate.network.model.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigurationModule_ProvideAppInfoFactory implements Factory<App> {
  @Override
  public App get() {
    return provideAppInfo();
  }

  public static ConfigurationModule_ProvideAppInfoFactory create() {
    // The holder class defers building the factory until the first create call, and the JVM runs
    // that initialization once.
    return InstanceHolder.INSTANCE;
  }

  public static App provideAppInfo() {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ConfigurationModule.INSTANCE.provideAppInfo());
  }

  private static final class InstanceHolder {
    private static final ConfigurationModule_ProvideAppInfoFactory INSTANCE = new ConfigurationModule_ProvideAppInfoFactory();
  }
}
