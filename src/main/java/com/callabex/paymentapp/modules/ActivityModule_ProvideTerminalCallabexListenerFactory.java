/*
 * Builds a TerminalCallabexListener by handing a Context to ActivityModule and refusing a null
 * result. The static create call stores the module and the Context provider, and each get then
 * asks the module for a new listener.
 */
package com.callabex.paymentapp.modules;

import android.content.Context;

import com.callabex.paymentapp.callabexUtils.TerminalCallabexListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies TerminalCallabexListener through ActivityModule. It holds no instance, so each get()
 * builds through the module again.
 */
public final class ActivityModule_ProvideTerminalCallabexListenerFactory implements Factory<TerminalCallabexListener> {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  public ActivityModule_ProvideTerminalCallabexListenerFactory(ActivityModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TerminalCallabexListener get() {
    // contextProvider.get() is called on every request, so reuse of the Context depends on that
    // provider's scope.
    return provideTerminalCallabexListener(module, contextProvider.get());
  }

  public static ActivityModule_ProvideTerminalCallabexListenerFactory create(ActivityModule module,
      Provider<Context> contextProvider) {
    return new ActivityModule_ProvideTerminalCallabexListenerFactory(module, contextProvider);
  }

  public static TerminalCallabexListener provideTerminalCallabexListener(ActivityModule instance,
      Context context) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTerminalCallabexListener(context));
  }
}
