/*
 * Supplies the SignatureViewModel key string through the Factory interface. create returns a
 * single shared instance kept in a holder class. Both get and provide return KeyModule's string
 * after a non-null check, which throws if that method ever returned null.
 */
package com.callabex.paymentapp.ui.signature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignatureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SignatureViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SignatureViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * By JVM class-initialization rules, the holder is loaded only on first access to INSTANCE,
     * which makes creation lazy and thread-safe.
     */
    private static final SignatureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignatureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
