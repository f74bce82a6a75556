/*
 * Supplies AppDataConfig from ConfigurationModule.INSTANCE. The factory has no dependencies, so
 * one shared factory instance serves every caller, while each get still asks the module again.
 */
package com.callabex.paymentapp.modules;

import com.callabex.paymentapp.utils.AppDataConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigurationModule_ProvideAppConfigFactory implements Factory<AppDataConfig> {
  @Override
  public AppDataConfig get() {
    return provideAppConfig();
  }

  public static ConfigurationModule_ProvideAppConfigFactory create() {
    // InstanceHolder is loaded on the first create call, and the JVM initializes INSTANCE only
    // once, even when threads race.
    return InstanceHolder.INSTANCE;
  }

  public static AppDataConfig provideAppConfig() {
    // Because it is static, this can be called without any factory instance. A null from the
    // module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ConfigurationModule.INSTANCE.provideAppConfig());
  }

  private static final class InstanceHolder {
    private static final ConfigurationModule_ProvideAppConfigFactory INSTANCE = new ConfigurationModule_ProvideAppConfigFactory();
  }
}
