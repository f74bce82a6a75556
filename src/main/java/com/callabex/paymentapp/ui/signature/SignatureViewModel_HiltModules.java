/*
 * Registers SignatureViewModel with Hilt under its fully qualified class name. KeyModule adds that
 * name to a set of strings. BindsModule puts the view model into a ViewModel map under the same
 * string key, so the two strings must stay identical for a lookup by key to succeed.
 */
package com.callabex.paymentapp.ui.signature;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignatureViewModel_HiltModules {
  /**
   * The private constructor blocks instances, because the class only groups the two nested
   * modules.
   */
  private SignatureViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.callabex.paymentapp.ui.signature.SignatureViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.callabex.paymentapp.ui.signature.SignatureViewModel")
    public abstract ViewModel binds(SignatureViewModel vm);
  }
}
