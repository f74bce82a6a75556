/*
 * Builds PaymentPushCoordinator for Dagger, handing each new coordinator a lazy handle to
 * TerminalConnectionManager instead of a ready instance.
 */
package com.callabex.paymentapp.pos.push;

import com.callabex.paymentapp.pos.ws.TerminalConnectionManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentPushCoordinator_Factory implements Factory<PaymentPushCoordinator> {
  private final Provider<TerminalConnectionManager> terminalConnectionManagerProvider;

  public PaymentPushCoordinator_Factory(
      Provider<TerminalConnectionManager> terminalConnectionManagerProvider) {
    this.terminalConnectionManagerProvider = terminalConnectionManagerProvider;
  }

  @Override
  public PaymentPushCoordinator get() {
    // Each call wraps the provider in a new DoubleCheck lazy, which asks the provider at most
    // once, on first use, and caches the result; TerminalConnectionManager's factory needs a
    // PaymentPushCoordinator, so resolving the manager eagerly here would loop.
    return newInstance(DoubleCheck.lazy(terminalConnectionManagerProvider));
  }

  public static PaymentPushCoordinator_Factory create(
      Provider<TerminalConnectionManager> terminalConnectionManagerProvider) {
    return new PaymentPushCoordinator_Factory(terminalConnectionManagerProvider);
  }

  public static PaymentPushCoordinator newInstance(
      Lazy<TerminalConnectionManager> terminalConnectionManager) {
    return new PaymentPushCoordinator(terminalConnectionManager);
  }
}
