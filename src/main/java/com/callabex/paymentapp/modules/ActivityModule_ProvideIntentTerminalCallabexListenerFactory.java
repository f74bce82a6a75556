/*
 * Builds an IntentTerminalCallabexListener by handing a Context to ActivityModule's provide method
 * and rejecting a null result. The static create call stores the module and the Context provider,
 * and each get then does the work.
 */
package com.callabex.paymentapp.modules;

import android.content.Context;

import com.callabex.paymentapp.callabexUtils.IntentTerminalCallabexListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies IntentTerminalCallabexListener through ActivityModule. No instance is kept, so every
 * get() asks the module again.
 */
public final class ActivityModule_ProvideIntentTerminalCallabexListenerFactory implements Factory<IntentTerminalCallabexListener> {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  public ActivityModule_ProvideIntentTerminalCallabexListenerFactory(ActivityModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IntentTerminalCallabexListener get() {
    // A fresh Context is requested on every call, so whether it is reused depends on how
    // contextProvider is scoped.
    return provideIntentTerminalCallabexListener(module, contextProvider.get());
  }

  public static ActivityModule_ProvideIntentTerminalCallabexListenerFactory create(
      ActivityModule module, Provider<Context> contextProvider) {
    return new ActivityModule_ProvideIntentTerminalCallabexListenerFactory(module, contextProvider);
  }

  public static IntentTerminalCallabexListener provideIntentTerminalCallabexListener(
      ActivityModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null listener.
    return Preconditions.checkNotNullFromProvides(instance.provideIntentTerminalCallabexListener(context));
  }
}
