package com.callabex.paymentapp.binder;

/**
 * Hook through which the component injects an existing CallabexIntentBinder's fields.
 */
public interface CallabexIntentBinder_GeneratedInjector {
  void injectCallabexIntentBinder(CallabexIntentBinder callabexIntentBinder);
}
