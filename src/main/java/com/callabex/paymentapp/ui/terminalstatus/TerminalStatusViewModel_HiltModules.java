/*
 * Registers TerminalStatusViewModel with Hilt: BindsModule puts it into a ViewModel map keyed by
 * its class name, and KeyModule adds that same name to a set of strings.
 */
package com.callabex.paymentapp.ui.terminalstatus;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TerminalStatusViewModel_HiltModules {
  private TerminalStatusViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.callabex.paymentapp.ui.terminalstatus.TerminalStatusViewModel")
    public abstract ViewModel binds(TerminalStatusViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.callabex.paymentapp.ui.terminalstatus.TerminalStatusViewModel";
    }
  }
}
