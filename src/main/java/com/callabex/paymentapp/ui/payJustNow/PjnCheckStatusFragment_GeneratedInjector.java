/*
 * Declares the call an injecting component uses to fill a PjnCheckStatusFragment's fields.
 */
package com.callabex.paymentapp.ui.payJustNow;

public interface PjnCheckStatusFragment_GeneratedInjector {
  void injectPjnCheckStatusFragment(PjnCheckStatusFragment pjnCheckStatusFragment);
}
