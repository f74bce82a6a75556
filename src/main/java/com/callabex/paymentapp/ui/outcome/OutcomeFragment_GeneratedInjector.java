/*
 * Declares the call an injecting component uses to fill an OutcomeFragment's fields.
 */
package com.callabex.paymentapp.ui.outcome;

public interface OutcomeFragment_GeneratedInjector {
  void injectOutcomeFragment(OutcomeFragment outcomeFragment);
}
