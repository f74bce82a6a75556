/*
 * Supplies KeyModule's class-name string through Dagger's Factory interface, sharing one factory
 * instance across callers.
 */
package com.callabex.paymentapp.ui.terminalstatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TerminalStatusViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TerminalStatusViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so get() never hands out
    // a null key.
    return Preconditions.checkNotNullFromProvides(TerminalStatusViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder is initialized on the first create() call, and the JVM runs that initialization
   * once.
   */
  private static final class InstanceHolder {
    private static final TerminalStatusViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TerminalStatusViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
