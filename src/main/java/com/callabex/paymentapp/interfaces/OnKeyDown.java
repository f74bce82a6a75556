/*
 * Passes a pressed key's integer code to the implementer through one callback.
 */
package com.callabex.paymentapp.interfaces;

public interface OnKeyDown {
  void keyDown(int keyCode);
}
