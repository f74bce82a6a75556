package com.callabex.paymentapp;

/**
 * Hilt entry point through which the component injects the ApplicationClass.
 */
public interface ApplicationClass_GeneratedInjector {
  void injectApplicationClass(ApplicationClass applicationClass);
}
