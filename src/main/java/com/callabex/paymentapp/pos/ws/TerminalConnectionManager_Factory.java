/*
 * Builds TerminalConnectionManager for Dagger from four dependencies: the POS auth repository, the
 * payment push coordinator, the capture state and the POS token store. create() only stores the
 * providers, get() pulls one value from each, and newInstance() calls the constructor. Unlike the
 * coordinator's factory, this one asks for the coordinator directly, which works because the
 * coordinator receives this manager only as a lazy handle.
 */
package com.callabex.paymentapp.pos.ws;

import com.callabex.paymentapp.pos.CaptureState;
import com.callabex.paymentapp.pos.auth.PosTokenStore;
import com.callabex.paymentapp.pos.auth.TerminalPosAuthRepository;
import com.callabex.paymentapp.pos.push.PaymentPushCoordinator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TerminalConnectionManager_Factory implements Factory<TerminalConnectionManager> {
  private final Provider<TerminalPosAuthRepository> terminalPosAuthRepositoryProvider;

  private final Provider<PaymentPushCoordinator> paymentPushCoordinatorProvider;

  private final Provider<CaptureState> captureStateProvider;

  private final Provider<PosTokenStore> posTokenStoreProvider;

  public TerminalConnectionManager_Factory(
      Provider<TerminalPosAuthRepository> terminalPosAuthRepositoryProvider,
      Provider<PaymentPushCoordinator> paymentPushCoordinatorProvider,
      Provider<CaptureState> captureStateProvider, Provider<PosTokenStore> posTokenStoreProvider) {
    this.terminalPosAuthRepositoryProvider = terminalPosAuthRepositoryProvider;
    this.paymentPushCoordinatorProvider = paymentPushCoordinatorProvider;
    this.captureStateProvider = captureStateProvider;
    this.posTokenStoreProvider = posTokenStoreProvider;
  }

  @Override
  public TerminalConnectionManager get() {
    // Providers are queried left to right on every call; whether each returns a fresh or a shared
    // object depends on how that type is bound, so two get() calls need not share dependencies.
    return newInstance(terminalPosAuthRepositoryProvider.get(), paymentPushCoordinatorProvider.get(), captureStateProvider.get(), posTokenStoreProvider.get());
  }

  public static TerminalConnectionManager_Factory create(
      Provider<TerminalPosAuthRepository> terminalPosAuthRepositoryProvider,
      Provider<PaymentPushCoordinator> paymentPushCoordinatorProvider,
      Provider<CaptureState> captureStateProvider, Provider<PosTokenStore> posTokenStoreProvider) {
    // Nothing is resolved here; providers are first called when get() runs.
    return new TerminalConnectionManager_Factory(terminalPosAuthRepositoryProvider, paymentPushCoordinatorProvider, captureStateProvider, posTokenStoreProvider);
  }

  public static TerminalConnectionManager newInstance(
      TerminalPosAuthRepository terminalPosAuthRepository,
      PaymentPushCoordinator paymentPushCoordinator, CaptureState captureState,
      PosTokenStore posTokenStore) {
    return new TerminalConnectionManager(terminalPosAuthRepository, paymentPushCoordinator, captureState, posTokenStore);
  }
}
