/*
 * Exposes JpnViewModel's KeyModule string as a Factory, reusing one shared instance built through
 * a holder class.
 */
package com.callabex.paymentapp.ui.payJustNow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JpnViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static JpnViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws on a null result; the module returns a constant, so this
    // check passes.
    return Preconditions.checkNotNullFromProvides(JpnViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created when create() first touches this holder, and the JVM's class
   * initialization makes that happen only once.
   */
  private static final class InstanceHolder {
    private static final JpnViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JpnViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
