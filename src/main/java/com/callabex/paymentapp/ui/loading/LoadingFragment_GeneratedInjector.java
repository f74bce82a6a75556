/*
 * Declares the one method through which a LoadingFragment receives its injected dependencies.
 */
package com.callabex.paymentapp.ui.loading;

public interface LoadingFragment_GeneratedInjector {
  void injectLoadingFragment(LoadingFragment loadingFragment);
}
