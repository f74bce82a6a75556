package com.callabex.paymentapp.callabexUtils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new IntentTerminalCallabexListener on every get(). Nothing is cached, and the Context is
 * taken from the provider each time.
 */
public final class IntentTerminalCallabexListener_Factory implements Factory<IntentTerminalCallabexListener> {
  private final Provider<Context> contextProvider;

  public IntentTerminalCallabexListener_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IntentTerminalCallabexListener get() {
    return newInstance(contextProvider.get());
  }

  public static IntentTerminalCallabexListener_Factory create(Provider<Context> contextProvider) {
    return new IntentTerminalCallabexListener_Factory(contextProvider);
  }

  /**
   * Static entry point that constructs the listener directly from an already resolved Context.
   */
  public static IntentTerminalCallabexListener newInstance(Context context) {
    return new IntentTerminalCallabexListener(context);
  }
}
