package com.callabex.paymentapp.callabexUtils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a fresh TerminalCallabexListener on each get(). The Context provider is consulted every
 * time, and no instance is cached.
 */
public final class TerminalCallabexListener_Factory implements Factory<TerminalCallabexListener> {
  private final Provider<Context> contextProvider;

  public TerminalCallabexListener_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TerminalCallabexListener get() {
    return newInstance(contextProvider.get());
  }

  public static TerminalCallabexListener_Factory create(Provider<Context> contextProvider) {
    return new TerminalCallabexListener_Factory(contextProvider);
  }

  public static TerminalCallabexListener newInstance(Context context) {
    return new TerminalCallabexListener(context);
  }
}
