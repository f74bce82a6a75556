/*
 * Lets a caller turn a drawer on or off through one boolean callback.
 */
package com.callabex.paymentapp.interfaces;

public interface DrawerLocker {
  void setDrawerEnabled(boolean enabled);
}
